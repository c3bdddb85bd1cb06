/* Stand-in for the host application's search API: only the members that are called. */
package com.ibm.rcp.search.engines;

import com.ibm.rcp.search.engines.data.SearchLocation;
import com.ibm.rcp.search.engines.data.SearchQuery;
import com.ibm.rcp.search.engines.data.SearchSortOption;
import com.ibm.rcp.search.engines.results.SearchResultPage;

/**
 * A search engine that the host offers among its engines.
 */
public interface SearchEngineDelegate {

	public SearchLocation[] getLocations();

	public SearchSortOption[] getSortOptions();

	public void setData(String data);

	public SearchResultPage search(SearchQuery query);
}
