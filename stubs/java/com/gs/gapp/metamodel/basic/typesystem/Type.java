// Stand-in for the framework's metamodel: the base of all types.
package com.gs.gapp.metamodel.basic.typesystem;

import com.gs.gapp.metamodel.basic.ModelElement;

public class Type extends ModelElement {

	public Type(String pName) {
		super(pName);
	}
}
