package of

/** List builders. */
object d0_2 {
    fun <T> j(vararg items: T): List<T> = listOf(*items)
}
