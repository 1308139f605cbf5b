// Stand-in for Play Billing's product of a billing flow: the product and the offer to buy, which
// the caller collects in a ServiceDispatcher (kind 16: target and delegate)
package billing;

import app.dispatch.ServiceDispatcher;

public class ProductParams {
    public final ProductInfo product;
    public final String offerToken;

    public ProductParams(ServiceDispatcher params) {
        product = (ProductInfo) params.target;
        offerToken = (String) params.delegate;
    }
}
