/*
 * Implements several small callback interfaces in one class, and kind picks the behavior where a
 * method serves more than one purpose. apply wraps frame info, reads one long from a cursor, or
 * joins all blob rows of a cursor into one array. onEnabledChanged either loads remote rules from
 * app settings or collects stored error reports and sends them. The other methods ignore kind: a
 * capture-readiness check, a default component factory, a target SDK reader and a layout
 * computation.
 */
package app.runnables

import android.content.Context
import android.database.Cursor
import android.hardware.camera2.TotalCaptureResult
import camera.FrameInfo
import cameraext.FrameInfoHolder
import components.VersionComponent
import errorreport.ErrorReport
import errorreport.ErrorReportCallback
import errorreport.ErrorReportComparator
import guard.ExceptionGuard
import instances.DefaultComponent
import java.io.File
import java.util.ArrayList
import layout.Crossing
import layout.LayoutComputer
import layout.LayoutInput
import layout.LayoutResult
import layout.Layouts
import listutil.ListSorting
import mapping.Mapper
import org.json.JSONArray
import providers.InstanceProvider
import reports.ReportFiles
import rules.RemoteRulesManager
import sdk.SdkContext
import sdk.SdkFlags
import settings.AppSettingsManager
import settings.AppUtils
import settings.FeatureGate
import settings.ReportFileFilter
import storage.SqliteEventStore

class SdkCallbackAdapter(val kind: Int) :
    CapturePipeline.ResultListener.Checker, Mapper, LayoutComputer, InstanceProvider, FeatureGate.Callback,
    SqliteEventStore.CursorFunction, VersionComponent.VersionExtractor
{
    override fun checkCaptureResult(captureResult: TotalCaptureResult): Boolean
    {
        return CapturePipeline.isCaptureResultReady(captureResult, false)
    }

    override fun apply(obj: Any?): Any?
    {
        when (kind)
        {
            1 ->
            {
                val eventProcessor = obj as FrameInfo
                return FrameInfoHolder(eventProcessor)
            }

            6 ->
            {
                val cursor = obj as Cursor
                // Reads column 0 of the first row only; an empty cursor gives 0L, the same value
                // as a stored zero.
                return if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }

            else ->
            {
                // Any kind other than 1 and 6 takes this branch, so it always expects a cursor.
                val cursor2 = obj as Cursor

                var seq = ArrayList<ByteArray>()
                var length = 0

                // The first pass collects every blob in column 0 and sums their sizes, so the
                // output array is allocated once at the exact size.
                while (cursor2.moveToNext())
                {
                    val data = cursor2.getBlob(0)
                    seq.add(data)
                    length += data.size
                }

                val bytes = ByteArray(length)
                var offset = 0

                // The second pass copies the blobs end to end: blobs of sizes 3 and 5 give 8
                // bytes, with the second starting at offset 3. With no rows the result is an empty
                // array.
                for (k in seq.indices)
                {
                    val byteBuf = seq[k]
                    val byteBufLength = byteBuf.size
                    System.arraycopy(byteBuf, 0, bytes, offset, byteBufLength)
                    offset += byteBufLength
                }

                return bytes
            }
        }
    }

    override fun get(): Any
    {
        return DefaultComponent()
    }

    override fun getTargetSdk(context: Context): String
    {
        val applicationInfo = context.applicationInfo
        // A missing applicationInfo gives an empty string rather than a version number.
        return applicationInfo?.targetSdkVersion?.toString() ?: ""
    }

    override fun computeLayout(input: LayoutInput): LayoutResult
    {
        val geometry = input.geometry
        var from = geometry.resolve(geometry.start)
        val to = geometry.resolve(geometry.end)

        val crossing = geometry.crossing()
        // Only CROSSED sets the flag; any other crossing value counts as not crossed.
        val isCrossed = crossing == Crossing.CROSSED
        val result = LayoutResult(from, to, isCrossed)
        return Layouts.finish(result, input)
    }

    override fun onEnabledChanged(enabled: Boolean)
    {
        when (kind)
        {
            4 ->
            {
                // Both branches act only when the gate reports enabled; false returns at once.
                if (!enabled) { return }

                if (!ExceptionGuard.isDisabled(RemoteRulesManager::class.java))
                {
                    try
                    {
                        val manager = RemoteRulesManager.INSTANCE
                        if (!ExceptionGuard.isDisabled(manager))
                        {
                            try
                            {
                                // Settings are queried for the current application id; if the
                                // query throws or returns null, rules loaded earlier stay in
                                // place.
                                val settings = AppSettingsManager.querySettings(SdkContext.applicationId(), false)
                                if (settings != null)
                                {
                                    RemoteRulesManager.rules = settings.rulesConfig
                                }
                            }
                            catch (e: Throwable)
                            {
                                ExceptionGuard.handleThrowable(manager, e)
                            }
                        }

                        // Enabling depends only on rules being present, whether they came from
                        // this call or an earlier one.
                        if (RemoteRulesManager.rules != null)
                        {
                            RemoteRulesManager.enabled = true
                        }
                    }
                    catch (e: Throwable)
                    {
                        ExceptionGuard.handleThrowable(RemoteRulesManager::class.java, e)
                    }
                }
            }

            else ->
            {
                if (!enabled) { return }

                if (SdkFlags.isEnabled())
                {
                    if (!AppUtils.isRestricted())
                    {
                        val reportDir = ReportFiles.reportDirectory()
                        // A missing report directory counts as no files.
                        val listFiles: Array<File> = if (reportDir == null) arrayOf() else reportDir.listFiles(ReportFileFilter(1))
                        val jsonArray = JSONArray()

                        val arrayList: ArrayList<ErrorReport> = ArrayList()

                        for (file in listFiles)
                        {
                            val report = ErrorReport()
                            report.filename = file!!.name

                            val json = ReportFiles.readReport(report.filename)
                            if (json != null)
                            {
                                report.timestamp = json.optLong("timestamp", 0)
                                report.errorMessage = json.optString("error_message", null)
                            }

                            // A report is kept only if both its error message and timestamp ended
                            // up non-null; optLong gives 0 for a missing timestamp key.
                            if (report.errorMessage != null && report.timestamp != null)
                            {
                                arrayList.add(report)
                            }
                        }

                        // Sorting comes before truncation, so the comparator decides which 1000
                        // reports go into the JSON array.
                        ListSorting.sortWith(arrayList, ErrorReportComparator())

                        // At most 1000 reports are sent at once
                        for (i in 0 until arrayList.size)
                        {
                            if (i >= 1000)
                            {
                                break
                            }
                            jsonArray.put(arrayList[i])
                        }

                        // The callback gets the whole sorted list, including any entries past the
                        // first 1000 that were left out of the JSON array.
                        ReportFiles.sendReports("error_reports", jsonArray, ErrorReportCallback(arrayList))
                    }
                }
            }
        }
    }
}
