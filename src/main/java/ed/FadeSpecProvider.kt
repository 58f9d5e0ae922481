/*
 * redacted is asked again for each line, so changes to the list apply at once; an empty list lets
 * every line through.
 */
package ed

import okhttp3.logging.HttpLoggingInterceptor

/** Log sink of the HTTP logging interceptor: lines that contain none of [redacted] go to [sink]. */
class FadeSpecProvider(
    private val sink: (String) -> Unit,
    private val redacted: () -> List<String>,
) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        if (redacted().none { message.contains(it) }) sink(message)
    }
}
