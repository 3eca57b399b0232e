// Stand-in for the framework's REST transport types of an out-parameter.
package com.gs.gapp.dsl.rest;

public enum TransportTypeEnum {
	HEADER("header"),
	;

	private final String name;

	private TransportTypeEnum(String pName) {
		this.name = pName;
	}

	public String getName() {
		return this.name;
	}
}
