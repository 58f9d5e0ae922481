package naming

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils

object DescriptorNames {
    /** The fully qualified name of [descriptor]; local classes get theirs through the declarations that hold them. */
    fun fqName(descriptor: ClassDescriptor) = DescriptorUtils.getFqName(descriptor)
}
