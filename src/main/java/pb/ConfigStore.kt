/*
 * Keeps named string settings in a private preferences file; each Entry is bound to one key and
 * reads and writes it directly.
 */
package pb

import android.content.Context
import android.content.SharedPreferences

/** Settings that the app keeps on the device, such as the API base URL that overrides the fixed one. */
class ConfigStore(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE)

    val baseUrl = Entry("base_url")

    inner class Entry(private val key: String) {
        fun get(): String? = prefs.getString(key, null)

        // A null value removes the key.
        fun set(value: String?) {
            prefs.edit().putString(key, value).apply()
        }
    }
}
