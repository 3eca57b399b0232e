// Stand-in for the model converter framework's exception that stops a conversion.
package org.jenerateit.modelconverter;

public class ModelConverterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ModelConverterException(String pMessage) {
		super(pMessage);
	}

	/**
	 * @param pElement the element the message is about; this stand-in does not keep it
	 */
	public ModelConverterException(String pMessage, Object pElement) {
		super(pMessage);
	}
}
