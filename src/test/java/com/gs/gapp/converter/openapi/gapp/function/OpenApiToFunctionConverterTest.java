/*
 * Runs the converter end to end on small Swagger 2.0 models. Each test joins a shared header with
 * its own YAML, parses the result, converts it with the given options and inspects the first
 * function module returned. Helpers find elements by name, list names in their order and read an
 * option value by its definition. A failed lookup raises an AssertionError that lists the names
 * that were present.
 */
package com.gs.gapp.converter.openapi.gapp.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.modelconverter.ModelConverterOptions;
import org.junit.Test;

import com.gs.gapp.dsl.java.JavaOptionEnum;
import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.options.OptionDefinition.OptionValue;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveTypeEnum;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.gs.gapp.metamodel.persistence.Entity;

import io.swagger.parser.SwaggerParser;

/**
 * Runs the converter as the example does, on small Swagger 2.0 models, one test a job.
 */
public class OpenApiToFunctionConverterTest {

	/**
	 * Every model gets the title "Store", which becomes the name of the function module and of the
	 * persistence module.
	 */
	private static final String HEAD = "swagger: '2.0'\ninfo: {title: Store, version: '1'}\n";
	private static final String OK = "      responses: {'200': {description: ok}}\n";

	/**
	 * Options are given as name and value pairs, so an odd number of strings runs past the end of
	 * the array. When the result holds no function module, the test fails with an AssertionError.
	 */
	private FunctionModule convert(String pYaml, String... pOptions) {
		ModelConverterOptions options = new ModelConverterOptions();
		for (int i = 0; i < pOptions.length; i += 2) {
			options.put(pOptions[i], pOptions[i + 1]);
		}
		for (Object element : new OpenApiToFunctionConverter().convert(Collections.singleton(new SwaggerParser().parse(HEAD + pYaml)), options)) {
			if (element instanceof FunctionModule) {
				return (FunctionModule) element;
			}
		}
		throw new AssertionError("no function module");
	}

	/**
	 * Returns the first element with an equal name, so with duplicates only the earliest is
	 * checked.
	 */
	private static <E extends ModelElementI> E named(Collection<? extends E> pElements, String pName) {
		for (E element : pElements) {
			if (element.getName().equals(pName)) {
				return element;
			}
		}
		throw new AssertionError(new StringBuilder("no element named ").append(pName).append(" in ").append(names(pElements)).toString());
	}

	private static List<String> names(Collection<? extends ModelElementI> pElements) {
		List<String> result = new ArrayList<>();
		for (ModelElementI element : pElements) {
			result.add(element.getName());
		}
		return result;
	}

	/**
	 * Matches the definition by identity, so the same constant object must be passed. It returns
	 * null when the element has no value for that definition.
	 */
	private static Object option(ModelElement pElement, OptionDefinition pDefinition) {
		for (OptionValue optionValue : pElement.getOptions()) {
			if (optionValue.getOptionDefinition() == pDefinition) {
				return optionValue.getOptionValue();
			}
		}
		return null;
	}

	/**
	 * Entities are looked up only in the first persistence module, which is the single one the
	 * module converter creates.
	 */
	private static Entity entity(FunctionModule pModule, String pName) {
		return named(pModule.getPersistenceModules().iterator().next().getEntities(), pName);
	}

	@Test
	public void operationBecomesFunctionWithNameBodyAndOptions() {
		FunctionModule module = this.convert("""
				paths:
				  /pets:
				    get:
				      operationId: list-pets_now
				      summary: Sum
				      description: Desc
				      produces: [application/json]
				      consumes: [text/plain]
				      responses: {'200': {description: ok}}
				    post:
				      responses: {'200': {description: ok}}
				  /pets/{id}:
				    get:
				      tags: [Pet]
				      responses: {'200': {description: ok}}
				    delete:
				      summary: Remove a pet!
				      responses: {'200': {description: ok}}
				""");
		
		// The expected names show each naming case. The operationId "list-pets_now" loses its '-'
		// and '_'. A bare post on /pets gives "postPets". A get with tag Pet gives "getPet". A
		// delete with summary "Remove a pet!" gives "deleteRemoveapet". The order follows the
		// paths and then the methods as written.
		assertEquals(Arrays.asList("listpetsnow", "postPets", "getPet", "deleteRemoveapet"), names(module.getFunctions()));
		Function list = named(module.getFunctions(), "listpetsnow");
		// Summary and description are joined by the platform line separator, so the expected text
		// is built the same way.
		assertEquals("Sum" + System.lineSeparator() + "Desc", list.getBody());
		assertEquals("/pets", option(list, RestOptionEnum.OPTION_DEFINITION_PATH));
		assertEquals("GET", option(list, RestOptionEnum.OPTION_DEFINITION_OPERATION));
		// Produces and consumes come back as lists, even when a single media type is given.
		assertEquals(Arrays.asList("application/json"), option(list, RestOptionEnum.OPTION_DEFINITION_PRODUCES));
		assertEquals(Arrays.asList("text/plain"), option(list, RestOptionEnum.OPTION_DEFINITION_CONSUMES));
	}

