package com.google.common.reflect

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import calls.Caller
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import core.FieldFilter
import core.Operator
import core.OrderBy
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import java.lang.reflect.Type
import java.util.Date
import javaclasses.JavaClassDescriptor
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlinx.coroutines.runBlocking
import members.MemberSignature
import model.Segment
import names.Name
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import reporting.JavaErrorReporter
import resolve.OverridingUtil
import signatures.FieldSignature
import signatures.MethodSignature
import storage.Prefs
import utils.CommonUtils

private val IAE = IllegalArgumentException::class.java

@RunWith(RobolectricTestRunner::class)
class SharedUtilsTest {
    annotation class Tag(val name: String, val level: Int)
    class Two(val a: Int) { constructor() : this(0) }
    class Box<T>
    open class Base { open fun run() {} }
    class Plain : Base()
    class Child : Base() { override fun run() {} }
    class VmA : ViewModel()

    private fun n(s: String) = Name.identifier(s)
    private val run = n("run")
    private val reporter = JavaErrorReporter.INSTANCE
    private val RESOLVER = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
    private fun desc(k: KClass<*>) = (k as Any).javaClass.getMethod("getDescriptor").invoke(k) as ClassDescriptor
    private fun ClassDescriptor.funs(name: Name, static: Boolean = false) =
        (if (static) staticScope else unsubstitutedMemberScope).getContributedFunctions(name, NoLookupLocation.FROM_REFLECTION).toList<CallableMemberDescriptor>()
    private fun token(version: Int, expiresAt: Long = 4_000_000_000_000, extra: String = "") = JSONObject(
        """{"version":$version,"token":"tok","expires_at":$expiresAt,"permissions":["email"],"declined_permissions":[],
        "last_refresh":1000,"source":"FACEBOOK_APPLICATION_WEB","application_id":"1234","user_id":"42"$extra}""")

    @Before fun initFacebook() {
        FacebookSdk.setExecutor { } // the SDK's background jobs call graph.facebook.com: keep them from running
        FacebookSdk.setApplicationId("1234")
        FacebookSdk.setClientToken("client-token")
        FacebookSdk.sdkInitialize(ApplicationProvider.getApplicationContext())
    }

    @After fun signOut() = AccessToken.setCurrentAccessToken(null)

    @Test fun accessTokenJob() {
        val parsed = v_2.parseAccessToken(token(1, extra = ""","expired_permissions":["ads"],"graph_domain":"gaming","data_access_expiration_time":5000"""))
        AccessToken.setCurrentAccessToken(parsed)
        val current = v_2.currentAccessToken()!!
        assertEquals(listOf("tok", "42", "gaming", setOf("ads"), Date(5000)),
            listOf(current.token, current.userId, current.graphDomain, current.expiredPermissions, current.dataAccessExpirationTime))
        assertTrue(v_2.isAccessTokenValid)
    }

    @Test fun accessTokenFormatsAndExpiry() {
        assertThrows(FacebookException::class.java) { v_2.parseAccessToken(token(2)) }
        val old = v_2.parseAccessToken(token(0))
        assertEquals(listOf(emptySet<String>(), false, "facebook"), listOf(old.expiredPermissions, old.isDataAccessExpired, old.graphDomain))
        assertThrows(IAE) { v_2.parseAccessToken(token(1).put("source", "NOPE")) }
        assertFalse(v_2.isAccessTokenValid)
        AccessToken.setCurrentAccessToken(v_2.parseAccessToken(token(1, System.currentTimeMillis() - 1000)))
        assertFalse(v_2.isAccessTokenValid)
        var valid: Boolean
        do { // a run within one millisecond checks the token at its exact expiry instant
            val now = System.currentTimeMillis()
            AccessToken.setCurrentAccessToken(v_2.parseAccessToken(token(1, now)))
            valid = v_2.isAccessTokenValid
        } while (System.currentTimeMillis() != now)
        assertTrue(valid)
    }

    @Test fun reflectionJob() {
        assertEquals(MemberSignature("run()V"), v_2.signatureToJvm(MethodSignature("run", "()V")))
        assertEquals(MemberSignature("count#I"), v_2.signatureToJvm(FieldSignature("count", "I")))
        assertEquals("run()V", MethodSignature("run", "()V").toString())
        val caller = object : Caller { override val parameterTypes = listOf<Type>(String::class.java, Int::class.java) }
        v_2.checkArgumentCount(caller, arrayOf("a", 1))
        val e = assertThrows(IAE) { v_2.checkArgumentCount(caller, arrayOf("a")) }
        assertEquals("Callable expects 2 arguments, but 1 were provided.", e.message)
        assertEquals("level", v_2.findNamedProperty(n("level"), desc(Tag::class))?.name?.asString())
    }

