// Stand-in for the framework's function metamodel: a module of functions.
package com.gs.gapp.metamodel.function;

import java.util.LinkedHashSet;
import java.util.Set;

import com.gs.gapp.metamodel.basic.Module;
import com.gs.gapp.metamodel.persistence.PersistenceModule;

public class FunctionModule extends Module {

	private final Set<Function> functions = new LinkedHashSet<>();
	private final Set<PersistenceModule> persistenceModules = new LinkedHashSet<>();

	public FunctionModule(String pName) {
		super(pName);
	}

	public void addFunction(Function pFunction) {
		this.functions.add(pFunction);
	}

	public Set<Function> getFunctions() {
		return this.functions;
	}

	public void addPersistenceModule(PersistenceModule pPersistenceModule) {
		this.persistenceModules.add(pPersistenceModule);
	}

	public Set<PersistenceModule> getPersistenceModules() {
		return this.persistenceModules;
	}
}
