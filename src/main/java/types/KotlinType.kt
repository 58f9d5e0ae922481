package types

/** A type, as kotlin-reflect's descriptors hold it. */
typealias KotlinType = kotlin.reflect.jvm.internal.impl.types.KotlinType
