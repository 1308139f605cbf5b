// Stand-in for the Play Billing result of a call: its response code and debug message; the
// builder is a result too, build() copies it
package result;

public class BillingOutcome {
    public int responseCode;
    public String debugMessage = "";

    public static BillingOutcome newBuilder() {
        return new BillingOutcome();
    }

    public BillingOutcome build() {
        BillingOutcome result = new BillingOutcome();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
