// The host's part: reads a Swagger 2.0 file, runs the converter on it and prints what comes out.
import java.util.Collections;

import com.gs.gapp.converter.openapi.gapp.function.OpenApiToFunctionConverter;
import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.PersistenceModule;

import io.swagger.models.Swagger;
import io.swagger.parser.SwaggerParser;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.modelconverter.ModelConverterOptions;

/**
 * Usage: OpenApiToFunctionExample &lt;file&gt; [name=value ...]
 */
public class OpenApiToFunctionExample {

	/**
	 * The first argument is the Swagger file; each later argument becomes one converter option.
	 */
	public static void main(String[] pArgs) {
		// With no file given, it prints the usage and ends with status 1 before anything is
		// parsed.
		if (pArgs.length == 0) {
			System.err.println("usage: OpenApiToFunctionExample <file> [name=value ...]");
			System.exit(1);
		}
		
		Swagger swagger = new SwaggerParser().read(pArgs[0]);
		// A null model is reported as unreadable input and ends the run with status 1, so the
		// converter never receives null.
		if (swagger == null) {
			System.err.println(new StringBuilder("could not read a Swagger 2.0 model from '").append(pArgs[0]).append("'").toString());
			System.exit(1);
		}
		
		ModelConverterOptions options = new ModelConverterOptions();
		for (int i = 1; i < pArgs.length; i++) {
			// The split limit of 2 keeps any later '=' in the value: "namespace=a=b" gives name
			// "namespace" and value "a=b". An argument with no '=' gets an empty value.
			String[] nameAndValue = pArgs[i].split("=", 2);
			options.put(nameAndValue[0], nameAndValue.length > 1 ? nameAndValue[1] : "");
		}
		
		try {
			// The converter gets a one-element collection. Only function modules are printed here;
			// entities still reach the output because print walks each module's persistence
			// modules.
			for (Object element : new OpenApiToFunctionConverter().convert(Collections.singleton(swagger), options)) {
				if (element instanceof FunctionModule) {
					print((FunctionModule) element);
				}
			}
		} catch (ModelConverterException ex) {
			// A failed conversion prints the exception's message and ends with status 1.
			System.err.println(new StringBuilder("conversion failed: ").append(ex.getMessage()).toString());
			System.exit(1);
		}
	}

	/**
	 * Prints one header line for the module, then each function with its in and out parameters and
	 * its business and technical exceptions, then every entity of every persistence module. It
	 * reads the namespace's name, which the module converter sets during conversion.
	 */
	private static void print(FunctionModule pFunctionModule) {
		System.out.println(new StringBuilder("function module ").append(pFunctionModule.getName()).append(", namespace ").append(pFunctionModule.getNamespace().getName()));
		
		for (Function function : pFunctionModule.getFunctions()) {
			System.out.println(new StringBuilder("function ").append(function.getName()).append(" ").append(function.getOptions()).append(": ").append(function.getBody()));
			for (FunctionParameter parameter : function.getFunctionInParameters()) {
				System.out.println(new StringBuilder("  in ").append(describe(parameter, parameter.getType(), parameter.getCollectionType())));
			}
			for (FunctionParameter parameter : function.getFunctionOutParameters()) {
				System.out.println(new StringBuilder("  out ").append(describe(parameter, parameter.getType(), parameter.getCollectionType())));
			}
			for (ExceptionType exception : function.getBusinessExceptions()) {
				print("  business exception ", exception);
			}
			for (ExceptionType exception : function.getTechnicalExceptions()) {
				print("  technical exception ", exception);
			}
		}
		
		for (PersistenceModule persistenceModule : pFunctionModule.getPersistenceModules()) {
			for (Entity entity : persistenceModule.getEntities()) {
				print("entity ", entity);
			}
		}
	}

	/**
	 * Exceptions and entities share this printer because both are passed as ComplexType. Each
	 * field prints on its own line, indented under its owner.
	 */
	private static void print(String pKind, ComplexType pComplexType) {
		System.out.println(new StringBuilder(pKind).append(pComplexType.getName()).append(" ").append(pComplexType.getOptions()).append(": ").append(pComplexType.getBody()));
		for (Field field : pComplexType.getFields()) {
			System.out.println(new StringBuilder("    field ").append(describe(field, field.getType(), field.getCollectionType())).append(": ").append(field.getBody()));
		}
	}

	/**
	 * Builds "name : type", then the collection type when there is one, then the options. A null
	 * type prints as the text "null", because StringBuilder appends a null String that way.
	 */
	private static String describe(ModelElement pElement, ModelElement pType, Object pCollectionType) {
		return new StringBuilder(pElement.getName()).append(" : ").append(pType == null ? null : pType.getName())
				.append(pCollectionType == null ? "" : " " + pCollectionType).append(" ").append(pElement.getOptions()).toString();
	}
}
