package of

/** The items as a list, in order. */
fun <T> listFrom(vararg items: T): List<T> = listOf(*items)
