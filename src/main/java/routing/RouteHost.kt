/*
 * Chooses the context that routes open in, from the tracked activity list or else the application
 * context.
 */
package routing

import android.content.Context
import util.ActivityTracker
import util.AppUtils

/** Where routes open: the newest live activity, else the app's context. */
object RouteHost {
    val current: Context get() = ActivityTracker.instance.activities().lastOrNull() ?: AppUtils.getContext()
}
