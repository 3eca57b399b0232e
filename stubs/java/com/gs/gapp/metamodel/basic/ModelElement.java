// Stand-in for the framework's metamodel: the base of all model elements.
package com.gs.gapp.metamodel.basic;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.options.OptionDefinition.OptionValue;

public class ModelElement implements ModelElementI {

	private final String name;
	private String body;
	private Object originatingElement;
	private Module module;
	// one value per option definition, the last added wins
	private final Map<OptionDefinition, OptionValue> options = new LinkedHashMap<>();

	public ModelElement(String pName) {
		this.name = pName;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public String getBody() {
		return this.body;
	}

	public void setBody(String pBody) {
		this.body = pBody;
	}

	public void addOptions(OptionValue... pOptionValues) {
		for (OptionValue optionValue : pOptionValues) {
			this.options.put(optionValue.getOptionDefinition(), optionValue);
		}
	}

	public Collection<OptionValue> getOptions() {
		return this.options.values();
	}

	public Object getOriginatingElement() {
		return this.originatingElement;
	}

	/**
	 * @return the originating element when it is of the given class, else null
	 */
	public Object getOriginatingElement(Class<?> pClass) {
		return pClass.isInstance(this.originatingElement) ? this.originatingElement : null;
	}

	public void setOriginatingElement(Object pOriginatingElement) {
		this.originatingElement = pOriginatingElement;
	}

	public Module getModule() {
		return this.module;
	}

	public void setModule(Module pModule) {
		this.module = pModule;
	}

	@Override
	public String toString() {
		return new StringBuilder(this.getClass().getSimpleName()).append(" ").append(this.name).toString();
	}
}
