/* Stand-in for the host application's search API: only the members that are called. */
package com.ibm.rcp.search.engines.data;

/**
 * A scope that an engine searches in, with its localized name.
 */
public class SearchLocation {

	private final String id;
	private final String name;

	public SearchLocation(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}
}
