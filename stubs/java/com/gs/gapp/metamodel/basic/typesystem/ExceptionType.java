// Stand-in for the framework's metamodel: a complex type that is thrown.
package com.gs.gapp.metamodel.basic.typesystem;

public class ExceptionType extends ComplexType {

	public ExceptionType(String pName) {
		super(pName);
	}
}
