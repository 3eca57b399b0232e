// Stand-in for the framework's metamodel: a type made of fields.
package com.gs.gapp.metamodel.basic.typesystem;

import java.util.ArrayList;
import java.util.List;

public class ComplexType extends Type {

	private final List<Field> fields = new ArrayList<>();

	public ComplexType(String pName) {
		super(pName);
	}

	public void addField(Field pField) {
		this.fields.add(pField);
	}

	public List<Field> getFields() {
		return this.fields;
	}
}
