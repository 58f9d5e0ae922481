/*
 * Declares an account service interface that has no members of its own.
 */
package vb

interface AccountService
