// Stand-in for Firebase Auth (not served): a sign-in service where nobody is signed in.
package com.google.firebase.auth

/**
 * Firebase Auth's user changes on sign-in; this uid stays null.
 */
class FirebaseAuth private constructor() {
    /** The signed-in user's id: null, nobody is signed in. */
    val uid: String? = null

    companion object {
        private val instance = FirebaseAuth()

        fun getInstance(): FirebaseAuth = instance
    }
}
