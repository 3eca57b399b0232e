// Stand-in for the framework's Java options that a model element may carry.
package com.gs.gapp.dsl.java;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;

public class JavaOptionEnum {

	public static final OptionDefinition OPTION_DEFINITION_USE_PRIMITIVE_TYPE_WRAPPER = new OptionDefinition("UsePrimitiveTypeWrapper");
}
