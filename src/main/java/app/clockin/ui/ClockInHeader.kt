/*
 * Composes a header made of a column holding a header image and ClockInRewardPanel.content, which
 * receives day, gems and onRetry. render turns the incoming flags into a change mask and skips the
 * body when nothing changed and skipping is allowed. Otherwise it emits the column node and its
 * children. Both branches then end the restart group and register ClockInHeaderLambda with the
 * original arguments and flags.
 */
package app.clockin.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import com.comiccraze.toonapp.R

@OptIn(InternalComposeApi::class)
fun render(
    day: Int,
    gems: Long,
    onClick: () -> Unit,
    onRetry: () -> Unit,
    composer: Composer,
    flags: Int
) {
    // Opens the restart group that endRestartGroup closes at the end; the skip branch and the full
    // branch both fall through to that close.
    val impl = composer.startRestartGroup(-1624258085)
    var mask = flags

    // A slot the caller already filled is kept. An empty slot takes its high bit (4, 32, 2048)
    // when changed or changedInstance returns true, else its low bit (2, 16, 1024).
    if ((flags and 14) == 0) {
        mask = mask or if (impl.changed(day)) 4 else 2
    }
    if ((flags and 112) == 0) {
        mask = mask or if (impl.changed(gems)) 32 else 16
    }
    if ((flags and 7168) == 0) {
        mask = mask or if (impl.changedInstance(onRetry)) 2048 else 1024
    }
    // 5211 picks bits 1, 2, 8, 16, 64, 1024 and 4096. The body is skipped only when 1042 (2 + 16 +
    // 1024) is the result and skipping is true.
    if ((mask and 5211) != 1042 || !impl.skipping) {
        val base = Modifier

        val headerModifier = PaddingKt.h(base, 32f, 0f, 2)

        // The replaceable groups -483455358 and -1323940314, the reusable node and the a_2.j call
        // open the column; the single a_2.k call after the reward panel closes them.
        impl.startReplaceableGroup(-483455358)

        // Arrange items vertically (Column)
        val colPolicy = ColumnKt.a(Arrangement.Top, Alignment.Companion.Start, impl)

        impl.startReplaceableGroup(-1323940314)
        val compoundKey = impl.compoundKeyHash
        val currentComposition = impl.currentCompositionLocalMap

        // Setup ComposeUiNode for the layout
        val nodeConstructor = ComposeUiNode.Companion.b
        val content = LayoutKt.c(headerModifier)

        impl.startReusableNode()
        // inserting is true only on the first composition of this spot, so createNode runs once
        // and later passes reuse the node.
        if (impl.inserting) {
            impl.createNode(nodeConstructor)
        } else {
            impl.useNode()
        }

        Updater.b(impl, colPolicy, ComposeUiNode.Companion.f)
        Updater.b(impl, currentComposition, ComposeUiNode.Companion.e)

        val updaterBlock = ComposeUiNode.Companion.g
        if (impl.inserting || impl.rememberedValue() != Integer.valueOf(compoundKey)) {
            androidx.compose.animation.a_2.h(compoundKey, impl, compoundKey, updaterBlock)
        }

        androidx.compose.animation.a_2.j(0, content, SkippableUpdater<Any?>(impl), impl, 2058660585)

        // Header image, centered horizontally
        val alignedImage = ColumnScopeInstance.a(base, Alignment.Companion.CenterHorizontally)
        val modifierImage = OffsetKt.c(AspectRatioKt.a(SizeKt.e(alignedImage, 0.5f), 1.5f), 0f, 25f, 1)

        val imagePainter = PainterResources_androidKt.a(R.drawable.ic_clockin_head_pic, impl)
        ImageKt.a(imagePainter, null, modifierImage, null, null, 0f, null, impl, 56, 120)

        // Day and reward panel below the header image
        val rewardAndActionFlags = mask shl 3
        ClockInRewardPanel.content(
            null,
            day,
            gems,
            null,
            onRetry,
            impl,
            (rewardAndActionFlags and 112) or 3072 or (rewardAndActionFlags and 896) or (57344 and rewardAndActionFlags),
            1
        )

        // The reward panel must be emitted before this call so that it stays inside the column.
        androidx.compose.animation.a_2.k(impl, false, true, false, false)
    } else {
        impl.skipToGroupEnd()
    }

    val endRestartGroup = impl.endRestartGroup()
    if (endRestartGroup != null) {
        // The original flags are passed, not mask, so a restarted call works out its mask again
        // from scratch.
        endRestartGroup.updateScope(ClockInHeaderLambda(day, gems, onClick, onRetry, flags))
    }
}
