// Stand-in for AppsFlyer's request listener (see ../AppsFlyerLib.java).
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String description);
}
