/*
 * Helpers for counting a Caller's parameters and testing recency.
 */
package utils

import calls.Caller
import java.util.concurrent.TimeUnit

/**
 * A time exactly five minutes old is not recent, because the comparison is strict.
 */
object CommonUtils {
    /** How long after a run it still counts as recent. */
    private val RECENT_MS = TimeUnit.MINUTES.toMillis(5)

    /** The number of arguments [callable] takes. */
    fun arity(callable: Caller): Int = callable.parameterTypes.size

    /** True when [time] (epoch milliseconds) is less than five minutes ago, or later. */
    fun isRecent(time: Long): Boolean = System.currentTimeMillis() - time < RECENT_MS
}
