// Stand-in names: the shrunken build's resource facades, handing on to painterResource / stringResource.
package androidx.compose.ui.res

import androidx.compose.runtime.Composer
import compose.call

typealias PainterResources_androidKt = PainterResourceCalls
typealias StringResources_androidKt = StringResourceCalls

object PainterResourceCalls {
    fun a(id: Int, composer: Composer) = composer.call { painterResource(id) }
}

object StringResourceCalls {
    fun a(id: Int, composer: Composer) = composer.call { stringResource(id) }
}
