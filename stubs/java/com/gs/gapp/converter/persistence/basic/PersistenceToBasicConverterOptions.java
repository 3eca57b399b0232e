// Stand-in for the framework's options of the persistence to basic model converter.
package com.gs.gapp.converter.persistence.basic;

import org.jenerateit.modelconverter.ModelConverterOptions;

public class PersistenceToBasicConverterOptions {

	private final ModelConverterOptions options;

	public PersistenceToBasicConverterOptions(ModelConverterOptions pOptions) {
		this.options = pOptions;
	}

	public ModelConverterOptions getOptions() {
		return this.options;
	}
}
