/*
 * Emits the free-comic section as one lazy-list item. It picks a title and subtitle for the
 * section, wraps the comic and "more" callbacks in remembered wrappers, and hands them with the
 * comics to FreeComicSection.render.
 */
package app.premium

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.callbacks.CallbackWrapper
import app.util.ListUtils
import functions.ComposableFunction3

/**
 * Lazy-list item for the free-comic section. The heading comes from the Pair at headingIndex in
 * headings.
 */
class PremiumFreeComicItem(
    private val headings: List<Any>,
    private val headingIndex: Int,
    private val comics: List<Any>,
    private val onComicClick: Function1<Any, Unit>,
    private val onMoreClick: Function0<Unit>
) : ComposableFunction3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The element found at headingIndex must be a Pair or null, because any other type
            // makes the cast throw. When it is null, the title falls back to "Premium free comic"
            // and the subtitle to an empty string.
            val current = ListUtils.getOrNull(headingIndex, headings) as Pair<*, *>?
            val title = current?.first as String? ?: "Premium free comic"
            val subtitle = current?.second as String? ?: ""
            // Callbacks are re-wrapped only when the underlying lambda changes
            composer.startReplaceableGroup(638404926)
            val comicClickChanged = composer.changed(onComicClick)
            var rememberedComicClick: Any? = composer.rememberedValue()
            // On the first pass the slot holds Composer.Companion.Empty, so a wrapper is built.
            // Later passes reuse it until changed reports a new onComicClick.
            if (comicClickChanged || rememberedComicClick === Composer.Companion.Empty) {
                rememberedComicClick = CallbackWrapper(6, onComicClick)
                composer.updateRememberedValue(rememberedComicClick)
            }
            val comicClick = rememberedComicClick as Function1<*, *>
            composer.endReplaceableGroup()
            // A separate group with its own key keeps the "more" wrapper in its own remembered
            // slot, apart from the comic-click wrapper.
            composer.startReplaceableGroup(638406817)
            val moreClickChanged = composer.changed(onMoreClick)
            var rememberedMoreClick: Any? = composer.rememberedValue()
            if (moreClickChanged || rememberedMoreClick === Composer.Companion.Empty) {
                rememberedMoreClick = ActionWrapper(onMoreClick, 2)
                composer.updateRememberedValue(rememberedMoreClick)
            }
            val moreClick = rememberedMoreClick as Function0<*>
            composer.endReplaceableGroup()
            FreeComicSection.render(
                title,
                subtitle,
                comics,
                comicClick,
                moreClick,
                composer,
                0x200
            )
        }
    }
}
