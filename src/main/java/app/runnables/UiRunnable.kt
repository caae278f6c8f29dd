/*
 * Runs one deferred action chosen by kind, casting first and second to the types that branch
 * expects. The actions mark a camera use case inactive and refresh its capture session config,
 * push a constraint tracker's current state to a list of listeners, and pass EditText views to a
 * crash-shielded observer. A kind outside 0 to 3 takes the view branch, and a mismatched argument
 * type throws ClassCastException.
 */
package app.runnables

import android.view.View
import android.widget.EditText

import cameraimpl.UseCaseAttachState
import constraints.ConstraintListener
import crashshield.CrashShieldHandler
import sqlite.SqlStatementRunner
import suggestedevents.ViewObserver
import tasks.TaskRegistry
import trackers.ConstraintTracker

class UiRunnable(
        val kind: Int,
        val first: Any?,
        val second: Any?
) : Runnable {
        override fun run() {
                when (kind) {
                        0 -> {
                                val camera = first as CameraImpl
                                val useCaseId = second as String
                                camera.debugLog("Use case $useCaseId INACTIVE", null)
                                val map = camera.useCaseAttachState.attachedUseCases
                                // An id missing from the map leaves the map unchanged, but the
                                // session config is still refreshed below.
                                if (map.containsKey(useCaseId)) {
                                        val state = map.get(useCaseId) as UseCaseAttachState.AttachInfo
                                        state.active = false
                                        // The entry is removed only when it is neither active nor
                                        // attached; an attached but inactive use case keeps its
                                        // entry with active false.
                                        if (!state.attached) {
                                                map.remove(useCaseId)
                                        }
                                }
                                // Called in every case, after any map update.
                                camera.updateCaptureSessionConfig()
                        }

                        1 -> {
                                // Checks the entry type, then always fails.
                                first as TaskRegistry.Entry
                                throw NullPointerException()
                        }

                        2 -> {
                                val runner = first as SqlStatementRunner
                                val sql = second as String
                                // Checks the argument types, then always fails.
                                throw NullPointerException()
                        }

                        3 -> {
                                val listeners = first as List<*>
                                val tracker = second as ConstraintTracker
                                val iterator = listeners.iterator()
                                // Listeners are called in list order, and currentState is read
                                // again for each one rather than once before the loop.
                                while (iterator.hasNext()) {
                                        (iterator.next() as ConstraintListener)
                                                .onConstraintChanged(tracker.currentState)
                                }
                        }

                        else -> {
                                val view = first as View
                                val observer = second as ViewObserver
                                val observers = ViewObserver.observers
                                // Nothing runs while the crash shield reports the class as
                                // crashing, and throwables from processing go to the shield
                                // instead of leaving run.
                                if (!CrashShieldHandler.isObjectCrashing(ViewObserver::class.java)) {
                                        try {
                                                // Views that are not EditText are ignored without
                                                // any call to the observer.
                                                if (view is EditText) {
                                                        observer.processEditText(view)
                                                }
                                        } catch (th: Throwable) {
                                                CrashShieldHandler.handleThrowable(ViewObserver::class.java, th)
                                        }
                                }
                        }
                }
        }
}
