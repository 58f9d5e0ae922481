/*
 * Holds the account service for profile data and declares no members of its own.
 */
package ad

import vb.AccountService

class ProfileSource(private val service: AccountService)
