// Stand-in for the RuStore billing SDK's payment activity
package ru.rustore.sdk.billingclient.presentation;

import android.app.Activity;

public class RuStoreBillingClientActivity extends Activity {
    public static final Object C = new Object();
}
