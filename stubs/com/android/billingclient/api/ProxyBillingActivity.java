// Stand-in for Play Billing's activity that runs the store's purchase screen (BUY_INTENT) and
// sends its answer to the billing client as the PURCHASES_UPDATED broadcast. The local store
// answers at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

import billing.PlayStore;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on each creation; Play Billing launches only when savedInstanceState is null.
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        sendBroadcast(PlayStore.of(this).finishFlow(buyIntent).setAction("com.android.vending.billing.PURCHASES_UPDATED").setPackage(getPackageName()));
        finish();
    }
}
