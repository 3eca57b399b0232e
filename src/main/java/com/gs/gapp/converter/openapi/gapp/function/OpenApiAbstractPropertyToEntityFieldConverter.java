/*
 * Turns a wrapped OpenAPI property into a field of an entity that already exists.
 * onCreateModelElement requires the previous result to be an Entity and builds the field with it.
 * onConvert then picks the field's type from the kind of property: a primitive, an array, an
 * inline object or a reference to another definition. Inline objects and enumerations are built by
 * other converters through convertWithOtherConverter, while referenced definitions must already
 * exist as entities in the owner's persistence module. Any path that ends without a type throws a
 * ModelConverterException.
 */
package com.gs.gapp.converter.openapi.gapp.function;

import com.gs.gapp.dsl.java.JavaOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.options.OptionDefinition.OptionValue;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.Enumeration;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveType;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.openapi.ObjectPropertyWrapper;
import com.gs.gapp.metamodel.openapi.PropertyWrapper;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.EntityField;

import io.swagger.models.AbstractModel;
import io.swagger.models.Swagger;
import io.swagger.models.properties.AbstractProperty;
import io.swagger.models.properties.ArrayProperty;
import io.swagger.models.properties.ObjectProperty;
import io.swagger.models.properties.Property;
import io.swagger.models.properties.RefProperty;
import io.swagger.models.refs.RefFormat;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.util.StringTools;

public class OpenApiAbstractPropertyToEntityFieldConverter<S extends PropertyWrapper, T extends EntityField> extends AbstractOpenApiToFunctionModelElementConverter<S, T> {

	public OpenApiAbstractPropertyToEntityFieldConverter(
			AbstractConverter pModelConverter) {
		// The behavior flag ties this converter to a previous element, which onCreateModelElement
		// checks is an Entity.
		super(pModelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY___CREATE_AND_CONVERT_IN_ONE_GO);
	}

