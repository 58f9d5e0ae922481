package tb

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** The Retrofit that calls the stored base URL (provideApisRetrofit). */
fun Scope.retrofit(): Retrofit = get(Retrofit::class, named("apis_retrofit"), null)
