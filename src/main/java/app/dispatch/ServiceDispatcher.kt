/*
 * Runs many unrelated jobs through one class. Each constructor fixes a numeric kind and fills two
 * untyped slots, target and delegate, with the objects that mode needs. Each method then casts
 * those slots back to the types it expects, so a method works only on an instance built by the
 * matching constructor; on any other kind the cast fails or a slot is null. The modes cover fetch
 * callbacks, task bookkeeping, purchase results, fragment lifecycle hooks, caller signature
 * checks, tile requests, resource lookups, work-database access, billing logs and level-based log
 * delivery.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.widget.EditText

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.G_2
import androidx.work.impl.WorkDatabase

import billinglog.BillingEventTransport
import com.e1c.mobile.R
import billingproto.EventTransformer
import cache.CacheOwner
import callbacks.Callback
import codec.CodecInput
import com.bumptech.glide.load.data.d_2
import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.internal.play_billing.B0_2
import com.google.android.gms.internal.play_billing.G0_2
import com.google.android.gms.internal.play_billing.m_2
import com.google.android.gms.internal.play_billing.u0_2
import com.google.android.gms.internal.play_billing.x0_2
import com.google.android.gms.tasks.Task
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.openalliance.ad.ppskit.lb_2
import com.huawei.openalliance.ad.ppskit.lf
import com.huawei.openalliance.ad.ppskit.lw
import com.huawei.riemann.common.api.location.CityTileCallback
import com.vk.push.core.base.exception.HostIsNotMasterException
import com.vk.push.core.utils.getApplicationSignature
import com.yandex.metrica.uiaccessor.FragmentLifecycleCallback
import decode.DecodeHeaderListener
import destinations.Destinations
import encoding.PayloadEncoding
import executor.WorkTaskExecutor
import failurehandlers.FailureHandler
import fetch.GeneratorCallback
import fetch.LoadGenerator
import host.HostStorage
import listeners.SuccessListener
import loading.DecodeOptions
import loading.SourceKey
import logconfig.LogConfig
import logflags.LogFlags
import logging.Logger
import loglevel.InfoLog
import logstate.StateHolder
import logstore.LogStore
import messages.WrappedMessage
import modelload.FetchData
import product.ProductEntry
import query.SqlQuery
import resource.DrawableResource
import solver.GoalRow
import solver.LinearVariable
import successhandlers.SuccessHandler
import tasks.TaskCompleteListener
import tasks.TaskKey
import textinput.InputEditableFactory
import textinput.InputTextWatcher
import transport.EventTransport
import uiwatch.ActivitySubscriber
import uiwatch.FragmentListener
import validation.Checks
import work.WorkProcessor
import work.WorkSpecId
import workstop.StopWorkTask

import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.reflect.KFunction

/**
 * Multi-purpose holder whose behaviour is selected by [kind];
 * [target] and [delegate] hold the objects each mode works on.
 */
