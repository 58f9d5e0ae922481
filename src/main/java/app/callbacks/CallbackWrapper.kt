/*
 * Adapts a one-argument callback to a function object that passes each call on unchanged.
 */
package app.callbacks

/** Hands its argument on to [callback]; [kind] is the compiled lambda's class id and is not read. */
class CallbackWrapper(kind: Int, private val callback: (Any) -> Unit) : (Any) -> Unit {
    override fun invoke(item: Any) = callback(item)
}
