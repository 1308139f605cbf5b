// Stand-in for the Mobile Ads SDK's listener of overlay events.
package com.google.android.gms.internal.ads;

public interface At {
    void handleOverlayEvent(au event);
}
