package com.sdkit.welritec.paylibnative.ui.common.startparams;

// Stand-in for the payments SDK's screen start parameters (obfuscated).
public class a_2 {
}
