/*
 * Wraps a ProfileSource and has no members of its own.
 */
package fd

import ad.ProfileSource

class ProfileItems(private val source: ProfileSource)
