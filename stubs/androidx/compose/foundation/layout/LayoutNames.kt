// Stand-in names: the shrunken build's foundation.layout facades, each handing on to the real layout call.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import compose.bit
import compose.call

typealias PaddingKt = PaddingCalls
typealias SizeKt = SizeCalls
typealias OffsetKt = OffsetCalls
typealias AspectRatioKt = AspectRatioCalls
typealias ColumnKt = ColumnCalls
typealias BoxKt = BoxCalls
typealias ColumnScopeInstance = ColumnScopeCalls

object PaddingCalls {
    fun h(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int) =
        modifier.padding(if (mask.bit(0)) 0.dp else horizontal.dp, if (mask.bit(1)) 0.dp else vertical.dp)

    fun f(modifier: Modifier, all: Float) = modifier.padding(all.dp)
}

object SizeCalls {
    val c: Modifier = Modifier.fillMaxSize()

    fun e(modifier: Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)
}

object OffsetCalls {
    fun c(modifier: Modifier, x: Float, y: Float, mask: Int) = modifier.offset(if (mask.bit(0)) 0.dp else x.dp, if (mask.bit(1)) 0.dp else y.dp)
}

object AspectRatioCalls {
    fun a(modifier: Modifier, ratio: Float) = modifier.aspectRatio(ratio)
}

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
object ColumnCalls {
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer): MeasurePolicy =
        composer.call { columnMeasurePolicy(arrangement, alignment) }
}

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
object BoxCalls {
    fun c(alignment: Alignment, propagateMinConstraints: Boolean, composer: Composer): MeasurePolicy =
        composer.call { rememberBoxMeasurePolicy(alignment, propagateMinConstraints) }
}

/** ColumnScopeInstance (internal in Compose): the real instance, read once. */
object ColumnScopeCalls : ColumnScope by Class.forName("androidx.compose.foundation.layout.ColumnScopeInstance").getField("INSTANCE").get(null) as ColumnScope {
    fun a(modifier: Modifier, alignment: Alignment.Horizontal) = modifier.align(alignment)
}
