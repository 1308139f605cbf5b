/*
 * Starts App under Robolectric and checks that it becomes App.sActivity. It also checks that calls
 * into the engine are recorded in order by the EngineLog rule, each written as class, method and
 * arguments.
 */
package com.e1c.mobile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.EngineLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Rule
    public final EngineLog engine = new EngineLog();

    @Test
    public void startsAndReachesTheEngine() {
        App app = Robolectric.buildActivity(App.class).setup().get();
        assertSame(app, App.sActivity);

        // Under the rule, NativeLoadString hands back the key it was given.
        assertEquals("IDS_ALLOW", Utils.NativeLoadString("IDS_ALLOW"));
        App.NativeOnPermission(7L, true);
        assertEquals("[Utils.NativeLoadString(\"IDS_ALLOW\"), App.NativeOnPermission(7, true)]", engine.calls().toString());
    }
}
