/*
 * Draws one rank card of the premium page. A rounded box is filled with the themed brush and holds
 * two corner images behind a column. The column stacks a header row and a grid of cover cards.
 * Tapping a cover passes that ComicData to onComicClick, and the arrow button calls onMoreClick.
 * The caller's list order decides which comics get the rank badges.
 */
package app.premium

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.comiccraze.toonapp.R
import com.wnacgtag.comics.common.model.ComicData
import comic.ComicCoverCard
import grid.GridColumns
import grid.VerticalGrid
import theme.themeBrush

/**
 * Rank card: title row with an optional "more" action, followed by a grid of
 * at most six comics; the first three carry a rank badge.
 */
@Composable
fun ComicRankSection(
    title: String,
    subtitle: String,
    comics: List<ComicData>,
    onComicClick: (ComicData) -> Unit,
    onMoreClick: (() -> Unit)?
) {
    // The brush is looked up by theme key on every composition.
    val brush = themeBrush("cl_btn_bg")
    // The draw block is remembered per brush, so it follows a new theme.
    val drawBackground: DrawScope.() -> Unit = remember(brush) { { drawRect(brush) } }
    // Padding comes before clip, so the 16dp side margin stays outside the painted area; clip
    // comes before drawBehind, so the brush fill takes the 12dp rounded shape.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .drawBehind(drawBackground)
    ) {
        // Box draws children in order, so both corner images sit behind the Column. Each is 35% of
        // the card width, and its height follows the image's aspect ratio through FillWidth.
        Image(
            painter = painterResource(R.drawable.ic_premium_comics_card_left),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth(0.35f),
            contentScale = ContentScale.FillWidth
        )
        // Counterpart of the bottom-left image, pinned to the top-right corner.
        Image(
            painter = painterResource(R.drawable.ic_premium_comics_card_right),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .fillMaxWidth(0.35f),
            contentScale = ContentScale.FillWidth
        )
        // The Column fills the width and so sets the card's size; 14dp separates the header row
        // from the grid.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The row is at least 48dp tall whether or not the more action is shown, so the header
            // height stays steady across cards.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) gives the title column the space left after the more action, so a
                // long title ellipsizes instead of pushing the arrow out.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Kept to one line with an ellipsis, with a line height equal to the font
                    // size.
                    Text(
                        text = title,
                        fontSize = 16.sp,
                        lineHeight = 16.sp,
                        fontFamily = FontFamily.Default,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // A blank or empty subtitle, which ComicListLazyContent always passes, drops
                    // this Text, and with it the 8dp gap.
                    if (subtitle.isNotBlank()) {
                        Text(
                            text = subtitle,
                            fontSize = 12.sp,
                            lineHeight = 14.sp,
                            fontFamily = FontFamily.Default,
                            color = Color.White.copy(alpha = 0.6f)
                        )
                    }
                }
                // A null callback hides both the label and the arrow.
                if (onMoreClick != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The offset shifts the label 15dp right at draw time only, pulling it
                        // toward the arrow without changing the row's measured width.
                        Text(
                            text = stringResource(R.string.more_tips),
                            modifier = Modifier.offset(x = 15.dp),
                            fontSize = 12.sp,
                            color = Color.White
                        )
                        // Only the button is clickable; tapping the label does nothing.
                        IconButton(onClick = onMoreClick) {
                            Icon(
                                imageVector = Icons.Filled.KeyboardArrowRight,
                                contentDescription = null,
                                tint = Color.White
                            )
                        }
                    }
                }
            }
            // Cells are spaced 8dp on both axes and inset 12dp from the card's sides.
            VerticalGrid(
                columns = GridColumns(),
                modifier = Modifier.padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // At most six cells are shown. A shorter list shows fewer cells, and an empty list
                // leaves the grid empty while the header stays visible.
                comics.take(6).forEachIndexed { index, comic ->
                    Box {
                        // Each click lambda captures its own comic, so a tap reports exactly that
                        // item.
                        ComicCoverCard(
                            modifier = Modifier.fillMaxWidth(),
                            cover = comic.cover,
                            name = comic.name,
                            onClick = {
                                onComicClick(comic)
                            }
                        )
                        // index counts positions in the trimmed list, 0 to 5. For example, the
                        // fourth comic (index 3) maps to null and gets no badge.
                        val badgeRes = when (index) {
                            0 -> R.drawable.ic_premium_rank_1
                            1 -> R.drawable.ic_premium_rank_2
                            2 -> R.drawable.ic_premium_rank_3
                            else -> null
                        }
                        // Drawn after the cover card, so the badge overlays its top-left corner,
                        // inset 12dp and sized 36dp.
                        if (badgeRes != null) {
                            Image(
                                painter = painterResource(badgeRes),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.TopStart)
                                    .padding(start = 12.dp)
                                    .size(36.dp),
                                contentScale = ContentScale.FillHeight
                            )
                        }
                    }
                }
            }
        }
    }
}
