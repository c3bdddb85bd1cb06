/*
 * Sets osgi.os to win32 before launching the framework, which takes system properties, then checks
 * that the installed property follows dtsearch.root: true while it names an existing directory,
 * false once it is cleared.
 */
package com.ibm.notes.search.windowsdesktop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.SearchHost;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The install test on Windows (osgi.os=win32): the engine's answer.
 */
public class WindowsInstallTest {

	@AfterAll
	public static void stop() throws Exception {
		SearchHost.stop();
	}

	@Test
	public void installedWhenTheEngineIsAvailable() throws Exception {
		System.setProperty("osgi.os", "win32");
		SearchHost.start();
		System.setProperty("dtsearch.root", System.getProperty("java.io.tmpdir"));
		assertTrue(SearchHost.isInstalled());
		System.clearProperty("dtsearch.root");
		assertFalse(SearchHost.isInstalled());
	}
}
