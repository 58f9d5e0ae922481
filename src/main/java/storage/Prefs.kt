/*
 * Exposes preference values that read and write the shared file on every access; nothing is
 * cached, since each access fetches the Context from Koin and opens the file.
 */
package storage

import android.content.Context
import org.koin.core.context.GlobalContext

/** Values kept on the device in the app's shared preferences, each read and set through its [Preference.value]. */
object Prefs {
    /** On: the reader unlocks a locked chapter without asking when the balance covers its price. */
    val readerPreference = preference(Boolean::class.java, "reader_auto_unlock")

    /** The value stored under [key]; [type] names what it holds. */
    fun <T> preference(type: Class<T>, key: String) = Preference<T>(key)

    class Preference<T>(private val key: String) {
        // A getter, so Koin must hold a Context whenever value is read or set, not when the
        // Preference is built.
        private val prefs get() = GlobalContext.get().get<Context>().getSharedPreferences("prefs", Context.MODE_PRIVATE)

        /** null while nothing is stored; setting null removes the value. */
        @Suppress("UNCHECKED_CAST")
        var value: T?
            get() = prefs.all[key] as T?
            set(value) {
                prefs.edit().apply {
                    // The runtime type of value picks the put call; null, or any type without its
                    // own put, removes the key.
                    when (value) {
                        is Boolean -> putBoolean(key, value)
                        is Int -> putInt(key, value)
                        is Long -> putLong(key, value)
                        is Float -> putFloat(key, value)
                        is String -> putString(key, value)
                        else -> remove(key)
                    }
                }.apply()
            }
    }
}
