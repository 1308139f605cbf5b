// Stand-in for Play Billing's internal billing event log entry: why, in which operation, and the
// result.
package com.google.android.gms.internal.play_billing;

import result.BillingOutcome;

public class u0_2 {
    public final int reason;
    public final int operation;
    public final BillingOutcome result;

    public u0_2(int reason, int operation, BillingOutcome result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }
}
