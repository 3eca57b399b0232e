/*
 * Wraps an allOf ComposedModel under its definition name together with its Swagger model. The
 * module converter creates one for each composed definition, and getComposedModel returns the
 * model with its type.
 */
package com.gs.gapp.metamodel.openapi;

import com.gs.gapp.converter.openapi.gapp.function.GappOpenApiModelElementWrapper;

import io.swagger.models.ComposedModel;
import io.swagger.models.Swagger;

/**
 * An allOf composition of OpenAPI models under its definition name.
 */
public class ComposedModelWrapper extends GappOpenApiModelElementWrapper<ComposedModel> {

	public ComposedModelWrapper(String pName, ComposedModel pComposedModel, Swagger pOpenApiModel) {
		super(pName, pComposedModel, pOpenApiModel);
	}

	public ComposedModel getComposedModel() {
		return this.getWrappedElement();
	}
}