	@Override
	protected void onConvert(S pPropertyWrapper, T pEntityField) {
		AbstractProperty abstractProperty = pPropertyWrapper.getProperty();
		
		// The description becomes the body first, so the enumeration hint below is appended to it
		// instead of replacing it.
		pEntityField.setBody(pPropertyWrapper.getProperty().getDescription());
		
		System.out.println(new StringBuilder("property ").
				append(pPropertyWrapper.getName()).
				append(", type:").
				append(abstractProperty.getType()).
				append(", format:").
				append(abstractProperty.getFormat()).
				toString());
		
		// A non-null primitive type selects the scalar path, and every other kind of property
		// falls through to the instanceof checks below.
		PrimitiveType primitiveFieldType = this.getPrimitiveType(abstractProperty);
		if (primitiveFieldType != null) {
			pEntityField.setType(primitiveFieldType);
			
			// per default we set the UsePrimitiveTypeWrapper option to the same value as it is set for generating the Java code
			boolean usePrimitiveTypeWrapper = this.getModelConverter().getConverterOptions().isJavaUsePrimitiveWrapper();
			OptionValue primitiveTypeWrapperOptionValue = new OptionValue(JavaOptionEnum.OPTION_DEFINITION_USE_PRIMITIVE_TYPE_WRAPPER, usePrimitiveTypeWrapper);
			
			// A string with format byte or binary becomes an array of the primitive, and the
			// wrapper option is forced to false, overriding the converter-wide default set above.
			if (abstractProperty.getType().equals(OpenApiDataType.STRING.getName()) && 
					abstractProperty.getFormat() != null && 
					(abstractProperty.getFormat().equals(OpenApiDataFormat.BYTE.getName()) || abstractProperty.getFormat().equals(OpenApiDataFormat.BINARY.getName()))) {
				pEntityField.setCollectionType(CollectionType.ARRAY);
				primitiveTypeWrapperOptionValue = new OptionValue(JavaOptionEnum.OPTION_DEFINITION_USE_PRIMITIVE_TYPE_WRAPPER, false); // make sure this is set to false, since binary/byte should really be a byte[]
			}
			
			OpenApiPrimitiveType primitiveType = OpenApiPrimitiveType.get(abstractProperty);
			
			if (primitiveType == OpenApiPrimitiveType.BYTE) {
				pEntityField.setCollectionType(CollectionType.ARRAY);
				primitiveTypeWrapperOptionValue = new OptionValue(JavaOptionEnum.OPTION_DEFINITION_USE_PRIMITIVE_TYPE_WRAPPER, false); // make sure this is set to false, since byte should really be a byte[]
			}
			
			// Only one option value is added: whichever of the assignments above ran last.
			pEntityField.addOptions(primitiveTypeWrapperOptionValue);
			
			// Another converter decides from the field whether an enumeration is produced; null
			// leaves the body unchanged.
			Enumeration enumForFieldValues = this.createEnumeration(pEntityField);
			
			if (enumForFieldValues != null) {
				String enumHint = new StringBuilder("valid values are found in the enumeration '").append(enumForFieldValues.getName()).append("'").toString();
				
				// Example: body "Order state" and enumeration "OrderStatus" give "Order state", a
				// line separator, then "valid values are found in the enumeration 'OrderStatus'";
				// with no body the hint alone is used.
				pEntityField.setBody(pEntityField.getBody() == null ? 
						enumHint : 
						new StringBuilder(pEntityField.getBody()).append(System.lineSeparator()).append(enumHint).toString());
			}
			
		} else if (abstractProperty instanceof ArrayProperty) {
			ArrayProperty arrayProperty = (ArrayProperty) abstractProperty;
			
			// LIST is the default for arrays; byte items switch it to ARRAY below, which also
			// skips the wrapper option at the end of this branch.
			pEntityField.setCollectionType(CollectionType.LIST);
			
			Property items = arrayProperty.getItems();

			// The item type goes through the same primitive lookup as scalars, so the element type
			// becomes the field type and the collection type carries the multiplicity.
			PrimitiveType fieldTypeThroughArrayType = this.getPrimitiveType(items);
			
			if (fieldTypeThroughArrayType != null) {
				pEntityField.setType(fieldTypeThroughArrayType);
				
				OpenApiPrimitiveType primitiveType = OpenApiPrimitiveType.get(items);
				
				if (primitiveType == OpenApiPrimitiveType.BYTE) {
					pEntityField.setCollectionType(CollectionType.ARRAY);
				}
				
			} else if (items instanceof RefProperty) {
				RefProperty refProperty = (RefProperty) items;
				
				System.out.println(new StringBuilder("ref property, ref:").append(refProperty.get$ref()).append(", simple ref:").append(refProperty.getSimpleRef()).append(", type:").append(refProperty.getType()).append(", ref format:").append(refProperty.getRefFormat()).toString());
				
				// Only internal refs are resolved, by simple name in the owner's persistence
				// module, so the referenced entity must be created before this field is converted;
				// other formats leave the type unset and the check at the end throws.
				if (refProperty.getRefFormat() == RefFormat.INTERNAL) {
					Entity entity = pEntityField.getOwner().getPersistenceModule().getEntity(refProperty.getSimpleRef());
					
					if (entity == null) {
						throw new ModelConverterException(new StringBuilder("could not find entity with simple ref '").append(refProperty.getSimpleRef()).append("'").toString());
					}
					
					pEntityField.setType(entity);
				} 
			} else {
				// Items that are neither primitive nor refs, for example inline objects, are
				// rejected here.
				throw new ModelConverterException(new StringBuilder("not able to handle inline type definitions for array '").append(arrayProperty).append("'").toString());
			}
			
			// Example: an array of integers ends as LIST and gets the option set to true; an array
			// of bytes ends as ARRAY and gets no option here.
			if (pEntityField.getCollectionType() != null && pEntityField.getCollectionType() != CollectionType.ARRAY) {
				// collections other than arrays cannot hold primitives, so the wrapper type is used
				OptionValue primitiveTypeWrapperOptionValue = new OptionValue(JavaOptionEnum.OPTION_DEFINITION_USE_PRIMITIVE_TYPE_WRAPPER, true);
				pEntityField.addOptions(primitiveTypeWrapperOptionValue);
			}
		} else if (abstractProperty instanceof ObjectProperty) {
			ObjectProperty objectProperty = (ObjectProperty) abstractProperty;
			
			// Joins the owner's name, the property name with its first letter upper-cased, and
			// "Type"; owner "Order" and property "address" give "OrderAddressType". String.valueOf
			// turns a null owner name into the text "null".
			String composedObjectPropertyName = new StringBuilder(String.valueOf(pEntityField.getOwner().getName())).append(StringTools.firstUpperCase(pPropertyWrapper.getName())).append("Type").toString();
			
			// The inline object becomes a new entity through another converter, carrying the same
			// OpenAPI model as the property.
			Entity entity = this.convertWithOtherConverter(Entity.class, new ObjectPropertyWrapper(composedObjectPropertyName, objectProperty, pPropertyWrapper.getOpenApiModel()));
			
			if (entity == null) {
				throw new ModelConverterException("could not convert object property " + objectProperty + " to an entity");
			}
			
			pEntityField.setType(entity);
			
		} else if (abstractProperty instanceof RefProperty) {
			RefProperty refProperty = (RefProperty) abstractProperty;

			System.out.println(new StringBuilder("ref property, ref:").append(refProperty.get$ref()).append(", simple ref:").append(refProperty.getSimpleRef()).append(", type:").append(refProperty.getType()).append(", ref format:").append(refProperty.getRefFormat()).toString());
			
			if (refProperty.getRefFormat() == RefFormat.INTERNAL) {
				Entity entity = pEntityField.getOwner().getPersistenceModule().getEntity(refProperty.getSimpleRef());
				
				if (entity == null) {
					throw new ModelConverterException(new StringBuilder("could not find entity with simple ref '").append(refProperty.getSimpleRef()).append("'").toString());
				}
				
				pEntityField.setType(entity);
			} 
		} else {
			throw new ModelConverterException(new StringBuilder("code generation for property of type '").append(abstractProperty.getClass()).append("' not supported").toString(), abstractProperty);
		}
		
		// Final guard for every branch that can finish without a type, such as a ref whose format
		// is not internal.
		if (pEntityField.getType() == null) {
			throw new ModelConverterException(new StringBuilder("not able to find an appropriate type for field '").append(pEntityField.getName()).append("'").toString(), abstractProperty);
		}
	}

