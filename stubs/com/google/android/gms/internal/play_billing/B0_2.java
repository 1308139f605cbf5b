// Stand-in for Play Billing's internal client context that log messages carry.
package com.google.android.gms.internal.play_billing;

public class B0_2 {
}
