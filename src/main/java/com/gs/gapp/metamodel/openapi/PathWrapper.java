package com.gs.gapp.metamodel.openapi;

import com.gs.gapp.converter.openapi.gapp.function.GappOpenApiModelElementWrapper;

import io.swagger.models.Path;
import io.swagger.models.Swagger;

/**
 * An OpenAPI path under its path text, e.g. "/pets/{id}".
 */
public class PathWrapper extends GappOpenApiModelElementWrapper<Path> {

	/**
	 * The name is the path key exactly as written under paths.
	 */
	public PathWrapper(String pName, Path pPath, Swagger pOpenApiModel) {
		super(pName, pPath, pOpenApiModel);
	}
}
