// Stand-in for the framework's metamodel: the direction of a parameter.
package com.gs.gapp.metamodel.basic;

public enum ParameterType {
	IN,
	OUT,
	;
}
