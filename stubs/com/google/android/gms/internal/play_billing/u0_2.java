// Stand-in for Play Billing's internal billing event log entry.
package com.google.android.gms.internal.play_billing;

public class u0_2 {
}
