// Stand-in for Play Billing's internal billing status log entry.
package com.google.android.gms.internal.play_billing;

public class x0_2 {
}
