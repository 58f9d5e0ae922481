/*
 * Builds the unlock-chapter purchase dialog in Compose: a half-transparent full-screen backdrop, a
 * header image, and a gradient card that slides up from below on enter and back down on exit.
 * Every price, flag and label reaches the UI through a provider lambda or the isProcessing State
 * held by the class, and every user action goes out through a callback, so the class keeps no
 * mutable fields. Content must be called as an extension on an AnimatedVisibilityScope, because
 * the card's slide reads that scope's enter/exit transition. isProcessing decides which price
 * option shows as selected and hides the footer actions while true, and the pay button's click
 * handler comes from PayButtonClick.
 */
package paywall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.comiccraze.toonapp.R
import components.BookText
import richtext.annotatedTextOf
import richtext.highlightedText
import theme.ThemeColors
import theme.themeBrush
import kotlin.math.roundToInt

/**
 * Content of the unlock-chapter dialog, shown inside an AnimatedVisibility.
 */
class UnlockChapterDialogContent(
    val premiumFree: () -> Boolean,
    val onUpgrade: () -> Unit,
    val discountFraction: () -> Float,
    val onDiscountClick: () -> Unit,
    val chapterPrice: () -> Int,
    val isProcessing: State<Boolean>,
    val onChooseOne: () -> Unit,
    val allChaptersPrice: () -> Int,
    val onChooseAll: () -> Unit,
    val balanceShort: () -> Boolean,
    val coinBalance: () -> Int,
    val balanceLabel: () -> String,
    val onBalanceClick: () -> Unit,
    val onRestoreClick: () -> Unit,
    val onCancelClick: () -> Unit,
    val showOptions: () -> Boolean,
    val onDismiss: () -> Unit,
    val buying: () -> Boolean,
    val onAutoUnlockOn: () -> Unit,
    val onAutoUnlockOff: () -> Unit,
    val onRefreshBalance: () -> Unit,
    val onOpenWallet: () -> Unit,
    val buttonLabel: () -> String
) {
    /**
     * Stacks the backdrop, header image and card, centered vertically. Provider values are read
     * while composing, so a change shows only when this function recomposes; isProcessing is a
     * State, so a change to its value triggers that recomposition itself.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The receiver gets a name because the nested Column, Row and AnimatedVisibility lambdas
        // bring their own receivers, and the slide must follow this dialog's transition, not an
        // inner footer's.
        val scope = this
        val backgroundModifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f), RectangleShape)

        // Remembered so the same source survives recomposition; with indication set to null below,
        // taps on the backdrop draw no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // The empty onClick takes taps on the dim backdrop so they stop there; tapping outside the
        // card does not dismiss the dialog.
        val clickModifier = backgroundModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {}
        )

        Column(
            modifier = clickModifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // 1 before entering and after exiting, 0 while fully visible
            val slideFraction by scope.transition.animateFloat(
                transitionSpec = { tween() }
            ) { state ->
                when (state) {
                    // Before entering, the card sits one full card height below its resting place,
                    // so it rises into view.
                    EnterExitState.PreEnter -> 1f
                    EnterExitState.Visible -> 0f
                    // On exit the value returns to 1, so the card slides back down while the
                    // dialog leaves.
                    EnterExitState.PostExit -> 1f
                }
            }

            val primaryColor = ThemeColors.color("cl_primary")
            // Keyed on the theme's primary color, so the gradient is rebuilt only when that color
            // changes, not on every recomposition.
            val cardBrush = remember(primaryColor) {
                // Start (0, Infinite) and end (Infinite, 0) run the gradient from bottom-left to
                // top-right, because linearGradient resolves infinite coordinates to the drawn
                // size; with four evenly spaced stops, the lower-left third stays white and the
                // tint builds toward the primary color in the top-right corner.
                Brush.linearGradient(
                    colors = listOf(
                        Color.White,
                        Color.White,
                        Color(0xFFF3E6FC),
                        primaryColor
                    ),
                    start = Offset(Offset.Zero.x, Offset.Infinite.y),
                    end = Offset(Offset.Infinite.x, Offset.Zero.y)
                )
            }

            Column(horizontalAlignment = Alignment.CenterHorizontally) {

                // At half width and pushed 20 dp down, the image overlaps the card's top edge; the
                // zIndex keeps it drawn over the card even though the card comes later in the
                // Column.
                Image(
                    painter = painterResource(id = R.drawable.ic_paypopup_head),
                    contentDescription = null,
                    modifier = Modifier
                        .zIndex(10f) // Ensure image is above the card
                        .fillMaxWidth(0.5f)
                        .offset(y = 20.dp),
                    contentScale = ContentScale.FillWidth
                )

                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .graphicsLayer {
                            // Shifts drawing by slideFraction times the card's own height; for a
                            // 600 px card, a fraction of 0.5 mid-animation puts it 300 px lower.
                            // The shift happens only in the draw layer, so layout and sibling
                            // positions stay fixed.
                            translationY = slideFraction * size.height
                        }
                        .background(brush = cardBrush)
                        .padding(vertical = 16.dp)
                ) {
                    // Children get 8 dp gaps on top of their own padding, so the single-chapter
                    // button, which adds 8 dp above and below, stands 16 dp from its neighbors.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        // ── Header ──────────────────────────────────────────────
                        BookText(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(vertical = 12.dp),
                            text = "Unlocking Chapter",
                            color = Color.White,
                            strokeBrush = themeBrush(key = "cl_btn_bg"),
                            strokeWidth = 10f,
                            fontSize = 32.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 40.sp
                        )

                        // Exactly one banner shows: the premium upsell when premiumFree() is true,
                        // otherwise the bulk-discount callout. For the callout, a
                        // discountFraction() of 0.25 becomes 25 through roundToInt and fills the
                        // string's format placeholder. The pattern then marks text between pairs
                        // of @ signs that contains no '<' for highlightedText.
                        if (premiumFree()) {
                            // ── Premium upsell ──────────────────────────────────
                            PromoBanner(
                                highlighted = true,
                                text = annotatedTextOf(stringResource(R.string.upgrade_to_premium_to_get_free_read)),
                                onClick = { onUpgrade() }
                            )
                        } else {
                            // ── Discount callout ─────────────────────────────────
                            PromoBanner(
                                text = highlightedText(
                                    stringResource(R.string.unlocked_all_chapters_at_once_is_d_off)
                                        .format((discountFraction() * 100).roundToInt()),
                                    "@([^<]+?)@",
                                    Color.White,
                                    MaterialTheme.colors.background
                                ),
                                onClick = { onDiscountClick() }
                            )
                        }

                        // ── Pay for one chapter ──────────────────────────────
                        PriceButton(
                            modifier = Modifier.padding(vertical = 8.dp),
                            text = stringResource(R.string.pay_for_one_chapter),
                            price = chapterPrice(),
                            selected = !isProcessing.value,
                            onClick = { onChooseOne() }
                        )

                        // ── Pay for all chapters ─────────────────────────────
                        PriceButton(
                            text = stringResource(R.string.pay_for_all_chapters),
                            price = allChaptersPrice(),
                            discount = discountFraction(),
                            selected = isProcessing.value,
                            onClick = { onChooseAll() }
                        )

                        // ── Footer row ───────────────────────────────────────
                        Row(
                            modifier = Modifier.fillMaxWidth().height(24.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // isProcessing.value drives both price buttons and the footer. While
                            // it is false, the single-chapter button is selected and the footer
                            // groups show. While it is true, the all-chapters button is selected
                            // and the footer groups animate out.
                            androidx.compose.animation.AnimatedVisibility(visible = !isProcessing.value) {
                                // Passes the dismiss callback and the buying provider; with(...)
                                // runs the footer's Content inside this AnimatedVisibility's
                                // content lambda.
                                with(FooterDismissContent(onDismiss, buying, 0)) { Content() }
                            }

                            // When showOptions() is false, the options group leaves the
                            // composition at once with no exit animation; only the visibility
                            // check below animates.
                            if (showOptions()) {
                                // Forwards the auto-unlock toggles and the balance-refresh and
                                // wallet callbacks; SpaceBetween places this group at the opposite
                                // end of the row from the dismiss group.
                                androidx.compose.animation.AnimatedVisibility(visible = !isProcessing.value) {
                                    with(
                                        FooterOptionsContent(onAutoUnlockOn, onAutoUnlockOff, onRefreshBalance, onOpenWallet)
                                    ) { Content() }
                                }
                            }
                        }

                        // balanceShort() and coinBalance() are read now and passed as plain
                        // values, while balanceLabel goes in as the provider itself.
                        BalanceInfo(Modifier, balanceShort(), coinBalance(), balanceLabel)

                        // The clip comes before the background, so the gradient takes the pill
                        // shape. IntrinsicSize.Max sets the height from the content, and because
                        // the padding comes after clickable, the whole padded area responds to
                        // taps.
                        Box(
                            modifier = Modifier
                                .height(IntrinsicSize.Max)
                                .clip(CircleShape)
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth(0.8f)
                                .background(brush = themeBrush(key = "cl_btn_bg"))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = remember(
                                        coinBalance,
                                        isProcessing,
                                        onBalanceClick,
                                        onDiscountClick,
                                        onRestoreClick,
                                        chapterPrice,
                                        onCancelClick
                                    ) {
                                        // The keys are the provider lambdas and the State object
                                        // itself, not its current value, so a change in
                                        // isProcessing.value alone does not rebuild the handler.
                                        // Since they are class properties, they stay the same for
                                        // a given instance, and one handler is kept across
                                        // recompositions.
                                        PayButtonClick(
                                            coinBalance,
                                            isProcessing,
                                            onBalanceClick,
                                            onDiscountClick,
                                            onRestoreClick,
                                            chapterPrice,
                                            onCancelClick
                                        )
                                    }
                                )
                                .padding(horizontal = 32.dp, vertical = 16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // buttonLabel() is read again on each recomposition; limiting it to
                            // one line with an ellipsis keeps a long label from making the pill
                            // taller.
                            BookText(
                                modifier = Modifier,
                                text = buttonLabel(),
                                color = ThemeColors.color("cl_btn_text"),
                                strokeWidth = 2f,
                                fontSize = 16.sp,
                                lineHeight = 18.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    }
}
