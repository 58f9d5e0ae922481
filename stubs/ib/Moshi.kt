// Stand-in name: Moshi and its constructor from a builder, under the names that the shrunken build gave them.
package ib

import c0.AdapterBuilder

typealias Moshi = com.squareup.moshi.Moshi

/** Builds a Moshi whose factories are [builder]'s, in their order, ahead of Moshi's built-in ones. */
fun Moshi(builder: AdapterBuilder): Moshi =
    com.squareup.moshi.Moshi.Builder().apply { builder.factories.forEach { add(it) } }.build()
