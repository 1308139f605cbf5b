// Stand-in for the HMS UCS log
package com.huawei.wisesecurity.ucs.common.log;

import android.util.Log;

import java.text.MessageFormat;

public final class LogUcs {
    public static void e(String tag, String pattern, Object... args) {
        Log.e(tag, MessageFormat.format(pattern, args));
    }
}
