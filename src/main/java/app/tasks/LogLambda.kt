/*
 * A string callback whose effect depends on kind. Only kind 23 writes the message; every other
 * kind drops it.
 */
package app.tasks

import util.Logger

/** Logging callbacks selected by kind; 23 writes the message to the app log. */
class LogLambda(val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        when (kind) {
            23 -> Logger.log(message)
        }
    }
}
