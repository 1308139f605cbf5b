// Stand-in for the Yandex metrics identifiers' advertising id service interface (obfuscated name)
package com.yandex.metrica.identifiers.impl;

import android.os.IInterface;

public interface c_2 extends IInterface {
}
