/*
 * Measures every child at one column's width, groups the children into rows, and places them left
 * to right, top to bottom.
 */
package grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints

/** The number of equal columns of a [VerticalGrid]. */
data class GridColumns(val count: Int = 3)

/**
 * A grid that is not lazy, so it can sit in a lazy list's item: the children fill the columns row by
 * row, each as wide as one column, and each row is as high as its tallest child.
 */
@Composable
fun VerticalGrid(
    columns: GridColumns,
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal,
    verticalArrangement: Arrangement.Vertical,
    content: @Composable () -> Unit
) {
    Layout(content, modifier) { measurables, constraints ->
        val gapX = horizontalArrangement.spacing.roundToPx()
        val gapY = verticalArrangement.spacing.roundToPx()
        // Column width splits what the gaps leave, rounded down. Example: 360px, gap 8 and 3
        // columns give (360-16)/3 = 114px, and the 2px left over stay empty at the end.
        val width = (constraints.maxWidth - gapX * (columns.count - 1)) / columns.count
        val rows = measurables.map { it.measure(Constraints.fixedWidth(width)) }.chunked(columns.count)
        // The height is the sum of the row heights plus one gap between each pair of rows. With no
        // children there are no rows, the gap term coerces to 0, and the grid is 0 high.
        val height = rows.sumOf { row -> row.maxOf { it.height } } + gapY * (rows.size - 1).coerceAtLeast(0)
        layout(constraints.maxWidth, height) {
            var y = 0
            rows.forEach { row ->
                row.forEachIndexed { i, cell -> cell.placeRelative(i * (width + gapX), y) }
                // The next row starts below this row's tallest cell plus one vertical gap.
                y += row.maxOf { it.height } + gapY
            }
        }
    }
}
