/*
 * Checks that the push client reports itself unavailable until a push host package is installed.
 * It also checks that registering a topic and refreshing the token are kept in shared preferences.
 * AppComponent is initialised with the application before the container is built.
 */
package app.push.availability

import android.content.Context
import android.content.pm.PackageInfo
import app.component.AppComponent
import app.di.ClientContainer
import com.vk.push.common.DefaultLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushClientTest {
    @Test
    fun availabilityNeedsAPushHostAndTheTokenIsRegisteredAndRefreshed() {
        val app = RuntimeEnvironment.getApplication()
        AppComponent.init(app)
        val client = ClientContainer(CoroutineScope(Dispatchers.IO), DefaultLogger("test"))

        // With no host the check fails, and runCatching turns that failure into an exception whose
        // message is compared.
        val noHost = runCatching { client.availabilityCheck.checkAvailability().await() }.exceptionOrNull()
        assertEquals("No push host is installed", noHost?.message)
        // Adding the host package to Robolectric's package manager is enough for the next check to
        // succeed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "ru.vk.store" })
        client.availabilityCheck.checkAvailability().await()

        client.pushService.register("news").await()
        client.pushService.refresh("token-2").await()
        // The topic set and the latest token are both read back from this one preferences file.
        val ids = app.getSharedPreferences("vkpns_ids", Context.MODE_PRIVATE)
        assertEquals(setOf("news"), ids.getStringSet("topics", null))
        assertEquals("token-2", ids.getString("token", null))
    }
}
