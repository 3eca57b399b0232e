package com.gs.gapp.metamodel.openapi;

import com.gs.gapp.converter.openapi.gapp.function.GappOpenApiModelElementWrapper;

import io.swagger.models.Swagger;
import io.swagger.models.properties.AbstractProperty;
import io.swagger.models.properties.Property;

/**
 * A property of an OpenAPI model under the name that its model gives it.
 */
public class PropertyWrapper extends GappOpenApiModelElementWrapper<Property> {

	public PropertyWrapper(String pName, Property pProperty, Swagger pOpenApiModel) {
		super(pName, pProperty, pOpenApiModel);
	}

	/**
	 * The cast expects each wrapped property to be an AbstractProperty. Any other Property
	 * implementation fails here with a ClassCastException.
	 */
	public AbstractProperty getProperty() {
		return (AbstractProperty) this.getWrappedElement();
	}
}
