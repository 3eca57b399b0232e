/*
 * Maps each pair of OpenAPI type and format to a primitive type of the model. For example, integer
 * with int64 gives LONG, and string with binary gives BYTE. get scans the entries in declaration
 * order. An exact format match returns at once. Otherwise the first entry of that type is kept as
 * the fallback, so the order of the entries decides each type's default.
 */
package com.gs.gapp.converter.openapi.gapp.function;

import com.gs.gapp.metamodel.basic.typesystem.PrimitiveTypeEnum;

import io.swagger.models.properties.Property;

/**
 * The combinations of OpenAPI data type and format, each with its primitive type.
 */
public enum OpenApiPrimitiveType {
	INTEGER(OpenApiDataType.INTEGER, OpenApiDataFormat.INT32, PrimitiveTypeEnum.INTEGER),
	LONG(OpenApiDataType.INTEGER, OpenApiDataFormat.INT64, PrimitiveTypeEnum.LONG),
	DOUBLE(OpenApiDataType.NUMBER, OpenApiDataFormat.DOUBLE, PrimitiveTypeEnum.DOUBLE),
	FLOAT(OpenApiDataType.NUMBER, OpenApiDataFormat.FLOAT, PrimitiveTypeEnum.FLOAT),
	/**
	 * A null format never matches exactly, so STRING and BOOLEAN are reached only as the fallback
	 * for their type.
	 */
	STRING(OpenApiDataType.STRING, null, PrimitiveTypeEnum.STRING),
	BYTE(OpenApiDataType.STRING, OpenApiDataFormat.BYTE, PrimitiveTypeEnum.BYTE),
	BINARY(OpenApiDataType.STRING, OpenApiDataFormat.BINARY, PrimitiveTypeEnum.BYTE),
	DATE(OpenApiDataType.STRING, OpenApiDataFormat.DATE, PrimitiveTypeEnum.DATE),
	DATE_TIME(OpenApiDataType.STRING, OpenApiDataFormat.DATE_TIME, PrimitiveTypeEnum.DATE_TIME),
	PASSWORD(OpenApiDataType.STRING, OpenApiDataFormat.PASSWORD, PrimitiveTypeEnum.STRING),
	BOOLEAN(OpenApiDataType.BOOLEAN, null, PrimitiveTypeEnum.BOOLEAN),
	;

	private final OpenApiDataType dataType;
	private final OpenApiDataFormat dataFormat;
	private final PrimitiveTypeEnum gappPrimitiveType;

	private OpenApiPrimitiveType(OpenApiDataType pDataType, OpenApiDataFormat pDataFormat, PrimitiveTypeEnum pGappPrimitiveType) {
		this.dataType = pDataType;
		this.dataFormat = pDataFormat;
		this.gappPrimitiveType = pGappPrimitiveType;
	}

	public PrimitiveTypeEnum getGappPrimitiveType() {
		return this.gappPrimitiveType;
	}

	public static OpenApiPrimitiveType get(Property pProperty) {
		// A null property gives null. A type with no entry, such as "array" or "object", also
		// gives null.
		return pProperty == null ? null : get(pProperty.getType(), pProperty.getFormat());
	}

	/**
	 * @return the entry of that type and format, else the first entry of that type, else null
	 */
	public static OpenApiPrimitiveType get(String pType, String pFormat) {
		// Worked cases: ("integer", null) gives INTEGER, the first integer entry. ("number", null)
		// gives DOUBLE, because DOUBLE is declared before FLOAT. ("string", "uuid") gives STRING.
		// ("object", null) gives null.
		OpenApiPrimitiveType result = null;
		for (OpenApiPrimitiveType primitiveType : values()) {
			if (primitiveType.dataType.getName().equals(pType)) {
				if (primitiveType.dataFormat != null && primitiveType.dataFormat.getName().equals(pFormat)) {
					return primitiveType;
				}
				if (result == null) {
					result = primitiveType;
				}
			}
		}
		return result;
	}
}
