package com.sdkit.welritec.paylibnative.ui.routing;

// Stand-in for the payments SDK's error action scenario (obfuscated).
public class a_2 {
}
