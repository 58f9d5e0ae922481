/*
 * Response bodies of the purchase endpoints.
 */
package com.wnacgtap.comics.api

/** A chapter's prices: [allPrice] unlocks every locked chapter at [discount] (0.25 is 25 % off). */
data class ChapterOffer(val price: Int, val allPrice: Int, val discount: Float, val premiumFree: Boolean, val locked: Boolean)

/** The chapters bought, each with what it cost, and the gem balance left. */
data class Purchase(val chapters: List<BoughtChapter>, val gems: Int)

/**
 * One chapter of a Purchase: its id and the gems that chapter cost within the purchase.
 */
data class BoughtChapter(val id: Long, val price: Int)
