// Stand-in for the framework's function metamodel: an exception type a function throws.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;

public class BusinessException extends ExceptionType {

	public BusinessException(String pName) {
		super(pName);
	}
}
