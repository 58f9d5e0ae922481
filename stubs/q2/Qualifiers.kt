// Stand-in name: Koin's qualifier functions under the name that the shrunken build gave them.
package q2

import org.koin.core.qualifier.Qualifier

object Qualifiers {
    fun named(name: String): Qualifier = org.koin.core.qualifier.named(name)
}