class ServiceDispatcher : TaskCompleteListener, SuccessListener<Any?>, lf, Callback, CityTileCallback,
    d_2, ActivitySubscriber {

    /**
     * The mode tag is set once by a constructor. Only toString reads it, and it returns the
     * default text unless the value is 23.
     */
    @JvmField
    val kind: Int

    /**
     * The second untyped slot. Its type depends on which constructor ran, and subscribe may fill
     * it later.
     */
    @JvmField
    var delegate: Any? = null
    /**
     * The first untyped slot. Each method casts it back to the type its own mode stores, so
     * reading it on an instance of another kind throws.
     */
    @JvmField
    var target: Any? = null

    /**
     * Sets only the kind. Both slots stay null until they are assigned from outside, and every
     * method here needs them set first.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 18, with two fresh empty Rect objects in the slots.
     */
    constructor() {
        this.kind = 18
        this.delegate = Rect()
        this.target = Rect()
    }

    constructor(delegate: Any?, kind: Int, target: Any?) {
        this.kind = kind
        this.delegate = delegate
        this.target = target
    }

    /**
     * Takes the target first and then the delegate, the reverse of the three-argument form above.
     */
    constructor(target: Any?, delegate: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.delegate = delegate
        this.target = target
    }

    /**
     * Kind 5, for string lookups. It keeps the Resources and, as delegate, the package that owns a
     * known string id, so getStringResourceByName searches that package.
     */
    constructor(context: Context) {
        kind = 5
        Checks.notNull(context)
        val resources = context.resources
        this.target = resources
        this.delegate = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Kind 0. The target is the database, and the delegate is an adapter built on it for
     * persistWork.
     */
    constructor(workDatabase: WorkDatabase) {
        kind = 0
        target = workDatabase;
        delegate = EntityAdapter(
            workDatabase,
            1
        )
    }

    /**
     * Kind 3. It holds the context and the saved-host storage that verifyCallerSignature reads.
     */
    constructor(context: Context?, storage: HostStorage) {
        kind = 3
        target = context
        delegate = storage
    }

    /**
     * Kind 17, for billing logs. It builds a transport for the Play Billing library with proto
     * payload encoding, and the optional log context goes in target.
     */
    constructor(context: Context?, logContext: B0_2?) {
        kind = 17
        val logger = BillingEventTransport()
        try {
            EventTransport.initialize(context)
            logger.transport = EventTransport.getInstance()
                .newFactory(Destinations.DEFAULT)
                .getTransport("PLAY_BILLING_LIBRARY", PayloadEncoding("proto"), EventTransformer.INSTANCE)
        } catch (unused: Throwable) {
            // Any failure during setup, including in initialize, is caught here. The logger comes
            // back marked disabled, so this constructor never throws from the transport setup.
            logger.disabled = true
        }
        delegate = logger
        target = logContext
    }

    /**
     * Kind 23. The row goes in delegate, but toString reads target as a LinearVariable. With
     * target unset, toString therefore prints "[ ] null".
     */
    constructor(
        row: GoalRow
    ) {
        kind = 23
        delegate = row
    }

    /**
     * Kind 21. The target holds the listener, and the delegate stays null until subscribe creates
     * the fragment callback.
     */
    constructor(listener: FragmentListener) {
        kind = 21
        target = listener
    }

    /**
     * Kind 13. A new empty map goes in target and the owner goes in delegate.
     */
    constructor(owner: CacheOwner) {
        kind = 13;
        target = HashMap<Any?, Any?>();
        delegate = owner;
    }

    /**
     * Kind 9. It holds the processor and the executor that startStopWork reads.
     */
    constructor(processor: WorkProcessor, workTaskExecutor: WorkTaskExecutor) {
        kind = 9
        target = processor
        delegate = workTaskExecutor
    }

    @Throws(RemoteException::class)
    constructor(iBinder: IBinder) {
        // Kind 2. The binder is wrapped according to its interface descriptor, so exactly one slot
        // ends up non-null: target holds a platform Messenger, or delegate holds the compat
        // wrapper.
        kind = 2
        val interfaceDescriptor = iBinder.interfaceDescriptor
        if ("android.os.IMessenger"
                .equals(interfaceDescriptor)
        ) {
            this.target = Messenger(iBinder)
            this.delegate = null
            return
        }
        if ("com.google.android.gms.iid.IMessengerCompat"
                .equals(interfaceDescriptor)
        ) {
            this.delegate = zzd(iBinder)
            this.target = null
            return
        }
        // Any other descriptor, including null, is logged and rejected with RemoteException.
        // Reading the descriptor can itself throw RemoteException.
        Log.w(
            "MessengerIpcClient",
            "Invalid interface descriptor: $interfaceDescriptor"
        )
        throw RemoteException()

    }

    /**
     * Kind 8. The input goes in delegate, and a zero-filled buffer of 768 shorts goes in target.
     */
    constructor(input : CodecInput) {
        kind = 8
        delegate = input
        target = ShortArray(768)
    }

    /**
     * Kind 1. It attaches a text watcher to the field and installs one process-wide editable
     * factory on it.
     */
    constructor(editText: EditText) {
        kind = 1
        target = editText
        val watcher = InputTextWatcher(editText)
        delegate = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation. The outer check skips the lock once the shared factory exists,
        // and the inner check stops two threads that both passed the outer check from each
        // creating a factory.
        if (InputEditableFactory.instance == null) {
            synchronized(InputEditableFactory.lock) {
                if (InputEditableFactory.instance == null) {
                    val factory = InputEditableFactory()
                    // Looks up the platform change-watcher class without initialising it. If the
                    // lookup fails, the error is swallowed and the factory is still published,
                    // with changeWatcherClass left unchanged.
                    try {
                        InputEditableFactory.changeWatcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            InputEditableFactory::class.java.classLoader
                        )
                    } catch (unused: Throwable) {
                    }
                    InputEditableFactory.instance = factory
                }
            }
        }
        // Every field built through this constructor gets the same shared factory instance.
        editText.setEditableFactory(InputEditableFactory.instance)
    }

    /**
     * Failure path of a fetch. The call is ignored unless this load data is still the generator's
     * current one, so a superseded load never reports. Otherwise the failure goes to onFetchFailed
     * with the original key, the fetcher and its d() value.
     */
    override fun c(e: Exception?) {
        val generator = delegate as LoadGenerator
        val loadData = target as FetchData?
        if (generator.loadingData == null || generator.loadingData !== loadData) {
            return
        }
        // Re-reads the same slots after the check and casts them without nullability, since both
        // are known to be non-null at this point.
        val activeGenerator = delegate as LoadGenerator
        val activeData = target as FetchData
        activeGenerator.callback.onFetchFailed(activeGenerator.originalKey, e,
            activeData.fetcher, activeData.fetcher.d())
    }

    /**
     * Passes the error and the lazy message to deliverError at the info level.
     */
    fun onError(error: Throwable?, message: Function0<String>?) {
        deliverError(InfoLog.INSTANCE, error, message)
    }

    /**
     * Success path of the same fetch, behind the same stale-load check. A non-null result whose
     * source the disk cache strategy may cache is kept on the generator and the work is
     * rescheduled. A null result, or a source the strategy refuses, goes straight to onFetchReady.
     */
    override fun f(obj: Any?) {
        val generator = delegate as LoadGenerator
        val loadData = target as FetchData?
        if (generator.loadingData == null || generator.loadingData !== loadData) {
            return
        }
        val activeGenerator = delegate as LoadGenerator
        val activeData = target as FetchData
        val diskCacheStrategy = activeGenerator.helper.diskCacheStrategy
        if (obj != null && diskCacheStrategy.canCache(
                activeData.fetcher.d()
            )
        ) {
            activeGenerator.dataToCache = obj
            activeGenerator.callback.reschedule()
        } else {
            val callback: GeneratorCallback = activeGenerator.callback
            val sourceKey: SourceKey = activeData.sourceKey
            val fetcher = activeData.fetcher
            callback.onFetchReady(sourceKey, obj, fetcher, fetcher.d(), activeGenerator.originalKey)
        }
    }

    /**
     * Removes this instance's key from the registry's pending map when its task completes,
     * whatever the outcome. A key that is absent leaves the map unchanged.
     */
    override fun onTaskComplete(task: Task<*>) {
        ((delegate as TaskRegistry).pending as MutableMap<Any?, Any?>).remove(target as TaskKey)
    }

    /**
     * Handles a product-info result. Each product replaces its in-memory entry and drops any saved
     * preference under its id. Then the held purchases are cleared and owned purchases are
     * requested again, with success and failure routed to handlers built with 19 and this
     * instance.
     */
    override fun onSuccess(result: Any?) {
        val productInfoResult = result as ProductInfoResult
        val manager = delegate as InAppPurchaseManagerImpl
        val edit: SharedPreferences.Editor = manager.preferences.edit()
        var priceType: Int = 0
        for (info: ProductInfo in productInfoResult.productInfoList) {
            val entry = ProductEntry(info)
            // Only the last product's price type survives the loop and is sent with the
            // owned-purchases request. With an empty product list it stays 0.
            priceType = info.priceType
            edit.remove(entry.productId)
            manager.products[entry.productId] = entry
        }
        // commit writes synchronously, so the removals are on disk before the purchase request
        // starts.
        edit.commit()
        manager.purchases.clear()
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.setPriceType(priceType)
        Iap.getIapClient(manager.context).obtainOwnedPurchases(ownedPurchasesReq).addOnSuccessListener(
            SuccessHandler(19, this)
        ).addOnFailureListener(
            FailureHandler(19, this)
        )
    }

    /**
     * Acts only on fragment activities. The callback is created on the first call and kept in
     * delegate, so every later activity gets the same object. It is passed to d0, the same call
     * unsubscribe makes, and then a new G_2 wrapper is appended to the copy-on-write list reached
     * through q().
     */
    override fun subscribe(activity: Activity?) {
        if (activity is FragmentActivity) {
            if (delegate == null) {
                delegate = FragmentLifecycleCallback(target as FragmentListener, activity)
            }
            activity.q()
                .d0(delegate as FragmentLifecycleCallback)
            (activity.q().l.a as CopyOnWriteArrayList<Any?>).add(
                G_2(delegate as FragmentLifecycleCallback)
            )
        }
    }

    override fun unsubscribe(activity: Activity?) {
        if (activity is FragmentActivity) {
            // Returns early when subscribe has never created the callback.
            if (delegate == null) {
                return
            }
            activity.q()
                .d0(delegate as FragmentLifecycleCallback)
        }
    }

    /**
     * Accepts a caller uid only when its package matches the saved host's package and is either
     * this app itself or signed with the saved public key. IllegalStateException covers a missing
     * host, a uid with no package and a key mismatch. HostIsNotMasterException covers differing
     * packages.
     */
    suspend fun verifyCallerSignature(uid: Int) {
        val storage: HostStorage = delegate as HostStorage
        val savedHost = storage.getHost() ?: throw IllegalStateException(
            "No saved host"
        )
        // getNameForUid returns null for an unknown uid, and the blank check below turns that into
        // an error.
        val packageName = (target as Context).packageManager.getNameForUid(uid)
        if (packageName.isNullOrBlank()) {
            throw IllegalStateException(
                "Could not get package name for uid $uid"
            )
        }
        if (savedHost.packageName == packageName) {
            // The caller being this app's own package ends the check before any signature lookup.
            if ((target as Context).packageName == packageName) {
                return
            }
            val applicationSignature =
                (target as Context).getApplicationSignature(packageName)
            // For example, if the packages match but the signature differs from pubKey, the
            // exception message reports both values.
            if (savedHost.pubKey == applicationSignature) {
                return
            }
            throw IllegalStateException(
                "Saved host public key differs from caller public key. Expected: " + savedHost
                    .pubKey + ", actual: " + applicationSignature
            )
        }
        throw HostIsNotMasterException(
            "Package names mismatch! Saved host: " + savedHost
                .packageName + ", caller: " + packageName
        )
    }

    /**
     * Kind 23 prints the first nine strengths of target, read as a LinearVariable, inside brackets
     * and then the variable's own text. Every other kind uses the inherited toString. With a null
     * target the result is "[ ] null".
     */
    override fun toString(): String {
        if (!(this.kind == 23)) {
            return super.toString()
        }
        var str = "[ "
        var target = this.target
        if (target != null) {
            var i = 0
            // Reads indices 0 to 8, so strengths must hold at least nine entries or this throws.
            while (i < 9) {
                str += ((target as LinearVariable).strengths!![i].toString() + " ")
                target = this.target
                i++
            }
        }
        return "$str] ${target as LinearVariable?}"
    }

    /**
     * Prefers the handler in delegate: it posts a message with what 18 and the tile id, then
     * returns an empty array at once, so this call itself yields no tile bytes. Without a handler
     * it asks the callback in target directly. With neither, it logs an error and returns an empty
     * array.
     */
    override fun get(tileId: Long): ByteArray {
        val handler = this.delegate as Handler?
        if (handler != null) {
            Log.d("SdmLocationManager", "through hd")
            val bundle = Bundle()
            bundle.putLong("tileId", tileId)
            val message = Message.obtain()
            message.what = 18
            message.data = bundle
            // Posting at the front of the queue makes the message run ahead of messages already
            // waiting.
            handler.sendMessageAtFrontOfQueue(message)
            return ByteArray(0)
        }
        val cityTileCallback = this.target as CityTileCallback?
        return if (cityTileCallback != null) {
            Log.d("SdmLocationManager", "direct")
            cityTileCallback[tileId]
        } else {
            Log.e("SdmLocationManager", "hd and remote cb null")
            ByteArray(0)
        }
    }

    /**
     * Looks up a string by name in the package stored by the Context constructor. getIdentifier
     * returns 0 when no such resource exists, and that case becomes null here instead of a lookup
     * exception.
     */
    fun getStringResourceByName(name: String?): String? {
        val packageName = this.delegate as String
        val resources = this.target as Resources
        val identifier = resources.getIdentifier(
            name,
            "string", packageName
        )
        return if (identifier == 0) {
            null
        } else resources.getString(identifier)
    }

    /**
     * Logs the delegate and target strings as an event whenever b() is not -1.
     */
    override fun a(name: String?, result: lb_2) {
        if (result.b() != -1) {
            lw.b("OAIDMoreSettingActivity", (delegate as String?) + "-event: " + (target as String?))
        }
    }

    /**
     * Inserts one row through the adapter. b() and c() run before the insert, p() runs only after
     * the insert returns, and k() always runs in finally, so a failing insert reaches k() without
     * p().
     */
    fun persistWork(workSpec: Preference?) {
        val workDatabase = this.target as WorkDatabase
        workDatabase.b()
        workDatabase.c()
        try {
            (delegate as EntityAdapter)
                .insert(workSpec)
            workDatabase.p()
        } finally {
            workDatabase.k()
        }
    }

    /**
     * Builds a StopWorkTask from the processor in target, the id, false and the reason, then hands
     * it to the executor in delegate.
     */
    fun startStopWork(workSpecId: WorkSpecId, reason: Int) {
        (delegate as TaskExecutorImpl).execute(
            StopWorkTask(
                this.target as WorkProcessor,
                workSpecId, false, reason
            )
        )
    }

    /**
     * Reads long_value for one key from the Preference table. It returns null when no row matches
     * or the column is SQL NULL. The cursor is closed and the statement released even when reading
     * throws.
     */
    fun getLongPreference(key: String?): Long? {
        // The statement has one bind slot and must be released after use, which the finally block
        // does.
        val query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        val database = target as WorkDatabase?
        database!!.b()
        var value: Long? = null
        val cursor = database.n(query, null)
        try {
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    value = java.lang.Long.valueOf(cursor.getLong(0))
                }
            }
            return value
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Builds one log record, adds the log context from target when it is present, then the status,
     * and sends the record through the transport. Any Throwable, including a failed slot cast, is
     * caught and reported as "Unable to log." instead of propagating.
     */
    fun logBillingStatus(status: x0_2?) {
        try {
            val builder = G0_2.m()
            val logContext: B0_2? = this.target as B0_2?
            if (logContext != null) {
                // c() is called on the builder before each field is written.
                builder.c()
                G0_2.o(
                    builder.b as G0_2,
                    logContext
                )
            }
            builder.c()
            G0_2.l(
                builder.b as G0_2,
                status
            )
            (this.delegate as BillingEventTransport).log(builder.a() as G0_2)
        } catch (unused: Throwable) {
            m_2.e("BillingLogger", "Unable to log.")
        }
    }

    /**
     * Works like logBillingStatus, except that the record carries the event through p instead of
     * the status through l.
     */
    fun logBillingEvent(event: u0_2?) {
        try {
            val builder = G0_2.m()
            val logContext: B0_2? = this.target as B0_2?
            if (logContext != null) {
                builder.c()
                G0_2.o(
                    builder.b as G0_2,
                    logContext
                )
            }
            builder.c()
            G0_2.p(
                builder.b as G0_2,
                event
            )
            (this.delegate as BillingEventTransport).log(builder.a() as G0_2)
        } catch (unused: Throwable) {
            m_2.e("BillingLogger", "Unable to log.")
        }
    }

    /**
     * Sends the cause and message to the given level function together with the logger from
     * delegate, and does nothing when no logger is set. When target holds a config whose current
     * flags are enabled, the message is first wrapped in WrappedMessage with tag 1. The level must
     * accept a logger, a throwable and a message, or the invoke cast fails.
     */
    fun deliverError(
        level: KFunction<*>?,
        cause: Throwable?,
        message: Function0<String?>?
    ) {
        val logger: Logger? = delegate as Logger?
        if (logger == null) {
            return
        }
        var shownMessage: Function0<String?>? = message
        val config: LogConfig? = target as LogConfig?
        if (config != null) {
            val state: StateHolder = (config.owner.store as LogStore).state
            // Takes a snapshot of the flags under the state's monitor. A null value means the
            // message is not wrapped.
            val flags: LogFlags? = synchronized(state) {
                state.current
            }
            // Wrap the message when the current log flags ask for it
            if (if (flags != null) flags.enabled else false) {
                // Always wraps the original message, so it is wrapped at most once per call.
                shownMessage = WrappedMessage(
                    1, message
                )
            }
        }
        (level as Function3<Logger, Throwable?, Function0<String?>?, Unit>).invoke(logger, cause, shownMessage)
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: DecodeOptions
        ): DrawableResource {
            // Decodes the source with a header listener given the width, height and options.
            // ImageDecoder is available only from API 28.
            val drawable = ImageDecoder.decodeDrawable(source,
                DecodeHeaderListener(width, height, options))
            // Only an animated drawable is accepted and wrapped in a resource with tag 2. Any
            // other drawable type becomes an IOException.
            return if (drawable is AnimatedImageDrawable)
                DrawableResource(
                2, drawable
                )
            else throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
        }
    }
}
