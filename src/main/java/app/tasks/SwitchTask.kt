/*
 * Picks one small action by an integer index and runs it only when the task object is invoked as a
 * no-argument function. Most branches open an in-app route through Navigator on the current
 * RouteHost, return an app or device identifier, or return a fixed value. Callers must cast the
 * Any? result to whatever type their index yields. Any index outside 0 to 28, negatives included,
 * falls through to opening the recharge page.
 */
package app.tasks

import android.media.MediaDrm
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.wnacgtap.comics.activity.SplashActivity
import device.DeviceIds
import device.Prefixes
import java.util.UUID
import navigation.Navigator
import routing.RouteHost
import startup.InitStep
import startup.LastStep
import startup.NumberedStep
import util.ActivityTracker
import util.AppUtils
import util.Logger

/**
 * Implements the function type () -> Any?, so an instance can be passed wherever a no-argument
 * lambda is expected; taskIndex is fixed at construction and selects the branch on every call.
 */
class SwitchTask(val taskIndex: Int) : () -> Any? {
    /**
     * The opt-in is needed for ByteArray.toHexString, which branch 16 uses.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override operator fun invoke(): Any? {
        return when (taskIndex) {
            0 -> {
                // Branches that navigate end with an explicit Unit so the when expression still
                // yields a value.
                Navigator.open(RouteHost.current, "/pages/premium", null)
                Unit
            }
            1 -> {
                Navigator.open(RouteHost.current, "/pages/wallet", null)
                Unit
            }
            2 -> -1L
            3 -> Unit
            4 -> "${Prefixes.base.value}_"

            5 -> FirebaseAuth.getInstance().uid

            // A failed version lookup gives null instead of throwing.
            6 -> runCatching { AppUtils.getVersionName() }.getOrNull()

            7 -> AppUtils.getSignatures().toString()

            8 -> AppUtils.getPackageName()

            9 -> DeviceIds.advertisingId()

            10 -> DeviceIds.fallbackId.value

            11 -> GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppUtils.getContext()).toString()

            12 -> System.currentTimeMillis().toString()

            13 -> FirebaseAnalytics.getInstance(AppUtils.getContext())

            // skip a blank or all-zero advertising id and fall back to the other id
            14 -> DeviceIds.advertisingId()?.takeIf { !it.isBlank() }?.takeIf { it != "00000000-0000-0000-0000-000000000000" }
                ?: DeviceIds.fallbackId.value?.takeIf { !it.isBlank() }
            // Unlike index 9, this queries AdvertisingIdClient directly, and any exception it
            // throws gives null.
            15 -> runCatching { AdvertisingIdClient.getAdvertisingIdInfo(AppUtils.getContext()).id }.getOrNull()

            // device id from the Widevine DRM scheme
            16 -> runCatching {
                val drm = MediaDrm(UUID(-1301668207276963122L, -6645017420763422227L))
                // The inner catch logs a failed property read and returns null, and the finally
                // releases the MediaDrm either way; a failure in the constructor itself is
                // absorbed by the outer runCatching.
                try {
                    try {
                        val propertyByteArray = drm.getPropertyByteArray("deviceUniqueId")
                        // Each byte becomes two lowercase hex digits, so the bytes 0x0A and 0xFF
                        // give "0aff".
                        propertyByteArray.toHexString()
                    } catch (e: Exception) {
                        Logger.log(e.message)
                        null
                    }
                } finally {
                    drm.release()
                }
            }.getOrNull()

            17 -> Unit

            18 -> Unit

            19 -> Unit

            20 -> emptyMap<Any?, Nothing>()

            21 -> Unit

            22 -> Unit

            23 -> true

            24 -> Unit

            // The steps come back in exactly this order: 6, 4, InitStep, 2, 3, 5, then LastStep,
            // so reordering the list changes the sequence the caller gets.
            25 -> listOf(NumberedStep(6), NumberedStep(4), InitStep(), NumberedStep(2), NumberedStep(3), NumberedStep(5), LastStep())
            26 -> listOf(NumberedStep(0), NumberedStep(1))
            27 -> {
                Navigator.open(RouteHost.current, "/pages/about", null)
                Unit
            }

            28 -> {
                // Only activities whose exact runtime class is SplashActivity are finished,
                // because the check compares javaClass and so does not match subclasses; passing
                // 0, 0 after finish suppresses the exit animation.
                for (activity in ActivityTracker.instance.activities()) {
                    if (activity.javaClass == SplashActivity::class.java) {
                        activity.finish()
                        activity.overridePendingTransition(0, 0)
                    }
                }
                Unit
            }
            else -> {
                Navigator.open(RouteHost.current, "/pages/recharge", null)
                Unit
            }
        }
    }
}
