/*
 * Exercises SharedUtils helpers against real library objects rather than mocks: Facebook access
 * tokens parsed from their cache JSON, kotlin-reflect descriptors taken from live classes, query
 * filters matched against segments, string and URI helpers, log levels and throttled work. The
 * Facebook SDK is set up before every test and signed out after it, so each token test starts with
 * no current token. The nested classes exist only so their descriptors can be fed to the
 * reflection helpers. The throttle test reads the stored timestamp through Prefs to check what
 * runThrottled writes.
 */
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
import java.lang.reflect.Type
import java.util.Date
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeErrorReporter
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlinx.coroutines.runBlocking
import members.MemberSignature
import model.Segment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import signatures.FieldSignature
import signatures.MethodSignature
import storage.Prefs
import utils.CommonUtils

/**
 * The class object for IllegalArgumentException, which assertThrows takes here.
 */
private val IAE = IllegalArgumentException::class.java

@RunWith(RobolectricTestRunner::class)
class SharedUtilsTest {
    /**
     * An annotation class, so its constructor parameters count as annotation parameters for
     * findNamedProperty.
     */
    annotation class Tag(val name: String, val level: Int)
    /**
     * A plain class with a property a, used to show that a non-annotation class yields no named
     * parameter.
     */
    class Two(val a: Int) { constructor() : this(0) }
    /**
     * T has no bound, so its default type is not tied to any local class.
     */
    class Box<T>
    /**
     * run is open so Plain can inherit it and Child can override it.
     */
    open class Base { open fun run() {} }
    class Plain : Base()
    class Child : Base() { override fun run() {} }
    /**
     * Its class name becomes part of the preference key that runThrottled writes.
     */
    class VmA : ViewModel()

    private fun n(s: String) = Name.identifier(s)
    private val run = n("run")
    private val reporter = RuntimeErrorReporter.INSTANCE
    private val RESOLVER = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
    /**
     * getDescriptor is not on the KClass interface, so it is called by name through Java
     * reflection on the runtime KClass object.
     */
    private fun desc(k: KClass<*>) = (k as Any).javaClass.getMethod("getDescriptor").invoke(k) as ClassDescriptor
    /**
     * static selects the Java static scope, needed for static methods such as Date.from; otherwise
     * the member scope is searched.
     */
    private fun ClassDescriptor.funs(name: Name, static: Boolean = false) =
        (if (static) staticScope else unsubstitutedMemberScope).getContributedFunctions(name, NoLookupLocation.FROM_REFLECTION).toList<CallableMemberDescriptor>()
    /**
     * expiresAt defaults to far ahead of the current time, so tokens are valid unless a test
     * passes an earlier value. extra is spliced in as raw JSON and must begin with a comma.
     */
    private fun token(version: Int, expiresAt: Long = 4_000_000_000_000, extra: String = "") = JSONObject(
        """{"version":$version,"token":"tok","expires_at":$expiresAt,"permissions":["email"],"declined_permissions":[],
        "last_refresh":1000,"source":"FACEBOOK_APPLICATION_WEB","application_id":"1234","user_id":"42"$extra}""")

    /**
     * The application id 1234 matches the application_id in every token this test builds.
     */
    @Before fun initFacebook() {
        FacebookSdk.setExecutor { } // the SDK's background jobs call graph.facebook.com: keep them from running
        FacebookSdk.setApplicationId("1234")
        FacebookSdk.setClientToken("client-token")
        FacebookSdk.sdkInitialize(ApplicationProvider.getApplicationContext())
    }

    /**
     * Clears the token after each test, so isAccessTokenValid starts false in the next one.
     */
    @After fun signOut() = AccessToken.setCurrentAccessToken(null)

    @Test fun accessToken() {
        // Version 1 reads the optional fields: data_access_expiration_time 5000 becomes
        // Date(5000), and expired_permissions becomes the set {"ads"}.
        val parsed = SharedUtils.parseAccessToken(token(1, extra = ""","expired_permissions":["ads"],"graph_domain":"gaming","data_access_expiration_time":5000"""))
        AccessToken.setCurrentAccessToken(parsed)
        // The token set on AccessToken is the one SharedUtils returns.
        val current = SharedUtils.currentAccessToken()!!
        assertEquals(listOf("tok", "42", "gaming", setOf("ads"), Date(5000)),
            listOf(current.token, current.userId, current.graphDomain, current.expiredPermissions, current.dataAccessExpirationTime))
        assertTrue(SharedUtils.isAccessTokenValid)
    }

