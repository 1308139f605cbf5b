/*
 * Exposes single DataGraph bindings as javax.inject.Provider values so they can be passed to
 * factories alongside the other indexed providers; AppComponent uses indexes 0 and 1. Because the
 * index is final, an instance always selects the same binding, though that binding's provider is
 * queried again on each call.
 */
package app.inject.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import data.DataGraph;

import app.purchase.PurchaseNetworkClient;

import database.DatabaseHelper;

import app.payment.InvoiceNetworkClient;

import storage.FileStore;

import app.purchase.network.PurchasesNetworkClient;

/**
 * Returns one binding of the DataGraph, chosen by the index fixed at construction. Each case reads
 * the graph's provider on every call and passes the result through Preconditions.checkNotNull before
 * returning it.
 */
public final class ComponentProvider implements Provider {
    /**
     * Index 0 and index 2 select purchaseClient, and index 1 and any value outside 0 to 5 select
     * purchasesClient. Index 3 selects databaseHelper, 4 selects invoiceClient and 5 selects
     * fileStore.
     */
    public final int index;
    public final DataGraph component;

    public ComponentProvider(DataGraph component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // The cast throws ClassCastException if the graph's provider returns another type.
                PurchaseNetworkClient purchasesNetworkClient = (PurchaseNetworkClient) this.component.purchaseClient.get();
                // checkNotNull throws NullPointerException on a null binding. Every case checks,
                // so callers never receive null from this provider.
                Preconditions.checkNotNull(purchasesNetworkClient);
                return purchasesNetworkClient;
            case 1:
                PurchasesNetworkClient purchasesNetworkClient2 = (PurchasesNetworkClient) this.component.purchasesClient.get();
                Preconditions.checkNotNull(purchasesNetworkClient2);
                return purchasesNetworkClient2;
            case 2:
                PurchaseNetworkClient purchasesNetworkClient3 = (PurchaseNetworkClient) this.component.purchaseClient.get();
                Preconditions.checkNotNull(purchasesNetworkClient3);
                return purchasesNetworkClient3;
            case 3:
                DatabaseHelper purchasesDatabaseHelper = (DatabaseHelper) this.component.databaseHelper.get();
                Preconditions.checkNotNull(purchasesDatabaseHelper);
                return purchasesDatabaseHelper;
            case 4:
                InvoiceNetworkClient invoiceNetworkClient = (InvoiceNetworkClient) this.component.invoiceClient.get();
                Preconditions.checkNotNull(invoiceNetworkClient);
                return invoiceNetworkClient;
            case 5:
                FileStore fileStore = (FileStore) this.component.fileStore.get();
                Preconditions.checkNotNull(fileStore);
                return fileStore;
            default:
                // Reached for index 6 and above or any negative index; for example, index 9
                // returns the purchasesClient binding.
                PurchasesNetworkClient purchasesNetworkClient4 = (PurchasesNetworkClient) this.component.purchasesClient.get();
                Preconditions.checkNotNull(purchasesNetworkClient4);
                return purchasesNetworkClient4;
        }
    }
}
