/*
 * Builds the Koin module that the application starts with. Most bindings go through the private
 * define helper. It registers the object that a ServiceDefinition of the given kind returns, as a
 * singleton or, with single = false, as a factory, under an optional name qualifier. Bindings of
 * the same type, such as the two OkHttpClients or the two Retrofits, are told apart only by their
 * qualifiers, so a lookup must use the matching name.
 */
package app.di

import ad.ComicListSource
import ad.ProfileSource
import ad.PurchaseRecordSource
import com.squareup.moshi.Moshi
import com.wnacgtap.comics.MainDatabase
import com.wnacgtap.comics.api.PurchaseApi
import fd.ComicListLazyItems
import fd.ComicReadingItems
import fd.ProfileItems
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pb.ConfigStore
import retrofit2.Retrofit
import sb.ComicsRepository
import vb.AccountService
import vb.BalanceBadge
import vb.ComicService
import vb.RewardService
import vb.TaskService
import wb.BuyActionLambda

/** The app's one Koin module: each ServiceDefinition kind that provides an object, and the data sources. */
val appModule = module {
    define<Moshi>(16)
    define<ConfigStore>(12)
    define<MainDatabase>(15)
    define<OkHttpClient>(14, named("apis_client"))
    define<OkHttpClient>(13, named("comics_client"))
    define<String>(11, named("user_agent"))
    define<Retrofit>(17)
    define<Retrofit>(18, named("apis_retrofit"))
    define<ComicService>(9)
    define<BalanceBadge>(10)
    define<AccountService>(20)
    define<TaskService>(21)
    define<PurchaseApi>(22)
    define<RewardService>(23)
    define<ComicsRepository>(4)
    // Each source takes its dependency by type from the bindings above. get() resolves it when the
    // source is first requested, not when the module is built.
    single { ComicListSource(get()) }
    single { ProfileSource(get()) }
    single { PurchaseRecordSource(get()) }
    // Page-level holders and actions are made anew for each caller.
    define<ComicListLazyItems>(0, single = false)
    define<ComicReadingItems>(1, single = false)
    define<ProfileItems>(2, single = false)
    define<BuyActionLambda>(19, single = false)
}

private inline fun <reified T> Module.define(kind: Int, qualifier: Qualifier? = null, single: Boolean = true) {
    // it is the parameter holder given to get or inject. Because T is reified, the cast is checked
    // at runtime, so a kind that yields another type throws ClassCastException on first
    // resolution.
    if (single) single(qualifier) { ServiceDefinition(kind)(this, it) as T }
    else factory(qualifier) { ServiceDefinition(kind)(this, it) as T }
}
