/*
 * Example: extra 8 turns a 24dp side into 32dp; a negative extra shrinks the side.
 */
package lambdas

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** One side of a list's padding: the scaffold's side plus [extra] dp. */
class PaddingLambda(private val extra: Int) : (Dp) -> Dp {
    override fun invoke(side: Dp): Dp = side + extra.dp
}
