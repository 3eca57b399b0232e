/*
 * Turns a wrapped plain OpenAPI model into an entity. onCreateModelElement names the entity after
 * the wrapper, and onConvert copies the model's description into the body. onConvert then hands
 * each property, paired with the Swagger document found for this entity, to the field converter.
 */
package com.gs.gapp.converter.openapi.gapp.function;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.openapi.ModelImplWrapper;
import com.gs.gapp.metamodel.openapi.PropertyWrapper;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.EntityField;

import io.swagger.models.ModelImpl;
import io.swagger.models.Swagger;
import io.swagger.models.properties.Property;

public class OpenApiModelImplToEntityConverter<S extends ModelImplWrapper, T extends Entity> extends OpenApiAbstractModelToModelElementConverter<S, T> {

	public OpenApiModelImplToEntityConverter(AbstractConverter pModelConverter) {
		super(pModelConverter);
	}

	@Override
	protected void onConvert(S pModelImplWrapper, T pEntity) {
		
		ModelImpl modelImpl = pModelImplWrapper.getModelImpl();
		
		Swagger swagger = this.getSwagger(pEntity);
		
		pEntity.setBody(pModelImplWrapper.getModelImpl().getDescription());
		
		System.out.println(new StringBuilder("*** Entity:").append(pEntity.getName()).append(", discriminator from ModelImpl:").append(modelImpl.getDiscriminator()).toString());
		
		// A model without properties yields an entity with no fields.
		if (modelImpl.getProperties() != null) {
			for (String key : modelImpl.getProperties().keySet()) {
				Property property = modelImpl.getProperties().get(key);
				
				System.out.println(new StringBuilder("property, key:").append(key).append(", class:").append(property.getClass().getSimpleName()).append(", name:").append(property.getName()).append(", type:").append(property.getType()).toString());
				
				PropertyWrapper propertyWrapper = new PropertyWrapper(key, property, swagger);
				
				// pEntity goes in as the previous element, which the field converter requires to
				// be an Entity; fields are created in the map's iteration order.
				this.convertWithOtherConverter(EntityField.class, propertyWrapper, pEntity);
			}
		}
		
	}

	@Override
	protected T onCreateModelElement(S pModelElementToConvert, ModelElementI pPreviousResultingModelElement) {
		
		@SuppressWarnings("unchecked")
		T entityResult = (T) new Entity(pModelElementToConvert.getName());
		
		return entityResult;
	}
}
