// Stand-in for the HMS UCS string helpers
package com.huawei.wisesecurity.ucs.common.utils;

import android.util.Base64;

public final class StringUtil {
    public static String base64EncodeToString(byte[] bytes, int flags) {
        return Base64.encodeToString(bytes, flags);
    }
}
