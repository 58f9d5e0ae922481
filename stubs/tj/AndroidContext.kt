// Stand-in name: Koin's Scope.androidContext() under the package that the shrunken build gave it.
package tj

import android.content.Context
import org.koin.android.ext.koin.androidContext as koinAndroidContext
import org.koin.core.scope.Scope

fun Scope.androidContext(): Context = koinAndroidContext()
