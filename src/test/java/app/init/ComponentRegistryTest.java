/*
 * Drives ComponentRegistry through its startup provider. Manifest meta-data entries whose value
 * equals the marker name the components to build. Each component is created once, after its
 * dependencies, and the results land in the registry's instances map. Cycles and unknown classes
 * make discovery fail with an IllegalStateError.
 */
package app.init;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import errors.IllegalStateError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComponentRegistryTest {
    /**
     * Static, so every component instance writes to the same creation log.
     */
    static final List<String> built = new ArrayList<>();

    public static class Base implements Component {
        public Object create(Context context) {
            built.add(getClass().getSimpleName());
            return getClass().getSimpleName() + "@" + context.getPackageName();
        }

        public List dependencies() {
            return List.of();
        }
    }

    public static class Store extends Base {
    }

    public static class Network extends Base {
        public List dependencies() {
            return List.of(Store.class);
        }
    }

    public static class Sync extends Base {
        public List dependencies() {
            return List.of(Network.class, Store.class);
        }
    }

    /**
     * Ping and Pong depend on each other, forming the cycle that the second test expects.
     */
    public static class Ping extends Base {
        public List dependencies() {
            return List.of(Pong.class);
        }
    }

    public static class Pong extends Base {
        public List dependencies() {
            return List.of(Ping.class);
        }
    }

    private ComponentRegistry registry;
    private final String marker = "app.init.Component";

    @Before
    public void start() {
        built.clear();
        // Clears the singleton so each test gets a fresh registry with empty maps.
        ComponentRegistry.instance = null;
        registry = ComponentRegistry.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void buildsTheNamedComponentsOnceWithTheirDependenciesFirst() {
        Bundle metaData = new Bundle();
        metaData.putString(Sync.class.getName(), marker);
        metaData.putString(Network.class.getName(), marker);
        metaData.putString(Store.class.getName(), "other");
        // Store's value isn't the marker and String is no component, so only Sync and Network are
        // named; Store is still built as a dependency.
        metaData.putString(String.class.getName(), marker);
        // Android starts the manifest's StartupProvider, which hands its meta-data to the registry
        for (ProviderInfo provider : shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.e1c.mobile").providers) {
            provider.metaData = metaData;
        }
        Robolectric.setupContentProvider(StartupProvider.class);
        // The second start adds nothing, since each component is built once per registry.
        Robolectric.setupContentProvider(StartupProvider.class);
        // Network needs Store and Sync needs Network, so the order is Store, Network, Sync. Sync's
        // own Store dependency reuses the instance already built.
        assertEquals(List.of("Store", "Network", "Sync"), built);
        assertEquals("Store@com.e1c.mobile", registry.instances.get(Store.class));
        // components has two entries even though three components were built.
        assertEquals(2, registry.components.size());
        assertSame(registry, ComponentRegistry.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void reportsACycleAndAMissingClass() {
        Bundle metaData = new Bundle();
        metaData.putString(Ping.class.getName(), marker);
        try {
            registry.discoverComponents(metaData);
            throw new AssertionError();
        } catch (IllegalStateError e) {
            // The cycle message sits two causes deep, while a missing class is the direct cause.
            Throwable cause = e.getCause().getCause();
            assertEquals("Cannot initialize " + Ping.class.getName() + ". Cycle detected.", cause.getMessage());
        }
        // Nothing was created before the cycle was found.
        assertTrue(built.isEmpty());
        metaData.putString("app.init.Missing", marker);
        try {
            registry.discoverComponents(metaData);
            throw new AssertionError();
        } catch (IllegalStateError e) {
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
    }
}
