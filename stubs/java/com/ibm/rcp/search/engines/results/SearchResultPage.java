/* Stand-in for the host application's search API: only the members that are called. */
package com.ibm.rcp.search.engines.results;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One page of an engine's results, and how many results the engine counts in all.
 */
public class SearchResultPage {

	/** Each result is {name, path, date}. */
	private final List<Object[]> results = new ArrayList<Object[]>();
	private int estimatedNumberOfResults;

	public void addResult(String name, String path, Date date) {
		results.add(new Object[] { name, path, date });
	}

	public List<Object[]> getResults() {
		return results;
	}

	public void setResultCounts(int numberOfResults, int estimatedNumberOfResults) {
		this.estimatedNumberOfResults = estimatedNumberOfResults;
	}

	public int getEstimatedNumberOfResults() {
		return estimatedNumberOfResults;
	}
}
