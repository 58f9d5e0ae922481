/*
 * Builds a rounded reward card with an animated highlight image, a "Congratulations!" title, a gem
 * image and a confirm button whose click runs onClick. QRewardDialogContent works out the change
 * mask, then either skips the body or lays out an outer box. That box holds a background image,
 * the highlight and a column made of a title box, the gem image and a button box. An infinite
 * transition feeds a 0f to 360f value into a remembered LayerLambda, and the click handler is kept
 * in composition as a ClickLambda. Both exit paths end the restart group and hand
 * RewardDialogLambda to updateScope.
 */
package app.clockin.ui

import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.AlphaKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.draw.ShadowKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitKt
import booktext.BookTextKt
import callbacks.ClickLambda
import com.comiccraze.toonapp.R
import effects.LayerLambda
import modifiers.ModifierUtils
import theme.ThemeColors

/**
 * flags is not read in the body; it and the incoming changed are only handed to
 * RewardDialogLambda, so a restart replays the exact arguments.
 */
@OptIn(InternalComposeApi::class)
fun QRewardDialogContent(
    flags: Int,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    // Opens the restart group. The skip path closes it through endRestartGroupAndReturn, and the
    // full path closes it at the end of the function.
    val composerImpl = composer.startRestartGroup(1540643149)

    // Slot 112 belongs to onClick. A caller-filled slot keeps changed as is. An empty one gets 32
    // when changedInstance(onClick) is true, else 16.
    val updatedMask: Int = if ((changed and 112) != 0) changed else {
        (if (composerImpl.changedInstance(onClick)) 32 else 16) or changed
    }

    // 81 picks bits 1, 16 and 64. Only a lone 16 with skipping true skips the body, and the restart
    // lambda is still attached before returning.
    if ((updatedMask and 81) == 16 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        // Runs after skipToGroupEnd, so the group is still closed and the restart lambda still
        // registered when nothing is recomposed.
        endRestartGroupAndReturn(composerImpl, flags, changed, onClick)
        return
    }

    val infiniteTransition = InfiniteTransitionKt.c("", composerImpl, 0)
    // The value runs from 0f to 360f. Its spec is built from 10_000, 0 and LinearEasing and then
    // repeated with RepeatMode.Restart, so after 360f it starts again at 0f.
    val animatedProgress = InfiniteTransitionKt.b(
        infiniteTransition,
        0f,
        360f,
        Float.VectorConverter,
        AnimationSpecKt.a(
            AnimationSpecKt.d(10_000, 0, LinearEasing, 2),
            RepeatMode.Restart,
            0L,
            4
        ),
        "",
        composerImpl,
        0
    )

    val base = Modifier
    // The card modifier is built by wrapping, with each call taking the previous result. Padding
    // (32f, 0f) and aspect 1.0f come first, then shadow, ClipKt.a, background and border, each
    // using its own RoundedCornerShapeKt.d(16f).
    val dialogModifier = AspectRatioKt.a(PaddingKt.h(base, 32f, 0f, 2), 1.0f)

    // shadowColor and borderColor are built from the same Long, so the shadow and the 0.5f border
    // share one color.
    val shadowColor = Color(4291540474L)
    val backgroundModifier = ClipKt.a(
        ShadowKt.a(dialogModifier, 8f, RoundedCornerShapeKt.d(16f), false, shadowColor, 12),
        RoundedCornerShapeKt.d(16f)
    )

    // The card background uses the theme brush keyed "cl_card_bg", while the title and the button
    // both use "cl_btn_bg".
    val backgroundBorder = BackgroundKt.a(backgroundModifier, ThemeColors.brush(false, false, "cl_card_bg", 62), null, 6)
    val borderColor = Color(4291540474L)

    val backgroundFinal = BorderKt.a(backgroundBorder, 0.5f, borderColor, RoundedCornerShapeKt.d(16f))

    // The outer box, the column, the header box and the button box each open with
    // startReplaceableGroup(...). Each a_2.k call closes the most recently opened one, so four
    // opens need exactly four k calls.
    // Adding a layout needs its own k.
    composerImpl.startReplaceableGroup(733328855)
    // The outer box is Center-aligned and gets the finished card modifier through boxMaterializer.
    // Its children are the background image, the highlight image and the column.
    val boxAlignmentMeasurePolicy = BoxKt.c(Alignment.Companion.Center, false, composerImpl)
    composerImpl.startReplaceableGroup(-1323940314)
    val boxKey = composerImpl.compoundKeyHash
    val boxLocalMap = composerImpl.currentCompositionLocalMap

    val composeNodeConstructor = ComposeUiNode.Companion.b
    val boxMaterializer = LayoutKt.c(backgroundFinal)

    // This startReusableNode, then createNode or useNode, sequence is repeated for each of the
    // four layouts in this function.
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(composeNodeConstructor)
    } else {
        composerImpl.useNode()
    }

    val setMeasurePolicy = ComposeUiNode.Companion.f
    Updater.b(composerImpl, boxAlignmentMeasurePolicy, setMeasurePolicy)
    val setLocalMap = ComposeUiNode.Companion.e
    Updater.b(composerImpl, boxLocalMap, setLocalMap)

    val updaterBlock = ComposeUiNode.Companion.g
    // a_2.h runs when inserting or when rememberedValue() does not equal the key boxed as Integer.
    // Kotlin's != here compares values, not identity.
    if (composerImpl.inserting || composerImpl.rememberedValue() != Integer.valueOf(boxKey)) {
        androidx.compose.animation.a_2.h(boxKey, composerImpl, boxKey, updaterBlock)
    }

    androidx.compose.animation.a_2.j(0, boxMaterializer, SkippableUpdater<Any?>(composerImpl), composerImpl, 2058660585)

    // SizeKt.c is used as a ready modifier rather than being built from base; both the 0.6f alpha
    // background image and the column's 32f padding start from it.
    val modifierSize = SizeKt.c
    val alphaModifier = AlphaKt.a(modifierSize, 0.6f)
    val highlightBgPainterBitmap = PainterResources_androidKt.a(R.drawable.ic_clockin_sucess_reward_bg, composerImpl)
    ImageKt.a(highlightBgPainterBitmap, null, alphaModifier, null, null, 0.0f, null, composerImpl, 440, 120)

    // The highlight area starts from base with 0.6f and aspect 1.0f, the same ratio as the card
    // itself.
    val widthRatio = SizeKt.e(base, 0.6f)
    val aspectRatio = AspectRatioKt.a(widthRatio, 1.0f)

    // Rotating highlight behind the reward
    composerImpl.startReplaceableGroup(-1298938568)
    // LayerLambda is rebuilt only when changed(animatedProgress) is true or rememberedValue() gives
    // Composer.Companion.Empty. Otherwise the remembered lambda is reused.
    val rotationChanged = composerImpl.changed(animatedProgress)
    var layerBlock = composerImpl.rememberedValue()
    val emptyMarker = Composer.Companion.Empty
    if (rotationChanged || layerBlock === emptyMarker) {
        // LayerLambda is built from the animated value object and 6, and it becomes the block
        // passed to GraphicsLayerModifierKt.a.
        layerBlock = LayerLambda(animatedProgress, 6)
        composerImpl.updateRememberedValue(layerBlock)
    }
    @Suppress("UNCHECKED_CAST")
    val highlightMaskComposer = layerBlock as Function1<Any?, Unit>
    // S(false) pairs with the startReplaceableGroup(-1298938568) just above. The click callback
    // below uses the same pairing.
    composerImpl.S(false)
    // The modifier is rebuilt on every pass, but it gets the same remembered block unless the
    // condition above created a new one.
    val highlightModifier = GraphicsLayerModifierKt.a(aspectRatio, highlightMaskComposer)
    val highlightMaskPainterBitmap = PainterResources_androidKt.a(R.drawable.ic_clockin_highlight_mask, composerImpl)
    ImageKt.a(highlightMaskPainterBitmap, "", highlightModifier, null, null, 0.0f, null, composerImpl, 56, 120)

    val paddingModifier = PaddingKt.f(modifierSize, 32f)
    val centerAlignment = Alignment.Companion.CenterHorizontally
    val spaceBetween = Arrangement.SpaceBetween

    // The column's three children, the title box, the gem image and the button box, are spread
    // with Arrangement.SpaceBetween and centered horizontally.
    composerImpl.startReplaceableGroup(-483455358)
    val columnMeasurePolicy = ColumnKt.a(spaceBetween, centerAlignment, composerImpl)

    composerImpl.startReplaceableGroup(-1323940314)
    val columnKey = composerImpl.compoundKeyHash
    val columnLocalMap = composerImpl.currentCompositionLocalMap

    val columnMaterializer = LayoutKt.c(paddingModifier)
    composerImpl.startReusableNode()
    // The column and both inner boxes pass the outer box's composeNodeConstructor to createNode.
    // The LayoutKt.c materializers are used only for a_2.j.
    if (composerImpl.inserting) {
        composerImpl.createNode(composeNodeConstructor)
    } else {
        composerImpl.useNode()
    }

    Updater.b(composerImpl, columnMeasurePolicy, setMeasurePolicy)
    Updater.b(composerImpl, columnLocalMap, setLocalMap)

    if (composerImpl.inserting || composerImpl.rememberedValue() != Integer.valueOf(columnKey)) {
        androidx.compose.animation.a_2.h(columnKey, composerImpl, columnKey, updaterBlock)
    }

    androidx.compose.animation.a_2.j(0, columnMaterializer, SkippableUpdater<Any?>(composerImpl), composerImpl, 2058660585)

    val headerBoxModifier = ModifierUtils.fillFraction(base, 1.0f)
    val topCenter = Alignment.Companion.TopCenter

    // The title box is TopCenter-aligned and its only child is the brushText call. The a_2.k after
    // that call closes this box before the gem image is added to the column.
    composerImpl.startReplaceableGroup(733328855)
    val headerBoxPolicy = BoxKt.c(topCenter, false, composerImpl)
    composerImpl.startReplaceableGroup(-1323940314)

    val headerBoxKey = composerImpl.compoundKeyHash
    val headerBoxLocalMap = composerImpl.currentCompositionLocalMap

    val headerBoxMaterializer = LayoutKt.c(headerBoxModifier)
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(composeNodeConstructor)
    } else {
        composerImpl.useNode()
    }

    Updater.b(composerImpl, headerBoxPolicy, setMeasurePolicy)
    Updater.b(composerImpl, headerBoxLocalMap, setLocalMap)

    if (composerImpl.inserting || composerImpl.rememberedValue() != Integer.valueOf(headerBoxKey)) {
        androidx.compose.animation.a_2.h(headerBoxKey, composerImpl, headerBoxKey, updaterBlock)
    }

    androidx.compose.animation.a_2.j(0, headerBoxMaterializer, SkippableUpdater<Any?>(composerImpl), composerImpl, 2058660585)

    val titleBrush = ThemeColors.brush(false, false, "cl_btn_bg", 62)
    val headerTextSize = TextUnitKt.b(28)
    // The title shadow has its own color, offset (0f, 5f) and blur radius 5f, and it goes to
    // brushText together with size 28 and Bold.
    val headerTextShadow = Shadow(Color(4282651246L), Offset(0.0f, 5.0f), 5.0f)

    // The title is a literal string, while the button label is read through
    // StringResources_androidKt.a from R.string.confirm.
    BookTextKt.brushText(
        null,
        "Congratulations!",
        0L,
        0L,
        titleBrush,
        Color.White,
        null,
        0.0f,
        headerTextShadow,
        headerTextSize,
        FontWeight.Bold,
        0L,
        null,
        1,
        2,
        null,
        composerImpl,
        906190896,
        27654,
        39117
    )

    // Clean up headerBox
    androidx.compose.animation.a_2.k(composerImpl, false, true, false, false)

    // Gem image scaled
    val gemWidthScale = 0.4f
    val gemAspectRatio = 1.25f
    // The gem image takes 0.4f of base at a 1.25f ratio and sits between the title box and the
    // button box.
    val gemBoxModifier = AspectRatioKt.a(SizeKt.e(base, gemWidthScale), gemAspectRatio)
    val gemPainterBitmap = PainterResources_androidKt.a(R.drawable.ic_gems_funcomic, composerImpl)
    ImageKt.a(gemPainterBitmap, null, gemBoxModifier, null, null, 0.0f, null, composerImpl, 440, 120)

    // Confirm button shape
    val buttonWidth = 0.7f
    // The button box wraps fillFraction(base, 1.0f) with 0.7f, and it aligns its content at
    // BottomCenter.
    val buttonContentModifier = SizeKt.e(ModifierUtils.fillFraction(base, 1.0f), buttonWidth)

    val bottomCenter = Alignment.Companion.BottomCenter
    composerImpl.startReplaceableGroup(733328855)
    val buttonBoxPolicy = BoxKt.c(bottomCenter, false, composerImpl)
    composerImpl.startReplaceableGroup(-1323940314)

    val buttonBoxKey = composerImpl.compoundKeyHash
    val buttonBoxLocalMap = composerImpl.currentCompositionLocalMap

    val buttonBoxMaterializer = LayoutKt.c(buttonContentModifier)
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(composeNodeConstructor)
    } else {
        composerImpl.useNode()
    }

    Updater.b(composerImpl, buttonBoxPolicy, setMeasurePolicy)
    Updater.b(composerImpl, buttonBoxLocalMap, setLocalMap)

    if (composerImpl.inserting || composerImpl.rememberedValue() != Integer.valueOf(buttonBoxKey)) {
        androidx.compose.animation.a_2.h(buttonBoxKey, composerImpl, buttonBoxKey, updaterBlock)
    }

    androidx.compose.animation.a_2.j(0, buttonBoxMaterializer, SkippableUpdater<Any?>(composerImpl), composerImpl, 2058660585)

    // The button surface starts from base with 1.0f, is passed through ClipKt.a with CircleShape,
    // and takes the same "cl_btn_bg" brush as the title.
    val buttonClipBg = BackgroundKt.a(
        ClipKt.a(SizeKt.e(base, 1.0f), CircleShape),
        ThemeColors.brush(false, false, "cl_btn_bg", 62),
        null,
        6
    )

    composerImpl.startReplaceableGroup(-1637305626)
    // A new ClickLambda is stored only when slot 112 equals exactly 32 or rememberedValue() gives
    // Composer.Companion.Empty. With 16 the stored ClickLambda is kept.
    val onClickChanged = (updatedMask and 112) == 32
    // This slot belongs to group -1637305626, separate from the LayerLambda slot. Example: a
    // caller that puts 48 in slot 112 keeps updatedMask at 48, which is not 32, so an existing
    // ClickLambda is kept.
    val buttonClickCallback = composerImpl.rememberedValue()

    @Suppress("UNCHECKED_CAST")
    val resolvedClick = if (onClickChanged || buttonClickCallback === emptyMarker) {
        val newClickCallback = ClickLambda(onClick, 22)
        composerImpl.updateRememberedValue(newClickCallback)
        newClickCallback
    } else {
        buttonClickCallback
    } as () -> Unit
    composerImpl.S(false)

    // buttonTextModifier wraps the clickable modifier, which in turn wraps buttonClipBg, so the
    // text sits inside the clickable surface.
    val clickableButton = ClickableKt.c(7, buttonClipBg, resolvedClick, false)
    val buttonTextModifier = PaddingKt.f(clickableButton, 16f)

    val buttonFontWeight = FontWeight.SemiBold
    val fontSize = TextUnitKt.b(16)
    val lineHeight = TextUnitKt.b(16)
    // The text color comes from the theme key "cl_btn_text", and the font size and line height are
    // both 16.
    val buttonTextColor = ThemeColors.color("cl_btn_text")

    TextKt.b(
        StringResources_androidKt.a(R.string.confirm, composerImpl),
        buttonTextModifier,
        buttonTextColor,
        fontSize,
        null,
        buttonFontWeight,
        null,
        0L,
        null,
        TextAlign(3),
        lineHeight,
        0,
        false,
        0,
        0,
        null,
        null,
        composerImpl,
        200064,
        6,
        129488
    )

    // Close the button box, the column and the outer box
    androidx.compose.animation.a_2.k(composerImpl, false, true, false, false)
    androidx.compose.animation.a_2.k(composerImpl, false, true, false, false)
    androidx.compose.animation.a_2.k(composerImpl, false, true, false, false)

    // Connect end composer scope
    val endComposer = composerImpl.endRestartGroup()
    // The full path passes the same flags, changed and onClick as the skip path, so both register
    // the same kind of restart lambda.
    if (endComposer != null) {
        endComposer.updateScope(RewardDialogLambda(flags, changed, onClick))
    }
}

/**
 * Ends the restart group for the skip path. When endRestartGroup returns null, no lambda is
 * registered.
 */
private fun endRestartGroupAndReturn(
    composerImpl: Composer,
    flags: Int,
    changed: Int,
    onClick: () -> Unit
) {
    val endComposer = composerImpl.endRestartGroup()
    if (endComposer != null) {
        endComposer.updateScope(RewardDialogLambda(flags, changed, onClick))
    }
}
