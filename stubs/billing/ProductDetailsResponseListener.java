// Stand-in for the Play Billing listener of product details
package billing;

import java.util.List;

import result.BillingOutcome;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingOutcome result, List products);
}
