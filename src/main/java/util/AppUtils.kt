/*
 * Reads facts about the app through the Context held in Koin, which must be registered before any
 * call; each call looks the context up again.
 */
package util

import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.context.GlobalContext

/** The app's context (from Koin) and what the package manager says of the app. */
object AppUtils {
    fun getContext(): Context = GlobalContext.get().get()

    fun getPackageName(): String = getContext().packageName

    fun getVersionName(): String? = getContext().packageManager.getPackageInfo(getPackageName(), 0).versionName

    /** The signing certificates, each as its hex text. */
    @Suppress("DEPRECATION")
    fun getSignatures(): List<String> =
        getContext().packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES)
            .signatures.orEmpty().map { it.toCharsString() }
}
