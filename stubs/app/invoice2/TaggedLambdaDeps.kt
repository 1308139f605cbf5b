// Stand-ins for the SDK objects the merged lambdas of TaggedFunctionLambda act on: the payments SDK's
// sessions, widgets, log lines and bank list; the Mobile Ads event queue; androidx DataStore's active
// files and sqlite's open helper; kotlinx-serialization's polymorphic descriptor. Only the map-ready
// hand-over (tag 27) is started in this build; the others are compile-only and hold what they are given.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.invoice2

import android.view.View
import java.io.File
import java.util.Queue
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.Json

class SchemaJob(val store: Any?)

/** A queue of events and their sender; one lock guards all stores. */
class EventStore(val queue: Any?, val sender: Any?) {
    companion object {
        val lock = Any()
    }
}

object EmptyQueue

class QueuedEvent(val payload: Any?)

object QueueThrottle {
    fun pause() {}
}

/** Either a queue of events (poll gives EmptyQueue once empty) or the Context a lookup runs in. */
class AmericanNumber(val raw: Any?) {
    fun poll(): Any? = (raw as Queue<*>).poll() ?: EmptyQueue
}

class Session(val job: Job, val session: Releasable)

fun interface Releasable {
    fun release()
}

class AmericanId(val delegate: Lazy<Session>)

class RunnerNamespace(private val session: Session) {
    fun viewModel() = session
}

class DataStoreFiles(val produceFile: () -> File) {
    companion object {
        val lock = Any()
        val activeFiles = mutableSetOf<String>()
    }
}

class AmericanButton(private val icon: View?) {
    fun listeners() = Icons(icon)
}

class Icons(val platformIconView: View?)

fun resetView(view: View?) {}

class Creator(val helper: Any?)

data class AppVersion(val value: String?)

class HolderHolder(val delegate: Any?)

class LoadedMap

class DefaultMapProvider

class AmericanString(val raw: android.content.Context, val parser: Json)

@Serializable
class SbpBankRegexes(val patterns: List<String>)

class AmericanInlineClass(val holder: EventHolder)

fun interface EventHolder {
    fun send(event: Any)
}

object BootstrapEvent

class AmericanRes(private val items: Items) {
    fun viewModel() = items
}

fun interface Items {
    fun recreateItems()
}

class TokenHolder(val token: String?)

object ServiceBinderKt {
    fun buildDescriptor(name: String, kind: SerialKind, parameters: Array<SerialDescriptor>, builder: (ClassSerialDescriptorBuilder) -> Unit) =
        buildSerialDescriptor(name, kind, *parameters, builder = builder)
}

val EmptyComponent: SerialKind = PolymorphicKind.OPEN

class AmericanImpl(val baseClass: KClass<*>)

/** The polymorphic form: the class name as "type", the object as "value". */
class PolymorphicDescriptorLambda(private val serializer: AmericanImpl) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>", SerialKind.CONTEXTUAL))
    }
}

class PolymorphicSerializerImpl(val descriptor: SerialDescriptor, val baseClass: KClass<*>)

class AmericanBoolean(val parameters: List<SerialDescriptor>)

object SerialDescriptorHelper {
    fun create(owner: AmericanBoolean, parameters: List<SerialDescriptor>) = parameters
}

class AmericanDecimal(val method: String, val request: RequestUrl, val body: String?)

class RequestUrl(val jdUrlString: String)

object JsonMapper {
    fun method(request: AmericanDecimal) = request.method
}

class PurchaseOrder

enum class BistroSource { BISTRO, MOBILE }

object BistroEventDispatcher {
    val bistroClickLabel = { "bistro widget clicked" }
}

object MobileEvent {
    val mobileClickLabel = { "mobile widget clicked" }
}
