// Stand-in for the framework's metamodel: what every model element offers.
package com.gs.gapp.metamodel.basic;

public interface ModelElementI {

	String getName();
}
