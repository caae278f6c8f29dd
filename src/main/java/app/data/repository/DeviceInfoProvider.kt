/*
 * Builds a DeviceInfo from the Android OS release version, the device brand and the model, as
 * reported by Build.
 */
package app.data.repository

import android.os.Build
import domain.DeviceInfoRepository
import model.DeviceInfo

class DeviceInfoProvider : DeviceInfoRepository {
    override fun getDeviceInfo(): DeviceInfo {
        return DeviceInfo(
            Build.VERSION.RELEASE,
            Build.BRAND,
            Build.MODEL
        )
    }
}
