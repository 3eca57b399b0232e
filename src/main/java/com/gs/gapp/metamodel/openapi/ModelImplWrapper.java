/*
 * Wraps a plain ModelImpl definition under its name with its Swagger model. The module converter
 * creates one for each plain definition, and ObjectPropertyWrapper extends it for inline objects.
 */
package com.gs.gapp.metamodel.openapi;

import com.gs.gapp.converter.openapi.gapp.function.GappOpenApiModelElementWrapper;

import io.swagger.models.ModelImpl;
import io.swagger.models.Swagger;

/**
 * A plain OpenAPI model under its definition name.
 */
public class ModelImplWrapper extends GappOpenApiModelElementWrapper<ModelImpl> {

	public ModelImplWrapper(String pName, ModelImpl pModelImpl, Swagger pOpenApiModel) {
		super(pName, pModelImpl, pOpenApiModel);
	}

	public ModelImpl getModelImpl() {
		return this.getWrappedElement();
	}
}
