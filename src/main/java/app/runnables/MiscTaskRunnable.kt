/*
 * Runs one of six tasks selected by kind. Most branches pass the target to a static entry point or
 * invoke it directly. Kind 2 builds a typeface and metadata from a fetched font and reports
 * success or failure to a callback. Kind 4 scans an activity's views and registers listeners on
 * views with short text.
 */
package app.runnables

import android.graphics.Typeface
import android.view.View
import com.qonversion.android.sdk.internal.billing.QonversionBillingService
import fonts.FontResult
import guard.ExceptionGuard
import metadata.MetadataReader
import support.TraceSection
import typefaces.FontFiles
import typefaces.TypefaceFactory
import viewfilter.ViewFilter
import viewindex.ViewHierarchy
import viewindex.ViewListenerRegistry
import viewindex.ViewScanTask
import views.ViewUtils
import java.nio.MappedByteBuffer

class MiscTaskRunnable(val target: Any?, val kind: Int) : Runnable
{
    override fun run()
    {
        when (kind)
        {
            0 ->
            {
                val targetLaunch = target as LaunchTarget
                LaunchTarget.launch(targetLaunch)
            }

            1 ->
            {
                val function = target as Function0<*>
                function()
            }

            2 ->
            {
                val loadTask = target as androidx.emoji2.text.g_2.b_2
                val lock = loadTask.d
                synchronized(lock)
                {
                    // Returns without loading when loadTask.h is null; the check holds the same
                    // monitor that the success and failure deliveries below hold.
                    if (loadTask.h == null)
                    {
                        return
                    }
                }

                try
                {
                    val loadTaskInfo = loadTask.d()
                    val resultCode = loadTaskInfo.resultCode
                    // Code 2 briefly acquires and releases the monitor; it is still non-zero, so
                    // the next check throws and the catch reports it as a failure.
                    if (resultCode == 2)
                    {
                        // Waits until no other thread holds the lock
                        val lock2 = loadTask.d
                        synchronized(lock2) {}
                    }

                    if (resultCode != 0)
                    {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    val metadataRepo = try
                    {
                        TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val c = loadTask.c
                        val context = loadTask.a
                        // The typeface and the memory-mapped font file must both be non-null;
                        // either one missing is reported as an unopenable file.
                        val typeface: Typeface? = TypefaceFactory.create(context, arrayOf<FontResult>(loadTaskInfo), 0)
                        val buffer: MappedByteBuffer? = FontFiles.mapFile(loadTask.a, loadTaskInfo.uri)
                        if (buffer == null || typeface == null)
                        {
                            throw RuntimeException("Unable to open file.")
                        }

                        try
                        {
                            TraceSection.begin("EmojiCompat.MetadataRepo.create")
                            // This last expression of the inner try is the value assigned to
                            // metadataRepo; the two finally blocks close the trace sections in
                            // reverse order of opening.
                            androidx.emoji2.text.h_2(typeface, MetadataReader.read(buffer))
                        }
                        finally
                        {
                            TraceSection.end()
                        }
                    }
                    finally
                    {
                        TraceSection.end()
                    }

                    synchronized(loadTask.d) {
                        val h = loadTask.h
                        // The result is delivered only if the callback is still set when the
                        // monitor is taken again; b() runs afterward either way.
                        h?.b(metadataRepo)
                    }

                    loadTask.b()
                }
                catch (e: Throwable) {
                    // Every failure from fetching through building, including the
                    // RuntimeExceptions thrown above, goes to the callback's a() under the
                    // monitor, then b() runs as on success.
                    synchronized(loadTask.d) {
                        val h = loadTask.h
                        h?.a(e)
                    }

                    loadTask.b()
                }
            }

            3 ->
            {
                val task = target as androidx.work.impl.background.systemalarm.c_2
                androidx.work.impl.background.systemalarm.c_2.c(task)
            }

            4 ->
            {
                val postTask = target as ViewScanTask
                if (!ExceptionGuard.isDisabled(ViewScanTask::class.java))
                {
                    try
                    {
                        // activityRef is read twice; if either read returns null, the scan is
                        // skipped.
                        val view: View? = ViewUtils.getRootView(postTask.activityRef.get())
                        val activity = postTask.activityRef.get()

                        if (view != null && activity != null)
                        {
                            val rootViews = ViewHierarchy.collectViews(view)
                            for (rootView in rootViews)
                            {
                                if (ViewFilter.shouldSkip(rootView)) continue

                                val viewIndex = ViewHierarchy.getText(rootView)
                                // Text length must be 1 to 300: a view with 300 characters is
                                // registered, one with 0 or 301 is not.
                                if (viewIndex.length <= 0 || viewIndex.length > 300) continue

                                ViewListenerRegistry.Registrar.register(rootView, view, activity.localClassName)
                            }
                        }
                    }
                    catch (e: Exception) {
                    }
                    catch (e: Throwable) {
                        // Ordinary exceptions are swallowed by the empty catch above, so only
                        // other throwables, such as errors, reach the guard.
                        ExceptionGuard.handleThrowable(ViewScanTask::class.java, e)
                    }
                }
            }

            else ->
            {
                val task = target as QonversionBillingService
                QonversionBillingService.b(task)
            }
        }
    }
}
