/*
 * Builds a map that describes the package named by packageName. It always holds the platform, the
 * package name and a constant gmp_version, plus version fields taken from the repository's
 * PackageInfo when one is found.
 */
package app.measurement;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class AppInfoMapCallable implements Callable {
    public ServiceComponents service;
    public String packageName;

    @Override
    public final Object call() {
        PackageRepository pkg = this.service.getRepository();
        PackageInfo info = pkg.loadPackageInfo(packageName);
        HashMap map = new HashMap<>();
        map.put("platform", "android");
        map.put("package_name", packageName);
        map.put("gmp_version", Long.valueOf(87000L));
        // A null info leaves only the three base keys, and app_version is added only when it is
        // non-null.
        if (info != null) {
            String version = info.getAppVersion();
            if (version != null) {
                map.put("app_version", version);
            }
            map.put("app_version_int", (info.getAppVersionInt()));
            map.put("dynamite_version", (info.getDynamiteVersion()));
        }
        return map;
    }
}
