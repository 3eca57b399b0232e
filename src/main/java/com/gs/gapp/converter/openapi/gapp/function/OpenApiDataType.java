/*
 * Lists the four OpenAPI type names, each with the exact text that OpenApiPrimitiveType.get
 * compares against a property's type.
 */
package com.gs.gapp.converter.openapi.gapp.function;

/**
 * The primitive data types of OpenAPI.
 */
public enum OpenApiDataType {
	INTEGER("integer"),
	NUMBER("number"),
	STRING("string"),
	BOOLEAN("boolean"),
	;

	private final String name;

	private OpenApiDataType(String pName) {
		this.name = pName;
	}

	public String getName() {
		return this.name;
	}
}
