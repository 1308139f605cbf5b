// Stand-in for Play Billing's shared results of the client's own checks
package billing;

import result.BillingOutcome;

public final class BillingResults {
    public static final BillingOutcome OK = of(0, "");
    public static final BillingOutcome SERVICE_DISCONNECTED = of(-1, "The billing service is not connected.");
    public static final BillingOutcome SERVICE_TIMEOUT = of(-3, "The billing service did not answer in time.");
    public static final BillingOutcome INVALID_PURCHASE_TOKEN = of(5, "The purchase token is empty.");
    public static final BillingOutcome API_VERSION_NOT_SUPPORTED = of(-2, "The billing service's API version is too old.");
    public static final BillingOutcome SUBSCRIPTIONS_NOT_SUPPORTED = of(-2, "Subscriptions are not supported.");
    public static final BillingOutcome EXTRA_PARAMS_NOT_SUPPORTED = of(-2, "Extra purchase parameters are not supported.");
    public static final BillingOutcome MULTI_ITEM_NOT_SUPPORTED = of(-2, "Buying several products at once is not supported.");
    public static final BillingOutcome PRODUCT_DETAILS_NOT_SUPPORTED = of(-2, "Product details are not supported.");
    public static final BillingOutcome OFFER_TOKEN_NOT_SUPPORTED = of(-2, "Offer tokens are not supported.");

    public static BillingOutcome of(int responseCode, String debugMessage) {
        BillingOutcome result = BillingOutcome.newBuilder();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
