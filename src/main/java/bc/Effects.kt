package bc

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import effects.coloredShadow

fun gradientBrush(colors: List<Color>): Brush = effects.gradientBrush(colors)

fun Modifier.glowShadow(color: Color, borderRadius: Dp = 0.dp, blurRadius: Dp = 0.dp, offsetY: Dp = 0.dp): Modifier =
    coloredShadow(color, borderRadius, blurRadius, offsetY)
