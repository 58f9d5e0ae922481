// Stand-in names: the shrunken build's Composer, restart-scope and companion members that app.clockin.ui calls.
package app.clockin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

fun Composer.g(key: Int): Composer = startRestartGroup(key)
fun Composer.U(): ScopeUpdateScope? = endRestartGroup()
fun Composer.c(value: Int) = changed(value)
fun Composer.d(value: Long) = changed(value)
fun Composer.J(value: Any?) = changed(value)
fun Composer.y(value: Any?) = changedInstance(value)
fun Composer.h() = skipping
fun Composer.D() = skipToGroupEnd()
fun Composer.v(key: Int) = startReplaceableGroup(key)
fun Composer.I() = endReplaceableGroup()

/** Ends a node when [node], else a replaceable group. */
fun Composer.S(node: Boolean) = if (node) endNode() else endReplaceableGroup()
fun Composer.w(): Any? = rememberedValue()
fun Composer.p(value: Any?) = updateRememberedValue(value)
val Composer.O: Boolean get() = inserting
fun Composer.O(): CompositionLocalMap = currentCompositionLocalMap
@OptIn(InternalComposeApi::class)
val Composer.P: Int get() = compoundKeyHash
fun Composer.B() = startReusableNode()
fun <T> Composer.C(factory: () -> T) = createNode(factory)
fun Composer.o() = useNode()
val Composer.Companion.a: Any get() = Empty

/** Set once: the block that re-runs the group on recomposition (updateScope). */
var ScopeUpdateScope.d: (Composer, Int) -> Unit
    get() = error("write-only")
    set(value) = updateScope(value)

val Alignment.Companion.b get() = TopCenter
val Alignment.Companion.e get() = Center
val Alignment.Companion.h get() = BottomCenter
val Alignment.Companion.m get() = Start
val Alignment.Companion.n get() = CenterHorizontally
val Arrangement.c get() = Top
val Arrangement.g get() = SpaceBetween
fun Arrangement.g(space: Float) = spacedBy(space.dp)
val Color.Companion.j get() = White
val FontWeight.Companion.i get() = SemiBold
val FontWeight.Companion.k get() = Bold

/** TextAlign from its compiled value (the constructor is internal in Compose). */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun TextAlign(value: Int) = androidx.compose.ui.text.style.TextAlign(value)
