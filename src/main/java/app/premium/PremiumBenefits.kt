/*
 * Lays out the premium benefits as two rows of icon-and-label cells in a full-width column that is
 * centered horizontally, with 20 dp of padding above and below and 20 dp between the rows.
 * VipBenefitsSection builds two maps from drawable resource id to string resource id. It passes
 * each map to BenefitIconRow, which makes one column per map entry with the icon above its label.
 */
package app.premium

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.MapUtils
import com.comiccraze.toonapp.R
import theme.ThemeColors

@Composable
fun VipBenefitsSection(onClick: () -> Unit = {}) {
    // The keys are drawable ids, so each row holds at most one cell per icon. If a pair repeated
    // an icon id, the row would keep only one label for it.
    val firstRowBenefits = MapUtils.mapOfPairs(
        Pair(R.drawable.ic_vip_gems_pack, R.string.gems_pack),
        Pair(
            R.drawable.ic_vip_free_book,
            R.string.free_comics_for_premium
        ),
        Pair(R.drawable.ic_vip_read_advance, R.string.read_in_advance)
    )
    val secondRowBenefits = MapUtils.mapOfPairs(
        Pair(R.drawable.ic_vip_ads_free, R.string.ads_free),
        Pair(R.drawable.ic_vip_sign, R.string.exclusive_logo),
        Pair(R.drawable.ic_vip_more, R.string.stay_tuned_for_more_privileges)
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BenefitIconRow(firstRowBenefits)
        BenefitIconRow(secondRowBenefits)
    }
}

@Composable
fun BenefitIconRow(benefits: Map<Int, Int>) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        benefits.forEach { (icon, label) ->
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.size(48.dp),
                    contentScale = ContentScale.Fit
                )

                // The label color is cl_text_primary from ThemeColors at 60% alpha. Text is
                // limited to two lines at 10 sp, so longer benefit names stop after the second
                // line.
                Text(
                    text = stringResource(id = label),
                    color = ThemeColors.color("cl_text_primary").copy(alpha = 0.6f),
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.sp,
                    maxLines = 2,
                    fontSize = 10.sp
                )
            }
        }
    }
}
