// Stand-in for the framework's conversion engine: the base of the converters of one kind of element.
package com.gs.gapp.metamodel.converter;

import java.lang.reflect.TypeVariable;

import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.ModelElementI;

public abstract class AbstractModelElementConverter<S, T extends ModelElementI> {

	private final AbstractConverter modelConverter;
	private final ModelElementConverterBehavior behavior;
	private final Class<?> sourceClass;
	private final Class<?> targetClass;

	public AbstractModelElementConverter(AbstractConverter pModelConverter) {
		this(pModelConverter, ModelElementConverterBehavior.DEFAULT);
	}

	public AbstractModelElementConverter(AbstractConverter pModelConverter, ModelElementConverterBehavior pBehavior) {
		this.modelConverter = pModelConverter;
		this.behavior = pBehavior;
		// source and target classes are the bounds of the concrete class's two type parameters
		TypeVariable<?>[] typeParameters = this.getClass().getTypeParameters();
		this.sourceClass = (Class<?>) typeParameters[0].getBounds()[0];
		this.targetClass = (Class<?>) typeParameters[1].getBounds()[0];
	}

	public AbstractConverter getModelConverter() {
		return this.modelConverter;
	}

	ModelElementConverterBehavior getBehavior() {
		return this.behavior;
	}

	Class<?> getTargetClass() {
		return this.targetClass;
	}

	public boolean isResponsibleFor(Object pOriginalModelElement, ModelElementI pPreviousResultingModelElement) {
		return this.isResponsibleFor(pOriginalModelElement, pPreviousResultingModelElement, !this.behavior.isPreviousElementRequired());
	}

	/**
	 * @return true when the original is of the source class and a previous element is there, unless it is optional
	 */
	public boolean isResponsibleFor(Object pOriginalModelElement, ModelElementI pPreviousResultingModelElement, boolean pPreviousElementOptional) {
		return this.sourceClass.isInstance(pOriginalModelElement) && (pPreviousElementOptional || pPreviousResultingModelElement != null);
	}

	protected T createModelElement(S pOriginalModelElement, ModelElementI pPreviousResultingModelElement) {
		T result = this.onCreateModelElement(pOriginalModelElement, pPreviousResultingModelElement);
		((ModelElement) result).setOriginatingElement(pOriginalModelElement);
		return result;
	}

	protected abstract T onCreateModelElement(S pOriginalModelElement, ModelElementI pPreviousResultingModelElement);

	protected abstract void onConvert(S pOriginalModelElement, T pResultingModelElement);

	protected <R> R convertWithOtherConverter(Class<R> pResultClass, Object pOriginalModelElement) {
		return this.convertWithOtherConverter(pResultClass, pOriginalModelElement, null);
	}

	protected <R> R convertWithOtherConverter(Class<R> pResultClass, Object pOriginalModelElement, ModelElementI pPreviousResultingModelElement) {
		return this.modelConverter.convertWithOtherConverter(pResultClass, pOriginalModelElement, pPreviousResultingModelElement);
	}

	protected void addModelElement(ModelElementI pModelElement) {
		this.modelConverter.addModelElement(pModelElement);
	}

	// the engine's calls, the original being of the source class
	@SuppressWarnings("unchecked")
	T create(Object pOriginalModelElement, ModelElementI pPreviousResultingModelElement) {
		return this.createModelElement((S) pOriginalModelElement, pPreviousResultingModelElement);
	}

	@SuppressWarnings("unchecked")
	void convert(Object pOriginalModelElement, ModelElementI pResultingModelElement) {
		this.onConvert((S) pOriginalModelElement, (T) pResultingModelElement);
	}
}
