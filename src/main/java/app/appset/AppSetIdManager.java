/*
 * Bundles several unrelated helpers that share two untyped fields, primary and secondary, whose
 * contents depend on which constructor built the instance. Each method casts those fields to the
 * type it needs, so it works only on an instance built for it. getAppSetId needs an
 * ExecutorService in secondary; load needs kind 6's lock and list; digestToHex and getCachedOaid
 * need kind 10's cache and pool; cacheCallbacks needs the default kind's KeyedMap. The OAID
 * methods need a Context in both fields, and handleResult needs a ReviewRequestHolder and a
 * Handler. Any other pairing fails with a ClassCastException.
 */
package app.appset;

import work.IntervalTask;
import work.ServiceCallbacks;

import common.ObjectPool;
import common.TaskRunnable;

import availability.DefaultAvailabilityChecker;
import availability.InstanceFactory;

import cache.BankInfoJsonSerializer;
import cache.ExpiringCache;
import cache.LoyaltyInfoJson;

import processing.Processor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.huawei.openalliance.ad.ppskit.handlers.ConfigSpHandler;
import com.huawei.openalliance.ad.ppskit.lw;
import com.huawei.openalliance.ad.ppskit.s_2;

import async.ResultTask;
import async.ResultTaskSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import appsetid.AppSetIdClient;
import callbacks.ErrorTask;
import collection.KeyedMap;
import digest.DigestHolder;
import keys.CacheKey;
import kotlin.LazyKt;
import loader.AsyncLoader;
import loader.LoadCallback;
import pools.PoolFactory;
import pps.PpsPreferences;
import provider.ContextTaskProvider;
import request.RequestResult;
import review.ReviewRequestHolder;
import task.TaskHandler;

public final class AppSetIdManager implements AppSetIdClient, AsyncLoader {

    public static AppSetIdManager instance;

    public Object primary;
    public Object secondary;
    public static final Object instanceLock = new Object();

    /**
     * The listener list goes into primary and the processor into secondary, the reverse of the
     * parameter order.
     */
    public AppSetIdManager(Processor processor, ArrayList listeners) {
        this.primary = listeners;
        this.secondary = processor;
    }

    /**
     * Kind 2 keeps the context with a lazy value over ServiceCallbacks. Any other kind keeps the
     * context with the single-thread executor that getAppSetId uses and starts a separate
     * scheduler for IntervalTask.
     */
    public AppSetIdManager(Context context, int kind) {
        switch (kind) {
            case 2: {
                this.primary = context;
                this.secondary = LazyKt.lazy(new ServiceCallbacks(4, this));
            }
            break;
            default: {
                ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                this.secondary = Executors.newSingleThreadExecutor();
                this.primary = context;
                // Runs once right away and then once a day
                executor.scheduleAtFixedRate(new IntervalTask(10, this), 0L, 86400, TimeUnit.SECONDS);
            }
            break;
        }

    }

    /**
     * Kind 3 gives a SparseIntArray and the default checker, kind 6 the lock and list for load,
     * kind 9 two HashMaps, and kind 10 the cache and pool for getCachedOaid and digestToHex. Every
     * other kind gives the AtomicReference and KeyedMap used by cacheCallbacks.
     */
    public AppSetIdManager(int kind) {
        switch (kind) {
            case 3: {
                DefaultAvailabilityChecker checker = DefaultAvailabilityChecker.INSTANCE;
                this.primary = new SparseIntArray();
                this.secondary = checker;
                return;
            }
            case 6:
                this.primary = new Object();
                this.secondary = new ArrayList<>();
                return;
            case 9:
                this.primary = new HashMap<>();
                this.secondary = new HashMap<>();
                return;
            case 10:
                this.primary = new ExpiringCache(1000L, 0);
                this.secondary = PoolFactory.create(10, new InstanceFactory(29));
                return;
            default:
                this.primary = new AtomicReference<>();
                this.secondary = new KeyedMap();
                return;
        }
    }

