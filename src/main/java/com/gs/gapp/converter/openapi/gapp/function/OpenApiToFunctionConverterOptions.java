/*
 * Reads converter options for the OpenAPI-to-function conversion: a package namespace with a fixed
 * fallback and a flag for primitive wrapper types.
 */
package com.gs.gapp.converter.openapi.gapp.function;

import com.gs.gapp.converter.persistence.basic.PersistenceToBasicConverterOptions;

import java.io.Serializable;

import org.jenerateit.modelconverter.ModelConverterOptions;

public class OpenApiToFunctionConverterOptions extends PersistenceToBasicConverterOptions {
	
	public static final String OPTION_NAMESPACE = "namespace";
	public static final String JAVA_PRIMITIVE_WRAPPER = "Java-UsePrimitiveWrapper";

	public OpenApiToFunctionConverterOptions(ModelConverterOptions pOptions) {
		super(pOptions);
	}

	public String getNamespace() {
		Serializable namespace = this.getOptions().get(OPTION_NAMESPACE);
		
		// An absent or empty value gives the default; any other value is lower-cased, so
		// "Com.Example" becomes "com.example".
		return namespace == null || namespace.toString().length() == 0 ? "com.gs.vd.api" : namespace.toString().toLowerCase();
	}
	
	public boolean isJavaUsePrimitiveWrapper() {
		// A non-null value must be a String or the cast throws; anything but a case-insensitive
		// "true", absence included, gives false.
		String usePrimitiveWrapper = (String) this.getOptions().get(JAVA_PRIMITIVE_WRAPPER);
		
		if (usePrimitiveWrapper != null && usePrimitiveWrapper.equalsIgnoreCase("true")) {
			return true;
		} 
		
		return false;
	}
}
