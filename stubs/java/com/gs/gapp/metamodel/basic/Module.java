// Stand-in for the framework's metamodel: a module with its namespace.
package com.gs.gapp.metamodel.basic;

public class Module extends ModelElement {

	private Namespace namespace;

	public Module(String pName) {
		super(pName);
	}

	public Namespace getNamespace() {
		return this.namespace;
	}

	public void setNamespace(Namespace pNamespace) {
		this.namespace = pNamespace;
	}
}
