/*
 * Reads one column of doubles from an input cursor, sorts them in ascending order, and returns
 * them through an output cursor with a dense rank: equal values share a rank, and each new
 * distinct value gets the next integer. invoke must run before the cursor's next() is called,
 * because the cursor reads dValues only when next() runs.
 */
package com.ralsavan.analytics;

import com.compositesw.extension.CustomCursor;
import com.compositesw.extension.CustomProcedure;
import com.compositesw.extension.CustomProcedureException;
import com.compositesw.extension.ExecutionEnvironment;
import com.compositesw.extension.ParameterInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;

public class GetDenseRank implements CustomProcedure {
	private CustomCursor cc;
	/**
	 * Built by this instance's invoke, so calls on other instances leave it alone; cursors read it
	 * when next() runs, not when they are created.
	 */
	private Double[] dValues;
	
	public GetDenseRank() {
		super();
	}

	public void initialize(ExecutionEnvironment qenv) {
	}

	/**
	 * The first entry describes the input cursor that invoke reads at index 0. The second
	 * describes the value and rank rows that the output cursor yields.
	 */
	public ParameterInfo[] getParameterInfo() {
		return new ParameterInfo[] {
			new ParameterInfo("cursor", 5521, 1,
					new ParameterInfo[] {
							new ParameterInfo("value", Types.DOUBLE, 1),
					}
			),
			new ParameterInfo("cursor", 5521, 4,
					new ParameterInfo[] {
							new ParameterInfo("value", Types.DOUBLE, 0),
							new ParameterInfo("rank", Types.INTEGER, 0)
					}
			)
		};
	}

	public void invoke(Object[] inputValues) throws CustomProcedureException, SQLException {
		ArrayList<Double> values = new ArrayList<Double>();
		ResultSet rs = (ResultSet) inputValues[0];
		
		while (rs.next())
		{	
			// getDouble returns 0 for SQL NULL, so null inputs are ranked as 0.0.
			values.add(rs.getDouble(1));
		}
		
		if (values.size()>0) {
			
			dValues = new Double[values.size()];
			dValues = values.toArray(dValues);

			// Ascending order lets next() find a new rank with a single comparison to the previous
			// value; for example, 3, 1, 3, 2 sorts to 1, 2, 3, 3 and gets ranks 1, 2, 3, 3.
			Arrays.sort(dValues);
			
			cc=createCustomCursor();
		} else {
			dValues = new Double[0];
		}
	}

	public int getNumAffectedRows() {
		return 0;
	}

	public Object[] getOutputValues() {
		// Each call replaces cc with a fresh cursor that starts before the first value, so close()
		// closes only the most recent cursor.
		cc = createCustomCursor();

		return new Object[] { cc };
	}

	private CustomCursor createCustomCursor()
	{	
		return new CustomCursor() {
		private int counter=-1;
		private int rank = 0;
		private Double last_value = null;
		public ParameterInfo[] getColumnInfo()
		{
			return null;
		}

		public Object[] next()
		throws CustomProcedureException, SQLException
		{

			// counter starts at -1, so the first call reads index 0; with empty input, the first
			// call returns null at once, which ends the rows.
			counter++;

			if (counter > dValues.length-1)
			{
				return null;
			}

			// values are sorted, so the rank only grows when a new distinct value appears
			if (last_value == null || dValues[counter] > last_value){
				rank++;
			}
			
			last_value = dValues[counter];
				
			return new Object[] {dValues[counter],new Integer(rank)};
		}

		public void close()
		throws CustomProcedureException, SQLException
		{
		}
		};
	}
	public void close()
	throws CustomProcedureException, SQLException
	{
		// release any internal resources
		if (cc != null) {
			cc.close();
		}
	}

	public String getName()
	{
		return "GetDenseRank";
	}

	public String getDescription()
	{
		return "Custom procedure that returns cursor data";
	}

	public boolean canCommit()
	{
		return true;
	}

	public void commit()
	throws SQLException
	{
	}

	public void rollback()
	throws SQLException
	{
	}

	public boolean canCompensate()
	{
		return true;
	}

	public void compensate(ExecutionEnvironment qenv)
	throws SQLException
	{
		System.out.println("OutputCursor.compensate(): invoked=");
	}
}
