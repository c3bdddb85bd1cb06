/* Stand-in for the host application's search API: only the members that are called. */
package com.ibm.rcp.search.engines.data;

/**
 * A way that an engine orders its results, with its localized name.
 */
public class SearchSortOption {

	private final String key;
	private final String name;
	private final boolean isDefault;

	public SearchSortOption(String key, String name, boolean isDefault) {
		this.key = key;
		this.name = name;
		this.isDefault = isDefault;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public boolean isDefault() {
		return isDefault;
	}
}
