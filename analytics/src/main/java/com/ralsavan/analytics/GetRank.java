/*
 * Reads a cursor of double values, sorts them ascending and returns a cursor that yields each
 * value with its rank. invoke drains the input into the shared dValues array, and getOutputValues
 * then builds a cursor that walks that array, so invoke must run first. Tied values get the same
 * rank, and the next larger value skips the ranks they used.
 */
package com.ralsavan.analytics;

import com.compositesw.extension.CustomCursor;
import com.compositesw.extension.CustomProcedure;
import com.compositesw.extension.CustomProcedureException;
import com.compositesw.extension.ExecutionEnvironment;
import com.compositesw.extension.ParameterInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This example shows how to create a custom procedure that returns a cursor.
 * The input parameter takes a cursor, based on the passed in value, calculates rank.
 */
public class GetRank implements CustomProcedure
{
    private com.compositesw.extension.CustomCursor cc;
    /**
     * Sorted copy of the input, read by every cursor from createCustomCursor; null until invoke
     * runs.
     */
    private Double [] dValues;

    @Override
    public void initialize(ExecutionEnvironment qenv)
    {
    }

    @Override
    public ParameterInfo[] getParameterInfo() {
        // The first entry describes the one-column cursor read in invoke, the second the
        // value-and-rank rows returned through getOutputValues.
        return new ParameterInfo[] {
                new ParameterInfo("cursor", 5521, 1, new ParameterInfo[] {
                        new ParameterInfo("value", java.sql.Types.DOUBLE, 1),
                }),
                new ParameterInfo("cursor", 5521, 4, new ParameterInfo[] {
                        new ParameterInfo("value", java.sql.Types.DOUBLE, 0 ),
                        new ParameterInfo("rank", java.sql.Types.INTEGER, 0),
                }),
        };
    }

    @Override
    public void invoke(Object[] inputValues) throws CustomProcedureException, SQLException {
        ArrayList<Double> values = new ArrayList<Double>();
        
        ResultSet rs = (ResultSet) inputValues[0];
        while(rs.next()){
        	// JDBC getDouble returns 0 for SQL NULL, so a null input value is ranked as 0.0.
        	values.add(rs.getDouble(1));
        }

        if (values.size() > 0) {
             dValues = new Double[values.size()];
             dValues = values.toArray(dValues);
             // Ascending order gives the smallest value rank 1.
             Arrays.sort(dValues);
       	     cc = createCustomCursor();
        } else {
             // An empty array makes the output cursor end on its first next call.
             dValues = new Double[0];
        }

    }

    @Override
    public int getNumAffectedRows() {
        return 0;
    }

    @Override
    public Object[] getOutputValues() {
        // Each call makes a cursor that starts again at the first sorted value.
        cc = createCustomCursor();
        return new Object[] { cc };
    }

    private CustomCursor createCustomCursor() {
        return new CustomCursor() {
            private int counter = -1;
            private int rank;
            private Double last_value = null;

            @Override
            public ParameterInfo[] getColumnInfo() {
                return null;
            }

            @Override
            public Object[] next() throws CustomProcedureException, SQLException {            	
        		counter++;
                // A null result ends the cursor, and happens at once for an empty input or before
                // any invoke.
                if (dValues == null || counter > dValues.length - 1)
                    return null;
                // equal values share the rank of their first occurrence
                if (last_value == null || dValues[counter] > last_value) {
                	// For the sorted values 1.0, 3.0, 3.0, 5.0, rank is set to 1, 2, then kept at
                	// 2 for the tie, and set to 4 for 5.0.
                	rank = counter + 1;
                }
                
                // Kept so the next row can tell whether it ties with this one.
                last_value = dValues[counter];
                return new Object [] { dValues[counter], new Integer(rank) };
            }

            @Override
            public void close() throws CustomProcedureException, SQLException {
            }
        };
    }

    @Override
    public void close() throws CustomProcedureException, SQLException {
        // Only the cursor from the latest getOutputValues call is closed here.
        if (null != cc)
            cc.close();
    }

    @Override
    public String getName() {
        return "GetRank";
    }

    @Override
    public String getDescription() {
        return "Custom procedure that returns cursor data";
    }

    @Override
    public boolean canCommit() {
        return true;
    }

    @Override
    public void commit() throws SQLException {
    }
    
    @Override
    public void rollback() throws SQLException {
    }

    @Override
    public boolean canCompensate() {
        return true;
    }
    @Override
    public void compensate(ExecutionEnvironment qenv) throws java.sql.SQLException {
        System.out.println("OutputCursor.compensate(): invoked=");
    }
}
