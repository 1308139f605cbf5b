// Stand-in for Play Billing's timeout of a service call, under a merged name: kind 7 product
// details, 9 acknowledge; the listener gets SERVICE_TIMEOUT
package com.google.android.material.textfield;

import java.util.ArrayList;

import billing.AcknowledgeResponseListener;
import billing.BillingResults;
import billing.PlayBillingClient;
import billing.ProductDetailsResponseListener;

import logging.BillingEvents;

public class d_2 implements Runnable {
    private final PlayBillingClient client;
    private final Object listener;
    private final int kind;

    public d_2(PlayBillingClient client, Object listener, int kind, boolean flag) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.logger.logBillingEvent(BillingEvents.create(24, kind == 7 ? 7 : 3, BillingResults.SERVICE_TIMEOUT));
        if (kind == 7)
            ((ProductDetailsResponseListener) listener).onProductDetailsResponse(BillingResults.SERVICE_TIMEOUT, new ArrayList());
        else
            ((AcknowledgeResponseListener) listener).onAcknowledgeResponse(BillingResults.SERVICE_TIMEOUT);
    }
}
