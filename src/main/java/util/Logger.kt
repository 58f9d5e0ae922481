/*
 * Writes debug messages under one tag, and prints a null message as the text null.
 */
package util

import android.util.Log

object Logger {
    fun log(message: String?) {
        Log.d("ComicApp", message ?: "null")
    }
}
