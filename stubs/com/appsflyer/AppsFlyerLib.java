// Stand-in for AppsFlyer's SDK (com.appsflyer:af-android-sdk). The registry serves it, but it cannot run on the JVM
// (Robolectric): it loads encrypted DEX code at run time, its classes need optional libraries to load, and it reaches
// AppsFlyer's servers (appsflyersdk.com) as soon as it is initialised, even when stopped. Only the members the app
// calls. There is no AppsFlyer server here: the events are kept, and starting the SDK fails as it does offline
// (the start, the conversion data and the deep link lookup report a network failure).
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final int NETWORK_FAILURE = 40;

    private final List<String> loggedEvents = new ArrayList<>();
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;
    private String appsFlyerUid;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debug) {
    }

    public void enableTCFDataCollection(boolean enable) {
    }

    public synchronized void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        conversionListener = listener;
        return this;
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(eventName);
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        AppsFlyerConversionListener conversion;
        DeepLinkListener deepLink;
        synchronized (this) {
            conversion = conversionListener;
            deepLink = deepLinkListener;
        }
        String message = "No AppsFlyer server to reach";
        if (listener != null) listener.onError(NETWORK_FAILURE, message);
        if (conversion != null) conversion.onConversionDataFail(message);
        if (deepLink != null) deepLink.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.ERROR, DeepLinkResult.Error.NETWORK));
    }

    /** Test hook (not in the real SDK): the names of the events logged so far. */
    public synchronized List<String> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }

    // The AppsFlyer id of this install: the time of the first call and a random number, as the real SDK makes it
    public synchronized String getAppsFlyerUID(Context context) {
        if (appsFlyerUid == null) {
            appsFlyerUid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
        }
        return appsFlyerUid;
    }
}