    @Test fun annotationParametersAndLocalTypes() {
        assertNull(v_2.findNamedProperty(n("other"), desc(Tag::class)))
        assertNull(v_2.findNamedProperty(n("a"), desc(Two::class)))
        val e = assertThrows(IAE) { v_2.findNamedProperty(null, desc(Tag::class)) }
        assertEquals("Argument for @NotNull parameter 'name' of $RESOLVER.getAnnotationParameterByName must not be null", e.message)
        class Local
        class Holder<T : Local>
        assertTrue(v_2.isInnerOfLocalClass(desc(Local::class).defaultType))
        assertTrue(v_2.isInnerOfLocalClass(desc(Holder::class).declaredTypeParameters[0].defaultType))
        assertFalse(v_2.isInnerOfLocalClass(desc(Plain::class).defaultType))
        assertFalse(v_2.isInnerOfLocalClass(desc(Box::class).declaredTypeParameters[0].defaultType))
    }

    @Test fun overrides() {
        val util = OverridingUtil.DEFAULT
        val base = ArrayList(desc(Base::class).funs(run))
        val fake = v_2.collectNonStaticOverrides(run, base, emptyList(), desc(Plain::class), reporter, util).single()
        assertEquals("FAKE_OVERRIDE" to desc(Plain::class), fake.kind.name to fake.containingDeclaration)
        assertTrue(v_2.collectNonStaticOverrides(run, base, desc(Child::class).funs(run), desc(Child::class), reporter, util).isEmpty())
        // static members: a declared one is not bound to what it hides; without validate it is
        val from = n("from")
        val date = desc(Date::class).funs(from, true)
        val stamp = desc(java.sql.Timestamp::class) as JavaClassDescriptor
        val declared = stamp.funs(from, true)
        assertTrue(v_2.collectStaticOverrides(from, date, ArrayList(declared), stamp, reporter, util).isEmpty())
        assertTrue(declared.single().overriddenDescriptors.isEmpty())
        v_2.collectOverrides(from, date, declared, stamp, reporter, util, false)
        assertEquals(date, declared.single().overriddenDescriptors.toList())
        val e = assertThrows(IAE) { v_2.collectNonStaticOverrides(run, null, emptyList(), stamp, reporter, util) }
        assertEquals("Argument for @NotNull parameter 'membersFromSupertypes' of $RESOLVER.resolveOverrides must not be null", e.message)
        assertThrows(IllegalStateException::class.java) { v_2.throwNotNullViolation(18) }
    }

    @Test fun indexMatchingJob() {
        val tags = FieldFilter("tags", Operator.ARRAY_CONTAINS)
        val segments = listOf(Segment("tags", 3), Segment("tags", 1), Segment("name", 3))
        assertEquals(listOf(true, false, false), segments.map { v_2.matchesArrayContains(tags, it) })
        assertTrue(v_2.matchesArrayContains(FieldFilter("tags", Operator.ARRAY_CONTAINS_ANY), Segment("tags", 3)))
        assertEquals(listOf(false, true, false), segments.map { v_2.matchesArrayContains(FieldFilter("tags", Operator.EQUAL), it) })
        assertFalse(v_2.matchesArrayContains(null, Segment("tags", 3)))
        val flags = listOf(1 to 1, 2 to 2, 1 to 2, 0 to 0).map { (d, k) -> v_2.matchesFlags(OrderBy("date", d), Segment("date", k)) }
        assertEquals(listOf(true, true, false, false), flags)
        assertFalse(v_2.matchesFlags(OrderBy("date", 1), Segment("name", 1)))
    }

    @Test fun utilitiesJob() {
        assertEquals("abcde", v_2.interleave("ace", "bd"))
        assertEquals("aabb", v_2.interleave("ab", "ab"))
        listOf("ab" to "abc", "abc" to "a").forEach { (a, b) -> assertThrows(IAE) { v_2.interleave(a, b) } }
        val uris = listOf("content://media/external/images/1", "content://downloads/1", "file://media/1").map { v_2.isMediaContentUri(Uri.parse(it)) }
        assertEquals(listOf(true, false, false, false), uris + v_2.isMediaContentUri(null))
        ShadowLog.setLoggable("FIAM.Headless", Log.ERROR)
        v_2.logDebug("d"); v_2.logInfo("i"); v_2.logWarning("w")
        ShadowLog.setLoggable("FIAM.Headless", Log.DEBUG)
        v_2.logDebug("d"); v_2.logInfo("i")
        assertEquals(listOf("w", "d", "i"), ShadowLog.getLogsForTag("FIAM.Headless").map { it.msg })
    }

    @Test fun throttledRun() = runBlocking {
        val vm = VmA()
        var runs = 0
        val last = Prefs.preference(Long::class.java, "${VmA::class.java.name}-sync")
        suspend fun go(force: Boolean, work: () -> Unit = { runs++ }) = v_2.run { vm.runThrottled("sync", { force }) { work() } }
        go(false) // nothing stored: the first call runs
        assertTrue(CommonUtils.isRecent(last.value!!)) // stored under the class name and key
        go(false)
        assertEquals(1, runs)
        go(true)
        assertEquals(2, runs)
        val old = System.currentTimeMillis() - 3_600_000
        last.value = old
        go(false)
        assertEquals(3, runs)
        last.value = old
        assertThrows(IllegalStateException::class.java) { runBlocking { go(true) { error("failed") } } }
        assertEquals(old, last.value)
    }
}
