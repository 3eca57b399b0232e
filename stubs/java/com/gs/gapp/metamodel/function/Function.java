// Stand-in for the framework's function metamodel: a function with parameters and exceptions.
package com.gs.gapp.metamodel.function;

import java.util.LinkedHashSet;
import java.util.Set;

import com.gs.gapp.metamodel.basic.ModelElement;

public class Function extends ModelElement {

	// insertion order, one entry per object
	private final Set<FunctionParameter> functionInParameters = new LinkedHashSet<>();
	private final Set<FunctionParameter> functionOutParameters = new LinkedHashSet<>();
	private final Set<BusinessException> businessExceptions = new LinkedHashSet<>();
	private final Set<TechnicalException> technicalExceptions = new LinkedHashSet<>();

	/**
	 * The new function sets its module and adds itself to it.
	 */
	public Function(String pName, FunctionModule pModule) {
		super(pName);
		this.setModule(pModule);
		pModule.addFunction(this);
	}

	public void addFunctionInParameter(FunctionParameter pParameter) {
		this.functionInParameters.add(pParameter);
	}

	public Set<FunctionParameter> getFunctionInParameters() {
		return this.functionInParameters;
	}

	public void addFunctionOutParameter(FunctionParameter pParameter) {
		this.functionOutParameters.add(pParameter);
	}

	public Set<FunctionParameter> getFunctionOutParameters() {
		return this.functionOutParameters;
	}

	public void addBusinessException(BusinessException pException) {
		this.businessExceptions.add(pException);
	}

	public Set<BusinessException> getBusinessExceptions() {
		return this.businessExceptions;
	}

	public void addTechnicalException(TechnicalException pException) {
		this.technicalExceptions.add(pException);
	}

	public Set<TechnicalException> getTechnicalExceptions() {
		return this.technicalExceptions;
	}
}
