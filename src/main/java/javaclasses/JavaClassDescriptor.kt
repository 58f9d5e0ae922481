package javaclasses

/** kotlin-reflect's descriptor of a Java class. */
typealias JavaClassDescriptor = kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor
