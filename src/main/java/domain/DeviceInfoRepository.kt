package domain

import model.DeviceInfo

// The device the app runs on: OS version, brand and model.
interface DeviceInfoRepository {
    fun getDeviceInfo(): DeviceInfo
}
