/*
 * Builds the app's shared singletons for a Koin scope: the Room database, Moshi, two OkHttp
 * clients, two Retrofit instances, API service proxies, repositories and list item holders, plus a
 * few small callbacks. ServiceDefinition picks one of these functions by an integer kind and
 * forwards its two untyped arguments to it. Dependencies are pulled lazily from the scope at call
 * time. So Moshi, the OkHttpClient qualified "apis_client" and ConfigStore must already be
 * resolvable there before either Retrofit factory runs. ConfigStore also feeds the stored base URL
 * into provideApisRetrofit.
 */
package app.di

import ad.ComicListSource
import ad.ProfileSource
import ad.PurchaseRecordSource
import androidx.room.Room
import com.squareup.moshi.Moshi
import com.wnacgtag.comics.common.model.ProductData
import com.wnacgtag.comics.common.model.RewardTask
import com.wnacgtap.comics.MainDatabase
import com.wnacgtap.comics.api.PurchaseApi
import ed.FadeSpecProvider
import fd.ComicListLazyItems
import fd.ComicReadingItems
import fd.ProfileItems
import ib.ComicJsonAdapter
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pb.ConfigStore
import qc.EmptyListLambda
import app.tasks.LogLambda
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sb.ComicsRepository
import tb.InterceptorHolder
import tb.ScopeHolder

import tb.retrofit
import util.Logger
import vb.AccountService
import vb.BalanceBadge
import vb.ComicService
import vb.RewardService
import vb.TaskService
import wb.BuyActionLambda

/**
 * Opens the database file "main_database" using the scope's Android context. The params argument
 * is ignored here, as it is in every factory in this file.
 */
fun provideMainDatabase(scope: Scope, params: ParametersHolder): MainDatabase = Room.databaseBuilder(
    scope.androidContext(),
    MainDatabase::class.java,
    "main_database",
).run {
    // Spreads the migrations list into varargs. On open, Room applies whichever migrations lead
    // from the stored schema version to the current one.
    addMigrations(*MainDatabase.migrations.toTypedArray())
    // Lets DAO calls run on the main thread without Room throwing an IllegalStateException.
    allowMainThreadQueries()
    build()
}

/**
 * Moshi tries adapters registered with add before its built-in adapters, and those registered with
 * addLast after them. So ComicJsonAdapter(3) takes precedence, while ComicJsonAdapter(7) only
 * applies where nothing earlier matched.
 */
fun provideMoshi(scope: Scope, params: ParametersHolder): Moshi {
    val builder = Moshi.Builder()
    // add puts this adapter ahead of every factory already added, while addLast appends the next
    // one after them.
    builder.add(ComicJsonAdapter(3))
    builder.addLast(ComicJsonAdapter(7))
    return builder.build()
}

/**
 * Retrofit.create returns a dynamic proxy implementing the interface. Each factory of this shape
 * builds a fresh proxy from whatever scope.retrofit() yields.
 */
fun provideComicService(scope: Scope, params: ParametersHolder): ComicService =
    scope.retrofit().create(ComicService::class.java)

fun provideBalanceBadge(scope: Scope, params: ParametersHolder): BalanceBadge =
    scope.retrofit().create(BalanceBadge::class.java)

fun provideAccountService(scope: Scope, params: ParametersHolder): AccountService =
    scope.retrofit().create(AccountService::class.java)

fun provideTaskService(scope: Scope, params: ParametersHolder): TaskService =
    scope.retrofit().create(TaskService::class.java)

fun provideRewardService(scope: Scope, params: ParametersHolder): RewardService =
    scope.retrofit().create(RewardService::class.java)

fun providePurchaseApi(scope: Scope, params: ParametersHolder): PurchaseApi =
    scope.retrofit().create(PurchaseApi::class.java)

fun provideConfigStore(scope: Scope, params: ParametersHolder): ConfigStore =
    ConfigStore(scope.androidContext())

/**
 * Both Retrofit factories resolve the same Moshi and the same "apis_client" OkHttpClient, so they
 * differ only in base URL. This one always uses the fixed default.
 */
fun provideRetrofit(scope: Scope, params: ParametersHolder): Retrofit {
    return Retrofit.Builder()
        .baseUrl("https://www.service.example/api/")
        .addConverterFactory(MoshiConverterFactory.create(scope.get<Moshi>(Moshi::class, null, null)))
        .client(scope.get<OkHttpClient>(OkHttpClient::class, named("apis_client"), null))
        .build()
}

fun provideApisRetrofit(scope: Scope, params: ParametersHolder): Retrofit {
    // A stored URL that is null, empty or whitespace-only falls back to the default, for example "
    // " becomes the default. A non-blank stored value missing its trailing slash makes
    // Retrofit.Builder.baseUrl throw IllegalArgumentException.
    val baseUrl = scope.get<ConfigStore>(ConfigStore::class, null, null).baseUrl.get()
        .takeUnless { it.isNullOrBlank() } ?: "https://www.service.example/api/"
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(scope.get<Moshi>(Moshi::class, null, null)))
        .client(scope.get<OkHttpClient>(OkHttpClient::class, named("apis_client"), null))
        .build()
}

fun provideUserAgent(): String = "ComicCraze"

