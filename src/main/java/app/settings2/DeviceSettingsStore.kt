/*
 * Declares a DataStore-backed UserConsentDebugSettingsRepository and two top-level keys for values
 * stored about the device.
 */
package app.settings2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import h2.f_2
import la.UserConsentDebugSettingsRepository

class DeviceSettingsStore(private val dataStore: DataStore<Preferences>) : UserConsentDebugSettingsRepository

private val deviceTestHashIdKey = f_2.d("DEVICE_TEST_HASH_ID")
private val deviceInEeaKey = f_2.a("DEVICE_IN_EAA")
