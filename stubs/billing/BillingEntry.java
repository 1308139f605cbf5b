// Stand-in for Play Billing's product of a product-details query; value() is its product type.
package billing;

public interface BillingEntry {
    String value();
}
