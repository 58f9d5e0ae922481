/*
 * Launches an app activity under Robolectric against a local server that answers API paths from
 * JSON test resources. After the launch it prints the screen's texts and writes a PNG of it.
 * ApiFiles maps each request path to a resource and stores the server's URL as the app's base URL.
 * The test follows each activity that finishes while starting another, so it ends on the page the
 * user would actually see. It then reads texts from plain views and from Compose semantics and
 * draws the decor view into a bitmap.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pb.ConfigStore

/** Serves each API path from the test resources: /api/user/balance from api/user/balance.json. */
object ApiFiles : Dispatcher() {
    /**
     * The path begins with a slash, so the resource is looked up from the classpath root; a path
     * with no matching file gets 404.
     */
    override fun dispatch(request: RecordedRequest): MockResponse =
        javaClass.getResource(request.url.encodedPath + ".json")?.readText()
            ?.let { MockResponse.Builder().body(it).build() }
            ?: MockResponse.Builder().code(404).build()

    /** Starts a server on localhost and stores its URL as the app's API base URL. */
    fun start(): MockWebServer = MockWebServer().apply {
        // The dispatcher is set before start, and the URL is read after start because the server's
        // port is known only then.
        dispatcher = ApiFiles
        start()
        ConfigStore(ApplicationProvider.getApplicationContext()).baseUrl.set(url("/api/").toString())
    }
}

/**
 * The app's start under Robolectric: `-Dactivity=<class>` (the launcher by default) is launched against the local API,
 * the texts on its screen are printed and a PNG of it is written to target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // The activity class comes from the activity system property and defaults to the splash.
        val name = System.getProperty("activity") ?: "com.wnacgtap.comics.activity.SplashActivity"
        // use shuts the server down when the block ends, even on failure.
        ApiFiles.start().use {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            var intent: Intent? = Intent(context, Class.forName(name))
            var activity: Activity
            // A page that finishes as it opens another (the splash) hands on to that page.
            do {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(context.packageManager.resolveActivity(intent!!, 0)!!.activityInfo.name) as Class<Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                // Twenty rounds of idling the looper and sleeping 50 ms give network answers about
                // one second to arrive and be drawn.
                repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
                // An intent is followed only if the current page is finishing; a page that stays
                // open ends the loop.
                intent = shadowOf(activity).nextStartedActivity?.takeIf { activity.isFinishing }
            } while (intent != null)
            val type = activity.javaClass
            val root = activity.window.decorView
            println("== $name")
            texts(root).forEach { println(it) }
            // The bitmap has the decor view's laid-out size, so the screen must already be
            // measured.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The parent folder is created first, so the PNG can be written on a fresh checkout.
            val file = File("target/screens/${type.simpleName}.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: ${file.absolutePath}")
        }
    }

    /**
     * Compose roots are read through semantics, because their text is not held in TextViews.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The unmerged tree keeps each node's own text, listed parent first and then its children in
     * order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
