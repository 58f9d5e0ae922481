/*
 * Tracks live activities through lifecycle callbacks: created activities are appended and
 * destroyed ones removed, and other events are ignored. activities returns a copy, so callers
 * never see later changes. Activities created before registration are never listed.
 */
package util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the app's live activities, oldest first; the Application registers [instance]. */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val live = mutableListOf<Activity>()

    fun activities(): List<Activity> = live.toList()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        live += activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        live -= activity
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    companion object {
        val instance = ActivityTracker()
    }
}
