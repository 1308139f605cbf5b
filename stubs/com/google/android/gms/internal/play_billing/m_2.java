// Stand-in for Play Billing's internal logging helper.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class m_2 {
    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
