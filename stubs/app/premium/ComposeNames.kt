// Stand-in names: the shrunken build's Composer and companion members that app.premium calls.
package app.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import compose.call

fun Composer.d(value: Color) = changed(value.value.toLong())
fun Composer.J(value: Any?) = changed(value)
fun Composer.y(value: Any?) = changedInstance(value)
fun Composer.h() = skipping
fun Composer.D() = skipToGroupEnd()
fun Composer.v(key: Int) = startReplaceableGroup(key)
fun Composer.I() = endReplaceableGroup()
fun Composer.w(): Any? = rememberedValue()
fun Composer.p(value: Any?) = updateRememberedValue(value)

@OptIn(InternalComposeApi::class)
fun <T> Composer.k(local: CompositionLocal<T>) = consume(local)
val Composer.Companion.a: Any get() = Empty

val Alignment.Companion.n get() = CenterHorizontally
fun Arrangement.g(space: Float) = spacedBy(space.dp)
val Modifier.Companion.b: Modifier get() = this
fun MaterialTheme.a(composer: Composer) = composer.call { colors }
fun Colors.a() = primary
