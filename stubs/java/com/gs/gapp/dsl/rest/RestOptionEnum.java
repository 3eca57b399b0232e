// Stand-in for the framework's REST options that a model element may carry.
package com.gs.gapp.dsl.rest;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;

public class RestOptionEnum {

	public static final OptionDefinition OPTION_DEFINITION_PATH = new OptionDefinition("Path");
	public static final OptionDefinition OPTION_DEFINITION_OPERATION = new OptionDefinition("Operation");
	public static final OptionDefinition OPTION_DEFINITION_PRODUCES = new OptionDefinition("Produces");
	public static final OptionDefinition OPTION_DEFINITION_CONSUMES = new OptionDefinition("Consumes");
	public static final OptionDefinition OPTION_DEFINITION_PARAM_TYPE = new OptionDefinition("ParamType");
	public static final OptionDefinition OPTION_DEFINITION_STATUS_CODE = new OptionDefinition("StatusCode");
	public static final OptionDefinition OPTION_DEFINITION_TRANSPORT_TYPE = new OptionDefinition("TransportType");

	/**
	 * Where a REST parameter is carried.
	 */
	public enum ParamTypeEnum {
		COOKIE("cookie"),
		FIELD("field"),
		HEADER("header"),
		PATH("path"),
		QUERY("query"),
		BODY("body"),
		;

		private final String name;

		private ParamTypeEnum(String pName) {
			this.name = pName;
		}

		public String getName() {
			return this.name;
		}
	}
}
