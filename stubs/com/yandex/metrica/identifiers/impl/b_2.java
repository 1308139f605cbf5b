// Stand-in for the Yandex metrics identifiers' advertising id interface stub (obfuscated name)
package com.yandex.metrica.identifiers.impl;

public final class b_2 {
    public static final Object a = "com.yandex.android.advid.service.YandexAdvIdInterface";
}
