/*
 * Routes callbacks from many unrelated libraries into one class. Each instance pairs a kind number
 * with a target object, and every override casts target to the type its interface expects and
 * forwards the call to it. Where several kinds share one interface, as in onComplete, execute and
 * sendRequest, a when on kind picks the branch. A caller must therefore pass the target that
 * matches the kind, or the cast fails with ClassCastException. Instances also create one another:
 * execute kind 12 hands a kind 17 instance to a cursor query, and that instance's apply records
 * each row. Neither field changes after construction, so any state that is touched lives in the
 * targets.
 */
package subscriptions

import activationdto.ActivationResponseDto
import activationresult.ActivationResult
import activation.ActivationNetworkClient
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat.InputContentInfoCompatApi25Impl
import androidx.lifecycle.Observer
import com.e1c.mobile.ads.google.AdvertisingManagerImpl
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl
import com.e1c.mobile.videocalls.ConnectionQuality
import com.e1c.mobile.videocalls.RemotePeer
import com.e1c.mobile.videocalls.SignalChannel
import com.e1c.mobile.videocalls.SignalMessage
import com.google.android.gms.internal.ads.lc_2
import com.google.android.gms.internal.ads.s4_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean
import com.vk.push.common.Logger
import com.vk.push.common.analytics.AnalyticsCallback
import decoding.ResponseDecoder
import http.StatusCode
import json.JsonSerializerImpl
import mapping.ResponseMapper
import metrics.MetricsRegistry
import metricsevents.MetricEvent
import network.NetworkResponse
import network.RequestHandler
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.logging.HttpLoggingInterceptor
import org.webrtc.RTCStats
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport
import pushlogging.PushLogger
import ru.rustore.sdk.billingclient.presentation.RuStoreBillingClientActivity
import subscriptiondto.SubscriptionResponseDto
import subscriptionresult.SubscriptionResult
import tasks.CompletionCallback
import tasks.TaskException
import token.TokenNetworkClient
import tokendto.TokenResponseDto
import tokenresult.TokenResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

