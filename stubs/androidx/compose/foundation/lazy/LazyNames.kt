// Stand-in names: the shrunken build's LazyDslKt, handing on to the real LazyColumn.
package androidx.compose.foundation.lazy

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.bit
import compose.call

typealias LazyDslKt = LazyDslCalls

object LazyDslCalls {
    /**
     * changed is ignored, so LazyColumn runs with changed flags 0, unlike the compiled call, which
     * passes the caller's flags on.
     */
    fun a(
        modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, reverseLayout: Boolean,
        verticalArrangement: Arrangement.Vertical?, horizontalAlignment: Alignment.Horizontal?, flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean, content: LazyListScope.() -> Unit, composer: Composer, changed: Int, mask: Int,
    ) = composer.call {
        val reverse = !mask.bit(3) && reverseLayout
        LazyColumn(modifier ?: Modifier, state ?: rememberLazyListState(), contentPadding ?: PaddingValues(0.dp), reverse,
            verticalArrangement ?: if (reverse) Arrangement.Bottom else Arrangement.Top, horizontalAlignment ?: Alignment.Start,
            flingBehavior ?: ScrollableDefaults.flingBehavior(), mask.bit(7) || userScrollEnabled, content)
    }
}