    @Test fun accessTokenFormatsAndExpiry() {
        // Version 2 is not a format the parser accepts, so it throws FacebookException.
        assertThrows(FacebookException::class.java) { SharedUtils.parseAccessToken(token(2)) }
        // A version 0 token has none of the newer fields and gets defaults: no expired
        // permissions, data access not expired, graph domain "facebook".
        val old = SharedUtils.parseAccessToken(token(0))
        assertEquals(listOf(emptySet<String>(), false, "facebook"), listOf(old.expiredPermissions, old.isDataAccessExpired, old.graphDomain))
        // An unknown source name fails with IllegalArgumentException instead of falling back to a
        // default.
        assertThrows(IAE) { SharedUtils.parseAccessToken(token(1).put("source", "NOPE")) }
        assertFalse(SharedUtils.isAccessTokenValid)
        // An expiry one second in the past makes the token invalid.
        AccessToken.setCurrentAccessToken(SharedUtils.parseAccessToken(token(1, System.currentTimeMillis() - 1000)))
        assertFalse(SharedUtils.isAccessTokenValid)
        var valid: Boolean
        do { // a run within one millisecond checks the token at its exact expiry instant
            val now = System.currentTimeMillis()
            AccessToken.setCurrentAccessToken(SharedUtils.parseAccessToken(token(1, now)))
            valid = SharedUtils.isAccessTokenValid
        } while (System.currentTimeMillis() != now)
        // Checked only for a run where the clock did not move, so it shows that a token expiring
        // at exactly the current millisecond still counts as valid.
        assertTrue(valid)
    }

    @Test fun reflection() {
        // A method signature maps to its name followed by its descriptor, and a field maps to
        // name#descriptor.
        assertEquals(MemberSignature("run()V"), SharedUtils.signatureToJvm(MethodSignature("run", "()V")))
        assertEquals(MemberSignature("count#I"), SharedUtils.signatureToJvm(FieldSignature("count", "I")))
        assertEquals("run()V", MethodSignature("run", "()V").toString())
        val caller = object : Caller { override val parameterTypes = listOf<Type>(String::class.java, Int::class.java) }
        // Two arguments for two parameter types pass without error.
        SharedUtils.checkArgumentCount(caller, arrayOf("a", 1))
        // The count alone is compared, and a shortfall names both numbers in the message.
        val e = assertThrows(IAE) { SharedUtils.checkArgumentCount(caller, arrayOf("a")) }
        assertEquals("Callable expects 2 arguments, but 1 were provided.", e.message)
        assertEquals("level", SharedUtils.findNamedProperty(n("level"), desc(Tag::class))?.name?.asString())
    }

    @Test fun annotationParametersAndLocalTypes() {
        // An unknown name gives null instead of an error.
        assertNull(SharedUtils.findNamedProperty(n("other"), desc(Tag::class)))
        // Two has a property a, but it is not an annotation, so the lookup finds nothing.
        assertNull(SharedUtils.findNamedProperty(n("a"), desc(Two::class)))
        // A null name reaches the resolver's not-null check, which reports the parameter as
        // 'name'.
        val e = assertThrows(IAE) { SharedUtils.findNamedProperty(null, desc(Tag::class)) }
        assertEquals("Argument for @NotNull parameter 'name' of $RESOLVER.getAnnotationParameterByName must not be null", e.message)
        class Local
        class Holder<T : Local>
        // The type of a local class counts as local.
        assertTrue(SharedUtils.isInnerOfLocalClass(desc(Local::class).defaultType))
        // A type parameter bounded by a local class counts as well.
        assertTrue(SharedUtils.isInnerOfLocalClass(desc(Holder::class).declaredTypeParameters[0].defaultType))
        // A nested class of the test class does not count.
        assertFalse(SharedUtils.isInnerOfLocalClass(desc(Plain::class).defaultType))
        // An unbounded type parameter does not count either.
        assertFalse(SharedUtils.isInnerOfLocalClass(desc(Box::class).declaredTypeParameters[0].defaultType))
    }

    @Test fun overrides() {
        val util = OverridingUtil.DEFAULT
        val base = ArrayList(desc(Base::class).funs(run))
        // Plain declares no run, so the one run from Base produces a single fake override owned by
        // Plain.
        val fake = SharedUtils.collectNonStaticOverrides(run, base, emptyList(), desc(Plain::class), reporter, util).single()
        assertEquals("FAKE_OVERRIDE" to desc(Plain::class), fake.kind.name to fake.containingDeclaration)
        // Child declares its own run, so no fake override is added.
        assertTrue(SharedUtils.collectNonStaticOverrides(run, base, desc(Child::class).funs(run), desc(Child::class), reporter, util).isEmpty())
        // static members: a declared one is not bound to what it hides; without validate it is
        val from = n("from")
        // java.util.Date and java.sql.Timestamp each declare a static from method, and Timestamp's
        // hides Date's.
        val date = desc(Date::class).funs(from, true)
        val stamp = desc(java.sql.Timestamp::class) as JavaClassDescriptor
        val declared = stamp.funs(from, true)
        assertTrue(SharedUtils.collectStaticOverrides(from, date, ArrayList(declared), stamp, reporter, util).isEmpty())
        assertTrue(declared.single().overriddenDescriptors.isEmpty())
        // false is the validate flag the comment above refers to.
        SharedUtils.collectOverrides(from, date, declared, stamp, reporter, util, false)
        // The declared method is now bound to Date.from, the same list that was passed in.
        assertEquals(date, declared.single().overriddenDescriptors.toList())
        // A null supertype list fails the resolver's not-null check, so this call never reaches
        // the merge.
        val e = assertThrows(IAE) { SharedUtils.collectNonStaticOverrides(run, null, emptyList(), stamp, reporter, util) }
        assertEquals("Argument for @NotNull parameter 'membersFromSupertypes' of $RESOLVER.resolveOverrides must not be null", e.message)
        // This call always throws, whatever the value passed in.
        assertThrows(IllegalStateException::class.java) { SharedUtils.throwNotNullViolation(18) }
    }

