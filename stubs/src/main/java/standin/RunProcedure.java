// Stand-in for the data virtualization server, which is not to be had here: it does the server's part
// in running one custom procedure on given values, and no more.
package standin;

import com.compositesw.extension.CustomCursor;
import com.compositesw.extension.CustomProcedure;
import com.compositesw.extension.ExecutionEnvironment;
import com.compositesw.extension.ParameterInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/** Usage: RunProcedure procedure-class-name [number ...] */
public class RunProcedure {
	public static void main(String[] args) throws Exception {
		CustomProcedure procedure =
				(CustomProcedure) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		double[] values = new double[args.length - 1];
		for (int i = 0; i < values.length; i++) {
			values[i] = Double.parseDouble(args[i + 1]);
		}
		for (Map.Entry<String, Object> output : run(procedure, values).entrySet()) {
			if (output.getValue() instanceof List) {
				System.out.println(output.getKey() + ":");
				for (Object row : (List<?>) output.getValue()) {
					System.out.println(row);
				}
			} else {
				System.out.println(output.getKey() + ": " + output.getValue());
			}
		}
	}

	/**
	 * Runs the procedure on one input cursor of the values, as the server does, and returns each output
	 * under its parameter's name; a returned cursor is read to its end into a list of rows.
	 */
	public static Map<String, Object> run(CustomProcedure procedure, double... values) throws Exception {
		procedure.initialize(new ExecutionEnvironment() {});
		List<String> names = new ArrayList<String>();
		for (ParameterInfo parameter : procedure.getParameterInfo()) {
			if (parameter.getDirection() == 4) {
				names.add(parameter.getName());
			}
		}
		procedure.invoke(new Object[] { inputCursor(values) });
		Object[] outputValues = procedure.getOutputValues();
		Map<String, Object> outputs = new LinkedHashMap<String, Object>();
		for (int i = 0; i < outputValues.length; i++) {
			Object value = outputValues[i];
			if (value instanceof CustomCursor) {
				List<List<Object>> rows = new ArrayList<List<Object>>();
				for (Object[] row; (row = ((CustomCursor) value).next()) != null; ) {
					rows.add(Arrays.asList(row));
				}
				value = rows;
			}
			outputs.put(names.get(i), value);
		}
		procedure.close();
		return outputs;
	}

	/** One DOUBLE column named value, a row for each number. */
	private static ResultSet inputCursor(double... values) throws SQLException {
		RowSetMetaDataImpl metaData = new RowSetMetaDataImpl();
		metaData.setColumnCount(1);
		metaData.setColumnName(1, "value");
		metaData.setColumnType(1, Types.DOUBLE);
		CachedRowSet cursor = RowSetProvider.newFactory().createCachedRowSet();
		cursor.setMetaData(metaData);
		for (double value : values) {
			cursor.moveToInsertRow();
			cursor.updateDouble(1, value);
			cursor.insertRow();
			cursor.moveToCurrentRow();
		}
		cursor.beforeFirst();
		return cursor;
	}
}
