package app.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaDrm
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.wnacgtap.comics.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SwitchTaskTest {
    private val view = "android.intent.action.VIEW com.comiccraze.toonapp"
    private fun Intent.route() = "$action $`package` $data"

    @Test
    fun launchRunsStartChainsOpensFirstPageAndClosesOnlyTheSplash() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val steps = ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("startup: ") }.map { it.removePrefix("startup: ") }
        assertEquals(listOf("step 0", "step 1", "step 6", "step 4", "init", "step 2", "step 3", "step 5", "last"), steps)
        assertEquals("$view comics://app/pages/premium", shadowOf(splash).nextStartedActivity.route())
        assertTrue(splash.isFinishing)
        assertFalse(page.isFinishing)
    }

    @Test
    fun routeTasksOpenTheirPageOnTheCurrentActivity() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        for ((task, route) in listOf(1 to "wallet", 27 to "about", 29 to "recharge", 100 to "recharge")) {
            SwitchTask(task)()
            assertEquals("$view comics://app/pages/$route", shadowOf(page).nextStartedActivity.route())
        }
    }

    @Test
    fun prefixVersionAndDrmIdWithoutDrm() {
        assertEquals("com.comiccraze.toonapp_", SwitchTask(4)())
        assertEquals("1.0", SwitchTask(6)())
        // Robolectric's MediaDrm gives no property bytes: the read fails and 16 gives null.
        assertNull(SwitchTask(16)())
    }

    @Test
    @Config(shadows = [FakeAdId::class, FakeDrm::class], instrumentedPackages = ["com.google.android.gms.ads.identifier"])
    fun deviceIdSkipsBlankOrZeroAdvertisingId() {
        for (id in listOf("", "  ", "00000000-0000-0000-0000-000000000000")) {
            FakeAdId.id = id
            assertEquals("01ab", SwitchTask(14)())
        }
        FakeAdId.id = "38400000-8cf0-11bd-b23e-10b96e40000d"
        assertEquals(FakeAdId.id, SwitchTask(14)())
    }

    /** The advertising-id service, answering [id]. */
    @Implements(AdvertisingIdClient::class)
    class FakeAdId {
        companion object {
            var id = ""

            @JvmStatic @Implementation
            fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info(id, false)
        }
    }

    /** A DRM whose device id is the bytes 01 ab. */
    @Implements(MediaDrm::class)
    class FakeDrm {
        @Implementation
        fun getPropertyByteArray(name: String) = byteArrayOf(1, 0xab.toByte())
    }
}
