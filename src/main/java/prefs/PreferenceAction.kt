/*
 * A no-argument callback that, when invoked, stores false in the boolean preference it wraps.
 */
package prefs

import storage.Prefs

/** Kind 4: turns the auto-unlock [preference] off, so each locked chapter asks again. */
class PreferenceAction(private val preference: Prefs.Preference<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        preference.value = false
    }
}
