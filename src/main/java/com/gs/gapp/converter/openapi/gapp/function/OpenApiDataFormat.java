package com.gs.gapp.converter.openapi.gapp.function;

/**
 * The data formats of OpenAPI that refine a primitive data type.
 */
public enum OpenApiDataFormat {
	INT32("int32"),
	INT64("int64"),
	FLOAT("float"),
	DOUBLE("double"),
	BYTE("byte"),
	BINARY("binary"),
	DATE("date"),
	DATE_TIME("date-time"),
	PASSWORD("password"),
	;

	/**
	 * The format text exactly as written in an OpenAPI document. OpenApiPrimitiveType.get compares
	 * against it case-sensitively.
	 */
	private final String name;

	private OpenApiDataFormat(String pName) {
		this.name = pName;
	}

	public String getName() {
		return this.name;
	}
}
