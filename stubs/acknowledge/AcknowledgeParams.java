// Stand-in for Play Billing's acknowledge parameters (a merged params holder; the int is its kind)
package acknowledge;

public class AcknowledgeParams {
    public String purchaseToken;

    public AcknowledgeParams(int kind) {
    }
}
