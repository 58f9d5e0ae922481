/*
 * Pieces of the unlock panel: banners, price choices, the balance row and the footer, styled from
 * theme colours. The click classes take their data as functions or State, so each tap reads the
 * current values rather than those at construction. PayButtonClick picks the pay button's single
 * action in a fixed order.
 */
package paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.comiccraze.toonapp.R
import kotlin.math.roundToInt
import theme.ThemeColors
import theme.themeBrush

/** A tappable banner; [highlighted] ones sit on the button gradient, the others on the primary colour. */
@Composable
fun PromoBanner(text: AnnotatedString, onClick: () -> Unit, highlighted: Boolean = false) {
    val shape = RoundedCornerShape(8.dp)
    // Clipping first keeps the background and the tap ripple inside the rounded shape; padding
    // comes after clickable, so the padded area takes taps too.
    val modifier = Modifier.fillMaxWidth().clip(shape)
    Text(
        text,
        (if (highlighted) modifier.background(themeBrush("cl_btn_bg")) else modifier.background(ThemeColors.color("cl_primary")))
            .clickable(onClick = onClick).padding(12.dp),
        color = if (highlighted) ThemeColors.color("cl_btn_text") else Color.White,
        fontSize = 13.sp,
    )
}

/** A price choice: [text], the discount as a rounded percent when there is one, and [price] in gems. */
@Composable
fun PriceButton(
    text: String,
    price: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    discount: Float = 0f,
) {
    val primary = ThemeColors.color("cl_primary")
    // The same 12dp shape clips and borders. A selected choice gets a primary border and a 12%
    // primary tint; the others get a light grey border on white.
    Row(
        modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .border(2.dp, if (selected) primary else Color.LightGray, RoundedCornerShape(12.dp))
            .background(if (selected) primary.copy(alpha = 0.12f) else Color.White)
            .clickable(onClick = onClick).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets the text take the free width and pushes the discount and price to the end.
        Text(text, Modifier.weight(1f), fontWeight = FontWeight.Bold)
        // Example: discount 0.25 shows -25%, and 0.125 gives 12.5, which rounds to -13%; a
        // discount of 0 shows nothing.
        if (discount > 0f) Text("-${(discount * 100).roundToInt()}%", color = primary, fontSize = 12.sp)
        Image(painterResource(R.drawable.ic_gems_funcomic), null, Modifier.size(16.dp))
        Text("$price", fontWeight = FontWeight.Bold)
    }
}

/** The footer's dismiss link (kind 0, "Not now"); it does nothing while [busy] (a purchase runs). */
class FooterDismissContent(val onDismiss: () -> Unit, val busy: () -> Boolean, val kind: Int) {
    @Composable
    fun Content() {
        // busy is asked at tap time, so a purchase that starts after composition still blocks the
        // dismissal.
        Text(stringResource(R.string.not_now), Modifier.clickable { if (!busy()) onDismiss() }, Color.Gray, 12.sp)
    }
}

/** The footer's options: auto-unlock on, auto-unlock off, reload the balance, open the wallet. */
class FooterOptionsContent(val autoUnlock: () -> Unit, val askEachTime: () -> Unit, val refresh: () -> Unit, val wallet: () -> Unit) {
    @Composable
    fun Content() {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Labels and actions pair in this order and show left to right.
            for ((label, action) in listOf(
                R.string.auto_unlock to autoUnlock,
                R.string.ask_each_time to askEachTime,
                R.string.refresh to refresh,
                R.string.wallet to wallet,
            )) {
                Text(stringResource(label), Modifier.clickable(onClick = action), ThemeColors.color("cl_primary"), 11.sp)
            }
        }
    }
}

/** "[label]: [balance]" with the gem icon; the balance shows in red when [short] of the price. */
@Composable
fun BalanceInfo(modifier: Modifier, short: Boolean, balance: Int, label: () -> String) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text("${label()}:", fontSize = 13.sp)
        Image(painterResource(R.drawable.ic_gems_funcomic), null, Modifier.padding(horizontal = 4.dp).size(14.dp))
        // Unspecified falls back to the surrounding text colour when the balance is enough.
        Text("$balance", color = if (short) Color.Red else Color.Unspecified, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * The pay button: with all chapters chosen ([allChosen]) it runs [payAll]; a chapter priced 0 needs no payment and
 * [close]s the panel; else it buys the chapter ([payOne]) when [balance] covers [price], or opens [recharge].
 */
class PayButtonClick(
    val balance: () -> Int,
    val allChosen: State<Boolean>,
    val payOne: () -> Unit,
    val payAll: () -> Unit,
    val recharge: () -> Unit,
    val price: () -> Int,
    val close: () -> Unit,
) : () -> Unit {
    /**
     * The order decides the action. An all-chapters choice pays for everything even when the
     * balance is below the price, and a free chapter closes before the balance is checked.
     */
    override fun invoke() = when {
        allChosen.value -> payAll()
        price() <= 0 -> close()
        // Example: balance 50 and price 50 buys the chapter; balance 40 opens recharge. price is
        // read twice, once per check.
        balance() >= price() -> payOne()
        else -> recharge()
    }
}
