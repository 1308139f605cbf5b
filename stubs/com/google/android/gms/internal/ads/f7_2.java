// Stand-in for an obfuscated Google Mobile Ads callback: c(id, code, extras).
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public interface f7_2 {
    void c(int id, int code, Bundle extras);
}
