// Stand-in for the framework's metamodel: a type with a fixed set of entries.
package com.gs.gapp.metamodel.basic.typesystem;

import java.util.ArrayList;
import java.util.List;

public class Enumeration extends Type {

	private final List<String> entries = new ArrayList<>();

	public Enumeration(String pName) {
		super(pName);
	}

	public void addEntry(String pEntry) {
		this.entries.add(pEntry);
	}

	public List<String> getEntries() {
		return this.entries;
	}
}
