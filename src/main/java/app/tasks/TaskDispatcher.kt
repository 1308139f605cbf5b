/*
 * Dispatches on the integer kind to one of many unrelated actions: formatting log text, creating
 * loggers, reading raw certificate files, building a pinned OkHttp client, removing constraint
 * listeners, forwarding results to emitters, opening shared preferences, storing metrics events
 * and scheduling their upload job, locating a datastore file, building a serial descriptor,
 * unbinding a service and setting button text. The target and argument are fixed at construction
 * and cast to the types the chosen kind expects. The result is a string, an object or Unit,
 * depending on the kind.
 */
package app.tasks

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import builders.DescriptorBuilderAction
import com.google.android.gms.internal.ads.lc_2
import com.sdkit.welritec.paylibnative.ui.activity.WelritecNativeActivity
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton
import com.vk.push.common.Logger
import com.vk.push.core.ipc.BaseIPCClient
import tasks.CompletionCallback as CompletionObserver
import tasks.ExecutorListener as CompletionObserverWrapper
import completion.ResultEmitter
import constraints.ConstraintController
import androidx.work.impl.constraints.ConstraintListener
import database.MetricsDatabase

import kotlinx.serialization.descriptors.StructureKind.OBJECT as ObjectKind
import kotlinx.serialization.descriptors.SerialDescriptor
import http.HttpCall
import java.io.File
import java.io.InputStreamReader
import java.util.UUID
import java.util.concurrent.TimeUnit

import jobs.JobEnvironment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.minutes
import lambdas.LogMessage
import logs.Logs
import metrics.MetricsTracker
import metricsdata.MetricsEvent
import metricsdata.MetricsStorageException
import metricslog.MetricsLogger
import netconfig.HttpRequest
import netconfig.NetworkConfig
import netlog.requestLogId
import network.HttpClientFactory
import network.HttpResult
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import paylibflow.WelritecRouter
import paymentflow.InvoicePayment
import paymentflow.UrlState
import prefstore.PreferencesStoreDelegate
import purchase.PurchaseParams
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService
import security.CertificateLoader
import serializer.MetricsEventSerializer
import serializers.ObjectSerializer
import storage.StorageHolder
import utils.buildSerialDescriptor
import utils.unbindServiceSafely

/**
 * Zero-argument action whose behaviour is selected by [kind], working on [target] and [argument].
 */
