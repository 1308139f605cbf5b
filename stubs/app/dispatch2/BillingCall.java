// Stand-in for Play Billing's service calls that PlayBillingClient.submit runs, by kind: 1 product
// details (params: the query, a DispatchHolder of kind 21), 2 consume, 3 acknowledge, 4 the buy
// intent of the oldest API (params: the product id, then its type)
package app.dispatch2;

import android.os.Bundle;

import app.bridge.DispatchHolder;

import acknowledge.AcknowledgeParams;

import billing.AcknowledgeResponseListener;
import billing.BillingResults;
import billing.ConsumeResponseListener;
import billing.PlayBillingClient;
import billing.ProductDetailsResponseListener;
import billing.ProductInfo;
import billing.ProductQuery;

import consume.ConsumeParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BillingCall implements Callable<Object> {
    private final PlayBillingClient client;
    private final Object params;
    private final Object listener;
    private final int kind;

    public BillingCall(Object client, Object params, Object listener, int kind) {
        this.client = (PlayBillingClient) client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        // Each listener here runs on the thread that runs call(), while Play Billing delivers its
        // listener callbacks on the main thread.
        switch (kind) {
            case 1:
                DispatchHolder query = (DispatchHolder) params;
                ArrayList<String> ids = new ArrayList<>();
                for (Object product : (List<?>) query.getTarget())
                    ids.add(((ProductQuery) product).productId);
                // This stub sends every product id to the store in one request, while Play Billing
                // splits a product details query into batches of 20 ids.
                Bundle answer = client.store.details(query.firstEntryValue(), ids);
                ArrayList<ProductInfo> details = new ArrayList<>();
                for (String json : answer.getStringArrayList("DETAILS_LIST"))
                    details.add(new ProductInfo(json));
                ((ProductDetailsResponseListener) listener).onProductDetailsResponse(PlayBillingClient.result(answer), details);
                return null;
            case 2:
                int consumed = client.store.consume(((ConsumeParams) params).purchaseToken);
                ((ConsumeResponseListener) listener).onConsumeResponse(BillingResults.of(consumed, consumed == 0 ? "" : "The purchase is not owned."));
                return null;
            case 3:
                int acknowledged = client.store.acknowledge(((AcknowledgeParams) params).purchaseToken);
                ((AcknowledgeResponseListener) listener).onAcknowledgeResponse(BillingResults.of(acknowledged, acknowledged == 0 ? "" : "The purchase is not owned."));
                return null;
            default:
                return client.store.buyIntent((String) params, (String) listener);
        }
    }
}
