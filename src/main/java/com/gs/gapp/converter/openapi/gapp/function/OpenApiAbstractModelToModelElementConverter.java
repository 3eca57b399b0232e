package com.gs.gapp.converter.openapi.gapp.function;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.persistence.Entity;

import io.swagger.models.Swagger;

/**
 * The base of the converters that turn an OpenAPI model into an entity of the persistence module.
 */
public abstract class OpenApiAbstractModelToModelElementConverter<S extends GappOpenApiModelElementWrapper<?>, T extends Entity> extends AbstractOpenApiToFunctionModelElementConverter<S, T> {

	public OpenApiAbstractModelToModelElementConverter(AbstractConverter pModelConverter) {
		super(pModelConverter);
	}

	/**
	 * Adds the new entity to the persistence module of the function module made from the
	 * wrapper's Swagger model.
	 */
	@Override
	protected T createModelElement(S pModelElementToConvert, ModelElementI pPreviousResultingModelElement) {
		T entity = super.createModelElement(pModelElementToConvert, pPreviousResultingModelElement);
		
		// Gets the function module made from the same Swagger model. The entity goes into its
		// first persistence module, which OpenApiSwaggerToFunctionModuleConverter adds as the only
		// one.
		FunctionModule functionModule = this.convertWithOtherConverter(FunctionModule.class, pModelElementToConvert.getOpenApiModel());
		functionModule.getPersistenceModules().iterator().next().addEntity(entity);
		
		return entity;
	}

	/**
	 * The Swagger model is reached through originating elements: persistence module, then
	 * FunctionModule, then Swagger.
	 */
	protected Swagger getSwagger(Entity pEntity) {
		// This needs an entity in a persistence module made by
		// OpenApiSwaggerToFunctionModuleConverter, because that converter sets the function module
		// as the module's originating element.
		FunctionModule functionModule = (FunctionModule) pEntity.getPersistenceModule().getOriginatingElement(FunctionModule.class);
		return (Swagger) functionModule.getOriginatingElement(Swagger.class);
	}
}
