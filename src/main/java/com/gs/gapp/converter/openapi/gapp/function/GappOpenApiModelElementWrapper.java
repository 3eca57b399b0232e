package com.gs.gapp.converter.openapi.gapp.function;

import io.swagger.models.Swagger;

/**
 * Gives an element of an OpenAPI model a name and the Swagger model it belongs to.
 */
public class GappOpenApiModelElementWrapper<T> {

	private final String name;
	private final T wrappedElement;
	private final Swagger openApiModel;

	/**
	 * All three values are fixed at construction and none of them is checked for null. The name is
	 * what the converted element will be named after.
	 */
	public GappOpenApiModelElementWrapper(String pName, T pWrappedElement, Swagger pOpenApiModel) {
		this.name = pName;
		this.wrappedElement = pWrappedElement;
		this.openApiModel = pOpenApiModel;
	}

	public String getName() {
		return this.name;
	}

	public T getWrappedElement() {
		return this.wrappedElement;
	}

	public Swagger getOpenApiModel() {
		return this.openApiModel;
	}
}
