package com.gs.gapp.converter.openapi.gapp.function;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.openapi.ComposedModelWrapper;
import com.gs.gapp.metamodel.openapi.PropertyWrapper;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.EntityField;

import io.swagger.models.ArrayModel;
import io.swagger.models.ComposedModel;
import io.swagger.models.Model;
import io.swagger.models.ModelImpl;
import io.swagger.models.RefModel;
import io.swagger.models.Swagger;
import io.swagger.models.properties.ArrayProperty;
import io.swagger.models.properties.Property;

import org.jenerateit.modelconverter.ModelConverterException;

/**
 * Builds one entity from an allOf composition by collecting the fields of every part into it.
 */
public class OpenApiComposedModelToEntityConverter<S extends ComposedModelWrapper, T extends Entity> extends OpenApiAbstractModelToModelElementConverter<S, T> {

	public OpenApiComposedModelToEntityConverter(AbstractConverter pModelConverter) {
		super(pModelConverter);
	}

	@Override
	protected void onConvert(S pComposedModelWrapper, T pEntity) {
		this.computeEntityForComposedModel(pComposedModelWrapper.getComposedModel(), pEntity, pComposedModelWrapper.getOpenApiModel());
	}

	/**
	 * A referenced composed model is handled recursively into the same entity, so the fields of
	 * nested compositions all end up in one entity.
	 */
	private void computeEntityForComposedModel(ComposedModel pComposedModel, Entity pEntity, Swagger pOpenApiModel) {
		
		StringBuilder additionalDocumentation = new StringBuilder();
		
		System.out.println(new StringBuilder("*** Entity:").append(pEntity.getName()).append(", parent from composed model:").append(pComposedModel.getParent()).toString());
		
		for (final Model model : pComposedModel.getAllOf()) {
			if (model instanceof RefModel) {
				RefModel refModel = (RefModel) model;
				
				// A ref is resolved by simple name against the definitions of the model passed in.
				Model referencedModel = pOpenApiModel.getDefinitions().get(refModel.getSimpleRef());
				if (referencedModel == null) {
					throw new ModelConverterException(new StringBuilder("could not find a definition for ref '").append(refModel.get$ref()).append("' in the allOf of entity '").append(pEntity.getName()).append("'").toString());
				}
				
				System.out.println(new StringBuilder("ref model with ref ").append(refModel.get$ref()).append(", model for simple ref:").append(referencedModel.getClass().getSimpleName()).toString());
				
				if (referencedModel instanceof ModelImpl) {
					ModelImpl modelImpl = (ModelImpl) referencedModel;
					
					// A discriminator marks a parent type. Its definition name is found by
					// identity so the matching entity can be named in the documentation.
					if (modelImpl.getDiscriminator() != null && modelImpl.getDiscriminator().length() > 0) {
						// this case represents properties that might be present in parent types
						// therefore we add documentation to that extent in order to present this case to the user
						
						Swagger swagger = this.getSwagger(pEntity);
						
						for(String simpleRef : swagger.getDefinitions().keySet()) {
							Model modelToCheck = swagger.getDefinitions().get(simpleRef);
							
							if (modelToCheck == modelImpl) {
								Entity entity = pEntity.getPersistenceModule().getEntity(simpleRef);
								
								if (entity != null) {
									additionalDocumentation.append(System.lineSeparator()).append("this type has properties that stem from '").append(entity.getName()).append("' (through composition)");
								}
								
								break;
							}
						}
						
					}
				} 
				
				// A referenced composition is followed into this same entity. The properties of a
				// referenced plain model become fields of this entity. pEntity is passed as the
				// previous element, so the field converter makes it the owner. A model without
				// properties, such as a discriminator-only parent, adds none.
				if (referencedModel instanceof ComposedModel) {
					ComposedModel modelAsComposedModel = (ComposedModel) referencedModel;
					this.computeEntityForComposedModel(modelAsComposedModel, pEntity, pOpenApiModel);
				} else if (referencedModel.getProperties() != null) {
					for (String key : referencedModel.getProperties().keySet()) {
						Property property = referencedModel.getProperties().get(key);
						
						System.out.println(new StringBuilder("property, key:").append(key).append(", class:").append(property.getClass().getSimpleName()).append(", name:").append(property.getName()).toString());
						
						PropertyWrapper propertyWrapper = new PropertyWrapper(key, property, pOpenApiModel);
						
						this.convertWithOtherConverter(EntityField.class, propertyWrapper, pEntity);
					}
				}
				
			} else if (model instanceof ArrayModel) {
				ArrayModel arrayModel = (ArrayModel) model;
				
				System.out.println(new StringBuilder("array model, title:").append(arrayModel.getTitle()).append(", type:").append(arrayModel.getType()).toString());
				
				// TODO finish the code below
				
				Property items = arrayModel.getItems();
				
				if (items instanceof ArrayProperty) {
					ArrayProperty arrayProperty = (ArrayProperty) items;
				}
			} else if (model instanceof ComposedModel) {
				ComposedModel composedModel = (ComposedModel) model;
				
				this.convertWithOtherConverter(GappOpenApiModelElementWrapper.class, composedModel, pEntity);
				
			} else if (model instanceof ModelImpl && model.getProperties() != null) {
				// The properties of an inline part become fields of this entity at once, in allOf
				// order, like those of a referenced part.
				for (String key : model.getProperties().keySet()) {
					this.convertWithOtherConverter(EntityField.class, new PropertyWrapper(key, model.getProperties().get(key), pOpenApiModel), pEntity);
				}
			}
		}
		
		// Notes are appended once, after all parts. Each starts with a line separator, and a null
		// body counts as empty.
		if (additionalDocumentation.length() > 0) {
			// add additional documentation to body of given entity
			pEntity.setBody(new StringBuilder(pEntity.getBody() == null ? "" : pEntity.getBody()).append(additionalDocumentation.toString()).toString());
		}
	}

	@Override
	protected T onCreateModelElement(S pModelElementToConvert, ModelElementI pPreviousResultingModelElement) {
		
		@SuppressWarnings("unchecked")
		T entity = (T) new Entity(pModelElementToConvert.getName());
		
		return entity;
	}
}
