package com.gs.gapp.metamodel.openapi;

import io.swagger.models.ModelImpl;
import io.swagger.models.Swagger;
import io.swagger.models.properties.ObjectProperty;

/**
 * An inline object property, seen as a plain model that holds the object's properties and
 * description.
 */
public class ObjectPropertyWrapper extends ModelImplWrapper {

	public ObjectPropertyWrapper(String pName, ObjectProperty pObjectProperty, Swagger pOpenApiModel) {
		// Only the description and the properties are carried over. The name comes from the
		// caller, and in the tests Pet's inline owner becomes entity "PetOwnerType".
		super(pName, new ModelImpl().description(pObjectProperty.getDescription()), pOpenApiModel);
		this.getModelImpl().setProperties(pObjectProperty.getProperties());
	}
}
