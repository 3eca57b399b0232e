// Stand-in for the framework's persistence metamodel: an entity with fields.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.typesystem.ComplexType;

public class Entity extends ComplexType {

	private PersistenceModule persistenceModule;

	public Entity(String pName) {
		super(pName);
	}

	public PersistenceModule getPersistenceModule() {
		return this.persistenceModule;
	}

	public void setPersistenceModule(PersistenceModule pPersistenceModule) {
		this.persistenceModule = pPersistenceModule;
	}
}