	@Test
	public void parametersBecomeInParameters() {
		FunctionModule module = this.convert("""
				paths:
				  /pets/{id}:
				    put:
				      operationId: update
				      parameters:
				        - {name: id, in: path, type: integer, format: int64}
				        - {name: tags, in: query, type: array, items: {type: string}}
				        - {name: X-Id, in: header, type: string}
				        - {name: file, in: formData, type: file}
				      responses: {'200': {description: ok}}
				    post:
				      operationId: add
				      parameters:
				        - {name: pet, in: body, schema: {$ref: '#/definitions/Pet'}}
				      responses: {'200': {description: ok}}
				    patch:
				      operationId: addAll
				      parameters:
				        - {name: pets, in: body, schema: {type: array, items: {$ref: '#/definitions/Pet'}}}
				      responses: {'200': {description: ok}}
				definitions:
				  Pet:
				    properties:
				      name: {type: string}
				""");
		
		Function update = named(module.getFunctions(), "update");
		// All four parameter kinds are kept, in declared order.
		assertEquals(Arrays.asList("id", "tags", "X-Id", "file"), names(update.getFunctionInParameters()));
		FunctionParameter id = named(update.getFunctionInParameters(), "id");
		// integer with int64 is expected to give LONG, the same pair that OpenApiPrimitiveType
		// maps.
		assertEquals(PrimitiveTypeEnum.LONG.getPrimitiveType(), id.getType());
		assertEquals("path", option(id, RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE));
		FunctionParameter tags = named(update.getFunctionInParameters(), "tags");
		// A query array becomes a LIST, while the body array below becomes an ARRAY.
		assertEquals(CollectionType.LIST, tags.getCollectionType());
		assertEquals("query", option(tags, RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE));
		assertEquals("header", option(named(update.getFunctionInParameters(), "X-Id"), RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE));
		FunctionParameter file = named(update.getFunctionInParameters(), "file");
		assertEquals(PrimitiveTypeEnum.STRING.getPrimitiveType(), file.getType());
		// A formData file parameter is expected as a STRING with the param type "field", not
		// "formData".
		assertEquals("field", option(file, RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE));
		
		FunctionParameter pet = named(named(module.getFunctions(), "add").getFunctionInParameters(), "pet");
		// Comparing the exact class means a body reference must give a plain ComplexType, not an
		// Entity, while still carrying the definition's fields.
		assertEquals(ComplexType.class, pet.getType().getClass());
		assertEquals("Pet", pet.getType().getName());
		assertEquals("body", option(pet, RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE));
		assertEquals(Arrays.asList("name"), names(((ComplexType) pet.getType()).getFields()));
		
		FunctionParameter pets = named(named(module.getFunctions(), "addAll").getFunctionInParameters(), "pets");
		assertEquals(CollectionType.ARRAY, pets.getCollectionType());
		assertEquals(ComplexType.class, pets.getType().getClass());
		assertEquals("body", option(pets, RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE));
	}

