/*
 * Describes the device by its OS version, brand and model, all as strings.
 */
package model

data class DeviceInfo(
    val osVersion: String,
    val brand: String,
    val model: String,
) {
}
