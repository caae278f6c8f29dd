// Stand-in for AppsFlyer's deep-link listener (see ../AppsFlyerLib.java).
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
