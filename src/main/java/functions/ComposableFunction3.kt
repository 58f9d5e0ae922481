package functions

/** The compiled form of a composable lambda with one parameter: (parameter, composer, changed flags). */
typealias ComposableFunction3<P, C, F, R> = (P, C, F) -> R
