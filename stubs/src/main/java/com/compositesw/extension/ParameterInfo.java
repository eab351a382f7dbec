// Stand-in for the server's extension API, which is not to be had here: written from its callers.
package com.compositesw.extension;

/** One parameter of a procedure, or one column of a cursor parameter. */
public class ParameterInfo {
	private final String name;
	private final int type;
	private final int direction;
	private final ParameterInfo[] columns;

	public ParameterInfo(String name, int type, int direction) {
		this(name, type, direction, null);
	}

	public ParameterInfo(String name, int type, int direction, ParameterInfo[] columns) {
		this.name = name;
		this.type = type;
		this.direction = direction;
		this.columns = columns;
	}

	public String getName() {
		return name;
	}

	public int getDirection() {
		return direction;
	}
}
