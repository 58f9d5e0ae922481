/*
 * A no-argument list provider that always returns an empty list.
 */
package qc

/** Providers of a list selected by kind; 21 gives an empty list. */
class EmptyListLambda(val kind: Int) : () -> List<String> {
    override fun invoke(): List<String> = emptyList()
}
