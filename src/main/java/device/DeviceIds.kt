/*
 * fallbackId runs its SwitchTask once, on first read, and keeps the result even when it is null;
 * advertisingId runs its own on every call.
 */
package device

import app.tasks.SwitchTask
import util.AppUtils

/** The device's ids: the advertising id, and the DRM device id as the fallback. */
object DeviceIds {
    val fallbackId: Lazy<String?> = lazy { SwitchTask(16)() as String? }

    fun advertisingId(): String? = SwitchTask(15)() as String?
}

/** Key prefixes; [base] is the app's package name. */
object Prefixes {
    val base: Lazy<String> = lazy { AppUtils.getPackageName() }
}
