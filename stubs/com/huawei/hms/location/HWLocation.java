package com.huawei.hms.location;

// Stand-in for HMS location's fix.
public class HWLocation {
}
