package reporting

/** kotlin-reflect's error reporter for classes loaded at run time: it throws IllegalStateException. */
typealias JavaErrorReporter = kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeErrorReporter
