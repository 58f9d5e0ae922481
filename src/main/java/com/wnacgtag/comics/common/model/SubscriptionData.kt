/*
 * A sealed hierarchy of subscription offers, whose only subtype, Normal, holds one store plan.
 */
package com.wnacgtag.comics.common.model

sealed class SubscriptionData {
    /** A store subscription plan. */
    data class Normal(val productId: String, val title: String, val subtitle: String?, val caption: String) : SubscriptionData()
}