// One class serving many callback interfaces; kind selects the behaviour where an interface is shared
class MultiTypeCallback(
    val kind: Int,
    @JvmField val target: Any?,
) : RequestHandler,
    i2.j_2,
    Observer<Any?>,
    g1.i_2,
    ComponentFactory,
    E0.c_2,
    com.huawei.location.lite.common.util.filedownload.e_2,
    HttpLoggingInterceptor.Logger,
    CompletionCallback,
    e2.b_2<Any?>,
    RTCStatsCollectorCallback,
    d2.h<Any?, Any?>,
    AnalyticsCallback,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    EventListener.Factory {
    /**
     * The target is a Lazy, so the Logger is resolved on the first message rather than at
     * construction; every message is logged at info level.
     */
    override fun log(message: String) {
        ((this.target as Lazy<*>).value as Logger).info(message)
    }

    /**
     * Passes each observed value, null included, straight to the function held in target.
     */
    override fun onChanged(value: Any?) {
        RuStoreBillingClientActivity.C
        (this.target as Function1<Any?, *>).invoke(value)
    }

    override fun onComplete(e: Throwable?) {
        // Kind 9 releases a waiting thread. Any other kind treats target as a scope and cancels
        // it only for a TaskException; a null or other error is ignored.
        when (this.kind) {
            9 -> (this.target as CountDownLatch).countDown()
            else -> {
                val coroutineScope = this.target as CoroutineScope
                if (e is TaskException) coroutineScope.cancel()
            }
        }
    }

    /**
     * Converts a content commit from an input method into a ContentInfoCompat and offers it to the
     * target view.
     */
    fun onCommitContent(inputContentInfo: k4.p_2<*>, flags: Int, opts: Bundle?): Boolean {
        var extras: Bundle? = opts
        // On API 25 and later, the read-permission flag asks for the permission first; if granting fails the
        // content is refused and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (inputContentInfo.b as InputContentInfoCompatApi25Impl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val contentInfo: Parcelable? = (inputContentInfo.b as InputContentInfoCompatApi25Impl).getInputContentInfo() as Parcelable?
            extras = if (opts == null) Bundle() else Bundle(opts)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }
        // The clip holds a single item, the content URI, under the description from the commit.
        val clipData: ClipData = ClipData(
            (inputContentInfo.b as InputContentInfoCompatApi25Impl).getDescription(),
            ClipData.Item((inputContentInfo.b as InputContentInfoCompatApi25Impl).getContentUri())
        )
        val builder: ContentInfoCompat.BuilderCompat
        // API 31 and later build through BuilderCompat31Impl; older levels fill BuilderCompatImpl by
        // hand with the same clip and the input method as source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = ContentInfoCompat.BuilderCompat31Impl(clipData, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val builder2: ContentInfoCompat.BuilderCompatImpl = ContentInfoCompat.BuilderCompatImpl()
            builder2.mClip = clipData
            builder2.mSource = ContentInfo.SOURCE_INPUT_METHOD
            builder = builder2
        }
        builder.setLinkUri((inputContentInfo.b as InputContentInfoCompatApi25Impl).getLinkUri())
        builder.setExtras(extras)
        val build: ContentInfoCompat = builder.build()
        // Returns true only when ViewCompat.performReceiveContent returns null.
        return ViewCompat.performReceiveContent(this.target as View, build) == null
    }

    /**
     * Every call receives the same EventListener instance, so any state it keeps is shared across
     * calls.
     */
    override fun create(call: Call): EventListener {
        return this.target as EventListener
    }

    /**
     * Runs once per statistics report. It finds the inbound audio and video entries and derives
     * speaking state, frame size, frame rate and freeze time. A signal message goes out only when
     * a derived value differs from what the RemotePeer last recorded.
     */
    override fun onStatsDelivered(report: RTCStatsReport) {
        val peer = this.target as RemotePeer
        val statsMap = report.getStatsMap()
        var audioKey = ""
        var videoKey = ""
        // If several keys match one stream type, the last one in the map's iteration order is
        // kept.
        for (next in statsMap.keys) {
            if (next.contains("RTCInboundRTPVideoStream")) {
                videoKey = next
            }
            if (next.contains("RTCInboundRTPAudioStream")) {
                audioKey = next
            }
        }
        val isEmpty = audioKey.isEmpty()
        val peerId = peer.id
        val signalChannel = peer.listener
        if (!isEmpty) {
            var audioLevel: Double? = null
            try {
                // The inbound entry names a track whose own entry carries the level; a missing
                // member throws NullPointerException, which leaves audioLevel null, so the audio
                // step is skipped for this report.
                val trackId = (statsMap[audioKey] as RTCStats).members["trackId"]!!.toString()
                audioLevel = (statsMap[trackId] as RTCStats).members["audioLevel"]!!.toString().toDouble()
            } catch (e: NullPointerException) {
            }
            if (audioLevel != null) {
                // A level above 0.05 counts as speaking.
                val speaking = audioLevel > 0.05
                val wasSpeaking = peer.speaking
                // A change is sent at once and marked unconfirmed; if the next report still shows
                // speaking, type 36 is sent a second time and marked confirmed. Levels 0.2, 0.3,
                // 0.3 send speaking true twice and then nothing, while a drop to silence is sent
                // only once, because the confirmation branch needs wasSpeaking.
                if (wasSpeaking != speaking) {
                    peer.speaking = speaking
                    peer.speakingConfirmed = false
                    (signalChannel as SignalChannel).send(
                        SignalMessage().apply {
                            this.type = 36
                            this.peerId = peerId
                            this.speaking = speaking
                        })
                } else if (wasSpeaking && !peer.speakingConfirmed) {
                    peer.speakingConfirmed = true
                    (signalChannel as SignalChannel).send(
                        SignalMessage().apply {
                            this.type = 36
                            this.peerId = peerId
                            this.speaking = true
                        })
                }
            }
        }
        if (videoKey.isEmpty()) return
        var frameHeight: Int? = null
        var framesDecoded: Long? = null
        // Width sits in the outer try, and height and frame count in the inner one; any missing
        // member leaves at least one of the three null, and the check below then ends the method
        // without touching the peer.
        val frameWidth: Int? = try {
            val trackId = (statsMap[videoKey] as RTCStats).members["trackId"]!!.toString()
            val members = (statsMap[trackId] as RTCStats).members
            val width = members["frameWidth"]!!.toString().toInt()
            try {
                frameHeight = members["frameHeight"]!!.toString().toInt()
                framesDecoded = members["framesDecoded"]!!.toString().toLong()
            } catch (e: NullPointerException) {
            }
            width
        } catch (e: NullPointerException) {
            null
        }
        if (frameWidth == null || frameHeight == null || framesDecoded == null) return
        // frame rate derived from the decoded-frame delta since the previous report
        val frameRate = (framesDecoded - peer.lastFramesDecoded) / 0.5
        peer.lastFramesDecoded = framesDecoded
        // Each report with no new frames adds 0.5 seconds, stopping at 4.0, so the eighth such
        // report in a row marks the quality as frozen below; any new frame resets the count.
        if (frameRate == 0.0) {
            val frozenSeconds = peer.frozenSeconds
            if (frozenSeconds < 4.0) {
                peer.frozenSeconds = frozenSeconds + 0.5
            }
        } else {
            peer.frozenSeconds = 0.0
        }
        var width: Int = frameWidth
        var height: Int = frameHeight
        // In video mode 1 the size is reported as 0 by 0 even with no frames arriving; in other
        // modes a size change waits for a positive frame rate.
        if (peer.videoMode == 1) {
            width = 0
            height = 0
        }
        val shouldReport = peer.videoMode == 1 || frameRate > 0.0
        val reported = peer.reportedFormat
        if ((reported.width != width || reported.height != height) && shouldReport) {
            // reportedFormat is changed in place, so the next report compares against these
            // values.
            reported.width = width
            reported.height = height
            (signalChannel as SignalChannel).onRemoteVideoSizeChanged(peerId, peer.mediaStream, width, height)
        }
        val quality = ConnectionQuality()
        // Starts from the current level, which stays as it is when any field of the target format
        // is zero.
        quality.level = peer.quality.level
        quality.frozen = peer.frozenSeconds >= 4.0
        val expected = peer.targetFormat
        if (expected.width != 0 && expected.height != 0 && expected.frameRate != 0) {
            // share of the expected resolution and frame rate actually received, in percent
            val scale = Math.min(width.toDouble() / expected.width, height.toDouble() / expected.height) * 100.0
            // With a target of 1280 by 720 at 30 and 640 by 360 received at 30 frames per second,
            // scale is 50 and score 50, giving level 2. At 15 frames per second the score is 25,
            // giving level 3, and a score of 60 or more gives level 1.
            val score = frameRate / expected.frameRate * scale
            quality.level = 1
            if (score < 60.0) {
                quality.level = 2
            }
            if (score < 30.0) {
                quality.level = 3
            }
        }
        val current = peer.quality
        // peer.quality is replaced and type 33 sent only when level or frozen state changed, so a
        // steady connection sends nothing.
        if (current.level != quality.level || current.frozen != quality.frozen) {
            peer.quality = quality
            (signalChannel as SignalChannel).send(
                SignalMessage().apply {
                    this.type = 33
                    this.peerId = peerId
                    this.quality = quality
                }
            )
        }
    }

    /**
     * Stores the callback on the advertising manager, replacing any earlier one.
     */
    override fun b(callback: s4_2) {
        (this.target as AdvertisingManagerImpl).rewardedVideoCallback = callback
    }

    /**
     * Each listed kind does its database work inside one transaction. setTransactionSuccessful is
     * reached only after every statement finished, and endTransaction in finally then commits, or
     * rolls back after an exception.
     */
    override fun execute(): Any? {
        when (this.kind) {
            11 -> {
                val store = this.target as d2.j_2
                Z1.a_2.e
                val counts = lc_2(2)
                val map = HashMap<Any, Any>()
                val database = store.a();
                database.beginTransaction();
                try {
                    // The cursor over dropped-event rows is handed to d2.j_2.E with an L1.d_2
                    // built from the store, map and counts, and E's result is returned once the
                    // transaction is marked successful.
                    val result = d2.j_2.E(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()), L1.d_2(store, map, counts, 4)) as Z1.a_2;
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            12 -> {
                val store = this.target as d2.j_2;
                // The cutoff is store.b.a() minus store.d.d; rows with an earlier timestamp_ms are
                // first counted, then deleted.
                val cutoff = store.b.a() - store.d.d;
                val database = store.a();
                database.beginTransaction();
                try {
                    val args = arrayOf<String>(cutoff.toString())
                    // The count runs before the delete so the kind 17 instance can record each
                    // transport's count as MESSAGE_TOO_OLD while the rows still exist; both
                    // statements share args and so use the same cutoff.
                    d2.j_2.E(database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    ),
                        MultiTypeCallback(17, store))

                    val delete = database.delete(
                        "events",
                        "timestamp_ms < ?",
                        args
                    );
                    database.setTransactionSuccessful();

                    // Returns the number of deleted rows.
                    return delete;
                } finally {
                    database.endTransaction();
                }
            }
            13 -> {
                val store = (this.target as c2.j_2).i as d2.j_2
                val database = store.a();
                database.beginTransaction();
                try {
                    // Clears every dropped-event record and stores store.b.a() as
                    // last_metrics_upload_ms in the same transaction, so either both take effect
                    // or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null
            }
            else -> {
                // Any kind other than 11, 12 and 13 lands here: each item from the store's i call
                // is passed to uploader.c.a with 1 and false, and null is returned.
                val uploader = this.target as c2.l_2
                val iterator = ((uploader.b as d2.j_2).i(N9.b_2(15)) as Iterable<W1.k_2>).iterator()
                while (iterator.hasNext()) {
                    val eventContext = iterator.next()
                    uploader.c.a(eventContext, 1, false);
                }
                return null
            }
        }
    }

    /**
     * Turns the completed task's Bundle into a registration string or an IOException.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskImpl = task as i3.n<*>
        val result = synchronized(taskImpl.a) {
            // Checks run in order: completion, cancellation, then a stored IOException is rethrown
            // as is and any other stored exception is wrapped in RuntimeExecutionException.
            Preconditions.j("Task is not yet complete", taskImpl.c)
            if (taskImpl.d) {
                throw CancellationException("Task is already canceled.")
            }
            if (IOException::class.java.isInstance(taskImpl.f)) {
                throw IOException::class.java.cast(taskImpl.f)
            }
            val exception = taskImpl.f
            if (exception != null) {
                throw RuntimeExecutionException(exception)
            }
            taskImpl.e
        }
        // registration_id wins when present, then unregistered. Error RST becomes
        // INSTANCE_ID_RESET and any other error text becomes the exception message. A null bundle,
        // or one with none of these values, ends as SERVICE_NOT_AVAILABLE.
        val bundle = result as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        var string: String? = bundle.getString("registration_id")
        if (string == null) {
            string = bundle.getString("unregistered")
            if (string == null) {
                val error: String? = bundle.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    /**
     * The purchase list is added only on response code 0 with a non-null list, but the native
     * finish call runs every time, so a failed query still reports whether the existing history
     * has a matching record.
     */
    override fun a(result: result.BillingOutcome, list: java.util.ArrayList<*>?) {
        val inAppPurchaseManagerImpl = this.target as InAppPurchaseManagerImpl
        if (result.responseCode == 0 && list != null) {
            inAppPurchaseManagerImpl.purchaseHistory.addAll(list)
        }
        InAppPurchaseManagerImpl.NativeReceiptValidationFinish(inAppPurchaseManagerImpl.nativeHandle, inAppPurchaseManagerImpl.hasMatchingHistoryRecord())
    }

    /**
     * Serves the kind 17 instance built by execute kind 12: for each row, column 0 is the count
     * and column 1 the transport name, both passed to p with MESSAGE_TOO_OLD.
     */
    override fun apply(input: Any?): Any? {
        val cursor: Cursor = input as Cursor
        val event = this.target as d2.j_2
        while (cursor.moveToNext()) {
            event.p(cursor.getInt(0), Z1.c_2.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null
    }

    /**
     * Returns false only when V5.b_2.a() is true and the server version does not compare greater
     * than the stored string; otherwise returns true.
     */
    override fun g(downloadResult: DownLoadFileBean): Boolean {
        val vdrFileManager = this.target as V5.b_2;
        val versionNumFromServer = downloadResult.getFileAccessInfo().getVersion();
        if (V5.b_2.a()) {
            val versionNumSp: String = vdrFileManager.b;
            p5.c_2.e("VdrFileManager", "versionNumFromServer is: " + versionNumFromServer + ", versionNumSp is: " + versionNumSp);
            if (versionNumFromServer.compareTo(versionNumSp) <= 0) return false;
        }
        return true
    }

    /**
     * Ignores the container and returns target as the component.
     */
    override fun create(container: ComponentContainer): Any? {
        return (this.target)
    }

    /**
     * A null or empty name throws IllegalArgumentException before F0.g_2 is called; otherwise
     * context, name and callback are passed on with two true flags.
     */
    override fun c(config: E0.b_2): E0.d_2 {
        val context = this.target as Context;
        val callback = config.e as A0.m_2
        val name = config.d as String?
        if (name != null && name.length != 0) {
            return F0.g_2(context, name, callback, true, true)
        } else {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
    }

    /**
     * With no collector registered, the event is dropped after a warning, so events raised before
     * registration are lost.
     */
    override fun onAnalyticsEvent(eventName: String, params: Map<String, String>) {
        val logger = this.target as PushLogger
        val collector = MetricsRegistry.collector
        if (collector != null) {
            collector.collect(MetricEvent(eventName, params))
        } else {
            logger.warn("Metric is not enable")
        }
    }

    /**
     * Kind 20 passes the Intent, possibly null, to k4.w_2.b; kind 21 sets a null result on the
     * target's b; any other kind cancels the ScheduledFuture without interrupting it if it is
     * already running.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            20 -> k4.w_2.b(
                this.target as Intent?
            )

            21 -> (this.target as k4.y_2).b.trySetResult(null)
            else -> (this.target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Kind 0 decodes subscriptions, kind 23 activations and every other kind tokens. Each decodes
     * the body into its DTO with the serializer's module, then maps it with the HTTP status code
     * into its result type.
     */
    override fun sendRequest(request: NetworkResponse): Any? {
        when (kind) {
            0 -> {
                val client = this.target as SubscriptionsClient
                val json = client.json
                return (ResponseDecoder.decode(SubscriptionResponseDto::class.java, (json as JsonSerializerImpl).settings.serializersModule, json, request.body) as ResponseMapper)
                    .map(StatusCode(request.status.code.value)) as SubscriptionResult
            }
            23 -> {
                val client = this.target as ActivationNetworkClient
                val json = client.json
                return (ResponseDecoder.decode(ActivationResponseDto::class.java, (json as JsonSerializerImpl).settings.serializersModule, json, request.body) as ResponseMapper)
                    .map(StatusCode(request.status.code.value)) as ActivationResult
            }
            else -> {
                val client = this.target as TokenNetworkClient
                val json = client.json
                return (ResponseDecoder.decode(TokenResponseDto::class.java, (json as JsonSerializerImpl).settings.serializersModule, json, request.body) as ResponseMapper)
                    .map(StatusCode(request.status.code.value)) as TokenResult
            }
        }
    }
}
