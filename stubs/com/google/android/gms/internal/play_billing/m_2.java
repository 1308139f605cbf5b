// Stand-in for Play Billing's internal logging helper, and its reader of a service answer's
// response code (a: absent is 0, unreadable 6) and debug message (c)
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class m_2 {
    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(Throwable error, String tag, String message) {
        Log.w(tag, message, error);
    }

    public static int a(Bundle answer, String tag) {
        Object code = answer == null ? 6 : answer.get("RESPONSE_CODE");
        if (code == null || code instanceof Integer || code instanceof Long)
            return code == null ? 0 : ((Number) code).intValue();
        e(tag, "Unexpected type for the response code: " + code.getClass().getName());
        return 6;
    }

    public static String c(Bundle answer, String tag) {
        Object message = answer == null ? null : answer.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }
}
