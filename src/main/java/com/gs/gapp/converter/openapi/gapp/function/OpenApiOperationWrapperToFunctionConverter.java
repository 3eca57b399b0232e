/*
 * Turns one wrapped OpenAPI operation into a Function model element, in two calls.
 * onCreateModelElement requires the previously converted element to be a FunctionModule, derives a
 * function name and creates the Function with that module. onConvert then casts
 * function.getModule() back to FunctionModule and fills the function: a documentation body, REST
 * options for path, HTTP method and media types, in-parameters from the operation's parameters,
 * and out-parameters from the success response's headers and schema. It also creates a technical
 * or business exception for each error response. Referenced schemas are resolved as entities of
 * the module's first persistence module and turned into complex types through other converters.
 */
package com.gs.gapp.converter.openapi.gapp.function;

import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.dsl.rest.TransportTypeEnum;
import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.options.OptionDefinition.OptionValue;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveType;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveTypeEnum;
import com.gs.gapp.metamodel.basic.typesystem.Type;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.BusinessException;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.gs.gapp.metamodel.function.TechnicalException;
import com.gs.gapp.metamodel.openapi.HttpStatusCode;
import com.gs.gapp.metamodel.openapi.ObjectPropertyWrapper;
import com.gs.gapp.metamodel.openapi.OperationWrapper;
import com.gs.gapp.metamodel.openapi.PathWrapper;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.PersistenceModule;

import io.swagger.models.ArrayModel;
import io.swagger.models.HttpMethod;
import io.swagger.models.Operation;
import io.swagger.models.RefModel;
import io.swagger.models.Response;
import io.swagger.models.parameters.BodyParameter;
import io.swagger.models.parameters.CookieParameter;
import io.swagger.models.parameters.FormParameter;
import io.swagger.models.parameters.HeaderParameter;
import io.swagger.models.parameters.Parameter;
import io.swagger.models.parameters.PathParameter;
import io.swagger.models.parameters.QueryParameter;
import io.swagger.models.parameters.RefParameter;
import io.swagger.models.parameters.SerializableParameter;
import io.swagger.models.properties.AbstractProperty;
import io.swagger.models.properties.ArrayProperty;
import io.swagger.models.properties.ObjectProperty;
import io.swagger.models.properties.Property;
import io.swagger.models.properties.RefProperty;
import io.swagger.models.refs.RefFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.util.StringTools;

/**
 * S is the wrapped operation and T the function it becomes; the Function built in
 * onCreateModelElement is cast to T.
 */
public class OpenApiOperationWrapperToFunctionConverter<S extends OperationWrapper, T extends Function> extends AbstractOpenApiToFunctionModelElementConverter<S, T> {

