// Stand-in for the server's extension API, which is not to be had here: written from its callers.
package com.compositesw.extension;

import java.sql.SQLException;

/** A procedure that the server creates by name and runs. */
public interface CustomProcedure {
	void initialize(ExecutionEnvironment qenv) throws CustomProcedureException, SQLException;

	ParameterInfo[] getParameterInfo();

	void invoke(Object[] inputValues) throws CustomProcedureException, SQLException;

	int getNumAffectedRows();

	Object[] getOutputValues() throws CustomProcedureException, SQLException;

	void close() throws CustomProcedureException, SQLException;

	String getName();

	String getDescription();

	boolean canCommit();

	void commit() throws SQLException;

	void rollback() throws SQLException;

	boolean canCompensate();

	void compensate(ExecutionEnvironment qenv) throws SQLException;
}