	@Test
	public void responsesBecomeOutParametersAndExceptions() {
		Function function = named(this.convert("""
				paths:
				  /pets:
				    get:
				      operationId: find
				      responses:
				        '201':
				          description: created
				          headers: {X-Rate: {type: integer}}
				        '200':
				          description: ok
				          schema: {type: array, items: {type: string}}
				        '302': {description: moved}
				        '404': {description: gone, schema: {$ref: '#/definitions/Error'}}
				        '500': {description: failed}
				        default: {description: other}
				definitions:
				  Error:
				    properties:
				      code: {type: integer}
				""").getFunctions(), "find");
		
		// The value is compared with 200L, so the status code must be a Long. The 200 response is
		// chosen as success even though 201 is written first.
		assertEquals(200L, option(function, RestOptionEnum.OPTION_DEFINITION_STATUS_CODE));
		// The header of the 201 response still becomes an out parameter, placed before the result
		// taken from the 200 schema.
		assertEquals(Arrays.asList("X-Rate", "result"), names(function.getFunctionOutParameters()));
		FunctionParameter result = named(function.getFunctionOutParameters(), "result");
		assertEquals(PrimitiveTypeEnum.STRING.getPrimitiveType(), result.getType());
		assertEquals(CollectionType.LIST, result.getCollectionType());
		FunctionParameter rate = named(function.getFunctionOutParameters(), "X-Rate");
		assertEquals(PrimitiveTypeEnum.INTEGER.getPrimitiveType(), rate.getType());
		assertEquals("header", option(rate, RestOptionEnum.OPTION_DEFINITION_TRANSPORT_TYPE));
		
		// Only the 404 response becomes a business exception. Exceptions are named after the
		// function and the response key, as in "BusinessExceptionFind404".
		assertEquals(Arrays.asList("BusinessExceptionFind404"), names(function.getBusinessExceptions()));
		// The 302, 500 and default responses all count as technical exceptions, so a redirection
		// is treated like a server error here.
		assertEquals(Arrays.asList("TechnicalExceptionFind302", "TechnicalExceptionFind500", "TechnicalExceptionFindDefault"), names(function.getTechnicalExceptions()));
		ComplexType notFound = function.getBusinessExceptions().iterator().next();
		assertEquals(404L, option(notFound, RestOptionEnum.OPTION_DEFINITION_STATUS_CODE));
		// The field for a response schema is named "responseCode" plus the code, and its type is
		// the referenced definition.
		Field responseField = named(notFound.getFields(), "responseCode404");
		assertEquals("Error", responseField.getType().getName());
		// A response without a schema gives an exception with no fields.
		assertTrue(named(function.getTechnicalExceptions(), "TechnicalExceptionFindDefault").getFields().isEmpty());
	}

	@Test
	public void plainDefinitionBecomesEntity() {
		Entity pet = entity(this.convert("""
				definitions:
				  Pet:
				    description: A pet
				    properties:
				      name: {type: string}
				      age: {type: integer}
				"""), "Pet");
		
		// The definition's description becomes the entity body, and its properties become fields
		// in declared order.
		assertEquals("A pet", pet.getBody());
		assertEquals(Arrays.asList("name", "age"), names(pet.getFields()));
	}

	@Test
	public void allOfCompositionBecomesOneEntity() {
		FunctionModule module = this.convert("""
				definitions:
				  Animal:
				    discriminator: kind
				    properties:
				      kind: {type: string}
				  Dog:
				    allOf:
				      - $ref: '#/definitions/Animal'
				      - properties:
				          bark: {type: boolean}
				      - type: object
				  Base: {discriminator: kind}
				  Puppy:
				    allOf:
				      - $ref: '#/definitions/Dog'
				      - $ref: '#/definitions/Base'
				      - properties:
				          age: {type: integer}
				""");
		
		Entity dog = entity(module, "Dog");
		// Dog gets Animal's field first and then its own. The bare "type: object" item adds
		// nothing.
		assertEquals(Arrays.asList("kind", "bark"), names(dog.getFields()));
		// The body starts with a line separator, then notes the composed definition that has a
		// discriminator.
		assertEquals(System.lineSeparator() + "this type has properties that stem from 'Animal' (through composition)", dog.getBody());
		// Puppy takes Dog's fields, including those Dog took from Animal, then its own age. Base,
		// which has no properties, adds no field.
		assertEquals(Arrays.asList("kind", "bark", "age"), names(entity(module, "Puppy").getFields()));
	}

