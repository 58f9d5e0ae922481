package errors

/** kotlin-reflect's receiver of errors found while loading descriptors. */
typealias ErrorReporter = kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
