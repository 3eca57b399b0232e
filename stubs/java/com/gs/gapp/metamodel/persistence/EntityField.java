// Stand-in for the framework's persistence metamodel: a field of an entity.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.typesystem.Field;

public class EntityField extends Field {

	public EntityField(String pName, Entity pOwner) {
		super(pName, pOwner);
	}

	@Override
	public Entity getOwner() {
		return (Entity) super.getOwner();
	}
}
