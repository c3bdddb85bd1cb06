package com.ibm.notes.search.windowsdesktop;

import com.ibm.rcp.search.engines.SearchEngineDelegate;
import com.ibm.rcp.search.engines.data.SearchLocation;
import com.ibm.rcp.search.engines.data.SearchQuery;
import com.ibm.rcp.search.engines.data.SearchSortOption;
import com.ibm.rcp.search.engines.results.SearchResultPage;

import java.util.ArrayList;
import java.util.List;

/**
 * A WDS-specific search engine.
 */
public class WDSDelegate implements SearchEngineDelegate {
	
	/**
	 * These keys must match both getSortOptions and parseSort; "date" and "relevance" are written
	 * inline in both places.
	 */
	private static final String SORT_KEY_NAME = "name"; //$NON-NLS-1$
	private static final String SORT_KEY_KIND = "kind"; //$NON-NLS-1$
	private static final String SORT_KEY_SIZE = "size"; //$NON-NLS-1$
	private static final String SORT_KEY_AUTHOR = "author"; //$NON-NLS-1$
	private static final String SORT_KEY_FOLDER = "folder"; //$NON-NLS-1$
	
	/**
	 * Resolved during class initialisation, so the plugin must already be started or
	 * getResourceString throws NullPointerException.
	 */
	private static final String NAME_SORT_RELEVANCE = WDSUIPlugin.getResourceString("WDSDelegate.sort_by_relevance"); //$NON-NLS-1$
	private static final String NAME_SORT_NAME = WDSUIPlugin.getResourceString("WDSDelegate.sort_by_name"); //$NON-NLS-1$
	private static final String NAME_SORT_KIND = WDSUIPlugin.getResourceString("WDSDelegate.sort_by_kind"); //$NON-NLS-1$
	private static final String NAME_SORT_DATE = WDSUIPlugin.getResourceString("WDSDelegate.sort_by_date"); //$NON-NLS-1$
	private static final String NAME_SORT_AUTHOR = WDSUIPlugin.getResourceString("WDSDelegate.sort_by_author"); //$NON-NLS-1$
	private static final String NAME_SORT_SIZE = WDSUIPlugin.getResourceString("WDSDelegate.sort_by_size"); //$NON-NLS-1$
	private static final String NAME_SORT_FOLDER = WDSUIPlugin.getResourceString("WDSDelegate.sort_by_folder"); //$NON-NLS-1$
	
	/** Sort the results by relevance. */
	private static final int SORT_BY_RELEVANCE = 0x1;
	/** Sort the results by name. */
	private static final int SORT_BY_NAME = 0x2;
	/** Sort the results by kind. */
	private static final int SORT_BY_KIND = 0x4;
	/** Sort the results by date. */
	private static final int SORT_BY_DATE = 0x8;
	/** Sort the results by author. */
	private static final int SORT_BY_AUTHOR = 0x10;
	/** Sort the results by size. */
	private static final int SORT_BY_SIZE = 0x20;
	/** Sort the results by folder name. */
	private static final int SORT_BY_FOLDER = 0x40;
	
	/**
	 * Location IDs given to SearchLocation and matched back by parseScope; these are public and
	 * not final, so reassigning one breaks that match.
	 */
	public static String ENGINE_SCOPE_ALL = "all"; //$NON-NLS-1$
	public static String ENGINE_SCOPE_DOCUMENT = "file.documents"; //$NON-NLS-1$
	public static String ENGINE_SCOPE_MAIL = "type.mails"; //$NON-NLS-1$
	public static String ENGINE_SCOPE_IMAGE = "file.images"; //$NON-NLS-1$
	public static String ENGINE_SCOPE_MUSIC = "file.music"; //$NON-NLS-1$
	public static String ENGINE_SCOPE_OTHER = "file.other"; //$NON-NLS-1$
	
	/** Include document files in the result set. */
	private static final int FLAG_SCOPE_DOCUMENT = 0x1;
	/** Include mail messages in the result set. */
	private static final int FLAG_SCOPE_MAIL = 0x2;
	/** Include image files in the result set. */
	private static final int FLAG_SCOPE_IMAGE = 0x4;
	/** Include music files in the result set. */
	private static final int FLAG_SCOPE_MUSIC = 0x8;
	/** Include all other files found in the result set. */
	private static final int FLAG_SCOPE_OTHER = 0x10;
	/** Include results of all kinds and types in the result set. */
	private static final int FLAG_SCOPE_ALL = 0x1f;
	
	/**
	 * Estimated total kept from the first page so later pages report the same count; one instance
	 * shares it across all queries.
	 */
	private int numResults;
	
