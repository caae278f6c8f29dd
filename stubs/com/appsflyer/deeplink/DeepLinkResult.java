// Stand-in for AppsFlyer's deep-link lookup result (see ../AppsFlyerLib.java).
package com.appsflyer.deeplink;

/**
 * Holds no deep link, unlike the SDK's result, which also offers getDeepLink().
 */
public class DeepLinkResult {

    public enum Status {
        FOUND,
        NOT_FOUND,
        ERROR
    }

    public enum Error {
        TIMEOUT,
        NETWORK,
        HTTP_STATUS_CODE,
        UNEXPECTED,
        DEVELOPER_ERROR
    }

    private final Status status;
    private final Error error;

    public DeepLinkResult(Status status, Error error) {
        this.status = status;
        this.error = error;
    }

    public Status getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }
}
