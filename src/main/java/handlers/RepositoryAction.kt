/*
 * Calls refresh on the repository each time it runs, whatever the kind.
 */
package handlers

import sb.ComicsRepository

/** Kind 2: reloads the gem balance of [repository]. */
class RepositoryAction(private val repository: ComicsRepository, private val kind: Int) : () -> Unit {
    override fun invoke() = repository.refresh()
}
