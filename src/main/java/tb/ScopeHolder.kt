/*
 * A deferred Koin lookup; invoke resolves from the scope on each call, and every kind yields the
 * PurchaseApi.
 */
package tb

import com.wnacgtap.comics.api.PurchaseApi
import org.koin.core.scope.Scope

/** Lazy lookups in a Koin scope, selected by kind: 0 gives the PurchaseApi. */
class ScopeHolder(val scope: Scope, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        else -> scope.get<PurchaseApi>(PurchaseApi::class, null, null)
    }
}
