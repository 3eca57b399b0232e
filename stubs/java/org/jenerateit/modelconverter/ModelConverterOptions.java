// Stand-in for the model converter framework's options: named values handed to a conversion.
package org.jenerateit.modelconverter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ModelConverterOptions {

	private final Map<String, Serializable> values = new HashMap<>();

	public Serializable get(String pName) {
		return this.values.get(pName);
	}

	public void put(String pName, Serializable pValue) {
		this.values.put(pName, pValue);
	}
}
