/*
 * Robolectric tests of the app's Koin graph. They check that every definition resolves, that the
 * API Retrofit follows the stored base URL, and that Moshi reads numeric and string flags. They
 * also check that retry failures are logged and that the database stores purchase records.
 */
package app.di

import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import com.wnacgtag.comics.common.model.RewardTask
import com.wnacgtap.comics.MainDatabase
import com.wnacgtap.comics.db.PurchaseRecord
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import pb.ConfigStore
import retrofit2.Retrofit
import vb.BalanceBadge

@RunWith(RobolectricTestRunner::class)
class ServiceGraphTest {
    private val server = MockWebServer()
    /**
     * Read through a getter, so each use sees the Koin instance current at that moment.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun stop() = server.close()

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolvesAndServicesCallTheStoredBaseUrl() = runBlocking {
        server.start()
        server.enqueue(MockResponse.Builder().body("""{"gems": 42}""").build())
        koin.get<ConfigStore>().baseUrl.set(server.url("/api/").toString())
        // Resolves each registered definition by its type and qualifier, so any definition that
        // cannot be built fails the test.
        koin.instanceRegistry.instances.values.map { it.beanDefinition }.forEach {
            koin.get<Any>(it.primaryType, it.qualifier, null)
        }
        assertEquals(42, koin.get<BalanceBadge>().balance().gems)
        val request = server.takeRequest()
        assertEquals("/api/user/balance", request.url.encodedPath)
        assertEquals("ComicCraze", request.headers["User-Agent"])
        // The unqualified Retrofit keeps the fixed base URL even while one is stored.
        assertEquals("https://www.service.example/api/", koin.get<Retrofit>().baseUrl().toString())
    }

    @Test
    fun blankStoredUrlFallsBackToTheFixedOne() {
        // A blank stored value, here a single space, counts as unset.
        koin.get<ConfigStore>().baseUrl.set(" ")
        assertEquals("https://www.service.example/api/", koin.get<Retrofit>(named("apis_retrofit")).baseUrl().toString())
    }

    @Test
    fun moshiPutsTheFlagAdapterAheadOfTheBuiltInOnes() {
        val adapter = koin.get<Moshi>().adapter(RewardTask::class.java)
        // The number 1 and the string false both decode to booleans through the flag adapter.
        assertEquals(RewardTask(7, 50, true, false), adapter.fromJson("""{"day":7,"reward":50,"claimed":1,"today":"false"}"""))
    }

    @Test
    fun retryFailureLogsTheOneBasedAttempt() {
        ShadowLog.clear()
        // Attempt index 0 must be logged as attempt 1.
        ServiceDefinition(3)(IllegalStateException("offline"), 0L)
        assertTrue(ShadowLog.getLogs().any { it.msg == "[操作失败]: java.lang.IllegalStateException: offline 重试次数: 1" })
    }

    @Test
    fun databaseRecordsPurchases() {
        val dao = koin.get<MainDatabase>().purchaseRecordDao()
        dao.insert(listOf(PurchaseRecord(1, 2, 30, 5)))
        assertEquals(listOf(PurchaseRecord(1, 2, 30, 5)), dao.forComic(1))
        // Deletes the database file so that no records outlive this test.
        ApplicationProvider.getApplicationContext<android.app.Application>().deleteDatabase("main_database")
    }
}
