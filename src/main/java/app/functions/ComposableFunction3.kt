package app.functions

typealias ComposableFunction3<P, C, F, R> = functions.ComposableFunction3<P, C, F, R>
