package com.gs.gapp.converter.openapi.gapp.function;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveType;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.AbstractModelElementConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;

import io.swagger.models.properties.Property;

/**
 * The base of the element converters of the OpenAPI to function model conversion.
 */
public abstract class AbstractOpenApiToFunctionModelElementConverter<S, T extends ModelElementI> extends AbstractModelElementConverter<S, T> {

	public AbstractOpenApiToFunctionModelElementConverter(AbstractConverter pModelConverter) {
		super(pModelConverter);
	}

	public AbstractOpenApiToFunctionModelElementConverter(AbstractConverter pModelConverter, ModelElementConverterBehavior pBehavior) {
		super(pModelConverter, pBehavior);
	}

	/**
	 * The cast holds only when the converter given at construction is an
	 * OpenApiToFunctionConverter, as in that converter's own list. With any other converter this
	 * call fails with a ClassCastException.
	 */
	@Override
	public OpenApiToFunctionConverter getModelConverter() {
		return (OpenApiToFunctionConverter) super.getModelConverter();
	}

	/**
	 * @return the primitive type for the property's type and format, null when there is none
	 */
	protected PrimitiveType getPrimitiveType(Property pProperty) {
		return this.toPrimitiveType(OpenApiPrimitiveType.get(pProperty));
	}

	/**
	 * @return the primitive type for the given type and format, null when there is none
	 */
	protected PrimitiveType getPrimitiveType(String pType, String pFormat) {
		return this.toPrimitiveType(OpenApiPrimitiveType.get(pType, pFormat));
	}

	/**
	 * A type and format pair without an entry gives null here rather than an error, so callers
	 * must handle null.
	 */
	private PrimitiveType toPrimitiveType(OpenApiPrimitiveType pOpenApiPrimitiveType) {
		return pOpenApiPrimitiveType == null ? null : pOpenApiPrimitiveType.getGappPrimitiveType().getPrimitiveType();
	}
}
