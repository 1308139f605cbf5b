package com.sdkit.welritec.paylibnative.ui.activity;

// Stand-in for the payments SDK's payment screen activity.
public class WelritecNativeActivity extends androidx.fragment.app.FragmentActivity {
}
