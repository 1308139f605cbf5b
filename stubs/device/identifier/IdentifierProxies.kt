// Stand-in for the Yandex metrics identifiers' service interfaces and the proxies over a remote binder
package device.identifier

import android.os.IBinder
import android.os.IInterface
import com.yandex.metrica.identifiers.impl.c_2

interface OpenDeviceIdentifierService : IInterface

class AdvIdServiceProxy : c_2 {
    lateinit var remote: IBinder

    override fun asBinder() = remote
}

class OpenDeviceIdentifierServiceProxy : OpenDeviceIdentifierService {
    lateinit var remote: IBinder

    override fun asBinder() = remote
}
