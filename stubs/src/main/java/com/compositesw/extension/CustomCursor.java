// Stand-in for the server's extension API, which is not to be had here: written from its callers.
package com.compositesw.extension;

import java.sql.SQLException;

/** Rows a procedure returns; next() gives null once there are no more. */
public interface CustomCursor {
	ParameterInfo[] getColumnInfo();

	Object[] next() throws CustomProcedureException, SQLException;

	void close() throws CustomProcedureException, SQLException;
}
