package device.identifier

import android.os.IBinder
import com.yandex.metrica.identifiers.impl.u_2
import kotlin.jvm.internal.Lambda

// Binder interface descriptors.

private const val ADV_ID_DESCRIPTOR =
    "com.yandex.android.advid.service.YandexAdvIdInterface"

private const val OPEN_DEVICE_IDENTIFIER_DESCRIPTOR =
    "com.uodis.opendevice.aidl.OpenDeviceIdentifierService"

// Turns a service binder into its identifier interface; kind selects which interface.
class IdentifierBinderMapper(arity: Int, private val kind: Int) : Lambda<Any>(arity), (IBinder) -> Any {

    override fun invoke(binder: IBinder): Any {
        when (kind) {
            0 -> {
                // Touches the stub class before the lookup
                com.yandex.metrica.identifiers.impl.b_2.a
                /**
                 * If the binder is a local YandexAdvIdInterface, use it directly;
                 * otherwise wrap it in a proxy.
                 */
                val local = binder.queryLocalInterface(ADV_ID_DESCRIPTOR)
                // queryLocalInterface returns non-null only when the binder lives in this process
                // with an interface attached under that descriptor. A remote binder gets a proxy
                // that forwards calls through it.
                return if (local != null && local is com.yandex.metrica.identifiers.impl.c_2) local
                else AdvIdServiceProxy().also { it.remote = binder }
            }
            else -> {
                // Touches the stub class before the lookup
                u_2.a
                /**
                 * If the binder is a local OpenDeviceIdentifierService, use it directly;
                 * otherwise wrap it in a proxy.
                 */
                val local = binder.queryLocalInterface(OPEN_DEVICE_IDENTIFIER_DESCRIPTOR)
                return if (local != null && local is OpenDeviceIdentifierService) local
                else OpenDeviceIdentifierServiceProxy().also { it.remote = binder }
            }
        }
    }

    companion object {

        @JvmField
        val advIdBinderMapper = IdentifierBinderMapper(1, 0)

        @JvmField
        val openDeviceBinderMapper = IdentifierBinderMapper(1, 1)
    }
}
