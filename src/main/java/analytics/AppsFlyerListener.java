/*
 * Receives AppsFlyer attribution callbacks. Failure callbacks and open-attribution events are only
 * logged. Successful conversion data is forwarded to Qonversion in two steps. First, the AppsFlyer
 * user ID is looked up with the context held by the given AppsFlyerAnalytics and stored as a
 * Qonversion user property. Then the raw conversion map is sent as AppsFlyer attribution.
 */
package analytics;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.QAttributionProvider;
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey;

import java.util.Map;

import timber.log.Timber;

public final class AppsFlyerListener implements AppsFlyerConversionListener {
	
	public final AppsFlyerAnalytics analytics;
	
	public AppsFlyerListener(AppsFlyerAnalytics analytics) {
		this.analytics = analytics;
	}
	
	@Override
	public final void onAppOpenAttribution(Map<String, String> conversionData) {
		Timber.Forest logger = Timber.Forest;
		// A Timber tag applies only to the next log call, so every log line here is preceded by
		// its own tag call.
		logger.tag("AppsflyerAnalytics");
		logger.d("onAppOpenAttribution: " + conversionData);
	}
	
	@Override
	public final void onAttributionFailure(String error) {
		Timber.Forest logger = Timber.Forest;
		logger.tag("AppsflyerAnalytics");
		logger.e("onAttributionFailure: " + error);
	}
	
	@Override
	public final void onConversionDataFail(String error) {
		Timber.Forest logger = Timber.Forest;
		logger.tag("AppsflyerAnalytics");
		logger.e("onConversionDataFail: " + error);
	}
	
	@Override
	public final void onConversionDataSuccess(Map<String, Object> conversionData) {
		// The UID is read from the AppsFlyer singleton, so the SDK must already be set up before
		// this callback fires.
		String userId = AppsFlyerLib.getInstance()
		    .getAppsFlyerUID(analytics.context);
		Timber.Forest logger = Timber.Forest;
		logger.tag("AppsflyerAnalytics");
		logger.d("onConversionDataSuccess: userId=" + userId);
		
		// A null UID is not stored as a property, but the attribution step below still runs.
		if (userId != null) {
			Qonversion.Companion.getSharedInstance().setUserProperty(QUserPropertyKey.AppsFlyerUserId, userId);
		}
		
		// A null map is neither logged nor sent to Qonversion.
		if (conversionData != null) {
			// The tag is set again because the earlier d call used up the previous one.
			logger.tag("AppsflyerAnalytics");
			logger.d("ConversionData = " + conversionData);
			Qonversion.Companion.getSharedInstance()
					.attribution(conversionData, QAttributionProvider.AppsFlyer);
		}
	}
}
