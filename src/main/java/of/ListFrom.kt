package of

/** The items as a list, in order (d0_2.j). */
fun <T> listFrom(vararg items: T): List<T> = d0_2.j(*items)
