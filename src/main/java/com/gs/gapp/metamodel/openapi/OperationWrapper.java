package com.gs.gapp.metamodel.openapi;

import com.gs.gapp.converter.openapi.gapp.function.GappOpenApiModelElementWrapper;

import io.swagger.models.HttpMethod;
import io.swagger.models.Operation;
import io.swagger.models.Swagger;

/**
 * An OpenAPI operation with its path and HTTP method. It is named by the lower-case method and
 * the path's letters and digits, e.g. "getpetsid" for GET "/pets/{id}".
 */
public class OperationWrapper extends GappOpenApiModelElementWrapper<Operation> {

	private final PathWrapper pathWrapper;
	private final HttpMethod httpMethod;

	public OperationWrapper(PathWrapper pPathWrapper, HttpMethod pHttpMethod, Operation pOperation, Swagger pOpenApiModel) {
		// Only ASCII letters and digits of the path are kept, and their case stays as written. For
		// GET, "/pets/{id}" and "/petsid" both give "getpetsid".
		super(new StringBuilder(pHttpMethod.name().toLowerCase()).append(pPathWrapper.getName().replaceAll("[^a-zA-Z0-9]", "")).toString(), pOperation, pOpenApiModel);
		this.pathWrapper = pPathWrapper;
		this.httpMethod = pHttpMethod;
	}

	public Operation getOperation() {
		return this.getWrappedElement();
	}

	public HttpMethod getHttpMethod() {
		return this.httpMethod;
	}

	public PathWrapper getPathWrapper() {
		return this.pathWrapper;
	}
}
