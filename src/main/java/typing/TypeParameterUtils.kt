package typing

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

object TypeParameterUtils {
    /** The upper bound that stands for [typeParameter]: its class bound if it has one, else its first. */
    fun upperBound(typeParameter: TypeParameterDescriptor): KotlinType = TypeUtilsKt.getRepresentativeUpperBound(typeParameter)
}
