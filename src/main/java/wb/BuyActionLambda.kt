package wb

import tb.ScopeHolder

class BuyActionLambda(private val holder: ScopeHolder)
