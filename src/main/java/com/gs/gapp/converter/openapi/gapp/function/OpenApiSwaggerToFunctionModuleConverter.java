/*
 * Turns one Swagger model into a function module named after the info title. In onConvert, it
 * takes the namespace from the converter options and the info description as the body. It then
 * creates a single persistence module with the same name and namespace and registers it. Next,
 * every definition is wrapped and handed to the entity converters. Finally, every operation of
 * every path is wrapped with its path and HTTP method and handed to the function converter. Only
 * ModelImpl and ComposedModel definitions are wrapped; a definition of any other kind is passed on
 * as null.
 */
package com.gs.gapp.converter.openapi.gapp.function;

import java.util.Map;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.Namespace;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.openapi.ComposedModelWrapper;
import com.gs.gapp.metamodel.openapi.ModelImplWrapper;
import com.gs.gapp.metamodel.openapi.OperationWrapper;
import com.gs.gapp.metamodel.openapi.PathWrapper;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.PersistenceModule;

import io.swagger.models.ComposedModel;
import io.swagger.models.HttpMethod;
import io.swagger.models.Model;
import io.swagger.models.ModelImpl;
import io.swagger.models.Operation;
import io.swagger.models.Path;
import io.swagger.models.Swagger;

/**
 * Turns a Swagger model into a function module with a persistence module. Every definition
 * becomes an entity and every operation a function.
 */
public class OpenApiSwaggerToFunctionModuleConverter<S extends Swagger, T extends FunctionModule> extends AbstractOpenApiToFunctionModelElementConverter<S, T> {

	public OpenApiSwaggerToFunctionModuleConverter(AbstractConverter pModelConverter) {
		super(pModelConverter);
	}

	@Override
	protected void onConvert(S pSwagger, T pFunctionModule) {
		// One Namespace object is shared by the function module and the persistence module.
		Namespace namespace = new Namespace(this.getModelConverter().getConverterOptions().getNamespace());
		pFunctionModule.setNamespace(namespace);
		pFunctionModule.setBody(pSwagger.getInfo().getDescription());
		
		PersistenceModule persistenceModule = new PersistenceModule(pFunctionModule.getName());
		persistenceModule.setNamespace(namespace);
		// This link lets getSwagger in the entity converters walk from an entity to its
		// persistence module, then to the function module, then to the Swagger model.
		persistenceModule.setOriginatingElement(pFunctionModule);
		// Entity creation adds each entity to the first persistence module of the function module,
		// which is this one.
		pFunctionModule.addPersistenceModule(persistenceModule);
		this.addModelElement(persistenceModule);
		
		// The entities are made before the functions, so that the functions find them by name.
		if (pSwagger.getDefinitions() != null) {
			for (Map.Entry<String, Model> definition : pSwagger.getDefinitions().entrySet()) {
				Object modelWrapper = null;
				
				if (definition.getValue() instanceof ModelImpl) {
					modelWrapper = new ModelImplWrapper(definition.getKey(), (ModelImpl) definition.getValue(), pSwagger);
				} else if (definition.getValue() instanceof ComposedModel) {
					modelWrapper = new ComposedModelWrapper(definition.getKey(), (ComposedModel) definition.getValue(), pSwagger);
				}
				
				// The persistence module is passed as the previous resulting element of each
				// entity conversion.
				this.convertWithOtherConverter(Entity.class, modelWrapper, persistenceModule);
			}
		}
		
		if (pSwagger.getPaths() != null) {
			for (Map.Entry<String, Path> path : pSwagger.getPaths().entrySet()) {
				PathWrapper pathWrapper = new PathWrapper(path.getKey(), path.getValue(), pSwagger);
				
				// Each HTTP method of a path becomes its own operation wrapper. For example, GET
				// and DELETE on "/pets/{id}" give two functions.
				for (Map.Entry<HttpMethod, Operation> operation : path.getValue().getOperationMap().entrySet()) {
					this.convertWithOtherConverter(Function.class, new OperationWrapper(pathWrapper, operation.getKey(), operation.getValue(), pSwagger), pFunctionModule);
				}
			}
		}
	}

	@Override
	protected T onCreateModelElement(S pSwagger, ModelElementI pPreviousResultingModelElement) {
		
		@SuppressWarnings("unchecked")
		T functionModule = (T) new FunctionModule(pSwagger.getInfo().getTitle());
		
		return functionModule;
	}
}
