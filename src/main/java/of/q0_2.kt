package of

/** Empty collections. */
object q0_2 {
    val b: Map<Any?, Nothing> = emptyMap()
}
