package app.premium

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.callbacks.CallbackWrapper
import app.util.ListUtils
import functions.ComposableFunction3

/**
 * Lazy-list item for the free-comic section. The heading comes from the Pair at comicIndex in
 * comics.
 */
class PremiumFreeComicItem(
    private val comics: List<Any>,
    private val comicIndex: Int,
    private val comicTitles: List<Any>,
    private val onComicClick: Function1<Any, Unit>,
    private val onMoreClick: Function0<Unit>
) : ComposableFunction3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.h()) {
            composer.D()
        } else {
            // A null result gives the title "Premium free comic" and an empty subtitle. A non-null
            // element must be a Pair whose parts are String or null, or the casts throw.
            val current = ListUtils.getOrNull(comicIndex, comics) as Pair<*, *>?
            val title = current?.first as String? ?: "Premium free comic"
            val subtitle = current?.second as String? ?: ""
            // Callbacks are re-wrapped only when the underlying lambda changes
            composer.v(638404926)
            val comicClickChanged = composer.J(onComicClick)
            var rememberedComicClick: Any? = composer.w()
            if (comicClickChanged || rememberedComicClick === Composer.Companion.a) {
                rememberedComicClick = CallbackWrapper(6, onComicClick)
                composer.p(rememberedComicClick)
            }
            val comicClick = rememberedComicClick as Function1<*, *>
            composer.I()
            // The second group is opened only after the first one closes, so each remembered
            // wrapper keeps its own slot.
            composer.v(638406817)
            val moreClickChanged = composer.J(onMoreClick)
            var rememberedMoreClick: Any? = composer.w()
            if (moreClickChanged || rememberedMoreClick === Composer.Companion.a) {
                rememberedMoreClick = ActionWrapper(onMoreClick, 2)
                composer.p(rememberedMoreClick)
            }
            val moreClick = rememberedMoreClick as Function0<*>
            composer.I()
            FreeComicSection.render(
                title,
                subtitle,
                comicTitles,
                comicClick,
                moreClick,
                composer,
                0x200
            )
        }
    }
}
