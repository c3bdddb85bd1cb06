package com.ibm.notes.search.windowsdesktop;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.runtime.Platform;

public class DSInstallTester extends PropertyTester {
	
	/**
	 * Stays false off Windows, so test reports false there; once set on Windows it keeps the last
	 * native answer.
	 */
	private static boolean installedOSSearch = false;

	/**
	 * Calls a native method to test if desktop search is installed on 
	 * the computer based on the OS.
	 * @return true if OS search is installed
	 */
	public synchronized boolean test(Object receiver, String property,
			Object[] args, Object expectedValue) {
		
		if (Platform.getOS().equalsIgnoreCase(Platform.OS_WIN32)) {
			installedOSSearch = NativeFunction.isEngineAvailable();
		}
		
		return installedOSSearch;
	}
	
}