	@Test
	public void propertiesBecomeEntityFields() {
		FunctionModule module = this.convert("""
				definitions:
				  Category:
				    properties:
				      name: {type: string}
				  Pet:
				    properties:
				      id: {type: integer, format: int64}
				      photo: {type: string, format: binary}
				      status: {type: string, description: sold or not, enum: [available, sold]}
				      tags: {type: array, items: {type: string}}
				      friends: {type: array, items: {$ref: '#/definitions/Pet'}}
				      owner: {type: object, properties: {name: {type: string}}}
				      category: {$ref: '#/definitions/Category'}
				""");
		Entity pet = entity(module, "Pet");
		
		Field id = named(pet.getFields(), "id");
		assertEquals(PrimitiveTypeEnum.LONG.getPrimitiveType(), id.getType());
		assertEquals(null, id.getCollectionType());
		Field photo = named(pet.getFields(), "photo");
		assertEquals(PrimitiveTypeEnum.BYTE.getPrimitiveType(), photo.getType());
		// A string with binary format becomes an ARRAY of BYTE, and its wrapper option stays
		// false.
		assertEquals(CollectionType.ARRAY, photo.getCollectionType());
		assertEquals(false, option(photo, JavaOptionEnum.OPTION_DEFINITION_USE_PRIMITIVE_TYPE_WRAPPER));
		// The enum note names the enumeration "PetStatusEnum", matching the name the enum
		// converter builds from owner "Pet" and field "status".
		assertEquals("sold or not" + System.lineSeparator() + "valid values are found in the enumeration 'PetStatusEnum'", named(pet.getFields(), "status").getBody());
		Field tags = named(pet.getFields(), "tags");
		assertEquals(CollectionType.LIST, tags.getCollectionType());
		// A list of primitives is expected to use wrapper types, so the option is true here even
		// though the model default is false.
		assertEquals(true, option(tags, JavaOptionEnum.OPTION_DEFINITION_USE_PRIMITIVE_TYPE_WRAPPER));
		Field friends = named(pet.getFields(), "friends");
		assertEquals(CollectionType.LIST, friends.getCollectionType());
		// An array of references to the same definition points the field at the Pet entity itself.
		assertEquals(pet, friends.getType());
		// An inline object becomes its own entity, named after the owner and the property with
		// "Type" appended.
		Entity owner = entity(module, "PetOwnerType");
		assertEquals(owner, named(pet.getFields(), "owner").getType());
		assertEquals(Arrays.asList("name"), names(owner.getFields()));
		assertEquals(entity(module, "Category"), named(pet.getFields(), "category").getType());
	}

	@Test
	public void optionsSetNamespaceAndPrimitiveWrapper() {
		String yaml = """
				definitions:
				  Pet:
				    properties:
				      age: {type: integer}
				""";
		
		FunctionModule module = this.convert(yaml);
		// Without options, the namespace defaults to "com.gs.vd.api" and primitive wrappers stay
		// off.
		assertEquals("com.gs.vd.api", module.getNamespace().getName());
		assertEquals(false, option(named(entity(module, "Pet").getFields(), "age"), JavaOptionEnum.OPTION_DEFINITION_USE_PRIMITIVE_TYPE_WRAPPER));
		
		// The namespace "My.Api" is expected to come back in lower case, and the value "TRUE" to
		// switch wrappers on.
		module = this.convert(yaml, OpenApiToFunctionConverterOptions.OPTION_NAMESPACE, "My.Api", OpenApiToFunctionConverterOptions.JAVA_PRIMITIVE_WRAPPER, "TRUE");
		assertEquals("my.api", module.getNamespace().getName());
		assertEquals(true, option(named(entity(module, "Pet").getFields(), "age"), JavaOptionEnum.OPTION_DEFINITION_USE_PRIMITIVE_TYPE_WRAPPER));
	}

	@Test
	public void unconvertibleModelsStopTheConversion() {
		// An operation with only a default response has no success response, so conversion fails
		// with this exact message.
		assertEquals("could not identify a response that represents the SUCCESS case", assertThrows(ModelConverterException.class, () -> this.convert("""
				paths:
				  /pets:
				    get:
				      responses: {default: {description: other}}
				""")).getMessage());
		
		// A reference to an undefined definition fails and names the missing reference.
		assertEquals("could not find entity with simple ref 'Missing'", assertThrows(ModelConverterException.class, () -> this.convert("""
				definitions:
				  Pet:
				    properties:
				      owner: {$ref: '#/definitions/Missing'}
				""")).getMessage());
		
		// A body parameter without a schema fails. Only the start of that message is checked.
		assertTrue(assertThrows(ModelConverterException.class, () -> this.convert("""
				paths:
				  /pets:
				    post:
				      parameters: [{name: pet, in: body}]
				      responses: {'200': {description: ok}}
				""")).getMessage().startsWith("could not create a FunctionParameter for given BodyParameter"));
	}
}
