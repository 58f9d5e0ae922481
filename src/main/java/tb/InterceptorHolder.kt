/*
 * Holds one OkHttp interceptor that copies each request with the User-Agent and JSON Accept
 * headers set, replacing any earlier values, before passing it on.
 */
package tb

import app.di.provideUserAgent
import okhttp3.Interceptor

object InterceptorHolder {
    /** Adds the app's headers to each API request. */
    @JvmField
    val interceptor = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", provideUserAgent())
                .header("Accept", "application/json")
                .build()
        )
    }
}
