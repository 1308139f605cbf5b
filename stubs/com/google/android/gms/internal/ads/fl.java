// Stand-in for the Mobile Ads SDK's event logger: keeps each event with its parameters, in order.
package com.google.android.gms.internal.ads;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class fl {
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());

    public void a(al source, String event, Pair<String, ?>[] pairs) {
        Map<String, String> logged = new LinkedHashMap<>();
        logged.put("action", event);
        for (Pair<String, ?> pair : pairs)
            logged.put(pair.first, String.valueOf(pair.second));
        events.add(logged);
    }
}
