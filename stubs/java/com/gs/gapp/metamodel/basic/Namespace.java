// Stand-in for the framework's metamodel: a namespace and the elements in it.
package com.gs.gapp.metamodel.basic;

import java.util.LinkedHashSet;
import java.util.Set;

public class Namespace extends ModelElement {

	private final Set<ModelElementI> elements = new LinkedHashSet<>();

	public Namespace(String pName) {
		super(pName);
	}

	public void addElement(ModelElementI pElement) {
		this.elements.add(pElement);
	}

	public Set<ModelElementI> getElements() {
		return this.elements;
	}
}
