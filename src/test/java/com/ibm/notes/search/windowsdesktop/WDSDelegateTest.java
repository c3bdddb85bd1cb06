/*
 * Launches the framework and the plug-in once for the whole class, keeping the returned engine in
 * a shared field. The tests check the engine's location and sort-option lists, searches over files
 * made in a temporary directory that dtsearch.root names, and the install test off Windows.
 */
package com.ibm.notes.search.windowsdesktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.rcp.search.engines.SearchEngineDelegate;
import com.ibm.rcp.search.engines.data.SearchQuery;
import com.ibm.rcp.search.engines.results.SearchResultPage;

import host.SearchHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the plug-in does as the host stand-in starts it, on this machine's own OS.
 */
public class WDSDelegateTest {

	private static SearchEngineDelegate engine;

	@BeforeAll
	public static void start() throws Exception {
		engine = SearchHost.start();
	}

	@AfterAll
	public static void stop() throws Exception {
		SearchHost.stop();
	}

	@Test
	public void locationsHaveTheirIdsAndLabels() {
		assertEquals(List.of("all=All", "type.mails=Mail", "file.documents=Documents", "file.images=Images",
				"file.music=Music", "file.other=Other"),
				Arrays.stream(engine.getLocations()).map(l -> l.getID() + "=" + l.getName()).toList());
	}

	@Test
	public void sortOptionsHaveDateAsTheOnlyDefault() {
		assertEquals(List.of("date=Date*", "relevance=Relevance", "name=Name", "author=Author", "size=Size",
				"kind=Kind", "folder=Folder"), Arrays.stream(engine.getSortOptions())
				.map(o -> o.getKey() + "=" + o.getName() + (o.isDefault() ? "*" : "")).toList());
	}

	@Test
	public void searchKeepsToTheLocationAndSortKeyAndTheFirstPagesEstimate(@TempDir Path root) throws Exception {
		// Points the engine at the temporary directory; the property stays set after the test.
		System.setProperty("dtsearch.root", root.toString());
		// Sizes and times differ so each sort key gives its own order, and notes.txt never
		// matches.
		file(root.resolve("plan.txt"), 300, 1600000000000L);
		file(root.resolve("plan.eml"), 20, 1650000000000L);
		file(Files.createDirectory(root.resolve("old")).resolve("Old-Plan.pdf"), 10, 1700000000000L);
		file(root.resolve("notes.txt"), 10, 1700000000000L);

		// PLAN still finds plan.eml, so matching ignores case, and type.mails keeps only the .eml
		// file.
		assertEquals(List.of("plan.eml"), names(search("PLAN", "type.mails", "name")));
		// The .pdf inside the old subfolder is found as well, while the .eml is not counted as a
		// document.
		assertEquals(List.of("Old-Plan.pdf", "plan.txt"), names(search("plan", "file.documents", "name")));
		SearchResultPage bySize = search("plan", "file.documents", "size");
		// The 300-byte plan.txt comes before the 10-byte Old-Plan.pdf, so size sorts largest
		// first.
		assertEquals(List.of("plan.txt", "Old-Plan.pdf"), names(bySize));
		// Each row is {name, path, date}, here the full path and the file's modification time.
		assertEquals(root.resolve("plan.txt").toString(), bySize.getResults().get(0)[1]);
		assertEquals(new Date(1600000000000L), bySize.getResults().get(0)[2]);

		assertEquals(2, engine.search(new SearchQuery("plan", "file.documents", "name", 0, 1)).getEstimatedNumberOfResults());
		// A third match written after the first page leaves the next page's estimate at 2, and the
		// page at index 1 in name order is plan.txt.
		file(root.resolve("plan2.doc"), 10, 1700000000000L);
		SearchResultPage second = engine.search(new SearchQuery("plan", "file.documents", "name", 1, 1));
		assertEquals(List.of("plan.txt"), names(second));
		assertEquals(2, second.getEstimatedNumberOfResults());
	}

	@Test
	public void desktopSearchIsNotInstalledOffWindows() throws Exception {
		System.setProperty("dtsearch.root", System.getProperty("java.io.tmpdir"));
		assertFalse(SearchHost.isInstalled());
	}

	/**
	 * Writes size zero bytes, then sets the modification time.
	 */
	private static void file(Path path, int size, long modified) throws Exception {
		Files.setLastModifiedTime(Files.write(path, new byte[size]), FileTime.fromMillis(modified));
	}

	private static SearchResultPage search(String text, String location, String sort) {
		return engine.search(new SearchQuery(text, location, sort, 0, 10));
	}

	private static List<Object> names(SearchResultPage page) {
		return page.getResults().stream().map(result -> result[0]).toList();
	}
}
