package analytics;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.QAttributionProvider;
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey;

import java.util.Map;

public final class AppsFlyerListener implements AppsFlyerConversionListener {
	
	public final AppsFlyerAnalytics analytics;
	
	public AppsFlyerListener(AppsFlyerAnalytics analytics) {
		this.analytics = analytics;
	}
	
	@Override
	public final void onAppOpenAttribution(Map<String, String> conversionData) {
		ye.a_2.a_3 logger = ye.a_2.a;
		logger.l("AppsflyerAnalytics");
		logger.a("onAppOpenAttribution: " + conversionData);
	}
	
	@Override
	public final void onAttributionFailure(String error) {
		ye.a_2.a_3 logger = ye.a_2.a;
		logger.l("AppsflyerAnalytics");
		logger.c("onAttributionFailure: " + error);
	}
	
	@Override
	public final void onConversionDataFail(String error) {
		ye.a_2.a_3 logger = ye.a_2.a;
		logger.l("AppsflyerAnalytics");
		logger.c("onConversionDataFail: " + error);
	}
	
	@Override
	public final void onConversionDataSuccess(Map<String, Object> conversionData) {
		String userId = AppsFlyerLib.getInstance()
		    .getAppsFlyerUID(analytics.context);
		ye.a_2.a_3 logger = ye.a_2.a;
		logger.l("AppsflyerAnalytics");
		logger.a("onConversionDataSuccess: userId=" + userId);
		
		if (userId != null) {
			Qonversion.Companion.getSharedInstance().setUserProperty(QUserPropertyKey.AppsFlyerUserId, userId);
		}
		
		if (conversionData != null) {
			logger.l("AppsflyerAnalytics");
			logger.a("ConversionData = " + conversionData);
			Qonversion.Companion.getSharedInstance()
					.attribution(conversionData, QAttributionProvider.AppsFlyer);
		}
	}
}
