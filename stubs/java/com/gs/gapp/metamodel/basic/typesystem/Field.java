// Stand-in for the framework's metamodel: a field of a complex type.
package com.gs.gapp.metamodel.basic.typesystem;

import com.gs.gapp.metamodel.basic.ModelElement;

public class Field extends ModelElement {

	private final ComplexType owner;
	private Type type;
	private CollectionType collectionType;

	/**
	 * The new field adds itself to its owner.
	 */
	public Field(String pName, ComplexType pOwner) {
		super(pName);
		this.owner = pOwner;
		pOwner.addField(this);
	}

	public ComplexType getOwner() {
		return this.owner;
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
}
