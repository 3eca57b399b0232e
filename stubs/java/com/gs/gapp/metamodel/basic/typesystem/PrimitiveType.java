// Stand-in for the framework's metamodel: a primitive type, one per PrimitiveTypeEnum entry.
package com.gs.gapp.metamodel.basic.typesystem;

public class PrimitiveType extends Type {

	public PrimitiveType(String pName) {
		super(pName);
	}
}
