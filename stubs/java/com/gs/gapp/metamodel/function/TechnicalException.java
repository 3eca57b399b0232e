// Stand-in for the framework's function metamodel: an exception type a function throws.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;

public class TechnicalException extends ExceptionType {

	public TechnicalException(String pName) {
		super(pName);
	}
}
