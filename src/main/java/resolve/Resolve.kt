/*
 * Groups checks on declaration descriptors from Kotlin's reflection internals; the one check pairs
 * a type test with DescriptorUtils.isLocal, so a declaration that is not a class is always false.
 */
package resolve

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils

object DescriptorChecks {
    /** True when [descriptor] is a class declared locally (in a function or an anonymous object). */
    fun isLocalClass(descriptor: DeclarationDescriptor) = descriptor is ClassDescriptor && DescriptorUtils.isLocal(descriptor)
}
