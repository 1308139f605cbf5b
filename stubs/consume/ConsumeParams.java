// Stand-in for Play Billing's consume parameters (a merged params holder; the int is its kind)
package consume;

public class ConsumeParams {
    public String purchaseToken;

    public ConsumeParams(int kind) {
    }
}
