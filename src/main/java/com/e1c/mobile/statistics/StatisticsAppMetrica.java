/*
 * Reports events, screens and purchases to AppMetrica. start reads the application key from a
 * settings file, preferring a copy in the app's files directory over the bundled asset, and
 * activates the SDK with sending turned off. setActive then turns sending on or off. Each SDK call
 * is wrapped so that failures are only traced, and trace itself prints nothing. Several entry
 * points keep the bridge's interface but do nothing.
 */
package com.e1c.mobile.statistics;

import android.app.Activity;

import androidx.annotation.Keep;

import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Currency;

@Keep
public class StatisticsAppMetrica
{
	private final Activity m_activity;
	
	private boolean m_active;
	private boolean m_reportUncaughtExceptions;
	
	public StatisticsAppMetrica(Activity activity)
	{
		m_activity = activity;
		m_active = false;
		m_reportUncaughtExceptions = false;
	}
	
	/**
	 * Scans name=value lines and returns the ApplicationKey value, stopping once a Provider line
	 * naming AppMetrica and a non-empty key have both been seen. A Provider line with any other
	 * value ends the scan with "", while a key is still returned when no Provider line appears.
	 * Only the text between the first and second '=' is used, trimmed, so "ApplicationKey = abc"
	 * gives "abc". A read error keeps whatever was found so far.
	 */
	private String getStatisticsKeyID()
	{
		String result = "";
		
		BufferedReader reader = null;
		try {
			InputStream is;
			File f = new File(m_activity.getFilesDir().getAbsolutePath(), "ProviderData/stts_common_settings.dat");
			if (f.exists()) {
				is = new FileInputStream(f);
				trace(this + ".getStatisticsKeyID() reading from file.");
			} else {
				is = m_activity.getAssets().open("ProviderData/stts_common_settings.dat");
				trace(this + ".getStatisticsKeyID() reading from asset.");
			}
						
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			boolean isProviderReady = false;
				String lineString;
			    while ((lineString = reader.readLine()) != null 
			    		&& (!isProviderReady || (result.length() == 0)))
			    {
			    	String[] nameValuePair = lineString.split("=");
					if (nameValuePair.length > 1) {
						String currName = nameValuePair[0].trim();
						String currValue = nameValuePair[1].trim();
						if (currName.equalsIgnoreCase("Provider")) {
							if (currValue.equalsIgnoreCase("AppMetrica")) {
								isProviderReady = true;
							} else {
								trace(this + ".getStatisticsKeyID() kProviderName name fault (" + currName + ")");
								return "";
							}
						} else if (currName.equalsIgnoreCase("ApplicationKey")) {
							result = currValue;
						}
					}
				}
		} catch (Exception e) {
			trace(this + ".getStatisticsKeyID(): Exception: " + e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
				
		return result;
	}
	
	@Keep
	public void flush()
	{
		try {
			YandexMetrica.sendEventsBuffer();
		} catch (Exception e) {
			trace(this + ".flush() AppMetrica fault");
		}
	}
	
	@Keep
	public boolean getActive()
	{
		return m_active;
	}
	
	@Keep
	public long getDispatchInterval()
	{
		return 0;
	}
	
	@Keep
	public boolean isSupported()
	{
		return true;
	}
	
	@Keep
	public void postApplicationLaunchParameters(String parameters)
	{
	}
	
	@Keep
	public void postErrorInformation(String description, boolean critical)
	{
	}
	
	@Keep
	public void postEvent(String eventName, String parametrName, String parametrValue)
	{
		// The parameters are joined into a JSON string by concatenation: ("screen", "main") gives
		// {"label":"screen", "value":"main"}.
		String parametrs = "{\"label\":\"" + parametrName + "\", \"value\":\"" + parametrValue + "\"}" ;
		try {
			YandexMetrica.reportEvent(eventName, parametrs);
		} catch (Exception e) {
			trace(this + ".postEvent() AppMetrica fault");
			e.printStackTrace();
		}
	}
	
	@Keep
	public void postExtension(String extensionData)
	{
	}
	
	@Keep
	public void postPurchasesInformation(String[] purchaseData, long typeId)
	{
		// Only type 6 is reported, and purchaseData is read by position. A short array, a
		// non-numeric price or quantity, or an unknown currency code ends in the catch.
		final long GoogleInApp = 6;
		if (typeId == GoogleInApp) {	
			try {
				String orderOrTransactionId = purchaseData[0];
				String productId = purchaseData[1];
				String packageName = purchaseData[2];
				String price = purchaseData[3];
				String priceCurrencyCode = purchaseData[4];
				String quantity = purchaseData[5];
				        
				// price is taken as micros of the currency unit, so "990000" in USD is 0.99.
				Revenue revenue = Revenue.newBuilderWithMicros(Long.parseLong(price),
					    Currency.getInstance(priceCurrencyCode))
			        .withProductID(productId)
					.withQuantity(Integer.parseInt(quantity))
					.withPayload("{\"source\":\"Google Play\"}")
			        .build();
				  
				YandexMetrica.reportRevenue(revenue);
			} catch (Exception e) {
				trace(this + ".postPurchasesInformation() AppMetrica fault");
			}
			
		}
	}
	
	@Keep
	public void postScreen(String screenName) 
	{
		try {
			YandexMetrica.reportEvent(screenName, "");
		} catch (Exception e) {
			trace(this + ".postScreen() AppMetrica fault");
		}		
	}	
	
	@Keep
	public void setActive(boolean active, boolean reportUncaughtExceptions) 
	{
		// Returns early when both flags are unchanged, and flushes buffered events before
		// switching off. The fields are updated even when the SDK call fails.
		if ((getActive() == active) 
				&& (m_reportUncaughtExceptions == reportUncaughtExceptions)) {
			return;
		}
		
		try {
			if (getActive() && !active) {
				YandexMetrica.sendEventsBuffer();
			}

			YandexMetrica.setStatisticsSending(m_activity, active);
		} catch (Exception e) {
			trace(this + ".setActive() AppMetrica fault");
		}
		
		m_active = active;
		m_reportUncaughtExceptions = reportUncaughtExceptions;
	}
	
	@Keep
	public void setDispatchInterval(long milliSeconds)
	{
	}
	
	@Keep
	public void start()
	{
		// Sending starts disabled, matching withStatisticsSending(false) below, until
		// setActive(true) is called; crash reporting is always requested here.
		m_active = false;
		m_reportUncaughtExceptions = true;
		
		String appKey = getStatisticsKeyID();
		trace(this + ".start appKey=" + appKey);
		
		// An empty key, from a missing file or a wrong provider, leaves the SDK unactivated.
		if (appKey.length() > 0) {
			try {
				YandexMetricaConfig.Builder builder = YandexMetricaConfig.newConfigBuilder(appKey);
				builder.withStatisticsSending(false);
				builder.withCrashReporting(m_reportUncaughtExceptions);
				builder.withLogs();
				builder.withNativeCrashReporting(m_reportUncaughtExceptions);
				builder.withLocationTracking(true);
				YandexMetricaConfig config = builder.build();
				YandexMetrica.activate(m_activity.getApplicationContext(), config);
				YandexMetrica.enableActivityAutoTracking(m_activity.getApplication());
			} catch (Exception e) {
				trace(this + ".onCreate() Initialzation AppMetrica fault");
				e.printStackTrace();
			}
		}
	}
	
	@Keep
	public void writeLog(int level, String message)
	{
		// Nothing to do
	}
		
	// Tracing output is disabled
	public static void trace(String message) {
	}
}
