package app.date

import java.util.Calendar

// The current time, for the recognitions' tracking timestamps and metrics.
class DateRepository {
    fun now(): Calendar = Calendar.getInstance()
}
