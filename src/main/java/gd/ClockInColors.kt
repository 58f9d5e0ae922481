package gd

import androidx.compose.ui.graphics.Color
import theme.ThemeColors

object ClockInColors {
    fun color(key: String): Color = ThemeColors.color(key)

    fun resolveColor(key: String): Color = ThemeColors.color(key)
}