	public OpenApiOperationWrapperToFunctionConverter(AbstractConverter modelConverter) {
		// The behavior passed here matches the check in onCreateModelElement, which rejects any
		// previous resulting element that is not a FunctionModule.
		super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY);
	}

	@Override
	protected void onConvert(S operationWrapper, T function) {
		final FunctionModule functionModule = (FunctionModule) function.getModule();
		// Only the first persistence module is searched for referenced entities; if the collection
		// is empty, next() throws NoSuchElementException before any conversion happens.
		final PersistenceModule persistenceModule = functionModule.getPersistenceModules().iterator().next();
		
		final Operation operation = operationWrapper.getOperation();
		
		final StringBuilder documentation = new StringBuilder();
		// The separator is added only when both summary and description exist. For example, "List
		// pets" and "Returns all pets" give "List pets" + line separator + "Returns all pets";
		// with neither, the body is the empty string.
		if (operation.getSummary() != null) {
			documentation.append(operation.getSummary());
			if (operation.getDescription() != null) {
				documentation.append(System.lineSeparator());
			}
		}
		if (operation.getDescription() != null) {
			documentation.append(operation.getDescription());
		}
		function.setBody(documentation.toString());
		
		OptionDefinition.OptionValue pathOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_PATH,
				operationWrapper.getPathWrapper().getName());
		function.addOptions(pathOptionValue);
		
		OptionDefinition.OptionValue operationOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_OPERATION,
				operationWrapper.getHttpMethod().name());
		function.addOptions(operationOptionValue);
		
		// The media types are copied into a new list and the option is added only when the list is
		// non-empty, so a null or empty produces list adds no option.
		if (operation.getProduces() != null) {
			List<String> listOfMediaTypesForProduces = new ArrayList<>();
			
			for (String produces : operation.getProduces()) {
				listOfMediaTypesForProduces.add(produces);
			}
			
			if (listOfMediaTypesForProduces.size() > 0) {
				OptionDefinition.OptionValue producesOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_PRODUCES, listOfMediaTypesForProduces);
				function.addOptions(producesOptionValue);
			}
		}
		
		// Handled the same way as produces: no option when the list is null or empty.
		if (operation.getConsumes() != null) {
			List<String> listOfMediaTypesForConsumes = new ArrayList<>();
			
			for (String consumes : operation.getConsumes()) {
				listOfMediaTypesForConsumes.add(consumes);
			}
			
			if (listOfMediaTypesForConsumes.size() > 0) {
				OptionDefinition.OptionValue consumesOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_CONSUMES, listOfMediaTypesForConsumes);
				function.addOptions(consumesOptionValue);
			}
		}
		
		
		// Each parameter becomes an in-parameter of the function. A parameter that is not
		// serializable, body or ref matches no branch and is skipped without notice.
		for (final Parameter thisParameter : operation.getParameters()) {
			System.out.println("*** parameter, class:" + thisParameter.getClass().getSimpleName() + ", in:" + thisParameter.getIn() + ", access:" + thisParameter.getAccess() + ", pattern:" + thisParameter.getPattern());
			
			if (thisParameter instanceof SerializableParameter) {
				final SerializableParameter serializableParameter = (SerializableParameter)thisParameter;
				
				System.out.println("serializable param, type:" + serializableParameter.getType() + ", format:" + serializableParameter.getFormat() + ", collection format:" + serializableParameter.getCollectionFormat()
				+ ", pattern:" + serializableParameter.getPattern()
				+ ", items:" + (serializableParameter.getItems() == null ? "-noitem-" : serializableParameter.getItems().getName()));
				
				FunctionParameter functionParameter = new FunctionParameter(thisParameter.getName());
				functionParameter.setBody(thisParameter.getDescription());
				// The parameter is attached before its type is known; the later setters change
				// this same object.
				function.addFunctionInParameter(functionParameter);
				
				// Resolves the OpenAPI type and format through the inherited lookup; a null result
				// falls through to the STRING default below.
				final PrimitiveType primitiveType = getPrimitiveType(serializableParameter.getType(), serializableParameter.getFormat());
				
				
				OptionDefinition.OptionValue paramTypeOptionValue = null;
				
				if (primitiveType != null) {
					functionParameter.setType(primitiveType);
				}
				
				// An "array" parameter becomes a LIST whose element type is whatever was resolved
				// above, or STRING from the default.
				if (serializableParameter.getType().equalsIgnoreCase("array")) {
					functionParameter.setCollectionType(CollectionType.LIST);
				}
				
				// The concrete parameter class decides the param type option; note that a form
				// parameter maps to FIELD, not to a form value.
				if (thisParameter instanceof CookieParameter) {
					System.out.println("cookie param,");
					paramTypeOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE, RestOptionEnum.ParamTypeEnum.COOKIE.getName());
				} else if (thisParameter instanceof FormParameter) {
					System.out.println("form param,");
					paramTypeOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE, RestOptionEnum.ParamTypeEnum.FIELD.getName());
				} else if (thisParameter instanceof HeaderParameter) {
					System.out.println("header param,");
					paramTypeOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE, RestOptionEnum.ParamTypeEnum.HEADER.getName());
				} else if (thisParameter instanceof PathParameter) {
					System.out.println("path param,");
					paramTypeOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE, RestOptionEnum.ParamTypeEnum.PATH.getName());
				} else if (thisParameter instanceof QueryParameter) {
					final QueryParameter queryParam = (QueryParameter)thisParameter;
					System.out.println("query param, in:" + queryParam.getIn());
					paramTypeOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE, RestOptionEnum.ParamTypeEnum.QUERY.getName());
				} else if (thisParameter instanceof BodyParameter) {
					final BodyParameter bodyParam = (BodyParameter)thisParameter;
					System.out.println("body param, in:" + bodyParam.getIn());
					paramTypeOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE, RestOptionEnum.ParamTypeEnum.BODY.getName());
				}
				
				// Any parameter whose type could not be resolved, including arrays whose items
				// were not resolved, ends up typed as STRING.
				if (functionParameter.getType() == null) {
					functionParameter.setType(PrimitiveTypeEnum.STRING.getPrimitiveType());
				}
				
				// Stays null only when the class matched none of the listed kinds; the parameter
				// is then kept without a param type option.
				if (paramTypeOptionValue != null) {
					functionParameter.addOptions(paramTypeOptionValue);
				}
				
			} else if (thisParameter instanceof BodyParameter) {
				// Prepared up front and attached at the end, but only once the parameter has been
				// created and given a type.
				OptionDefinition.OptionValue paramTypeOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE, RestOptionEnum.ParamTypeEnum.BODY.getName());
				
				FunctionParameter functionParameter = null;
				final BodyParameter bodyParam = (BodyParameter)thisParameter;
				System.out.println("body param, schema:" + bodyParam.getSchema());
				
				// With a null schema, functionParameter stays null and the check at the end of
				// this branch throws.
				if (bodyParam.getSchema() != null) {
					if (bodyParam.getSchema() instanceof RefModel) {
						final RefModel refModel = (RefModel)bodyParam.getSchema();
						
						// The schema reference's simple name is looked up as an entity of the
						// persistence module and converted to a complex type; a failed conversion
						// throws.
						final ModelElementI modelElementI = persistenceModule.getEntity(refModel.getSimpleRef());
						final ComplexType complexType = convertWithOtherConverter(ComplexType.class, modelElementI);
						
						functionParameter = new FunctionParameter(thisParameter.getName());
						functionParameter.setBody(thisParameter.getDescription());
						OptionDefinition.OptionValue paramTypeOptionValue2 = new OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE, RestOptionEnum.ParamTypeEnum.BODY.getName());
						functionParameter.addOptions(paramTypeOptionValue2);
						function.addFunctionInParameter(functionParameter);
						
						if (complexType != null) {
							functionParameter.setType(complexType);
						} else {
							throw new ModelConverterException("was not able to convert entity type '" + modelElementI + "' to a complex type");
						}
						
					} else if (bodyParam.getSchema() instanceof ArrayModel) {
						// the body is an array of model instances
						
						final ArrayModel arrayModel = (ArrayModel)bodyParam.getSchema();
						
						// Only ref items and nested array items are supported; any other item
						// property throws.
						final Property propertyForItemsOfArray = arrayModel.getItems();
						if (propertyForItemsOfArray instanceof RefProperty) {
							final RefProperty refProperty = (RefProperty)propertyForItemsOfArray;
							
							System.out.println("ref property, ref:" + refProperty.get$ref() + ", simple ref:" + refProperty.getSimpleRef() + ", type:" + refProperty.getType()
							+ ", ref format:" + refProperty.getRefFormat());
							
							functionParameter = new FunctionParameter(thisParameter.getName());
							functionParameter.setBody(thisParameter.getDescription());
							// An array of referenced models becomes an ARRAY of the entity's
							// complex type.
							functionParameter.setCollectionType(CollectionType.ARRAY);
							
							// Only internal references are resolved; for any other reference
							// format the type stays null and the final check throws.
							if (refProperty.getRefFormat() == RefFormat.INTERNAL) {
								final ModelElementI modelElementI = persistenceModule.getEntity(refProperty.getSimpleRef());
								if (modelElementI == null) {
									throw new ModelConverterException("could not get entity for simple ref '" + refProperty.getSimpleRef() + "'");
								}
								
								final ComplexType complexType = convertWithOtherConverter(ComplexType.class, modelElementI);
								
								if (complexType != null) {
									functionParameter.setType(complexType);
								} else {
									throw new ModelConverterException("was not able to convert entity type '" + modelElementI + "' to a complex type");
								}
							}
							
						} else if (propertyForItemsOfArray instanceof ArrayProperty) {
							functionParameter = new FunctionParameter(thisParameter.getName());
							functionParameter.setBody(thisParameter.getDescription());
							
							final ArrayProperty arrayProperty = (ArrayProperty)propertyForItemsOfArray;
							functionParameter.setCollectionType(CollectionType.ARRAY);
							
							// For an array of arrays, the inner array's items decide the type. A
							// primitive item is used directly; otherwise only an internal ref item
							// is resolved.
							final PrimitiveType fieldTypeThroughArrayType = super.getPrimitiveType(arrayProperty.getItems());
							
							if (fieldTypeThroughArrayType != null) {
								functionParameter.setType(fieldTypeThroughArrayType);
							} else {
								if (arrayProperty.getItems() instanceof RefProperty) {
									RefProperty refProperty = (RefProperty)arrayProperty.getItems();
									
									System.out.println("ref property, ref:" + refProperty.get$ref() + ", simple ref:" + refProperty.getSimpleRef() + ", type:" + refProperty.getType()
									+ ", ref format:" + refProperty.getRefFormat());
									
									if (refProperty.getRefFormat() == RefFormat.INTERNAL) {
										final Entity modelElementI = persistenceModule.getEntity(refProperty.getSimpleRef());
										if (modelElementI == null) {
											throw new ModelConverterException("could not find entity with simple ref '" + refProperty.getSimpleRef() + "'");
										}
										
										final ComplexType complexType = convertWithOtherConverter(ComplexType.class, modelElementI);
										
										if (complexType != null) {
											functionParameter.setType(complexType);
										} else {
											throw new ModelConverterException("was not able to convert entity type '" + modelElementI + "' to a complex type");
										}
									}
								} else {
									throw new ModelConverterException("unhandled property type for array model:" + propertyForItemsOfArray.getClass());
								}
							}
							
						} else {
							throw new ModelConverterException("unhandled property type for array model:" + propertyForItemsOfArray.getClass());
						}
					} else {
						throw new ModelConverterException("unhandled schema type for a body parameter:" + bodyParam.getSchema().getClass());
					}
				}
				
				// Every body parameter must end with both a parameter and a type; otherwise
				// conversion stops here with an exception naming the parameter.
				if (functionParameter != null && functionParameter.getType() != null) {
					if (paramTypeOptionValue != null) {
						functionParameter.addOptions(paramTypeOptionValue);
					}
				} else {
					throw new ModelConverterException("could not create a FunctionParameter for given BodyParameter '" + thisParameter + "'");
				}
				
				function.addFunctionInParameter(functionParameter);
				
			} else if (thisParameter instanceof RefParameter) {
				final RefParameter refParameter = (RefParameter)thisParameter;
				
				System.out.println("ref param, simple ref:" + refParameter.getSimpleRef());
				
				// A ref parameter is resolved like a model reference: its simple name is looked up
				// as an entity and converted to a complex type. No param type option is set for
				// it.
				final ModelElementI modelElementI = persistenceModule.getEntity(refParameter.getSimpleRef());
				
				final ComplexType complexType = convertWithOtherConverter(ComplexType.class, modelElementI);
				
				FunctionParameter functionParameter = new FunctionParameter(thisParameter.getName());
				functionParameter.setBody(thisParameter.getDescription());
				function.addFunctionInParameter(functionParameter);
				
				if (complexType != null) {
					functionParameter.setType(complexType);
				} else {
					throw new ModelConverterException("was not able to convert entity type '" + modelElementI + "' to a complex type");
				}
			}
			
		}
		
		// These locals carry the result of the first pass over the responses into the header
		// mapping, the status code option and the second pass.
		String httpCodeForSuccess = null;
		Response responseForSuccess = null;
		HttpStatusCode httpStatusCodeForSuccess = null;
		Map<String, Property> successResponseHeaders = new LinkedHashMap<>();
		
		// first run to identify the response for the successful case (to be mapped to the FunctionOutParameter)
		for (String httpCode : operation.getResponses().keySet()) {
			// "default" has no status code to compare, so it is left out of success selection; the
			// second pass still handles it.
			if ("default".equalsIgnoreCase(httpCode)) {
				continue;
			}
			
			final Response response = operation.getResponses().get(httpCode);
			
			HttpStatusCode httpStatusCode = HttpStatusCode.get(httpCode);
			
			// The first non-default code is kept as a fallback even if it is not a success. This
			// is why httpStatusCodeForSuccess is null only when the operation has no non-default
			// responses at all.
			if (httpStatusCodeForSuccess == null) {
				httpStatusCodeForSuccess = httpStatusCode;
			}
			
			if (httpStatusCode.isSuccess()) {
				
				// add any headers to the set of headers that will be used as additional out-parameters later on
				if (response.getHeaders() != null) {
					// Headers of every success response are collected. A name seen again replaces
					// the earlier property but keeps its first position in the LinkedHashMap.
					for (String headerName : response.getHeaders().keySet()) {
						successResponseHeaders.put(headerName, response.getHeaders().get(headerName));
					}
				}
				
				// remember the first successful response
				if (responseForSuccess == null) {
					responseForSuccess = response;
					httpCodeForSuccess = httpCode;
					httpStatusCodeForSuccess = httpStatusCode;
				} else { // there is already a success response stored, let's see if we can find a better one and if so, remember it
					// Once a success response is stored, the stored code is already a success, so
					// in practice only a later 200 can replace it.
					if (   !httpStatusCodeForSuccess.isSuccess()
						|| httpStatusCode == HttpStatusCode.SC_OK)  {
						responseForSuccess = response;
						httpCodeForSuccess = httpCode;
						httpStatusCodeForSuccess = httpStatusCode;
					}
				}
			}
		}
		
		// if there are any headers related to a successful response, let's map those as additional out-parameters
		if (successResponseHeaders.size() > 0) {
			for (String headerName : successResponseHeaders.keySet()) {
				
				Property responseHeaderProperty = successResponseHeaders.get(headerName);
				ArrayProperty arrayProperty = null;
				
				// An array header is unwrapped so that its item property decides the primitive
				// type, and it later becomes a LIST.
				if (responseHeaderProperty instanceof ArrayProperty) {
					arrayProperty = (ArrayProperty) responseHeaderProperty;
					responseHeaderProperty = arrayProperty.getItems();
				}
				
				final OpenApiPrimitiveType openApiPrimitiveType = OpenApiPrimitiveType.get(responseHeaderProperty);
				// A header whose property maps to no known primitive type is dropped without an
				// out-parameter or an error.
				if (openApiPrimitiveType != null) {
					PrimitiveTypeEnum primitiveTypeEnumEntry = openApiPrimitiveType.getGappPrimitiveType();
					PrimitiveType primitiveType = primitiveTypeEnumEntry.getPrimitiveType();
					
					FunctionParameter functionOutParameter = new FunctionParameter(headerName);
					function.addFunctionOutParameter(functionOutParameter);
					// The header name becomes the out-parameter name, and the transport option
					// marks it to be carried as an HTTP header, not in the body.
					functionOutParameter.setParameterType(ParameterType.OUT);
					functionOutParameter.setType(primitiveType);
					
					OptionDefinition.OptionValue optionValueTransportType = new OptionValue(RestOptionEnum.OPTION_DEFINITION_TRANSPORT_TYPE,
							TransportTypeEnum.HEADER.getName());
					functionOutParameter.addOptions(optionValueTransportType);
					
					if (arrayProperty != null) {
						functionOutParameter.setCollectionType(CollectionType.LIST);
					} else {
						// A non-array BYTE header is modeled as an ARRAY of the primitive type, a byte sequence.
						if (openApiPrimitiveType == OpenApiPrimitiveType.BYTE) {
							functionOutParameter.setCollectionType(CollectionType.ARRAY);
						}
					}
				}
			}
		}
		
		// let's verify that we were able to identify a successful result (we would be in trouble if that's not the case)
		if (httpStatusCodeForSuccess == null) {
			throw new ModelConverterException("could not identify a response that represents the SUCCESS case", operationWrapper);
		}
		
		// persist the HTTP status code for the reponse that fits to the successful case
		function.addOptions(new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_STATUS_CODE, Long.valueOf(httpStatusCodeForSuccess.getCode().longValue())));
		
		// second run to handle all success and error transfer objects
		for (String httpCode : operation.getResponses().keySet()) {
			
			final Response response = operation.getResponses().get(httpCode);
			
			HttpStatusCode httpStatusCode = HttpStatusCode.get(httpCode);
			
			OptionDefinition.OptionValue statusCodeOptionValue = null;
			
			// The option is built only for a known code, so the default exception is created
			// without a status code option.
			if (httpStatusCode != null) {
				statusCodeOptionValue = new OptionValue(RestOptionEnum.OPTION_DEFINITION_STATUS_CODE, Long.valueOf(httpStatusCode.getCode().longValue()));
			}
			
			// the thing that we will finally map all these parameters to
			ModelElement element = null;
			
			// An unknown code, such as "default", becomes a technical exception named from the
			// function and the key. For function "getPet" and key "default" this gives
			// "TechnicalExceptionGetPetDefault".
			if (httpStatusCode == null) {
				final TechnicalException defaultTechnicalException = new TechnicalException("TechnicalException" + StringTools.firstUpperCase(function.getName()) + StringTools.firstUpperCase(httpCode));
				function.addTechnicalException(defaultTechnicalException);
				// Each exception is registered with the function, the converter, the module's
				// namespace and the module itself, so that later stages can find it.
				addModelElement(defaultTechnicalException);
				
				functionModule.getNamespace().addElement(defaultTechnicalException);
				defaultTechnicalException.setModule(functionModule);
				
				element = defaultTechnicalException;
			} else if (httpStatusCode.isServerError() || httpStatusCode.isRedirection()) {
				final TechnicalException technicalException = new TechnicalException("TechnicalException" + StringTools.firstUpperCase(function.getName()) + StringTools.firstUpperCase(httpCode));
				function.addTechnicalException(technicalException);
				technicalException.addOptions(statusCodeOptionValue);
				addModelElement(technicalException);
				
				functionModule.getNamespace().addElement(technicalException);
				technicalException.setModule(functionModule);
				
				element = technicalException;
			} else if (httpStatusCode.isClientError()) {
				// For example, function "getPet" with "404" gives "BusinessExceptionGetPet404".
				final BusinessException businessException = new BusinessException("BusinessException" + StringTools.firstUpperCase(function.getName()) + StringTools.firstUpperCase(httpCode));
				function.addBusinessException(businessException);
				businessException.addOptions(statusCodeOptionValue);
				addModelElement(businessException);
				
				functionModule.getNamespace().addElement(businessException);
				businessException.setModule(functionModule);
				
				element = businessException;
			}
			
			if (element != null) {
				// The exception body is the response description on its own line, followed by the
				// status code and its description, or a default note when the code is unknown.
				StringBuilder exceptionDoc = new StringBuilder();
				
				if (response.getDescription() != null) {
					exceptionDoc.append(response.getDescription()).append(System.lineSeparator());
				}
				
				if (httpStatusCode != null) {
					exceptionDoc.append("exception type to be used for the HTTP stauts code ")
					.append(httpStatusCode.getCode())
					.append("(")
					.append(httpStatusCode.getDescription())
					.append(")");
				} else {
					exceptionDoc.append("exception type to be used as default, for cases where there is not an explicit exception type available");
				}
				
				element.setBody(exceptionDoc.toString());
			}
			
			Property responseSchema = response.getSchema();
			FunctionParameter functionOutParameter = null;
			
			// Identity comparison with the code chosen in the first pass. Only that response, and
			// only when it has a schema, produces the single "result" out-parameter. If the chosen
			// code is the non-success fallback, that response gets both an exception and the
			// result.
			if (   httpStatusCodeForSuccess == httpStatusCode
				&& responseSchema != null) {
				functionOutParameter = new FunctionParameter("result");
				function.addFunctionOutParameter(functionOutParameter);
				functionOutParameter.setParameterType(ParameterType.OUT);
			}
			
			if (responseSchema != null) {
				// Every response schema is assumed to be an AbstractProperty; any other Property
				// implementation fails this cast.
				final AbstractProperty abstractResponse = (AbstractProperty)responseSchema;
				
				Type functionParameterType = null;
				CollectionType collectionType = null;
				
				PrimitiveType primitiveType = getPrimitiveType(abstractResponse);
				
				if (primitiveType != null) {
					
					functionParameterType = primitiveType;
					
					final OpenApiPrimitiveType openApiPrimitiveType = OpenApiPrimitiveType.get(abstractResponse);
					// A byte property is modeled as an ARRAY of the primitive type, matching the
					// header handling above.
					if (openApiPrimitiveType == OpenApiPrimitiveType.BYTE) {
						collectionType = CollectionType.ARRAY;
					}
					
				} else {
					
					if (abstractResponse instanceof ArrayProperty) {
						final ArrayProperty arrayProperty = (ArrayProperty)abstractResponse;
						// An array response defaults to a LIST of its items' type; byte items
						// switch it to ARRAY.
						collectionType = CollectionType.LIST;
						
						PrimitiveType typeThroughArrayType = super.getPrimitiveType(arrayProperty.getItems());
						
						if (typeThroughArrayType != null) {
							functionParameterType = typeThroughArrayType;
							
							final OpenApiPrimitiveType openApiPrimitiveType = OpenApiPrimitiveType.get(arrayProperty.getItems());
							if (openApiPrimitiveType == OpenApiPrimitiveType.BYTE) {
								collectionType = CollectionType.ARRAY;
							}
						} else {
							// Items that are neither primitive nor internal refs leave the type
							// null, and the check at the end of this response throws.
							if (arrayProperty.getItems() instanceof RefProperty) {
								RefProperty refProperty = (RefProperty)arrayProperty.getItems();
								
								System.out.println("ref property, ref:" + refProperty.get$ref() + ", simple ref:" + refProperty.getSimpleRef() + ", type:" + refProperty.getType()
								+ ", ref format:" + refProperty.getRefFormat());
								
								if (refProperty.getRefFormat() == RefFormat.INTERNAL) {
									final ModelElementI modelElementI = persistenceModule.getEntity(refProperty.getSimpleRef());
									if (modelElementI == null) {
										throw new ModelConverterException("could not get entity for simple ref '" + refProperty.getSimpleRef() + "'");
									}
									
									final ComplexType complexType = convertWithOtherConverter(ComplexType.class, modelElementI);
									
									if (complexType != null) {
										functionParameterType = complexType;
									} else {
										throw new ModelConverterException("was not able to convert entity type '" + modelElementI + "' to a complex type");
									}
								}
							}
						}
					} else if (abstractResponse instanceof ObjectProperty) {
						final ObjectProperty objectProperty = (ObjectProperty)abstractResponse;
						
						// create ComplexType (and an Entity in between that serves as a helper representation and gets then converted into a ComplexType)
						
						System.out.println("object property, name:" + objectProperty.getName());
						
						// An inline object schema has no entity of its own, so one is synthesized.
						// Its name is "ResponseType" plus the capitalized operationId, for example
						// "ResponseTypeGetPet". Without an operationId, it is "ResponseType" +
						// wrapper name + code, ending in for example "200".
						boolean operationIdAvailable = operationWrapper.getOperation().getOperationId() != null && operationWrapper.getOperation().getOperationId().length() > 0;
						String composedObjectPropertyName = operationIdAvailable ? "ResponseType" + StringTools.firstUpperCase(operationWrapper.getOperation().getOperationId())
								: "ResponseType" + operationWrapper.getName() + httpCode;
						
						
						// The object is converted to an Entity first, then that Entity to a
						// ComplexType; failure at either step throws.
						final Entity modelElementI = convertWithOtherConverter(Entity.class, new ObjectPropertyWrapper(composedObjectPropertyName, objectProperty, operationWrapper.getOpenApiModel()));
						
						if (modelElementI != null) {
							// and convert entity-like model element to a ComplexType
							
							final ComplexType complexType = convertWithOtherConverter(ComplexType.class, modelElementI);
							
							if (complexType != null) {
								functionParameterType = complexType;
							} else {
								throw new ModelConverterException("was not able to convert entity type '" + modelElementI + "' to a complex type");
							}
							
						} else {
							throw new ModelConverterException("could not convert object property " + objectProperty + " to an entity");
						}
						
					} else if (abstractResponse instanceof RefProperty) {
						final RefProperty refProperty = (RefProperty)abstractResponse;
						
						System.out.println("ref property, ref:" + refProperty.get$ref() + ", simple ref:" + refProperty.getSimpleRef() + ", type:" + refProperty.getType()
						+ ", ref format:" + refProperty.getRefFormat());
						
						// Only internal references are resolved; any other format leaves the type
						// null, and the check below throws.
						if (refProperty.getRefFormat() == RefFormat.INTERNAL) {
							final ModelElementI modelElementI = persistenceModule.getEntity(refProperty.getSimpleRef());
							if (modelElementI == null) {
								throw new ModelConverterException("could not get entity for simple ref '" + refProperty.getSimpleRef() + "'");
							}
							
							final ComplexType complexType = convertWithOtherConverter(ComplexType.class, modelElementI);
							
							if (complexType != null) {
								functionParameterType = complexType;
							} else {
								throw new ModelConverterException("was not able to convert entity type '" + modelElementI + "' to a complex type");
							}
						}
					} else {
						throw new ModelConverterException("code generation for function parameter of type '" + abstractResponse.getClass() +  "' not supported", abstractResponse);
					}
				}
				
				// A resolved type goes either to the "result" parameter or, for an exception
				// response, to a Field named "responseCode" plus the code, such as
				// "responseCode404", created with the exception as its owner. A success response
				// that was not chosen has its type computed but attached nowhere.
				if (functionParameterType != null) {
					if (functionOutParameter != null) {
						functionOutParameter.setCollectionType(collectionType);
						functionOutParameter.setType(functionParameterType);
					} else {
						if (element != null) {
							Field thisField = new Field("responseCode" + StringTools.firstUpperCase(httpCode), (ComplexType) element);
							thisField.setType(functionParameterType);
							thisField.setCollectionType(collectionType);
						}
					}
				} else {
					// Any response with a schema whose type stayed null stops the whole conversion
					// here.
					throw new ModelConverterException("could not identify return type parameter for function '" + function.getName() + "' and http code '" + httpCode + "'");
				}
				
			} // if (responseSchema != null) {
			
		}
		
	}

	@Override
	protected T onCreateModelElement(S operationWrapper, ModelElementI previousResultingModelElement) { 
		if (!(previousResultingModelElement instanceof FunctionModule)) {
			throw new ModelConverterException("the previously resulting element has to be of type " + FunctionModule.class.getName());
		}
		final FunctionModule functionModule = (FunctionModule)previousResultingModelElement; 
		
		final Operation operation = operationWrapper.getOperation();
		final HttpMethod httpMethod = operationWrapper.getHttpMethod();
		final PathWrapper pathWrapper = operationWrapper.getPathWrapper();
		
		final String pathName = pathWrapper.getName();
		
		String name = httpMethod.name().toLowerCase();
		
		if (operation.getOperationId() != null
			&& operation.getOperationId().length() > 0) {
			name = operation.getOperationId().replaceAll("[^a-zA-Z0-9]", "");
		} else if (   pathName.indexOf("{") < 0
				   && pathName.indexOf("}") < 0
				   && pathName.indexOf("/") >= 0) {
			// String.split drops trailing empty strings, so "/pets/" splits to "" and "pets", and
			// the last element is "pets".
			String[] splittedPathName = pathName.split("/");
			name += StringTools.firstUpperCase(splittedPathName[splittedPathName.length-1]);
		} else if (   operation.getTags() != null 
				   && operation.getTags().size() > 0) {
			name += operation.getTags().get(0);
		} else if (   operation.getSummary() != null) {
			name += operation.getSummary().replaceAll("[^a-zA-Z0-9]", "");
		}
		
		// Unchecked cast: the converter always builds a plain Function, whatever T is.
		final T function = (T) new Function(name, functionModule);
		
		return function;
	}

}
