// Stand-in for Play Billing's builder of billing event log entries, which the billing client's
// logger (an app.dispatch.ServiceDispatcher of kind 17) sends.
package logging;

import com.google.android.gms.internal.play_billing.u0_2;

import result.BillingOutcome;

public final class BillingEvents {
    public static u0_2 create(int reason, int operation, BillingOutcome result) {
        return new u0_2(reason, operation, result);
    }
}
