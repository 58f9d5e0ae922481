package handlers

import reader.ReaderRepository

/** Kind 2: reloads the gem balance of [repository]. */
class RepositoryAction(private val repository: ReaderRepository, private val kind: Int) : () -> Unit {
    override fun invoke() = repository.refresh()
}
