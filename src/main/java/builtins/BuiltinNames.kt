/*
 * Exposes the fully qualified name of kotlin.Any, taken from the Kotlin reflection internals.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames

object BuiltinNames {
    /** kotlin.Any, the class that never counts as local. */
    val excludedName = StandardNames.FqNames.any
}
