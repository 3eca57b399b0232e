// Stand-in for the framework's metamodel: the definition of an option and a value for it.
package com.gs.gapp.metamodel.basic.options;

public class OptionDefinition {

	private final String name;

	public OptionDefinition(String pName) {
		this.name = pName;
	}

	public String getName() {
		return this.name;
	}

	public static class OptionValue {

		private final OptionDefinition optionDefinition;
		private final Object optionValue;

		public OptionValue(OptionDefinition pOptionDefinition, Object pOptionValue) {
			this.optionDefinition = pOptionDefinition;
			this.optionValue = pOptionValue;
		}

		public OptionDefinition getOptionDefinition() {
			return this.optionDefinition;
		}

		public Object getOptionValue() {
			return this.optionValue;
		}

		@Override
		public String toString() {
			return new StringBuilder(this.optionDefinition.getName()).append("=").append(this.optionValue).toString();
		}
	}
}
