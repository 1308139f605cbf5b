// Stand-in for the Play Billing result of a call: its response code
package result;

public class BillingOutcome {
    public int responseCode;
}