	private Enumeration createEnumeration(T pEntityField) {
		return this.convertWithOtherConverter(Enumeration.class, pEntityField);
	}
	
	/**
	 * Walks from the field's owning entity to its persistence module, then to the function module
	 * it originated from, then to the Swagger document that module originated from.
	 */
	protected Swagger getSwagger(EntityField pModelElement) {
		FunctionModule functionModule = (FunctionModule) pModelElement.getOwner().getPersistenceModule().getOriginatingElement(FunctionModule.class);
		return (Swagger) functionModule.getOriginatingElement(Swagger.class);
	}

	@Override
	public boolean isResponsibleFor(Object pOriginalModelElement, ModelElementI pPreviousResultingModelElement) {
		// we always need a previous resulting model element
		return super.isResponsibleFor(pOriginalModelElement, pPreviousResultingModelElement, false);
	}

	@Override
	protected T onCreateModelElement(S pModelElementToConvert, ModelElementI pPreviousResultingModelElement) {
		// The entity is needed because the field is created with it, and onConvert later reaches
		// the persistence module through the field's owner.
		if (!(pPreviousResultingModelElement instanceof Entity)) {
			throw new ModelConverterException(new StringBuilder("the previously resulting element has to be of type ").append(Entity.class.getName()).toString());
		}
		
		Entity entityForEntityField = (Entity) pPreviousResultingModelElement;
		
		@SuppressWarnings("unchecked")
		T entityField = (T) new EntityField(pModelElementToConvert.getName(), entityForEntityField);
		
		return entityField;
	}
	
	/**
	 * Resolves the AbstractModel wrapped by the entity's originating element; if any step fails
	 * (not an Entity, another kind of origin, or a wrapped element that is not a model), the
	 * exception below is thrown instead of returning null.
	 */
	@Deprecated
	protected AbstractModel getModel(ModelElementI pPreviousResultingModelElement) {
		AbstractModel result = null;
		
		if (pPreviousResultingModelElement instanceof Entity) {
			Entity entity = (Entity) pPreviousResultingModelElement;
			
			Object originatingElement = entity.getOriginatingElement();
			
			if (originatingElement instanceof GappOpenApiModelElementWrapper) {
				@SuppressWarnings("unchecked")
				GappOpenApiModelElementWrapper<AbstractModel> gappOpenApiModelElementWrapper = (GappOpenApiModelElementWrapper<AbstractModel>) originatingElement;
				
				if (gappOpenApiModelElementWrapper.getWrappedElement() instanceof AbstractModel) {
					result = (AbstractModel) gappOpenApiModelElementWrapper.getWrappedElement();
				}
			}
		}
		
		if (result == null) {
			throw new ModelConverterException("not able to determine model object for given previously resulting model element", pPreviousResultingModelElement);
		}
		
		return result;
	}
	
	/**
	 * Matches by identity, not equals: returns the first key whose value is the very same property
	 * object, or null if none matches; a null model or property map throws NullPointerException.
	 */
	@Deprecated
	protected String getNameForModel(AbstractProperty pPropertyForEntityField, AbstractModel pModel) {
		
		if (pModel == null) {
			throw new NullPointerException("parameter 'model' must not be null");
		}
		
		if (pModel.getProperties() == null) {
			throw new NullPointerException("properties for parameter 'model' must not be null");
		}
		
		for (String key : pModel.getProperties().keySet()) {
			if (pModel.getProperties().get(key) == pPropertyForEntityField) {
				return key;
			}
		}
		
		return null;
	}	
}