    public AppSetIdManager(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public AppSetIdManager() {
    }

    public static final SharedPreferences getAppSetPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously and returns false on failure, so a failed write is logged with
     * the package name and raised as an AppSetException.
     */
    public static final void storeLastUsedTime(Context context) throws AppSetException {
        final SharedPreferences prefs = getAppSetPreferences(context);
        final long currentTimeMs = System.currentTimeMillis();

        if (!prefs.edit().putLong("app_set_id_last_used_time", currentTimeMs).commit()) {
            Log.e(TAG, "Failed to store app set ID last used time for App " + context.getPackageName());
            throw new AppSetException("Failed to store the app set ID last used time.");
        }
    }


    private static final String TAG = "AppSet";


    @Override
    public ResultTask getAppSetId() {
        // The TaskRunnable completes the task later on the single-thread executor, and the caller
        // gets the pending task right away.
        final ResultTaskSource task = new ResultTaskSource();
        ((ExecutorService) this.secondary).execute(new TaskRunnable(this, 15, task));
        return task.task;
    }

    @Override
    public void load(Context context, LoadCallback callback) {
        final ResultTask task = (new ContextTaskProvider(context, 1)).start();
        TaskHandler handler = new TaskHandler(this, 12, callback);
        // The handler is added to the list under primary's lock before it becomes a listener, so
        // the list already holds it by the time the task can call it.
        synchronized (this.primary) {
            ((ArrayList) this.secondary).add(handler);
        }
        task.addListener(handler);
    }

    public String digestToHex(CacheKey key) {
        // The borrowed holder goes back to the pool in the finally block, even when updateDigest
        // or digest throws.
        DigestHolder holder = (DigestHolder) ((ObjectPool) this.secondary).acquire();

        String hex;
        try {
            key.updateDigest(holder.digest);
            byte[] digestBytes = holder.digest.digest();
            char[] buffer = BankInfoJsonSerializer.HEX_BUFFER;
            // The shared output buffer is guarded by its own lock
            synchronized (buffer) {

                for (int i = 0; i < digestBytes.length; ++i) {
                    byte value = digestBytes[i];
                    int offset = i * 2;
                    char[] digits = BankInfoJsonSerializer.HEX_DIGITS;
                    // Masking with 255 stops a negative byte from sign-extending before the shift.
                    // For byte 0xAB the value is 171, so the high digit uses index 10 and the low
                    // digit index 11.
                    buffer[offset] = digits[(value & 255) >>> 4];
                    buffer[offset + 1] = digits[value & 15];
                }

                // The String is built from the whole shared buffer, so the buffer must be exactly
                // twice the digest length. It is copied while the lock is still held, so no other
                // thread can overwrite it first.
                hex = new String(buffer);
            }
        } finally {
            ((ObjectPool) this.secondary).release(holder);
        }

        return hex;
    }

    /**
     * Writes a new random UUID over any stored ID, whereas getOrCreateOaid keeps an existing one;
     * apply writes asynchronously.
     */
    public String generateOaid() {
        String oaid = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(oaid)) {
            this.getOaidPreferences().edit()
                    .putString("oaid", oaid)
                    .apply();
        }

        return oaid;
    }

    /**
     * When tracking is limited and the configured mode is anything but 1, this returns the
     * constant identifier and leaves the stored one untouched. Otherwise it returns the stored ID
     * and creates one if it is absent.
     */
    public final String getOaidMode() {
        boolean trackLimited = this.isOaidTrackLimited();
        if (trackLimited) {
            int mode = ConfigSpHandler.a((Context) this.secondary).q();
            lw.b("PpsOpenDevicePreference", "getOaidMode: " + mode);
            if (1 != mode) {
                return "00000000-0000-0000-0000-000000000000";
            }
        }

        return this.getOrCreateOaid();
    }