	public SearchLocation[] getLocations() {
		List list = new ArrayList();
		list.add(new SearchLocation(ENGINE_SCOPE_ALL, WDSUIPlugin.getResourceString("WDSDelegate.kind_all"))); //$NON-NLS-1$
		list.add(new SearchLocation(ENGINE_SCOPE_MAIL, WDSUIPlugin.getResourceString("WDSDelegate.kind_mail"))); //$NON-NLS-1$
		list.add(new SearchLocation(ENGINE_SCOPE_DOCUMENT, WDSUIPlugin.getResourceString("WDSDelegate.kind_document"))); //$NON-NLS-1$
		list.add(new SearchLocation(ENGINE_SCOPE_IMAGE, WDSUIPlugin.getResourceString("WDSDelegate.kind_image"))); //$NON-NLS-1$
		list.add(new SearchLocation(ENGINE_SCOPE_MUSIC, WDSUIPlugin.getResourceString("WDSDelegate.kind_music"))); //$NON-NLS-1$
		list.add(new SearchLocation(ENGINE_SCOPE_OTHER, WDSUIPlugin.getResourceString("WDSDelegate.kind_other"))); //$NON-NLS-1$
		
		return (SearchLocation[])list.toArray(new SearchLocation[list.size()]);
	}
	
	public SearchSortOption[] getSortOptions() {
		List list = new ArrayList();

		// Only date is marked true, presumably as the default sort option.
		list.add(new SearchSortOption("date", NAME_SORT_DATE, true)); //$NON-NLS-1$
		list.add(new SearchSortOption("relevance", NAME_SORT_RELEVANCE, false)); //$NON-NLS-1$
		list.add(new SearchSortOption(SORT_KEY_NAME, NAME_SORT_NAME, false));
		list.add(new SearchSortOption(SORT_KEY_AUTHOR, NAME_SORT_AUTHOR, false));
		list.add(new SearchSortOption(SORT_KEY_SIZE, NAME_SORT_SIZE, false));
		list.add(new SearchSortOption(SORT_KEY_KIND, NAME_SORT_KIND, false));
		list.add(new SearchSortOption(SORT_KEY_FOLDER, NAME_SORT_FOLDER, false));
		
		return (SearchSortOption[])list.toArray(new SearchSortOption[list.size()]);
	}
	
	public void setData(String data) {
		// saving parameters is not supported
	}
	

	public SearchResultPage search(SearchQuery query) {

		/**
		 * parameters needed to fire the query
		 */
		String keywords = query.getText();
		int resultOffset = query.getFirstRequestedResult();
		int numResultsToRequest = query.getNumRequestedResults();
		String sort = query.getSortKey();
		boolean resetEstimateCount = false;

		/**
		 * set estimateCount to 0 if it is the first time that you fire a query
		 */
		if (resultOffset == 0){
			resetEstimateCount = true;
			numResults = 0;
		}
		
		int sortType = parseSort(sort);		
		SearchResultPage results = NativeFunction.fireQuery(keywords, parseScope(query.getLocationID()), sortType, resultOffset, 
				numResultsToRequest, resetEstimateCount);
		
		// Assumes the native call returned a non-null page; a null here throws
		// NullPointerException.
		if (resultOffset == 0) {
			numResults = results.getEstimatedNumberOfResults();
		}
		else {
			// Later pages carry the count taken from the first page, e.g. 120 estimated at offset
			// 0 is still reported as 120 at offset 20.
			results.setResultCounts(numResults, numResults);
		}
		
		return results;

	}

	protected static int parseSort(String sort) {
		// Null or unrecognised keys give 0, which matches no sort flag.
		int retVal = 0;
		
		if (sort != null) {
			if (sort.equals("date")) //$NON-NLS-1$
				retVal = SORT_BY_DATE;
			else if (sort.equals("relevance")) //$NON-NLS-1$
				retVal = SORT_BY_RELEVANCE;
			else if (sort.equals(SORT_KEY_NAME))
				retVal = SORT_BY_NAME;
			else if (sort.equals(SORT_KEY_AUTHOR))
				retVal = SORT_BY_AUTHOR;
			else if (sort.equals(SORT_KEY_SIZE))
				retVal = SORT_BY_SIZE;
			else if (sort.equals(SORT_KEY_KIND))
				retVal = SORT_BY_KIND;
			else if (sort.equals(SORT_KEY_FOLDER))
				retVal = SORT_BY_FOLDER;
		}
		
		return retVal;
	}
	
	private static int parseScope(String scope) {
		// Null, "all" or any unknown ID searches every scope.
		int retVal = FLAG_SCOPE_ALL;
		
		if (scope != null) {
			if (scope.equals(ENGINE_SCOPE_DOCUMENT))
				retVal = FLAG_SCOPE_DOCUMENT;
			else if (scope.equals(ENGINE_SCOPE_MAIL))
				retVal = FLAG_SCOPE_MAIL;
			else if (scope.equals(ENGINE_SCOPE_IMAGE))
				retVal = FLAG_SCOPE_IMAGE;
			else if (scope.equals(ENGINE_SCOPE_MUSIC))
				retVal = FLAG_SCOPE_MUSIC;
			else if (scope.equals(ENGINE_SCOPE_OTHER))
				retVal = FLAG_SCOPE_OTHER;
		}
		
		return retVal;
	}
}
