/*
 * Builds a clock-in reward panel: PainterBackground.render draws the clock-in reward drawable with
 * the theme's primary color and places the caller's content inside through a ContentWrapper. The
 * modifier it receives is built up in steps: a size and scale base, then a draw block remembered
 * from the primary color, then a graphics layer with IndexedLambda(5), then
 * ModifierEffects.applyEffect with 200. The only input the skip check looks at is the content
 * lambda's instance.
 */
package app.premium

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.draw.ScaleKt
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.res.PainterResources_androidKt
import app.components.ColorDrawBlock
import app.components.ContentWrapper
import app.components.PainterBackground
import app.effects.ModifierEffects
import app.lambdas.IndexedLambda
import com.comiccraze.toonapp.R
import functions.ComposableFunction3

object ClockInRewardContent : ComposableFunction3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(
        content: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        if ((dirty and 0xe) == 0) {
            // Same bit scheme as other items: 4 when changedInstance(content) is true, otherwise 2,
            // set only if the caller left the low bits empty.
            dirty = dirty or if (composer.changedInstance(content)) 4 else 2
        }
        // Worked example: if the caller passes changed = 16 and content is the same instance,
        // dirty becomes 18, and 18 and 0x5b is 18, so the group is skipped while composer.skipping
        // is true. If content is a new instance, dirty becomes 20, and 20 and 0x5b is 16, so the
        // panel is rebuilt.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val color = MaterialTheme.a(composer).primary
            val modifier = ScaleKt.a(SizeKt.e(Modifier, 1.0f), 1.3f)
            // The draw block is recreated only when the theme color changes
            composer.startReplaceableGroup(1460003726)
            val colorChanged = composer.changed(color)
            var rememberedDraw: Any? = composer.rememberedValue()
            // The block is also built on the first pass, when the slot still holds
            // Composer.Companion.Empty. The cast below depends on this slot only ever holding a
            // Function1.
            if (colorChanged || rememberedDraw === Composer.Companion.Empty) {
                rememberedDraw = ColorDrawBlock(color, 1)
                composer.updateRememberedValue(rememberedDraw)
            }
            val drawBlock = rememberedDraw as Function1<*, *>
            composer.endReplaceableGroup()
            // The remembered draw block is attached before the graphics layer is added. After
            // that, ModifierEffects.applyEffect wraps the whole chain, so the effect sits
            // outermost.
            val layeredModifier = GraphicsLayerModifierKt.a(
                DrawModifierKt.d(modifier, drawBlock),
                IndexedLambda(5)
            )
            // The primary color is read from MaterialTheme a second time here. It goes to the
            // background together with the painter loaded from the reward drawable.
            PainterBackground.render(
                null,
                ModifierEffects.applyEffect(layeredModifier, 200),
                PainterResources_androidKt.a(
                    R.drawable.ic_clockin_sucess_reward_bg,
                    composer
                ),
                MaterialTheme.a(composer).primary,
                null,
                ComposableLambdaKt.b(
                    composer,
                    707863801,
                    ContentWrapper(content, 3)
                ),
                composer,
                197120,
                17
            )
        }
    }
}
