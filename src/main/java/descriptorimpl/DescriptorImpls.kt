package descriptorimpl

// kotlin-reflect's function descriptor and the value parameters it holds.
typealias FunctionDescriptorImpl = kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl
typealias ValueParameterDescriptorImpl = kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
