// Stand-in for the Yandex metrics SDK's entry point: it sends nothing, but keeps what the app gives
// it (the config, the sending flag, the events, the revenues, the buffer flushes) for tests to read,
// and prints each call as "metrica: YandexMetrica.call(args)".
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class YandexMetrica {
    public static YandexMetricaConfig config;
    public static boolean statisticsSending;
    public static Application autoTracked;
    /** Each event as {name, JSON of its parameters}. */
    public static final List<String[]> events = new ArrayList<>();
    public static final List<Revenue> revenues = new ArrayList<>();
    public static int flushes;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        print("activate", config);
        YandexMetrica.config = config;
        // The context goes unused here, though the metrics SDK needs it to start. A config that
        // never called withStatisticsSending also turns sending off here, because its flag reads
        // false.
        statisticsSending = config.statisticsSending;
    }

    public static void enableActivityAutoTracking(Application application) {
        print("enableActivityAutoTracking", application);
        autoTracked = application;
    }

    public static void setStatisticsSending(Context context, boolean enabled) {
        print("setStatisticsSending", enabled);
        statisticsSending = enabled;
    }

    public static void reportEvent(String eventName, String jsonValue) {
        print("reportEvent", eventName, jsonValue);
        events.add(new String[] {eventName, jsonValue});
    }

    public static void reportRevenue(Revenue revenue) {
        print("reportRevenue", revenue);
        revenues.add(revenue);
    }

    public static void sendEventsBuffer() {
        print("sendEventsBuffer");
        flushes++;
    }

    private static void print(String call, Object... args) {
        StringBuilder line = new StringBuilder("metrica: YandexMetrica.").append(call).append('(');
        for (int i = 0; i < args.length; i++)
            line.append(i == 0 ? "" : ", ").append(engine.Engine.show(args[i], 0));
        System.out.println(line.append(')'));
    }
}
