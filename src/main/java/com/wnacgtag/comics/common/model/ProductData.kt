package com.wnacgtag.comics.common.model

/** A product of the store; lists key their items by [id]. */
data class ProductData(val id: String)
