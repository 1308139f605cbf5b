/*
 * Returns either a fixed log text or a newly built component, chosen by kind, so one Function0
 * class can act as many different lazy suppliers. Every invoke of a component kind constructs a
 * fresh object; nothing is cached between calls. Any kind outside 0 to 28 returns the final text.
 */
package app.logging

import network.ApiServiceFactory
import network.ErrorMapperFactory
import network.JsonParserFactory
import network.SecurityConfigProvider
import platform.ClockProvider
import platform.DeviceInfoProvider
import platform.LoggerFactory
import platform.PreferencesProvider
import platform.ThreadPoolFactory
import nativepay.NativePayHandler
import nativepay.NativePayProvider
import interceptors.LoggingInterceptorFactory
import review.internal.AnalyticsMapper
import analytics.ReviewAnalyticsProvider
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import http.HttpClientProvider
import java.util.concurrent.TimeUnit

class MessageSupplier(private val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> return "Библиотека находится в неконсистентном состоянии"
      // Kinds 1 and 2 share the same text.
      1, 2 -> return "updateAction"
      3 -> return "verifyCert failed"
      4 -> return LoggingInterceptorFactory()
      5 -> return PreferencesProvider()
      6 -> return HttpClientProvider()
      7 -> return ClockProvider()
      8 -> return ThreadPoolFactory()
      9 -> return ApiServiceFactory()
      10 -> return SecurityConfigProvider()
      // A default Gson instance with no custom adapters or settings.
      11 -> return GsonBuilder().create()
      12 -> return ErrorMapperFactory()
      13 -> {
        val unit = TimeUnit.SECONDS
        // Read, write and connect timeouts are all 10 seconds, and a separate client is built on
        // every invoke of this kind.
        return OkHttpClient.Builder().readTimeout(10L, unit).writeTimeout(10L, unit).connectTimeout(10L, unit).build()
      }
      14 -> return JsonParserFactory()
      15 -> return DeviceInfoProvider()
      16 -> return NativePayHandler()
      17 -> return NativePayProvider()
      18 -> return LoggerFactory()
      19 -> return "init"
      20 -> return "getTrustManager NoSuchAlgorithmException"
      21 -> return "getTrustManager KeyStoreException"
      22 -> return AnalyticsMapper()
      23 -> return ReviewAnalyticsProvider()
      // Returns a multi-line manifest activity declaration as message text, with its line breaks
      // and quotes embedded in the literal.
      24 -> return "Add activity to AndroidManifest.xml to use ActivityWelritecNativeApiProviderModule:\n<activity\n    android:name=\"com.sdkit.welritec.paylibnative.ui.activity.WelritecNativeActivity\"\n    android:configChanges=\"screenSize|keyboardHidden|keyboard\"\n    android:launchMode=\"singleTask\"\n    android:theme=\"@style/welritec_native_default_theme\"\n    android:windowSoftInputMode=\"adjustResize\" />"
      25 -> return "onViewCreated"
      26 -> return "closeWelritec"
      27 -> return "navigateBack"
      // Kinds past 28, and negative kinds, all reach the else branch and return the card-saving
      // screen text.
      28 -> return "pushBanksScreen"
      else -> return "pushCardSavingScreen"
    }
  }
}
