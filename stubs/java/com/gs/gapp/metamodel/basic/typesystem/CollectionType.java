// Stand-in for the framework's metamodel: how a field or parameter holds many values.
package com.gs.gapp.metamodel.basic.typesystem;

public enum CollectionType {
	ARRAY,
	LIST,
	;
}
