/*
 * Registers the element converters used for one conversion and gives typed access to its options.
 * The list holds seven converters: the Swagger-to-module converter, two definition-to-entity
 * converters, the property-to-field converter, the operation-to-function converter, the enum
 * converter and the entity-to-complex-type converter. getConverterOptions wraps the current
 * options in a new object on each call.
 */
package com.gs.gapp.converter.openapi.gapp.function;

import java.util.ArrayList;
import java.util.List;

import com.gs.gapp.converter.persistence.basic.EntityToComplexTypeConverter;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.AbstractModelElementConverter;

/**
 * Converts a Swagger model into a function module and a persistence module.
 */
public class OpenApiToFunctionConverter extends AbstractConverter {

	@Override
	protected List<AbstractModelElementConverter<?, ?>> onGetAllModelElementConverters() {
		List<AbstractModelElementConverter<?, ?>> result = new ArrayList<>();
		
		result.add(new OpenApiSwaggerToFunctionModuleConverter<>(this));
		result.add(new OpenApiModelImplToEntityConverter<>(this));
		result.add(new OpenApiComposedModelToEntityConverter<>(this));
		result.add(new OpenApiAbstractPropertyToEntityFieldConverter<>(this));
		result.add(new OpenApiOperationWrapperToFunctionConverter<>(this));
		result.add(new OpenApiEntityFieldToEnumerationConverter<>(this));
		result.add(new EntityToComplexTypeConverter<>(this));
		
		return result;
	}

	public OpenApiToFunctionConverterOptions getConverterOptions() {
		return new OpenApiToFunctionConverterOptions(this.getOptions());
	}
}
