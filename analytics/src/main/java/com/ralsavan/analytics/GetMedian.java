package com.ralsavan.analytics;

import com.compositesw.extension.CustomProcedure;
import com.compositesw.extension.CustomProcedureException;
import com.compositesw.extension.ExecutionEnvironment;
import com.compositesw.extension.ParameterInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;

public class GetMedian implements CustomProcedure{
	private double median;
    @Override
    public void initialize(ExecutionEnvironment qenv) {
    }
    
    @Override
    public ParameterInfo[] getParameterInfo() {
    	ParameterInfo[] columns =  new ParameterInfo[] {
				new ParameterInfo("value", Types.DOUBLE, 1)
			};

        // 5521 is the server's cursor type code; direction 1 is input, 4 is output
        return new ParameterInfo[] {
        		new ParameterInfo("cursor", 5521, 1, columns),
        		new ParameterInfo("median", Types.DOUBLE, 4)
        };
    }
	
    @Override
	public void invoke(Object[] inputValues) throws CustomProcedureException, SQLException {
		// get the custom data type reference
		ResultSet rs = (ResultSet) inputValues[0];
		ArrayList<Double> values = new ArrayList<Double>();
		// while loop to iterate through the recordset
		while(rs.next()){
		    	// getDouble returns 0 for SQL NULL, so nulls count as zeros.
		    	values.add(rs.getDouble(1));
		}
		// An empty cursor gives 0.0, also on an instance that was called before.
		if(values.size()>0){
		    	median = Median(values);
		} else {
		    	median = 0;
		}
	}

	/**
	 * Sorts the caller's list in place, and needs at least one value, since an empty list fails on
	 * get.
	 */
	public static double Median(ArrayList<Double> values){
		Collections.sort(values);
		double output;
		
		// Odd size takes the middle element: size 5 gives index (5+1)/2-1 = 2.
		if(values.size() % 2 == 1)
			output = values.get((values.size()+1)/2-1);
		else
		{
			double lower = values.get(values.size()/2-1);
			double upper = values.get(values.size()/2);

			// Even size averages the two middle values: [1,2,3,4] gives (2+3)/2 = 2.5.
			output = (lower+upper) / 2;
		}

		return output;
	}
    @Override
    public int getNumAffectedRows() {
        return 0;
    }

    public Object[] getOutputValues() {
        return new Object[]{new Double(median)};
    }

    public void close() throws SQLException {
    	
    }

    public String getName() {
        return "GetMedian";
    }

    public String getDescription() {
        return "This procedure takes an input cursor.";
    }

    /*
     * Metadata is done now get the rest of the methods that are required
     */
    public boolean canCommit() {
        return false;
    }

    public void commit() {
    }

    public void rollback() {
    }
    
    public boolean canCompensate() {
        return false;
    }
    
    public void compensate(ExecutionEnvironment qenv){
    }

}