fun provideApisClient(scope: Scope, params: ParametersHolder): OkHttpClient {
    // 日志拦截器只被创建，没有加入客户端
    HttpLoggingInterceptor(FadeSpecProvider(LogLambda(23), EmptyListLambda(21))).apply { level = HttpLoggingInterceptor.Level.BODY }
    // Every request from this client passes through InterceptorHolder.interceptor as an
    // application interceptor. Timeouts are 30 s to connect and 60 s each for read and write.
    return OkHttpClient.Builder()
        .connectTimeout(30L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS)
        .addInterceptor(InterceptorHolder.interceptor)
        .retryOnConnectionFailure(true)
        .build()
}

/**
 * 不含拦截器的 OkHttpClient，只配置超时。
 */
fun provideComicsClient(scope: Scope, params: ParametersHolder): OkHttpClient {
    // Uses tighter timeouts than the apis client, with 10 s connect, 15 s read and 30 s write.
    return OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(15L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()
}

/**
 * Hands the current scope to BuyActionLambda, so it can resolve dependencies from that scope
 * later.
 */
fun provideBuyActionLambda(scope: Scope, params: ParametersHolder): BuyActionLambda =
    BuyActionLambda(ScopeHolder(scope, 0))

fun logRetryFailure(cause: Throwable, retryCount: Long) {
    // Adds one to the count before logging, so a zero-based retryCount of 2 prints as "重试次数: 3".
    Logger.log("[操作失败]: " + cause + " 重试次数: " + (retryCount + 1L))
}

/**
 * Ignores the index, so items keep their key when they move position. A null id yields a null key.
 */
fun productKey(index: Int, item: ProductData): Any? = item.id

fun onPurchaseComplete(task: RewardTask, productId: String) {}

fun onUnlockComplete(task: RewardTask, productId: String) {}

fun provideComicsRepository(scope: Scope, params: ParametersHolder): ComicsRepository =
    ComicsRepository(scope.androidContext(), scope.get<ConfigStore>(ConfigStore::class, null, null))

fun provideComicListLazyItems(scope: Scope, params: ParametersHolder): ComicListLazyItems =
    ComicListLazyItems(scope.get<ComicListSource>(ComicListSource::class, null, null))

fun provideComicReadingItems(scope: Scope, params: ParametersHolder): ComicReadingItems =
    ComicReadingItems(
        scope.get<PurchaseRecordSource>(PurchaseRecordSource::class, null, null),
        scope.get<BuyActionLambda>(BuyActionLambda::class, null, null),
    )

fun provideProfileItems(scope: Scope, params: ParametersHolder): ProfileItems =
    ProfileItems(scope.get<ProfileSource>(ProfileSource::class, null, null))

/**
 * Stores the kind chosen at construction. invoke casts p1 and p2 to the selected function's
 * parameter types, so mismatched arguments throw ClassCastException. Kinds 3 and 8 both log a
 * retry failure. Kinds 3, 6, 7 and 8 return Unit.
 */
class ServiceDefinition(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> provideComicListLazyItems(p1 as Scope, p2 as ParametersHolder)
        1 -> provideComicReadingItems(p1 as Scope, p2 as ParametersHolder)
        2 -> provideProfileItems(p1 as Scope, p2 as ParametersHolder)
        3 -> logRetryFailure(p1 as Throwable, p2 as Long)
        4 -> provideComicsRepository(p1 as Scope, p2 as ParametersHolder)
        5 -> productKey(p1 as Int, p2 as ProductData)
        6 -> onPurchaseComplete(p1 as RewardTask, p2 as String)
        7 -> onUnlockComplete(p1 as RewardTask, p2 as String)
        8 -> logRetryFailure(p1 as Throwable, p2 as Long)
        9 -> provideComicService(p1 as Scope, p2 as ParametersHolder)
        10 -> provideBalanceBadge(p1 as Scope, p2 as ParametersHolder)
        // Performs the casts even though provideUserAgent takes no arguments, so wrong argument
        // types still fail for this kind.
        11 -> {
            p1 as Scope
            p2 as ParametersHolder
            provideUserAgent()
        }
        12 -> provideConfigStore(p1 as Scope, p2 as ParametersHolder)
        13 -> provideComicsClient(p1 as Scope, p2 as ParametersHolder)
        14 -> provideApisClient(p1 as Scope, p2 as ParametersHolder)
        15 -> provideMainDatabase(p1 as Scope, p2 as ParametersHolder)
        16 -> provideMoshi(p1 as Scope, p2 as ParametersHolder)
        17 -> provideRetrofit(p1 as Scope, p2 as ParametersHolder)
        18 -> provideApisRetrofit(p1 as Scope, p2 as ParametersHolder)
        19 -> provideBuyActionLambda(p1 as Scope, p2 as ParametersHolder)
        20 -> provideAccountService(p1 as Scope, p2 as ParametersHolder)
        21 -> provideTaskService(p1 as Scope, p2 as ParametersHolder)
        // Any kind outside 0 to 22, such as 23 or -1, falls through to the RewardService proxy.
        22 -> providePurchaseApi(p1 as Scope, p2 as ParametersHolder)
        else -> provideRewardService(p1 as Scope, p2 as ParametersHolder)
    }
}
