/*
 * Keeps one process-wide registry of startup components named in a metadata Bundle and creates
 * each one after its dependencies. discoverComponents collects the Component classes, then
 * initComponent walks depth-first. It builds each class through its no-argument constructor, first
 * creates any missing dependency, and stores the result of create in instances, so each class is
 * built once. A visited set holds the classes on the current path and catches cycles.
 */
package app.init;

import tracing.TraceCompat;
import errors.IllegalStateError;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.e1c.mobile.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ComponentRegistry {

    public final Context appContext;
    public final HashSet components;
    public final HashMap instances;

    public static final Object lock = new Object();
    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed registry;
     * later calls return the same instance whatever context they pass.
     */
    public static volatile ComponentRegistry instance;

    public ComponentRegistry(Context context) {
        this.appContext = context.getApplicationContext();
        this.components = new HashSet();
        this.instances = new HashMap();
    }

    public static ComponentRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ComponentRegistry(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle metadata) {
        // Metadata entries whose value equals this string resource name component classes
        String componentMarker = appContext.getString(R.string.startup_component);
        if (metadata != null) {
            try {
                HashSet visited = new HashSet();
                for (String key : metadata.keySet()) {
                    if (componentMarker.equals(metadata.getString(key, null))) {
                        // Classes that are not Component subclasses are skipped without error,
                        // while a name that cannot be loaded aborts discovery with
                        // IllegalStateError.
                        Class<?> componentClazz = Class.forName(key);
                        if (Component.class.isAssignableFrom(componentClazz)) {
                            components.add(componentClazz);
                        }
                    }
                }
                Iterator it = components.iterator();
                while (it.hasNext()) {
                    initComponent((Class) it.next(), visited);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateError(1, e);
            }
        }
    }

    public final Object initComponent(Class clazz, HashSet visited) {
        try {
            if (TraceCompat.isEnabled()) {
                Trace.beginSection(clazz.getSimpleName());
            }
            // Example: if A lists B and B lists A, initComponent(A) marks A and recurses into B.
            // B's dependency A is still visited, so this throws, and the catch in A's call wraps
            // it in IllegalStateError.
            if (visited.contains(clazz)) {
                throw new IllegalStateException("Cannot initialize " + clazz.getName() + ". Cycle detected.");
            }
            Object result;
            if (!instances.containsKey(clazz)) {
                visited.add(clazz);
                try {
                    Component instance = (Component) clazz.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = instance.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!instances.containsKey(dependency)) {
                                initComponent(dependency, visited);
                            }
                        }
                    }
                    result = instance.create(appContext);
                    // Removed once created, because the cycle check runs before the instances
                    // lookup; a class already built as a dependency and later reached from the
                    // top-level loop would otherwise be reported as a cycle.
                    visited.remove(clazz);
                    instances.put(clazz, result);
                } catch (Throwable cause) {
                    throw new IllegalStateError(1, cause);
                }
            } else {
                result = instances.get(clazz);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
