// Stand-in for Play Billing's subscription update parameters of a billing flow
package update;

public class UpdateParams {
    public Object oldPurchaseToken;
    public Object externalTransactionId;
    public int replacementMode;
    public int prorationMode;
}
