/*
 * Wraps one of many unrelated actions as a no-argument function, with tag choosing the action and
 * payload cast to the type that branch expects. A payload of the wrong type throws
 * ClassCastException when the function is invoked. Some tags only build log message strings.
 * Others release resources, register files, open databases or build serializers and controllers.
 * Tags 0 to 28 are matched explicitly, and any other value falls through to the mobile click
 * branch.
 */
package app.invoice2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Build
import androidx.lifecycle.T_2
import androidx.lifecycle.e0_2
import app.dispatch.logDebug as logVerbose
import app.map2.MapControllerHolder
import client.common.CommonModule
import com.google.android.gms.internal.ads.lc_2
import com.vk.push.common.DefaultLogger
import invoice.InvoiceStatus
import kotlinx.serialization.decodeFromString
import paymentmethod.PaymentMethod
import ru.rustore.geo.views.MapView
import ru.rustore.sdk.pushclient.internal.arbiter.ArbiterBroadcastReceiver
import java.net.URI

class TaggedFunctionLambda(
    private val tag: Int,
    private val payload: Any?
): () -> Any? {

    // Отдает накопленные события, пока очередь не опустеет
    private fun drainEvents(): Any? {
        // The whole drain holds EventStore.lock, so no other holder of that lock can touch the
        // queue until it is empty.
        val store = (payload as SchemaJob).store as EventStore
        synchronized(EventStore.lock) {
            while (true) {
                val event = (store.queue as AmericanNumber).poll()
                // Only the EmptyQueue marker ends the loop and returns Unit. Items that are not
                // QueuedEvent are dropped, but the pause still follows them.
                if (event == EmptyQueue) {
                    return Unit
                }
                if (event is QueuedEvent) {
                    (store.sender as lc_2).l(event.payload)
                }
                QueueThrottle.pause()
            }
        }
    }

    override fun invoke(): Any? = when (tag) {
        0 -> "getPaymentStatusForExecutedInvoice(waitSec: ${payload as Long}) starting..."
        1 -> "getInvoiceStatus() completed ${payload as InvoiceStatus}"
        2 -> (payload as InvoiceDetailsResponse)
                    .let { "getInvoiceDetails completed: invoice(${it.invoice}) loyaltyInfoState(${it.loyaltyInfoState.toStringTag()})" }
        3 -> T_2.g(payload as e0_2)
        4 -> "selectPaymentMethod(${payload as PaymentMethod})"
        5 -> "createInvoiceForProduct createPurchaseModel.update: ${payload as PurchaseOrder}"
        6 -> (payload as AmericanId)
                .delegate
                .value
                .run {
                    // The job is cancelled before the session is released, and the branch yields
                    // Unit; tag 10 does the same through a different accessor.
                    job.cancel(null)
                    session.release()
                    Unit
                }
        7 -> (payload as DataStoreFiles)
                .produceFile()
                .also { file ->
                    val absolutePath = file.absolutePath
                    // The check and the add happen under the same lock, so two concurrent
                    // producers of the same path cannot both pass. The second one throws
                    // IllegalStateException from check, and the file is returned only after it has
                    // been registered.
                    synchronized(DataStoreFiles.lock) {
                        check(!DataStoreFiles.activeFiles.contains(absolutePath)) {
                            "There are multiple DataStores active for the same file: $file. You " +
                                "should either maintain your DataStore as a singleton or confirm " +
                                "that there is no two DataStore's active on the same file " +
                                "(by confirming that the scope is cancelled)."
                        }
                        DataStoreFiles.activeFiles.add(absolutePath)
                    }
                }
        8 -> (payload as Runnable)
                .run()
        9 -> {
            resetView((payload as AmericanButton)
                .listeners().platformIconView)
            Unit
        }
        10 -> (payload as RunnerNamespace)
                .viewModel()
                .run {
                    job.cancel(null)
                    session.release()
                    Unit
                }
        11 -> ((payload as Creator)
            .helper as SQLiteOpenHelper)
            .writableDatabase
            .also { it.enableWriteAheadLogging() }
        12 -> drainEvents()
        13 -> URI("https://stats.rustore.ru")
            .resolve("/v1/send_custom_event_batch")
            .toURL()
        14 -> runCatching {
            val packageManager = ((payload as AmericanNumber)
                .raw as Context)
                .packageManager

            val packageName = ((payload as AmericanNumber)
                .raw as Context)
                .packageName

            // From Android 13 on, the flags overload of getPackageInfo is used; older versions
            // take the int flags form. Both pass no flags.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }

            val versionName = packageInfo.versionName
            // Any exception, such as a missing package, turns into null through getOrNull. On
            // success the value is unwrapped and wrapped again in AppVersion.
            AppVersion(versionName)
        }.getOrNull()?.value
            ?.let(::AppVersion)
        // When the delegate is not a LoadedMap, including when it is null, a new
        // DefaultMapProvider is returned instead.
        15 -> ((payload as HolderHolder)
            .delegate as? LoadedMap)
            ?: DefaultMapProvider()
        16 -> runCatching {
            return@runCatching (payload as AmericanString)
                .raw
                .resources
                .openRawResource(R.raw.consts_sbp_banks_regex)
                .bufferedReader(charset = Charsets.UTF_8)
                .let {
                    (payload as AmericanString)
                        .parser
                        .decodeFromString<SbpBankRegexes>(it.readText())
                }
                .patterns
                .map {
                    // Every pattern has this character sequence replaced. Collecting into a set
                    // merges patterns that become equal, and any read or parse failure yields an
                    // empty set.
                    return@map it.replace("\uD83D\uDD12", "sber")
                }
                .toSet()
        }.getOrDefault(setOf())
        17 -> {
            (payload as AmericanInlineClass)
                .holder
                .send(BootstrapEvent)
            Unit
        }
        18 -> {
            (payload as AmericanRes)
                .viewModel()
                .recreateItems()
            Unit
        }
        19 -> "checkUrlLoading() uri.path(\"${(payload as Uri?)?.path})\""
        20 -> "initWebPaymentViewModel: ${payload as com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.a_2}"
        21 -> "Validate token = ${(payload as TokenHolder?)
            ?.token
            ?.let { token ->
                val length = token.length
                if (length > 16) {
                    "${token.substring(0, 8)}*${token.substring(length - 8, length)}"
                } else {
                    ""
                }
            } ?: ""}"
        22 -> ServiceBinderKt.buildDescriptor(
            "kotlinx.serialization.Polymorphic",
            EmptyComponent,
            arrayOf(),
            PolymorphicDescriptorLambda(payload as AmericanImpl)
            )
            .let {
                // The descriptor built above is paired with the payload's baseClass to form the
                // serializer.
                return@let PolymorphicSerializerImpl(
                        it,
                        (payload as AmericanImpl)
                            .baseClass
                )
            }
        23 -> "--> [${JsonMapper.method((payload as AmericanDecimal))}] ${(payload as AmericanDecimal)
            .request
            .jdUrlString} ${(payload as AmericanDecimal)
            .body}"
        24 -> (payload as com.sdkit.welritec.paylibnative.ui.widgets.bistro.e_2)
            .s
            ?.let {
                // When s is null, nothing is logged or dispatched, and both this branch and the
                // final one still yield Unit.
                logVerbose(it.logger, BistroEventDispatcher.bistroClickLabel)
                it.dispatcher.dispatch(BistroSource.BISTRO)
            }
            .let { return@let Unit }
        25 -> (payload as AmericanBoolean)
            .let {
                SerialDescriptorHelper.create(it, it.parameters)
            }
        26 -> (payload as ArbiterBroadcastReceiver)
            .let {
                // The module logger is used when it is available; otherwise a DefaultLogger is
                // created. The logger is then created for the receiver itself.
                CommonModule
                    .module
                    ?.logger ?: DefaultLogger("VkpnsClientSdk")
            }
            .createLogger((payload as ArbiterBroadcastReceiver))
        27 -> (payload as MapView)
                .run {
                    val map = c
                    // инициализирует ленивые зависимости карты
                    depsContainer.d.value
                    depsContainer.b.value
                    // The controller is built only after both lazy values have been read, and the
                    // let block returns Unit, so tag 27 yields Unit.
                    MapControllerHolder(map)
                        .let {
                            d?.invoke(it)
                            e = it
                            return@let
                        }
                }
        28 -> "onNewIntent intent: ${payload as Intent}"
        else -> (payload as com.sdkit.welritec.paylibnative.ui.widgets.mobile.e_2)
            .s
            ?.let {
                logVerbose(it.logger, MobileEvent.mobileClickLabel)
                it.dispatcher.dispatch(BistroSource.MOBILE)
            }
            .let { return@let Unit }
    }
}