class TaskDispatcher(
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes kind 13 with the name "vkpns_client_sdk", so invoke opens that private
     * SharedPreferences file for the given context.
     */
    constructor(context: Context) : this(context, 13, "vkpns_client_sdk")

    /**
     * Fixes kind 19 with the serial name "kotlin.Unit", so invoke builds an object descriptor for
     * the given serializer under that name.
     */
    constructor(serializer: ObjectSerializer<*>) : this("kotlin.Unit", 19, serializer)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Every cast happens inside its branch, so a target or argument of the wrong type fails
        // with ClassCastException only when invoke runs, not when the dispatcher is constructed.
        return when (kind) {
            0 -> (target as Logger).createLogger(argument as LogSource)
            // This kind and kinds 4, 5, 6, 18 and 20 only build and return a text description from
            // their inputs.
            1 -> "openBankApp urlState(${target as UrlState}) bankSchema(${argument as String?})"
            2 -> {
                val rawIds = target as List<Int>
                // Each raw resource id is read fully as UTF-8 text, and use closes the stream even
                // on failure; empty texts are dropped, so ids for one filled file and one empty
                // file yield a one-element list.
                rawIds.map { resId ->
                    (argument as CertificateLoader).context.resources.openRawResource(resId).use { stream ->
                        InputStreamReader(stream, Charsets.UTF_8).readText()
                    }
                }.filter { it.isNotEmpty() }
            }
            3 -> {
                val factory = target as HttpClientFactory
                val config = argument as NetworkConfig
                val builder = OkHttpClient.Builder()
                // A missing params map or key gives false, and toBoolean is true only for "true"
                // in any letter case, so pinning stays on unless that exact value is set.
                val disableSsl = config.params?.get("disableSsl")?.toBoolean() ?: false
                val sslConfigurator = factory.sslConfigurator
                if (!disableSsl) {
                    val pinningSetup = sslConfigurator.pinningSetup
                    var pinnerBuilder = CertificatePinner.Builder()
                    // Each pin adds a hostname pattern with its SHA-256 hash; with an empty pin
                    // list the pinner checks nothing, but the custom socket factory and trust
                    // manager are still installed.
                    for (certificatePin in pinningSetup.pinsConfig.pins) {
                        pinnerBuilder = pinnerBuilder.add(certificatePin.hostnamePattern, certificatePin.sha256Pin)
                    }
                    val pinner = pinnerBuilder.build()
                    val sslProvider = pinningSetup.sslProvider
                    builder.sslSocketFactory(sslProvider.sslContext.socketFactory, sslProvider.trustManager)
                        .certificatePinner(pinner)
                }
                val timeoutUnit = TimeUnit.SECONDS
                // The client is built and then copied through newBuilder, which sets 30-second
                // connect, write and read timeouts on top of the SSL setup.
                builder.build().newBuilder()
                    .connectTimeout(30L, timeoutUnit)
                    .writeTimeout(30L, timeoutUnit)
                    .readTimeout(30L, timeoutUnit)
                    .build()
            }
            4 -> "finishWelritec ${target as String?} via ${(argument as WelritecRouter).host::class.simpleName}"
            5 -> {
                val params = target as PurchaseParams
                "purchaseProduct: productId(\"${params.productId}\"), orderId(\"${params.orderId}\"), " +
                    "quantity(\"${params.quantity}\") developerPayload(\"${params.developerPayload}\"), via " +
                    "${(argument as WelritecRouter).host::class.simpleName}"
            }
            6 -> "startErrorActionScenario ${target as com.sdkit.welritec.paylibnative.ui.routing.a_2}" +
                ", screenStartParams ${argument as com.sdkit.welritec.paylibnative.ui.common.startparams.a_2}"
            7 -> {
                val logTag = (argument as BaseIPCClient).logTag
                (target as Logger).createLogger(logTag)
            }
            8 -> {
                val tracker = (target as ConstraintController).tracker
                val listener = argument as ConstraintListener
                synchronized(tracker.lock) {
                    // The tracker stops only when this call really removed the listener and none
                    // are left; holding tracker.lock keeps the removal and the emptiness check
                    // together.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }
            9 -> {
                (target as CompletionObserver).onComplete(argument as Throwable?)
                Unit
            }
            10 -> {
                (target as CompletionObserverWrapper).listener.onComplete(argument as Throwable?)
                Unit
            }
            11 -> {
                val emitter = argument as ResultEmitter
                // A throw from the stored block is reported to emitter.onError instead of leaving
                // invoke, which returns Unit either way.
                try {
                    (target as (ResultEmitter) -> Any?).invoke(emitter)
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
                Unit
            }
            12 -> {
                val emitter = target as ResultEmitter
                try {
                    // Both evaluating the supplier and calling onSuccess are inside the try, so a
                    // throw from either goes to onError.
                    emitter.onSuccess((argument as () -> Any?).invoke())
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
                Unit
            }
            // MODE_PRIVATE keeps the preferences file readable only by this app.
            13 -> (target as Context).getSharedPreferences(argument as String?, Context.MODE_PRIVATE)
            14 -> {
                val tracker = target as MetricsTracker
                // The periodic upload job is scheduled once, unless a job with the same id is already pending.
                if (!tracker.jobScheduled) {
                    Logs.debug(MetricsLogger, null, LogMessage(12, tracker))
                    val jobEnvironment = tracker.jobEnvironment as JobEnvironment
                    val context = jobEnvironment.context as Context
                    val jobScheduler: JobScheduler = context.getSystemService(JobScheduler::class.java)!!
                    val allPendingJobs: List<JobInfo> = jobScheduler.allPendingJobs
                    // Checking pending jobs for this fixed id skips scheduling when the system
                    // already holds the job, for example a persisted one that survived a reboot.
                    if (allPendingJobs.none { it.id == 88123556 }) {
                        // setPeriodic receives 1440 minutes, which is 86,400,000 milliseconds, so
                        // the job runs at most once a day.
                        val jobInfo = JobInfo.Builder(
                            88123556,
                            ComponentName(context, SendMetricsEventJobService::class.java)
                        )
                            .setPeriodic(1440.minutes.inWholeMilliseconds)
                            .setPersisted(true)
                            .build()
                        jobScheduler.schedule(jobInfo)
                    }
                    // The flag is set even when a pending job was found, so later events on the
                    // same tracker skip the JobScheduler query.
                    tracker.jobScheduled = true
                }
                val storageHolder = tracker.storageHolder as StorageHolder
                val metricsEvent = argument as MetricsEvent
                val repository = storageHolder.repository as lc_2
                // A fresh random UUID keys each stored row, so saving the same event twice makes
                // two rows.
                val uuid = UUID.randomUUID().toString()
                // The event is serialized to text and stored as UTF-8 bytes in the metrics_event
                // column.
                val bytes = MetricsEventSerializer.serialize(metricsEvent).toByteArray(Charsets.UTF_8)
                val database = repository.a as MetricsDatabase
                val values = ContentValues()
                values.put("uuid", uuid)
                values.put("metrics_event", bytes)
                var began = false
                val rowId = try {
                    // Any failure inside the transaction is wrapped in MetricsStorageException.
                    // endTransaction in finally ends only a transaction that began, and commits
                    // only when setTransactionSuccessful was reached.
                    database.writableDb().beginTransactionNonExclusive()
                    // The flag is set only after the transaction began, so if
                    // beginTransactionNonExclusive throws, the finally block does not call
                    // endTransaction.
                    began = true
                    val inserted = database.writableDb().insert("metrics_event_table", null, values)
                    database.writableDb().setTransactionSuccessful()
                    inserted
                } catch (e: Throwable) {
                    throw MetricsStorageException(e)
                } finally {
                    if (began) database.writableDb().endTransaction()
                }
                // insert reports failure by returning -1 instead of throwing; that case becomes a
                // MetricsStorageException naming the UUID, raised after the transaction has ended.
                if (rowId == -1L) {
                    throw MetricsStorageException("Saving error MetricsEventUuid(value=$uuid)", null)
                }
                Unit
            }
            15 -> {
                val applicationContext = target as Context
                val name = (argument as PreferencesStoreDelegate).name
                // For a delegate named "settings" the result is
                // filesDir/datastore/settings.preferences_pb, with filesDir taken from the
                // application context.
                val fileName = "$name.preferences_pb"
                File(applicationContext.applicationContext.filesDir, "datastore/$fileName")
            }
            16 -> {
                // This kind and kind 17 build "<--" response log lines; here a missing trace or
                // exception prints as "null".
                val call = target as HttpCall
                "<-- [${call.trace?.id}] ${call.method} ${call.url} FAILED: ${argument as Exception?}"
            }
            17 -> {
                val request = target as HttpRequest
                val requestId = requestLogId(request)
                val method = request.method
                val url = request.url
                val result = argument as HttpResult
                "<-- [$requestId] $method $url ${result.response.code()} ${result.response.message()}"
            }
            18 -> "postInvoice(${target as String?}, ${argument as InvoicePayment})"
            // The descriptor has object kind and no element descriptors, and the serializer is
            // handed to a DescriptorBuilderAction with kind 25.
            19 -> buildSerialDescriptor(
                target as String,
                ObjectKind,
                arrayOf<SerialDescriptor>(),
                DescriptorBuilderAction(25, argument as ObjectSerializer<*>)
            )
            20 -> "onCreate intent: ${(target as WelritecNativeActivity).intent} savedInstanceState(${argument as Bundle?})"
            21 -> {
                // The connection is read from the Ref when invoke runs, so it reflects what was
                // stored there after this dispatcher was created.
                val connection = (argument as Ref.ObjectRef<*>).element as ServiceConnection
                unbindServiceSafely(target as Context, connection)
                Unit
            }
            else -> {
                // Every kind not matched above, negative values included, reaches this branch,
                // which treats target as a button and argument as its text.
                WelritecButton.s(target as WelritecButton).setText(argument as CharSequence?)
                Unit
            }
        }
    }
}
