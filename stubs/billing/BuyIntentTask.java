// Stand-in for Play Billing's service call for the buy intent of a product (with extra parameters)
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

import flow.FlowParams;

public class BuyIntentTask implements Callable<Bundle> {
    private final PlayBillingClient client;
    private final String sku;
    private final String type;

    /**
     * The API version, flow parameters and extras are ignored here; Play Billing passes them on to
     * the Play Store's billing service.
     */
    public BuyIntentTask(PlayBillingClient client, int apiVersion, String sku, String type, FlowParams params, Bundle extras) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return client.store.buyIntent(sku, type);
    }
}
