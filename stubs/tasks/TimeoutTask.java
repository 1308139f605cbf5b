// Stand-in for Play Billing's timeout of a consume call: the listener gets SERVICE_TIMEOUT
package tasks;

import billing.BillingResults;
import billing.ConsumeResponseListener;
import billing.PlayBillingClient;

import consume.ConsumeParams;

import logging.BillingEvents;

public class TimeoutTask implements Runnable {
    private final PlayBillingClient client;
    private final ConsumeResponseListener listener;

    public TimeoutTask(PlayBillingClient client, ConsumeResponseListener listener, ConsumeParams params, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.logger.logBillingEvent(BillingEvents.create(24, 4, BillingResults.SERVICE_TIMEOUT));
        listener.onConsumeResponse(BillingResults.SERVICE_TIMEOUT);
    }
}
