// Stand-in for the Yandex metrics identifiers' open device identifier interface stub (obfuscated name)
package com.yandex.metrica.identifiers.impl;

public final class u_2 {
    public static final Object a = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
}
