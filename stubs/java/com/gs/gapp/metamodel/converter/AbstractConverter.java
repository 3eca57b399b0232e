// Stand-in for the framework's conversion engine: runs the element converters over a model.
package com.gs.gapp.metamodel.converter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jenerateit.modelconverter.ModelConverterOptions;

import com.gs.gapp.metamodel.basic.ModelElementI;

public abstract class AbstractConverter {

	private ModelConverterOptions options;
	private List<AbstractModelElementConverter<?, ?>> converters;
	// by identity, since the Swagger classes override equals
	private final Map<Object, List<ModelElementI>> elementsByOriginal = new IdentityHashMap<>();
	private final Set<Object> createdElements = new LinkedHashSet<>();
	private final Set<Object> addedElements = new LinkedHashSet<>();
	private final Deque<Conversion> conversions = new ArrayDeque<>();

	private record Conversion(AbstractModelElementConverter<?, ?> converter, Object original, ModelElementI element) {}

	protected abstract List<AbstractModelElementConverter<?, ?>> onGetAllModelElementConverters();

	public ModelConverterOptions getOptions() {
		return this.options;
	}

	/**
	 * Creates elements from the raw elements, then converts the created elements first in, first
	 * out, until none is left.
	 *
	 * @return all created elements, then those given to addModelElement
	 */
	public Set<Object> convert(Collection<?> pRawElements, ModelConverterOptions pOptions) {
		this.options = pOptions;
		this.converters = this.onGetAllModelElementConverters();
		this.elementsByOriginal.clear();
		this.createdElements.clear();
		this.addedElements.clear();
		this.conversions.clear();

		for (Object rawElement : pRawElements) {
			for (AbstractModelElementConverter<?, ?> converter : this.converters) {
				if (!converter.getBehavior().isIndirectConversionOnly() && converter.isResponsibleFor(rawElement, null)) {
					this.create(converter, rawElement, null);
				}
			}
		}

		while (!this.conversions.isEmpty()) {
			Conversion conversion = this.conversions.poll();
			conversion.converter().convert(conversion.original(), conversion.element());
		}

		Set<Object> result = new LinkedHashSet<>(this.createdElements);
		result.addAll(this.addedElements);
		return result;
	}

	/**
	 * @return the element already made from that very original that is an R, else one that the
	 * first responsible converter for R makes, else null
	 */
	public <R> R convertWithOtherConverter(Class<R> pResultClass, Object pOriginalModelElement, ModelElementI pPreviousResultingModelElement) {
		if (pOriginalModelElement == null) {
			return null;
		}
		for (ModelElementI element : this.elementsByOriginal.getOrDefault(pOriginalModelElement, List.of())) {
			if (pResultClass.isInstance(element)) {
				return pResultClass.cast(element);
			}
		}
		for (AbstractModelElementConverter<?, ?> converter : this.converters) {
			if (pResultClass.isAssignableFrom(converter.getTargetClass()) && converter.isResponsibleFor(pOriginalModelElement, pPreviousResultingModelElement)) {
				return pResultClass.cast(this.create(converter, pOriginalModelElement, pPreviousResultingModelElement));
			}
		}
		return null;
	}

	public void addModelElement(ModelElementI pModelElement) {
		this.addedElements.add(pModelElement);
	}

	private ModelElementI create(AbstractModelElementConverter<?, ?> pConverter, Object pOriginalModelElement, ModelElementI pPreviousResultingModelElement) {
		ModelElementI element = pConverter.create(pOriginalModelElement, pPreviousResultingModelElement);
		this.elementsByOriginal.computeIfAbsent(pOriginalModelElement, original -> new ArrayList<>()).add(element);
		this.createdElements.add(element);
		if (pConverter.getBehavior().isCreateAndConvertInOneGo()) {
			pConverter.convert(pOriginalModelElement, element);
		} else {
			this.conversions.add(new Conversion(pConverter, pOriginalModelElement, element));
		}
		return element;
	}
}
