/*
 * A cover card for grids of comics. The image loads asynchronously from the cover URL, and the
 * whole column, image and name, takes the tap.
 */
package comic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/** A comic's 3:4 cover with its name in one line under it; a tap anywhere calls [onClick]. */
@Composable
fun ComicCoverCard(modifier: Modifier, cover: String, name: String, onClick: () -> Unit) {
    Column(modifier.clickable(onClick = onClick), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // An aspect ratio of 0.75 is width over height, so a 120dp-wide card gets a 160dp image.
        // Crop fills that box and cuts off what overflows, and the clip rounds the corners.
        AsyncImage(
            model = cover,
            contentDescription = name,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.75f).clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        // The text is white, so the card assumes a dark background; long names end in an ellipsis.
        Text(name, fontSize = 12.sp, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
