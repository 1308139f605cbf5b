// Stand-in for Play Billing's client: it connects at once to the local store (PlayStore), which
// stands for the Play Store's billing service, and runs each service call on the caller's thread,
// as the store answers at once. A purchase flow ends in ProxyBillingActivity, whose
// PURCHASES_UPDATED broadcast the client hands to its PurchaseUpdateListener.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.dispatch.ServiceDispatcher;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.gms.internal.play_billing.B0_2;
import com.google.android.gms.internal.play_billing.m_2;

import g1.i_2;

import org.json.JSONException;

import result.BillingOutcome;

public class PlayBillingClient {
    private static final String TAG = "BillingClient";
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ServiceDispatcher logger;
    public final String libraryVersion = "6.2.1";
    public final PlayStore store;
    /** What the connected service supports: the local store supports all but alternative billing. */
    public boolean supportsApi9, supportsSubscriptions, supportsExtraParams, supportsMultiItem, supportsProductDetails, supportsOfferTokens, supportsPackageName, alternativeBilling;
    private final PurchaseUpdateListener listener;
    private boolean ready;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onPurchasesUpdated(result(intent.getExtras()), parse(intent.getExtras(), Purchase::new));
        }
    };

    public PlayBillingClient(Context context, PurchaseUpdateListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        store = PlayStore.of(context);
        logger = new ServiceDispatcher(this.context, new B0_2());
    }

    /**
     * Setup finishes before this returns, always with OK and on the caller's thread; Play Billing
     * binds the Play Store's billing service and reports setup only once it connects.
     */
    public void startConnection(BillingSetupListener setupListener) {
        if (!ready)
            context.registerReceiver(receiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"), Context.RECEIVER_NOT_EXPORTED);
        ready = supportsApi9 = supportsSubscriptions = supportsExtraParams = supportsMultiItem = supportsProductDetails = supportsOfferTokens = supportsPackageName = true;
        setupListener.onBillingSetupFinished(BillingResults.OK);
    }

    public void endConnection() {
        if (ready)
            context.unregisterReceiver(receiver);
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** Runs a service call, null when not connected; as the store answers at once, the call is done (and cannot time out) when this returns. */
    public <T> Future<T> submit(Callable<T> call, long timeoutMillis, Runnable onTimeout, Handler timeoutHandler) {
        if (!ready)
            return null;
        FutureTask<T> task = new FutureTask<>(call);
        task.run();
        return task;
    }

    public Handler timeoutHandler() {
        return handler;
    }

    /** Why a call could not be submitted. */
    public BillingOutcome connectionStateResult() {
        return BillingResults.SERVICE_DISCONNECTED;
    }

    /** A purchase flow that did not start: its result goes to the purchase listener on the main thread. */
    public void deliverPurchaseResult(BillingOutcome result) {
        handler.post(() -> listener.onPurchasesUpdated(result, null));
    }

    public void queryPurchasesAsync(String type, PurchasesResponseListener purchasesListener) {
        Bundle answer = ready ? store.purchases(type, false) : null;
        // When not connected, the list is null here, while Play Billing gives an empty list with
        // SERVICE_DISCONNECTED.
        purchasesListener.onQueryPurchasesResponse(result(answer), parse(answer, Purchase::new));
    }

    public void queryPurchaseHistory(String type, i_2 historyListener) {
        Bundle answer = ready ? store.purchases(type, true) : null;
        historyListener.a(result(answer), parse(answer, PurchaseHistoryRecord::new));
    }

    public static BillingOutcome result(Bundle answer) {
        return answer == null ? BillingResults.SERVICE_DISCONNECTED : BillingResults.of(m_2.a(answer, TAG), m_2.c(answer, TAG));
    }

    private interface Reader<T> {
        T read(String json, String signature) throws JSONException;
    }

    private static <T> ArrayList<T> parse(Bundle answer, Reader<T> reader) {
        List<String> data = answer == null ? null : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        List<String> signatures = answer == null ? null : answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null)
            return null;
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            try {
                list.add(reader.read(data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                m_2.f(e, TAG, "A purchase could not be read.");
            }
        }
        return list;
    }
}
