/*
 * Object wrappers around Kotlin's getOrNull and mapOf, with the index taken before the list.
 */
package app.util

object ListUtils {
    /** The element at [index], or null when [list] has none there. */
    fun getOrNull(index: Int, list: List<*>): Any? = list.getOrNull(index)
}

object MapUtils {
    /** The pairs as a map in their order; a later pair with the same key replaces the earlier one. */
    fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
