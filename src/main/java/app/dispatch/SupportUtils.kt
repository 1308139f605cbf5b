/*
 * Collects standalone helpers. Some are level-specific wrappers that route messages through
 * ServiceDispatcher.deliverError. Others are index checks that throw with formatted messages,
 * mappers that turn ad requests and requester names into short type codes, and a flag-gated ad
 * event logger. The functions share no state, and the range checks take their message text from
 * indexErrorMessage.
 */
package app.dispatch

import android.os.BaseBundle
import android.text.TextUtils
import android.util.Pair

import ads.AdsConfig
import com.google.android.gms.ads.internal.client.zzc
import com.google.android.gms.ads.internal.client.zzl
import com.google.android.gms.internal.ads.S6
import com.google.android.gms.internal.ads.V6_2
import com.google.android.gms.internal.ads.Yc_2
import com.google.android.gms.internal.ads.al
import com.google.android.gms.internal.ads.fl
import com.google.android.gms.internal.ads.yr
import loglevel.DebugLog
import loglevel.ErrorLog
import loglevel.InfoLog
import loglevel.WarnLog
import text.Formats

/**
 * Appends the exception message to whatever the builder already holds and returns the whole text.
 * A null message appends "null".
 */
fun appendMessage(e: Exception, builder: StringBuilder): String {
    builder.append(e.message)
    return builder.toString()
}

/**
 * Logs at debug level with no cause. Unlike the wrappers below, it takes the dispatcher as a
 * parameter rather than as a receiver.
 */
fun logDebug(dispatcher: ServiceDispatcher, message: Function0<String?>) {
    dispatcher.deliverError(DebugLog.INSTANCE, null, message)
}

fun ServiceDispatcher.logInfo(message: Function0<String?>?) {
    deliverError(InfoLog.INSTANCE, null, message)
}

fun ServiceDispatcher.logWarning(message: Function0<String?>?) {
    deliverError(WarnLog.INSTANCE, null, message)
}

fun ServiceDispatcher.logError(message: Function0<String?>) {
    deliverError(ErrorLog.INSTANCE, null, message)
}

/**
 * Maps "requester_type_N" for N from 0 to 8 to just N, and null or empty to "unspecified". Any
 * other string is returned unchanged: "requester_type_3" becomes "3", while "requester_type_9"
 * stays as it is.
 */
fun String?.normalizeRequesterType() : String {
    if (this == null || TextUtils.isEmpty(this)) {
        return "unspecified";
    }
    when (this) {
        "requester_type_0" -> {
            return "0"
        }

        "requester_type_1" -> {
            return "1"
        }

        "requester_type_2" -> {
            return "2"
        }

        "requester_type_3" -> {
            return "3"
        }

        "requester_type_4" -> {
            return "4"
        }

        "requester_type_5" -> {
            return "5"
        }

        "requester_type_6" -> {
            return "6"
        }

        "requester_type_7" -> {
            return "7"
        }

        "requester_type_8" -> {
            return "8"
        }

        else -> return this
    }
}

/**
 * Requires 0 <= index < size, and a negative index is reported first. For example, index 5 with
 * size 3 gives "index (5) must be less than size (3)". A non-negative index with a negative size
 * throws IllegalArgumentException.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index !in 0..<size) {
        if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: ${size}")
            }
            throw IndexOutOfBoundsException(Formats.format("%s (%s) must be less than size (%s)", "index", index, size))
        } else {
            throw IndexOutOfBoundsException(Formats.format("%s (%s) must not be negative", "index", index))
        }
    }
}

/**
 * Returns the query_info_type extra, or "unspecified" when the request or its extras bundle is
 * null. A present bundle without that key yields null.
 */
fun getQueryInfoType(adRequest: zzl?): String? {
    return if (adRequest == null) "unspecified" else {
        val extras: BaseBundle? = adRequest.c
        if (extras != null) extras.getString("query_info_type") else "unspecified"
    }
}

/**
 * Requires 0 <= start <= end <= size. The message names the first bad bound: start out of range,
 * then end out of range, otherwise the order. For example, start 2, end 1 and size 5 give "end
 * index (1) must not be less than start index (2)".
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        val message = if (start < 0 || start > size) {
            start.indexErrorMessage(size, "start index")
        } else if (end < 0 || end > size) {
            end.indexErrorMessage(size, "end index")
        } else {
            // end < start
            Formats.format("end index (%s) must not be less than start index (%s)", end, start)
        }
        throw IndexOutOfBoundsException(message)
    }
}

/**
 * Does nothing unless the config flag reads true; the cast throws if the flag value is not a
 * Boolean. Otherwise the logger, source, event and pairs are handed to the executor Yc_2.a.
 */
fun logAdEvent(eventLogger: fl, eventSource: al, event: String, vararg pairs: Pair<String, *>) {
    val flag: S6 = V6_2.j6
    if (AdsConfig.instance.flags.get(flag) as Boolean) {
        Yc_2.a.execute(
            androidx.appcompat.view.menu.f_2(eventLogger, eventSource, event, pairs, 8, false)
        )
    }
}

/**
 * Builds the message for a bound outside 0..size. A negative value is reported before size is
 * checked, and a negative size throws instead of returning text.
 */
fun Int.indexErrorMessage(size: Int, desc: String): String {
    return if (this < 0) {
        Formats.format("%s (%s) must not be negative", desc, this)
    } else if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    } else {
        Formats.format("%s (%s) must not be greater than size (%s)", desc, this, size)
    }
}

/**
 * Returns 2 when q is set. Otherwise the code depends on which of the two client fields is
 * present: neither gives 1, both give 5, only the string gives 4, and only the zzc data gives 3.
 */
fun getAdRequestType(request: yr): Int {
    if (request.q) {
        return 2
    }
    val clientData: zzc? = request.d.s
    val clientString: String? = request.d.x
    return if (clientData == null && clientString == null) {
        1
    } else if (clientData != null && clientString != null) {
        5
    } else if (clientData == null) {
        4
    } else {
        3
    }
}
