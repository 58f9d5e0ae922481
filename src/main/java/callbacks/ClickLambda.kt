/*
 * A click callback that runs its stored action and carries an id alongside it.
 */
package callbacks

/** A click that runs [onClick]; [id] is the lambda group's id in the shrunken build, which has one body here. */
class ClickLambda(private val onClick: () -> Unit, val id: Int) : () -> Unit {
    override fun invoke() = onClick()
}
