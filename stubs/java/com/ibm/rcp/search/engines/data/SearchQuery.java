/* Stand-in for the host application's search API: only the members that are called. */
package com.ibm.rcp.search.engines.data;

/**
 * What the host asks an engine for: one page of results.
 */
public class SearchQuery {

	private final String text;
	private final String locationID;
	private final String sortKey;
	private final int firstRequestedResult;
	private final int numRequestedResults;

	public SearchQuery(String text, String locationID, String sortKey, int firstRequestedResult,
			int numRequestedResults) {
		this.text = text;
		this.locationID = locationID;
		this.sortKey = sortKey;
		this.firstRequestedResult = firstRequestedResult;
		this.numRequestedResults = numRequestedResults;
	}

	public String getText() {
		return text;
	}

	public String getLocationID() {
		return locationID;
	}

	public String getSortKey() {
		return sortKey;
	}

	public int getFirstRequestedResult() {
		return firstRequestedResult;
	}

	public int getNumRequestedResults() {
		return numRequestedResults;
	}
}
