/*
 * Both modes run through the same invoke method. It first casts the argument to the type its mode
 * expects, then applies the same skip check before drawing. The companion object keeps one
 * instance for each mode: NAVIGATION_ICON uses mode 0 and HEADER_ITEM uses mode 1.
 */
package app.premium

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.PainterResources_androidKt
import com.comiccraze.toonapp.R
import functions.ComposableFunction3

// Mode 0 draws the premium navigation icon, any other mode the premium header list item
class PremiumIconLambda(private val mode: Int) : ComposableFunction3<Any?, Composer, Int, Unit> {
    override fun invoke(
        argument: Any?,
        composer: Composer,
        changed: Int
    ) {
        when (mode) {
            0 -> {
                // In mode 0 the argument must be a Color. Any other value, including null, makes
                // this cast throw before the skip check runs.
                argument as Color
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The navigation drawable is drawn with an empty content description, and the
                    // remaining optional arguments are left as null or 0.0f.
                    ImageKt.a(
                        PainterResources_androidKt.a(R.drawable.ic_premium_navi_big_white, composer),
                        "",
                        null,
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        56,
                        124
                    )
                }
            }
            else -> {
                // Every mode other than 0 needs a non-null LazyItemScope as its argument, or the
                // cast throws.
                argument as LazyItemScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Apart from mode 0, every mode renders the same header, so any mode other
                    // than 0 behaves exactly like HEADER_ITEM.
                    PremiumHeaderSection.render(0, composer)
                }
            }
        }
    }

    companion object {
        @JvmField
        val NAVIGATION_ICON = PremiumIconLambda(0)

        @JvmField
        val HEADER_ITEM = PremiumIconLambda(1)
    }
}
