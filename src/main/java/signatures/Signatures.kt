/*
 * Two signature types over SharedUtils whose asString joins the name and the descriptor: methods
 * directly, fields with a colon.
 */
package signatures

import com.google.common.reflect.SharedUtils

/** A JVM method: its [name] and descriptor [desc], written "run()V". */
class MethodSignature(val name: String, val desc: String) : SharedUtils() {
    override fun asString() = name + desc
}

/** A JVM field: its [name] and type descriptor [desc], written "count:I". */
class FieldSignature(val name: String, val desc: String) : SharedUtils() {
    override fun asString() = "$name:$desc"
}