    /**
     * Returns true unless s_2.b passes and b_2.a fails. In that case the stored oaid_track_limit
     * flag decides, and its default is false when settings.c() is true or when
     * legal_interest_click_next or the consent flag equals "true", and true otherwise.
     */
    public final boolean isOaidTrackLimited() {
        boolean trackLimited = s_2.b((Context) this.secondary);
        boolean restricted;
        if (trackLimited) {
            trackLimited = com.huawei.openalliance.ad.ppskit.utils.b_2.a((Context) this.secondary);
            if (!trackLimited) {
                s_2 settings = s_2.a((Context) this.secondary);
                trackLimited = settings.c();
                boolean defaultState = true;
                if (!trackLimited) {
                    PpsPreferences prefs = PpsPreferences.getInstance((Context) this.secondary);
                    String clickNext;
                    synchronized (PpsPreferences.LOCK) {
                        clickNext = prefs.getPreferences().getString("legal_interest_click_next", null);
                    }

                    String legalInterest = prefs.getConsentFlag();
                    String truthy = Boolean.TRUE.toString();
                    if (TextUtils.equals(truthy, clickNext) || TextUtils.equals(truthy, legalInterest)) {
                        defaultState = false;
                    }
                } else {
                    defaultState = false;
                }
                // A stored oaid_track_limit value overrides the computed default.
                restricted = this.getOaidPreferences().getBoolean("oaid_track_limit", defaultState);
            } else {
                restricted = true;
            }
        } else {
            restricted = true;
        }

        return restricted;
    }


    /**
     * Uses primary as the Context, while the tracking checks use secondary.
     */
    public final SharedPreferences getOaidPreferences() {
        return ((Context) this.primary).getSharedPreferences("pps_opendevice", Context.MODE_MULTI_PROCESS);
    }

    /**
     * A missing value and an empty one both count as absent. The new UUID is saved so that later
     * calls return the same ID.
     */
    public final String getOrCreateOaid() {
        String oaid = this.getOaidPreferences()
                .getString("oaid", "");
        boolean shouldGenerate = TextUtils.isEmpty(oaid);
        if (shouldGenerate) {
            oaid = UUID.randomUUID().toString();
            this.getOaidPreferences()
                    .edit()
                    .putString("oaid", oaid)
                    .apply();
        }

        return oaid;
    }


    public String getCachedOaid(CacheKey key) {
        String cached;
        // The cache is read under primary's lock, and the digest is then computed outside it so
        // other cache users do not wait on the hashing.
        synchronized (this.primary) {
            cached = (String) ((ExpiringCache) this.primary).get(key);
        }

        String value = cached;
        if (cached == null) {
            // Two callers that miss the same key both compute the digest, and both store the same
            // string.
            value = this.digestToHex(key);
        }

        // The value is put back even on a cache hit.
        synchronized (this.primary) {
            ((ExpiringCache) this.primary).put(key, value);
            return value;
        }
    }

    /**
     * Code 0 posts the result value to the holder as a success, and any other code posts an
     * ErrorTask carrying that code; both run on the Handler's thread.
     */
    public void handleResult(RequestResult result) {
        int code = result.code;
        if (code == 0) {
            ((Handler) this.secondary).post(new TaskRunnable((ReviewRequestHolder) this.primary, 13, result.value));
        } else {
            ((Handler) this.secondary).post(new ErrorTask(((ReviewRequestHolder) this.primary), code, 2));
        }
    }

    public void cacheCallbacks(Class version, Class callbackType, Class kClass, List callbacks) {
        // Lists are keyed by the three classes wrapped in a LoyaltyInfoJson, and writes are
        // serialized on the map's own monitor.
        synchronized ((KeyedMap) this.secondary) {
            ((KeyedMap) this.secondary).put(new LoyaltyInfoJson(version, callbackType, kClass), callbacks);
        }
    }

}
