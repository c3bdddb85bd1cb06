package com.ibm.notes.search.windowsdesktop;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class WDSUIPlugin extends AbstractUIPlugin {
	
	public static final String PLUGIN_ID = "com.ibm.notes.search.windowsdesktop"; //$NON-NLS-1$

	//The shared instance.
	private static WDSUIPlugin plugin;
	
	public WDSUIPlugin() {
		super();
		
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Must run before any WDSDelegate class initialisation, since its static strings read this
		// instance.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}
	
	/**
	 * Returns the shared instance.
	 * 
	 * @return the plugin's shared instance
	 */
	public static WDSUIPlugin getDefault() {
		return plugin;
	}

	/**
	 * Retrieve an internationalized resource string.
	 * 
	 * @param key the key of the string to retrieve
	 * @return the internationalized string
	 */
	public static String getResourceString(String key) {
		// Throws NullPointerException when called before start or after stop.
		return getDefault().getString(key);
	}
	
	private String getString(String key) {

		// Platform.getResourceString only translates keys with a leading '%', so one is added when
		// it is missing.
		if (!key.startsWith("%"))
			key = "%" + key;
		Bundle bundle = Platform.getBundle(PLUGIN_ID);
		return Platform.getResourceString(bundle, key);
	}

}
