package com.ibm.notes.search.windowsdesktop;

import com.ibm.rcp.search.engines.results.SearchResultPage;

import java.util.Calendar;
import java.util.Date;

public class NativeFunction {
	
	static {
		// Loading failure is only logged, so later native calls fail with UnsatisfiedLinkError
		// rather than at class load.
		try {
			System.loadLibrary("DTSearch");
		} catch (Throwable t) {
			System.err.println("DTSearch.dll not found");
			t.printStackTrace();
		}
	}

	public static void main(String[] args) {
		
		try {

			// Blocks for one byte of console input before querying, so a native debugger can be
			// attached first.
			System.in.read();
			String syntax = "sample";
		    
		    // Sample query: offset 0, five results, estimate reset, scope 0 and sort flag 3
		    // (relevance plus name).
		    fireQuery(syntax, 0, 3, 0, 5, true);
		}
		catch (Throwable t) { t.printStackTrace(); }

	}
	

	/**
	 * Bound to the DTSearch library loaded above; throws UnsatisfiedLinkError if that load failed.
	 */
	public static native SearchResultPage query(String keywords, int scope, int sortOrder, int resultOffset, int numRequestedResults, boolean resetEstimation);
	
	/**
	 * Retrieve results from desktop search engine.
	 * @param keywords Given keywords to search.
	 * @param scope Specify where to search. 
	 * Use a combination of bit-level flags to set the search scope for MS desktop search.
	 * Scope flags: FLAG_SCOPE_ALL,FLAG_SCOPE_DOCUMENT,FLAG_SCOPE_MAIL,FLAG_SCOPE_IMAGE,FLAG_SCOPE_MUSIC,FLAG_SCOPE_OTHER 
	 * @param sortOrder Specify how to sort search results. 
	 * Use a combination of bit-level flags to set sort order for MS desktop search. 
	 * Sort flags: SORT_BY_RELEVANCE,SORT_BY_NAME,SORT_BY_KIND,SORT_BY_DATE,SORT_BY_AUTHOR,SORT_BY_SIZE,SORT_BY_FOLDER
	 * @param resultOffset Specify the current position, starting from 
	 * where to retrieve search results. It is used to search a subset of the search result set. 
	 * For instance, if first time puts 0, that means retrieving from the first search result.
	 * @param numResultsToRequest Specify maximum number of results per page, how many search results are required to retrieve each time.
	 * It is used to retrieve a subset of the search result set. 
	 * For instance, if 10 is given, that means to retrieve 10 search results for the current page.
	 * @param resetEstimateCount Set estimateCount = 0 if it is the first time that you fire a query. 
	 * In this way, estimateCount will be automatically computed by desktop search engine itself for the subsequent queries.
	 * @return results Search results retrieved from desktop search engine.
	 */

	public static SearchResultPage fireQuery(String keywords, int scope, int sortOrder,
			int resultOffset, int numResultsToRequest, boolean resetEstimateCount) {
		
		// Exceptions from the native call are not caught here and reach the caller.
		return query(keywords, scope, sortOrder, resultOffset, numResultsToRequest, resetEstimateCount);
	}
	
	/**
	 * Convert date and time components to a java.util.Date
	 * 
	 * @param month the month, starting at 1
	 * @return converted date value
	 */
	public static Date convertDate(int year, int month, int date, int h, int m, int s)
	{
		Calendar aCal = Calendar.getInstance();
		// Calendar months are zero-based, so month 1 becomes 0 (January).
		aCal.set(year, month - 1, date, h, m, s);
		aCal.set(Calendar.MILLISECOND, 0);
		return aCal.getTime();
	}

	/**
	 * Return true if this Engine is available.
	 * @return true if the engine is available
	 */
	public native static boolean isEngineAvailable();


}
