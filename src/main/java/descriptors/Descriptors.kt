package descriptors

// kotlin-reflect's descriptors of classes, members and type parameters.
typealias ClassDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
typealias CallableMemberDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
typealias TypeParameterDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
