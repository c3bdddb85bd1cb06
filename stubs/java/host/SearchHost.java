/*
 * Stand-in for the client application that loads the plug-in: it launches Equinox, starts the
 * plug-in and uses it as one of its search engines, and does no more.
 */
package host;

import com.ibm.rcp.search.engines.SearchEngineDelegate;
import com.ibm.rcp.search.engines.data.SearchQuery;
import com.ibm.rcp.search.engines.results.SearchResultPage;

import java.io.File;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarFile;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class SearchHost {

	private static final String PLUGIN_ID = "com.ibm.notes.search.windowsdesktop"; //$NON-NLS-1$
	private static Framework framework;

	/**
	 * Launches Equinox (osgi.os and the other system properties reach it), installs the bundles
	 * of the class path and the plug-in of target/classes, starts the runtime and the plug-in.
	 * 
	 * @return the plug-in's search engine
	 */
	public static SearchEngineDelegate start() throws Exception {
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, "target/osgi", //$NON-NLS-1$
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT,
				Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.eclipse.ui.plugin,com.ibm.rcp.search.engines," //$NON-NLS-1$
						+ "com.ibm.rcp.search.engines.data,com.ibm.rcp.search.engines.results", //$NON-NLS-1$
				"osgi.framework.useSystemProperties", "true", "eclipse.noRegistryCache", "true")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		framework.start();
		for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) { //$NON-NLS-1$
			if (path.endsWith(".jar")) { //$NON-NLS-1$
				try (JarFile jar = new JarFile(path)) {
					String name = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME);
					if (name != null && !name.startsWith("org.eclipse.osgi;")) //$NON-NLS-1$
						framework.getBundleContext().installBundle("reference:file:" + path); //$NON-NLS-1$
				}
			}
		}
		Bundle plugin = framework.getBundleContext().installBundle("reference:file:" + new File("target/classes").getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
		bundle("org.eclipse.core.runtime").start(); //$NON-NLS-1$
		plugin.start();
		return (SearchEngineDelegate) plugin.loadClass(PLUGIN_ID + ".WDSDelegate").getConstructor().newInstance(); //$NON-NLS-1$
	}

	private static Bundle bundle(String symbolicName) {
		for (Bundle bundle : framework.getBundleContext().getBundles())
			if (symbolicName.equals(bundle.getSymbolicName()))
				return bundle;
		return null;
	}

	/**
	 * Evaluates the plug-in's property as the host's UI does, through org.eclipse.core.expressions.
	 * 
	 * @return true if desktop search is installed
	 */
	public static boolean isInstalled() throws Exception {
		String api = "org.eclipse.core.expressions"; //$NON-NLS-1$
		Bundle expressions = bundle(api);
		Class<?> context = expressions.loadClass(api + ".IEvaluationContext"); //$NON-NLS-1$
		Object test = expressions.loadClass(api + ".TestExpression") //$NON-NLS-1$
				.getConstructor(String.class, String.class, Object[].class, Object.class, boolean.class)
				.newInstance(PLUGIN_ID, "installed", null, null, true); //$NON-NLS-1$
		Object receiver = expressions.loadClass(api + ".EvaluationContext") //$NON-NLS-1$
				.getConstructor(context, Object.class).newInstance(null, new Object());
		return "true".equalsIgnoreCase(test.getClass().getMethod("evaluate", context).invoke(test, receiver).toString()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static void stop() throws Exception {
		framework.stop();
		framework.waitForStop(0);
	}

	/**
	 * Prints the engine's scopes, sort options and install test, then searches page by page.
	 * 
	 * @param args keywords, then optionally a location id, a sort key and a page size
	 */
	public static void main(String[] args) {
		try {
			SearchEngineDelegate engine = start();
			for (var location : engine.getLocations())
				System.out.println("location " + location.getID() + ": " + location.getName());
			for (var option : engine.getSortOptions())
				System.out.println("sort " + option.getKey() + ": " + option.getName() + (option.isDefault() ? " (default)" : ""));
			System.out.println("desktop search installed: " + isInstalled());
			int first = 0, estimate = 0, size = args.length > 3 ? Integer.parseInt(args[3]) : 10;
			do {
				SearchResultPage page = engine.search(new SearchQuery(args.length > 0 ? args[0] : "",
						args.length > 1 ? args[1] : "all", args.length > 2 ? args[2] : "date", first, size));
				estimate = page.getEstimatedNumberOfResults();
				System.out.println("page at " + first + ", estimated results: " + estimate);
				for (Object[] result : page.getResults())
					System.out.println("  " + result[0] + "  " + result[1] + "  " + result[2]);
				first += size;
			} while (first < estimate);
			stop();
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}
}