    @Test fun indexMatching() {
        val tags = FieldFilter("tags", Operator.ARRAY_CONTAINS)
        val segments = listOf(Segment("tags", 3), Segment("tags", 1), Segment("name", 3))
        // ARRAY_CONTAINS matches only a segment on the same field whose second value is 3;
        // Segment("tags", 1) and another field both fail.
        assertEquals(listOf(true, false, false), segments.map { SharedUtils.matchesArrayContains(tags, it) })
        // ARRAY_CONTAINS_ANY matches the same segment as ARRAY_CONTAINS.
        assertTrue(SharedUtils.matchesArrayContains(FieldFilter("tags", Operator.ARRAY_CONTAINS_ANY), Segment("tags", 3)))
        // An EQUAL filter matches the opposite case, Segment("tags", 1), and not the 3.
        assertEquals(listOf(false, true, false), segments.map { SharedUtils.matchesArrayContains(FieldFilter("tags", Operator.EQUAL), it) })
        assertFalse(SharedUtils.matchesArrayContains(null, Segment("tags", 3)))
        // Each pair is the OrderBy value and the segment's value: 1/1 and 2/2 match, 1/2 differs,
        // and 0/0 does not match even though they are equal.
        val flags = listOf(1 to 1, 2 to 2, 1 to 2, 0 to 0).map { (d, k) -> SharedUtils.matchesFlags(OrderBy("date", d), Segment("date", k)) }
        assertEquals(listOf(true, true, false, false), flags)
        // A different field name never matches.
        assertFalse(SharedUtils.matchesFlags(OrderBy("date", 1), Segment("name", 1)))
    }

    @Test fun utilities() {
        // Characters alternate, starting with the first string: a, b, c, d, e.
        assertEquals("abcde", SharedUtils.interleave("ace", "bd"))
        assertEquals("aabb", SharedUtils.interleave("ab", "ab"))
        // The first string must be as long as the second or one longer; "ab"/"abc" and "abc"/"a"
        // both fail.
        listOf("ab" to "abc", "abc" to "a").forEach { (a, b) -> assertThrows(IAE) { SharedUtils.interleave(a, b) } }
        val uris = listOf("content://media/external/images/1", "content://downloads/1", "file://media/1").map { SharedUtils.isMediaContentUri(Uri.parse(it)) }
        // Only the content scheme with the media authority matches; the downloads authority, the
        // file scheme and null do not.
        assertEquals(listOf(true, false, false, false), uris + SharedUtils.isMediaContentUri(null))
        ShadowLog.setLoggable("FIAM.Headless", Log.ERROR)
        // At ERROR level debug and info are dropped, but the warning is still written.
        SharedUtils.logDebug("d"); SharedUtils.logInfo("i"); SharedUtils.logWarning("w")
        ShadowLog.setLoggable("FIAM.Headless", Log.DEBUG)
        SharedUtils.logDebug("d"); SharedUtils.logInfo("i")
        // After lowering to DEBUG, debug and info appear after the earlier warning.
        assertEquals(listOf("w", "d", "i"), ShadowLog.getLogsForTag("FIAM.Headless").map { it.msg })
    }

    @Test fun throttledRun() = runBlocking {
        val vm = VmA()
        var runs = 0
        // runThrottled keeps its last run time under the ViewModel's class name joined to the key
        // with "-sync".
        val last = Prefs.preference(Long::class.java, "${VmA::class.java.name}-sync")
        // runThrottled is an extension inside SharedUtils, so it is called within SharedUtils.run.
        // The force lambda decides whether the stored time is ignored.
        suspend fun go(force: Boolean, work: () -> Unit = { runs++ }) = SharedUtils.run { vm.runThrottled("sync", { force }) { work() } }
        go(false) // nothing stored: the first call runs
        assertTrue(CommonUtils.isRecent(last.value!!)) // stored under the class name and key
        // Unforced, and the stored time is recent, so the work is skipped and runs stays 1.
        go(false)
        assertEquals(1, runs)
        go(true)
        assertEquals(2, runs)
        val old = System.currentTimeMillis() - 3_600_000
        // A time one hour old no longer holds back an unforced run.
        last.value = old
        go(false)
        assertEquals(3, runs)
        last.value = old
        // The work's exception reaches the caller.
        assertThrows(IllegalStateException::class.java) { runBlocking { go(true) { error("failed") } } }
        // The stored time stays the old one, so a failed run does not count as a recent run.
        assertEquals(old, last.value)
    }
}
