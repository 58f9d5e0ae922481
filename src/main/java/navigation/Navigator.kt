/*
 * Builds and starts a view Intent for an app route.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Opens an app route such as "/pages/premium" as a comics://app view Intent that stays in this app. */
object Navigator {
    fun open(host: Context, route: String, args: Bundle?) {
        // The route is appended to the base URI as it is, so it needs its leading slash.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("comics://app$route")).setPackage(host.packageName)
        args?.let(intent::putExtras)
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (host !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        host.startActivity(intent)
    }
}
