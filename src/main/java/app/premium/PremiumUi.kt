/*
 * Builds the Compose UI of a premium membership card. PremiumCard stacks a header image, a
 * bordered card body and a close button. The body holds two SectionTitle headings and the
 * PremiumFeatures row. When the comics lambda yields anything, it also holds a horizontal row of
 * ComicItem covers, and it ends with a join button. Clicks leave only through the callbacks given
 * to PremiumCard, which hands the comic callback down to each ComicItem. No state is kept here
 * except the remembered border brush, and colours come from ThemeColors keys looked up during
 * composition.
 */
package app.premium

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import coil.compose.AsyncImage

import com.comiccraze.toonapp.R
import com.wnacgtag.comics.common.model.ComicData

import effects.coloredShadow
import effects.gradientBrush
import theme.ThemeColors

@Composable
fun PremiumFeatures() {
    // All three captions share this colour, the primary text colour at 60% opacity.
    val subTextColor = ThemeColors.color("cl_text_primary").copy(alpha = 0.6f)
    // IntrinsicSize.Max makes the row as tall as its tallest column, so the two plus icons centre
    // against that full height rather than against their own size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each of the three columns has weight 1f, so they split equally the width left after the
        // two icons and the 16dp padding on each side.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_free_read_round),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            Text(
                text = stringResource(R.string.premium_free_comic),
                fontSize = 12.sp,
                lineHeight = 14.sp,
                color = subTextColor,
                textAlign = TextAlign.Center
            )
        }
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = Color.White
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_ads_free_round),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            Text(
                text = stringResource(R.string.ads_free),
                fontSize = 12.sp,
                lineHeight = 12.sp,
                color = subTextColor,
                textAlign = TextAlign.Center
            )
        }
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = Color.White
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_read_in_advance_round),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            Text(
                text = stringResource(R.string.read_in_advance),
                fontSize = 12.sp,
                lineHeight = 12.sp,
                color = subTextColor,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * VIP 会员卡片主体
 * @param modifier 外部传入的修饰符
 * @param comics 获取当前 VIP 专享漫画的回调
 * @param onComicClick 点击漫画封面的回调
 * @param onJoinClick 点击“加入 Premium”按钮的回调
 * @param onCloseClick 点击关闭按钮的回调
 */
@Composable
fun PremiumCard(
    modifier: Modifier,
    comics: () -> Collection<ComicData>,
    onComicClick: (ComicData) -> Unit,
    onJoinClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    val clockInPrimary = ThemeColors.color("cl_primary")
    // Remembered per clockInPrimary, so a later change to that colour reaches the border.
    val brush = remember(clockInPrimary) {
        // The theme colour sits at both ends of the gradient list, with the two fixed colours
        // between, so the border starts and ends on the same colour.
        val borderBrushColors = listOf(
            clockInPrimary,
            Color(0xFF2A1950),
            Color(0xFF29194D),
            clockInPrimary
        )
        gradientBrush(borderBrushColors)
    }

    Column(
        modifier = modifier.padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // translationY is in pixels, so the upward shift of 50 varies in dp with screen density.
        // As a graphics-layer change it moves only the drawing, and the 200dp slot the image takes
        // in the column stays put. zIndex 10 draws it above its siblings wherever they overlap.
        Image(
            painter = painterResource(R.drawable.ic_premium_success_header),
            contentDescription = null,
            modifier = Modifier
                .zIndex(10f)
                .fillMaxWidth()
                .height(200.dp)
                .graphicsLayer { translationY = -50f },
            contentScale = ContentScale.FillWidth
        )
        // Modifier order matters here. clip comes before border and background, so both are cut to
        // the 12dp rounded shape. padding comes last, so the 32dp space falls inside the coloured
        // background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .border(width = 2.dp, brush = brush, shape = RoundedCornerShape(16.dp))
                .background(color = ThemeColors.color("cl_card_bg"))
                .padding(vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SectionTitle("Exclusive Privilege")
            PremiumFeatures()
            // The lambda is called inside this column during composition, so the collection is
            // read again each time this body composes. An empty collection drops both the title
            // and the row.
            val currentFeaturedPremiumComics = comics()
            if (currentFeaturedPremiumComics.isNotEmpty()) {
                SectionTitle("VIP Featured comics")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // items() takes a List, so the Collection is turned into one, and its
                    // iteration order sets the order of the covers.
                    items(currentFeaturedPremiumComics.toList()) { item ->
                        ComicItem(item, onItemClick = onComicClick)
                    }
                }
            }
            // clickable sits before padding, so the 12dp padding lies inside the tap area and the
            // whole pill responds. RoundedCornerShape(50) is 50 percent corners, which turns the
            // ends into semicircles.
            Text(text = "Join Premium",
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .clip(RoundedCornerShape(50))
                    .background(color = ThemeColors.color("cl_btn_bg"))
                    .coloredShadow(ThemeColors.color("cl_text_secondary"), 50.dp, 0.dp, 10.dp, 0.dp, false)
                    .clickable { onJoinClick() }
                    .padding(12.dp),
                fontSize = 16.sp,
                lineHeight = 16.sp,
                color = ThemeColors.color("cl_btn_text"),
                fontWeight = FontWeight.Companion.W600,
                textAlign = TextAlign.Center)
        }
        // The padding comes first, so the 16dp gap lies outside the clip. The clip then rounds the
        // 36dp square with 50 percent corners into a circle, and because it comes before clickable
        // the press ripple stays circular.
        Image(
            painter = painterResource(R.drawable.ic_clockin_close),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 16.dp)
                .clip(RoundedCornerShape(50))
                .size(36.dp)
                .align(Alignment.CenterHorizontally)
                .clickable { onCloseClick() }
        )
    }
}

/**
 * VIP 漫画横向列表的单个项目封面
 * @param item 漫画数据
 * @param onItemClick 点击封面的回调
 */
@Composable
fun ComicItem(item: ComicData, onItemClick: (ComicData) -> Unit) {
    // clip comes first, so the gray background, the image and the click ripple are all bounded by
    // the rounded shape. At 50 percent of the 120dp short side, the corners come to 60dp. Each tap
    // passes this item back through onItemClick.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(Color.Gray)
            .width(120.dp)
            .height(160.dp)
            .clickable { onItemClick(item) },
        contentAlignment = Alignment.Companion.BottomCenter
    ) {
        // Coil loads bannerUrl here, and the gray background shows until a picture is drawn. The
        // image has no size modifier, so its size follows the loaded picture within the 120 by
        // 160dp box, and BottomCenter places it at the bottom. FillBounds stretches the picture to
        // whatever bounds it gets.
        AsyncImage(
            model = item.bannerUrl,
            contentDescription = null,
            contentScale = ContentScale.Companion.FillBounds
        )
    }
}

/**
 * 小标题样式（居中、大写）
 * @param title 标题文字
 */
@Composable
fun SectionTitle(title: String) {
    // fillMaxWidth on the row and weight(1f) on its only child make the text span the full width,
    // so TextAlign.Center centres the title across the card.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        // Kotlin's uppercase() ignores the device locale. The colour arrives through style because
        // no color argument is passed; an explicit color argument would override it.
        Text(
            modifier = Modifier.weight(1f),
            text = title.uppercase(),  // 大写
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.sp,
            textAlign = TextAlign.Center,
            style = TextStyle.Default.copy(color = ThemeColors.color("cl_btn_bg"))
        )
    }
}
