// Stand-in for the framework's persistence to basic model converter: turns an entity into a complex type.
package com.gs.gapp.converter.persistence.basic;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.AbstractModelElementConverter;
import com.gs.gapp.metamodel.persistence.Entity;

public class EntityToComplexTypeConverter<S extends Entity, T extends ComplexType> extends AbstractModelElementConverter<S, T> {

	public EntityToComplexTypeConverter(AbstractConverter pModelConverter) {
		super(pModelConverter);
	}

	@Override
	protected T onCreateModelElement(S pEntity, ModelElementI pPreviousResultingModelElement) {
		@SuppressWarnings("unchecked")
		T complexType = (T) new ComplexType(pEntity.getName());
		return complexType;
	}

	@Override
	protected void onConvert(S pEntity, T pComplexType) {
		pComplexType.setBody(pEntity.getBody());
		for (Field entityField : pEntity.getFields()) {
			Field field = new Field(entityField.getName(), pComplexType);
			field.setBody(entityField.getBody());
			field.setCollectionType(entityField.getCollectionType());
			// an entity type is replaced by its own complex type
			field.setType(entityField.getType() instanceof Entity ? this.convertWithOtherConverter(ComplexType.class, entityField.getType()) : entityField.getType());
		}
	}
}
