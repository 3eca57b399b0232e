// Stand-in for the framework's function metamodel: an in or out parameter of a function.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.Type;

public class FunctionParameter extends ModelElement {

	private Type type;
	private CollectionType collectionType;
	private ParameterType parameterType = ParameterType.IN;

	public FunctionParameter(String pName) {
		super(pName);
	}

	public Type getType() {
		return this.type;
	}

	public void setType(Type pType) {
		this.type = pType;
	}

	public CollectionType getCollectionType() {
		return this.collectionType;
	}

	public void setCollectionType(CollectionType pCollectionType) {
		this.collectionType = pCollectionType;
	}

	public ParameterType getParameterType() {
		return this.parameterType;
	}

	public void setParameterType(ParameterType pParameterType) {
		this.parameterType = pParameterType;
	}
}
