/*
 * Robolectric tests for the statistics adapter, which configures the YandexMetrica class, turns
 * sending on and off, and forwards events, screens and purchases to it. The YandexMetrica used
 * here keeps everything it receives in static fields, so each test resets them first and then
 * reads them back to check what was sent. A settings file in the app's files directory can stop
 * the adapter from starting.
 */
package com.e1c.mobile.statistics;

import com.e1c.mobile.App;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsAppMetricaTest {
    private App app;
    private StatisticsAppMetrica statistics;

    @Before
    public void start() {
        // These fields are static and would otherwise keep the previous test's calls.
        YandexMetrica.config = null;
        YandexMetrica.autoTracked = null;
        YandexMetrica.statisticsSending = false;
        YandexMetrica.events.clear();
        YandexMetrica.revenues.clear();
        YandexMetrica.flushes = 0;
        app = Robolectric.buildActivity(App.class).setup().get();
        statistics = new StatisticsAppMetrica(app);
    }

    @Test
    public void startsWithTheKeyFromTheAsset() {
        // The key is read from an asset because no settings file exists in the files directory.
        statistics.start();
        assertEquals("00000000-0000-0000-0000-000000000000", YandexMetrica.config.apiKey);
        // Sending starts disabled, so getActive is false until setActive turns it on.
        assertFalse(YandexMetrica.config.statisticsSending);
        assertTrue(YandexMetrica.config.crashReporting && YandexMetrica.config.nativeCrashReporting);
        assertTrue(YandexMetrica.config.logs && YandexMetrica.config.locationTracking);
        // Activity tracking is attached to the Application, not to the activity.
        assertSame(app.getApplication(), YandexMetrica.autoTracked);
        assertFalse(statistics.getActive());
    }

    @Test
    public void aCopyNamingAnotherProviderKeepsItOff() throws Exception {
        File copy = new File(app.getFilesDir(), "ProviderData/stts_common_settings.dat");
        copy.getParentFile().mkdirs();
        // A settings file naming a different provider overrides the asset, and start then leaves
        // the library unconfigured.
        Files.writeString(copy.toPath(), "ApplicationKey=k\nProvider=Other\n");
        statistics.start();
        assertNull(YandexMetrica.config);
    }

    @Test
    public void switchesSendingAndFlushesBeforeStopping() {
        statistics.start();
        statistics.setActive(true, true);
        assertTrue(YandexMetrica.statisticsSending && statistics.getActive());
        assertEquals(0, YandexMetrica.flushes);
        // Only the switch from active to inactive flushes: two calls that disable sending give a
        // single flush.
        statistics.setActive(false, true);
        statistics.setActive(false, true);
        assertFalse(YandexMetrica.statisticsSending);
        assertEquals(1, YandexMetrica.flushes);
        // An explicit flush counts separately from the flush made when sending stops.
        statistics.flush();
        assertEquals(2, YandexMetrica.flushes);
    }

    @Test
    public void postsEventsWithValidJsonAndScreens() throws Exception {
        statistics.postEvent("Sale", "item", "tea");
        statistics.postScreen("Catalog");
        assertEquals("Sale", YandexMetrica.events.get(0)[0]);
        JSONTokener json = new JSONTokener(YandexMetrica.events.get(0)[1]);
        JSONObject parameters = (JSONObject) json.nextValue();
        assertEquals("item", parameters.getString("label"));
        assertEquals("tea", parameters.getString("value"));
        // Label and value become exactly two keys of one JSON object.
        assertEquals(2, parameters.length());
        // more() is false only when nothing follows the object.
        assertFalse("text after the JSON", json.more());
        // A screen is sent as an ordinary event named after the screen.
        assertEquals("Catalog", YandexMetrica.events.get(1)[0]);
    }

    @Test
    public void postsGooglePurchasesAsRevenue() {
        statistics.postPurchasesInformation(new String[] {"o1", "tea", "pkg", "990000", "RUB", "2"}, 6);
        // The only difference between the two calls is the second argument, 6 against 5; only the
        // call with 6 is recorded as revenue.
        statistics.postPurchasesInformation(new String[] {"o2", "tea", "pkg", "990000", "RUB", "2"}, 5);
        assertEquals(1, YandexMetrica.revenues.size());
        Revenue revenue = YandexMetrica.revenues.get(0);
        assertEquals(990000L, revenue.priceMicros);
        assertEquals("RUB", revenue.currency.getCurrencyCode());
        assertEquals("tea", revenue.productID);
        assertEquals(Integer.valueOf(2), revenue.quantity);
        // The payload names the store as the source of the purchase.
        assertEquals("{\"source\":\"Google Play\"}", revenue.payload);
    }
}
