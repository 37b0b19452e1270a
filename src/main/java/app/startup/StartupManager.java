/*
 * Finds initializer classes named in a metadata Bundle and builds each one's component once,
 * dependencies first. discoverInitializers keeps the bundle keys whose value equals the app's
 * startup marker string and whose class implements ComponentInitializer, then passes each one to
 * initializeComponent. That method instantiates the initializer, recurses into its dependencies,
 * calls create with the application context and caches the result in components, which every later
 * request for that class returns. A single process-wide instance comes from getInstance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import common.InitializationException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tracing.Tracing;

import vn.caltazo.chatlan.R;

/**
 * Discovers component initializers declared in manifest metadata and initializes them together
 * with their dependencies.
 */
public final class StartupManager {
    public final Context context;
    /**
     * Initializer classes found so far; the set only grows, so a repeat discovery walks earlier
     * finds again but gets their cached results.
     */
    public final HashSet initializerClasses;
    /**
     * Maps each initializer class to what its create returned; a null result is stored too, and
     * containsKey still reports that class as done.
     */
    public final HashMap components;
    public static final Object LOCK = new Object();

    public static volatile StartupManager instance;

    public StartupManager(Context appContext) {
        this.context = appContext.getApplicationContext();
        this.initializerClasses = new HashSet();
        this.components = new HashMap();
    }

    public static StartupManager getInstance(Context context) {
        // Double-checked locking on the volatile field means only the first caller's context is
        // used, and later contexts are ignored.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle bundle) {
        String androidxStartup = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    if (androidxStartup.equals(bundle.getString(key, null))) {
                        // An unknown class name stops discovery with an InitializationException
                        // that wraps the ClassNotFoundException.
                        Class<?> cls = Class.forName(key);
                        if (ComponentInitializer.class.isAssignableFrom(cls)) {
                            this.initializerClasses.add(cls);
                        }
                    }
                }
                for (Class<?> initializerClass : (HashSet<Class<?>>) this.initializerClasses) {
                    initializeComponent(initializerClass, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    /**
     * The initializing set holds the classes still being built on the current path, so meeting one
     * again means a dependency cycle. Finished results are cached in components, so create runs at
     * most once per class.
     */
    public final Object initializeComponent(Class cls, HashSet initializing) {
        Object component;
        boolean tracingEnabled = Tracing.isEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(Tracing.sectionLabel(cls.getSimpleName()));
            }
            // The cycle check runs before the cache check. Example: A needs B and B needs A; A and
            // B enter initializing, B asks for A, and A is found here, so the
            // IllegalStateException is wrapped as InitializationException by B's catch and then by
            // A's.
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!this.components.containsKey(cls)) {
                initializing.add(cls);
                try {
                    ComponentInitializer componentInitializer = (ComponentInitializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = componentInitializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();
                        while (iterator.hasNext()) {
                            Class dependency = (Class) iterator.next();
                            if (!this.components.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    Object result = componentInitializer.create(this.context);
                    // Removing the class only after create succeeds keeps the shared set empty
                    // between successful top-level calls; on failure the class stays in it.
                    initializing.remove(cls);
                    this.components.put(cls, result);
                    component = result;
                } catch (Throwable throwable) {
                    throw new InitializationException(throwable);
                }
            } else {
                component = this.components.get(cls);
            }
        } finally {
            Trace.endSection();
        }
        return component;
    }
}
