// Stand-in for the framework's persistence metamodel: a module of entities.
package com.gs.gapp.metamodel.persistence;

import java.util.LinkedHashSet;
import java.util.Set;

import com.gs.gapp.metamodel.basic.Module;

public class PersistenceModule extends Module {

	private final Set<Entity> entities = new LinkedHashSet<>();

	public PersistenceModule(String pName) {
		super(pName);
	}

	/**
	 * Also makes this module the entity's persistence module.
	 */
	public void addEntity(Entity pEntity) {
		this.entities.add(pEntity);
		pEntity.setPersistenceModule(this);
	}

	/**
	 * @return the first entity of that name, null when there is none
	 */
	public Entity getEntity(String pName) {
		for (Entity entity : this.entities) {
			if (entity.getName().equals(pName)) {
				return entity;
			}
		}
		return null;
	}

	public Set<Entity> getEntities() {
		return this.entities;
	}
}
