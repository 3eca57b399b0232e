/*
 * Builds an enumeration from the enum values of a string property. isResponsibleFor accepts an
 * entity field only when its originating PropertyWrapper wraps a StringProperty with at least one
 * enum value. onCreateModelElement names the enumeration after the field's owner and the field.
 * onConvert then adds each value as an entry, in list order. The casts in onConvert rely on that
 * responsibility check having passed.
 */
package com.gs.gapp.converter.openapi.gapp.function;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.typesystem.Enumeration;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.openapi.PropertyWrapper;
import com.gs.gapp.metamodel.persistence.EntityField;

import io.swagger.models.properties.StringProperty;

import org.jenerateit.util.StringTools;

/**
 * Turns the enum values of a string property into an enumeration for the property's field.
 */
public class OpenApiEntityFieldToEnumerationConverter<S extends EntityField, T extends Enumeration> extends AbstractOpenApiToFunctionModelElementConverter<S, T> {

	public OpenApiEntityFieldToEnumerationConverter(AbstractConverter pModelConverter) {
		super(pModelConverter);
	}

	@Override
	public boolean isResponsibleFor(Object pOriginalModelElement, ModelElementI pPreviousResultingModelElement) {
		// only a field whose property is a string property with enum values
		if (super.isResponsibleFor(pOriginalModelElement, pPreviousResultingModelElement)) {
			Object propertyWrapper = ((EntityField) pOriginalModelElement).getOriginatingElement(PropertyWrapper.class);
			
			// A missing wrapper, or a property of any other kind such as an integer, falls through
			// and returns false.
			if (propertyWrapper != null && ((PropertyWrapper) propertyWrapper).getProperty() instanceof StringProperty) {
				StringProperty stringProperty = (StringProperty) ((PropertyWrapper) propertyWrapper).getProperty();
				// An empty enum list counts as no enum, so no enumeration without entries is
				// created.
				return stringProperty.getEnum() != null && stringProperty.getEnum().size() > 0;
			}
		}
		
		return false;
	}

	@Override
	protected void onConvert(S pEntityField, T pEnumeration) {
		StringProperty stringProperty = (StringProperty) ((PropertyWrapper) pEntityField.getOriginatingElement()).getProperty();
		
		for (String value : stringProperty.getEnum()) {
			pEnumeration.addEntry(value);
		}
	}

	@Override
	protected T onCreateModelElement(S pEntityField, ModelElementI pPreviousResultingModelElement) {
		// e.g. owner "Pet" and field "status" give "PetStatusEnum"
		@SuppressWarnings("unchecked")
		T enumeration = (T) new Enumeration(new StringBuilder(pEntityField.getOwner().getName()).append(StringTools.firstUpperCase(pEntityField.getName())).append("Enum").toString());
		
		return enumeration;
	}
}
