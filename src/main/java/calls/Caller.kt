/*
 * Declares only the list of parameter types that a reflectively callable member accepts.
 */
package calls

import java.lang.reflect.Type

/** Something callable through reflection, taking arguments of [parameterTypes]. */
interface Caller {
    val parameterTypes: List<Type>
}
