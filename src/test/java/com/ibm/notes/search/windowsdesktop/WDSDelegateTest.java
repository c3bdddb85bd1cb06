package com.ibm.notes.search.windowsdesktop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.rcp.search.engines.SearchEngineDelegate;

import host.SearchHost;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The plug-in's jobs as the host stand-in starts it.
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
}
