// Stand-in for the framework's conversion engine: how an element converter takes part in a conversion.
package com.gs.gapp.metamodel.converter;

public enum ModelElementConverterBehavior {
	DEFAULT(false, false, false),
	PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY(true, true, false),
	PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY___CREATE_AND_CONVERT_IN_ONE_GO(true, true, true),
	;

	private final boolean previousElementRequired;
	private final boolean indirectConversionOnly;
	private final boolean createAndConvertInOneGo;

	private ModelElementConverterBehavior(boolean pPreviousElementRequired, boolean pIndirectConversionOnly, boolean pCreateAndConvertInOneGo) {
		this.previousElementRequired = pPreviousElementRequired;
		this.indirectConversionOnly = pIndirectConversionOnly;
		this.createAndConvertInOneGo = pCreateAndConvertInOneGo;
	}

	public boolean isPreviousElementRequired() {
		return this.previousElementRequired;
	}

	/**
	 * @return true when the converter is used only through another converter, never on the raw elements
	 */
	public boolean isIndirectConversionOnly() {
		return this.indirectConversionOnly;
	}

	/**
	 * @return true when an element is converted right after it is created
	 */
	public boolean isCreateAndConvertInOneGo() {
		return this.createAndConvertInOneGo;
	}
}
