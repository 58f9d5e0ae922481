package names

/** A declaration's name, as kotlin-reflect's descriptors hold it. */
typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
