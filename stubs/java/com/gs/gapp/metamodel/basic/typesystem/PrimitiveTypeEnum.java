// Stand-in for the framework's metamodel: the primitive types.
package com.gs.gapp.metamodel.basic.typesystem;

public enum PrimitiveTypeEnum {
	INTEGER,
	LONG,
	DOUBLE,
	FLOAT,
	STRING,
	BYTE,
	DATE,
	DATE_TIME,
	BOOLEAN,
	;

	private final PrimitiveType primitiveType = new PrimitiveType(this.name().toLowerCase());

	public PrimitiveType getPrimitiveType() {
		return this.primitiveType;
	}
}
