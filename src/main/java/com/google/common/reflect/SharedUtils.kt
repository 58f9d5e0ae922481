/*
 * Holds an abstract base whose toString defers to asString, plus a companion of static helpers
 * that do not depend on each other. The helpers cover a Compose unlock dialog built from reader
 * and repository state, Facebook access-token parsing and checks, JVM member-signature strings,
 * and Kotlin reflection override resolution. They also cover filter and order matching against
 * segments, string interleaving, tag-gated logging, and a preference-backed throttle for ViewModel
 * work. The three collect*Overrides entry points all funnel into collectOverrides. Every
 * null-argument check in them, and in findNamedProperty, goes through throwNotNullViolation, whose
 * integer index selects the parameter and method names in the thrown message.
 */
package com.google.common.reflect

import actions.StateAction
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import builtins.BuiltinNames
import callbacks.ReaderCallback
import calls.Caller
import com.comiccraze.toonapp.R
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.AccessTokenSource
import com.facebook.FacebookException
import com.facebook.internal.Utility
import core.FieldFilter
import core.Operator
import core.OrderBy
import derived.StateLambda
import dialog.CombinedSelector
import dialog.StateSelector
import handlers.RepositoryAction
import java.util.AbstractCollection
import java.util.Date
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeErrorReporter
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import members.MemberSignature
import model.Segment
import org.json.JSONObject
import org.koin.compose.koinInject
import overrides.CollectingOverrideStrategy
import prefs.PreferenceAction
import reader.ReaderViewModel
import resolve.DescriptorChecks
import sb.ComicsRepository
import screens.UnlockContent
import signatures.FieldSignature
import signatures.MethodSignature
import storage.Prefs
import unlock.ReaderLambda
import unlock.ReaderStateAction
import unlock.UnlockActionLambda
import unlock.UnlockTextLambda
import utils.CommonUtils

/**
 * Subclasses supply asString; signatureToJvm receives instances of this type and turns the
 * MethodSignature and FieldSignature cases into MemberSignature strings.
 */
abstract class SharedUtils {
    @JvmField
    val kind: Int = 7

    /**
     * kind is a non-open val fixed at 7, so toString always returns asString().
     */
    override fun toString(): String = when (kind) {
        7 -> asString()
        else -> super.toString()
    }

    abstract fun asString(): String

    companion object {
        /**
         * Shared by logDebug, logInfo and logWarning so all three write under one tag.
         */
        private const val TAG = "FIAM.Headless"

        /**
         * The repository defaults to a Koin-injected instance, so callers usually pass only
         * onDismiss and the reader ViewModel.
         */
        @Composable
        @JvmStatic
        fun UnlockDialog(
            onDismiss: () -> Unit,
            readerVM: ReaderViewModel,
            item: ComicsRepository = koinInject(),
        ) {
            // Both flows become Compose State here, so any new emission recomposes the dialog and
            // re-evaluates the derived states below.
            val itemState = item.observeState().collectAsState()
            val readerState = readerVM.observeReader().collectAsState()
            // showUnlock starts false and is one shared instance, read by the text lambda and
            // written by the unlock action lambdas, so they all see the same flag.
            val showUnlock = remember { mutableStateOf(false) }
            val unlockTitle = stringResource(id = R.string.unlock_ch)
            val rechargeTitle = stringResource(id = R.string.gems_recharge)
            val preference = Prefs.readerPreference
            val panelState = readerVM.panel.state
            // Each derived state is wrapped in remember so the chain is built once per composition
            // rather than on every recomposition. readerDetails feeds unlockState and detailsFlag,
            // which together feed combinedState.
            val readerInfo = remember { derivedStateOf(StateLambda(6, readerState)) }
            val readerDetails = remember { derivedStateOf(ReaderLambda(readerVM, 0)) }
            val unlockState = remember { derivedStateOf(StateSelector(readerDetails, 3)) }
            val readerFlag = remember { derivedStateOf(StateSelector(readerInfo, 4)) }
            val detailsFlag = remember { derivedStateOf(StateSelector(readerDetails, 5)) }
            val combinedState = remember { derivedStateOf(CombinedSelector(unlockState, detailsFlag, 1)) }
            // dialogContent reads showUnlock, both titles, itemState and every derived state
            // above, so a change in any of them recomputes the dialog text.
            val dialogContent = remember {
                derivedStateOf(
                    UnlockTextLambda(
                        showUnlock,
                        rechargeTitle,
                        unlockTitle,
                        itemState,
                        readerDetails,
                        combinedState,
                        readerFlag,
                        readerInfo,
                    )
                )
            }
            // Callbacks are remembered with keys, so a new readerVM, itemState, panelState,
            // preference or repository rebuilds only the lambdas that capture it. The selectors
            // over derived states have no keys and are built once.
            UnlockContent(
                showUnlock,
                remember { StateSelector(unlockState, 7) },
                remember { StateSelector(readerFlag, 8) },
                remember { StateSelector(detailsFlag, 1) },
                remember { StateSelector(combinedState, 2) },
                remember { StateSelector(dialogContent, 6) },
                remember { StateSelector(readerInfo, 13) },
                remember(readerVM) { ReaderLambda(readerVM, 11) },
                remember(itemState) { StateLambda(10, itemState) },
                remember(itemState) { StateLambda(11, itemState) },
                remember(panelState) { StateAction(panelState, 20) },
                remember(itemState) { StateLambda(12, itemState) },
                remember(itemState) { StateLambda(13, itemState) },
                remember(itemState) { StateLambda(7, itemState) },
                remember(itemState) { StateLambda(8, itemState) },
                onDismiss,
                remember(preference) { PreferenceAction(preference, 4) },
                remember(readerVM, preference) { ReaderCallback(readerVM, readerInfo, preference, 4) },
                remember(readerVM) { UnlockActionLambda(showUnlock, readerVM, readerInfo, 0) },
                remember(readerVM) { UnlockActionLambda(showUnlock, readerVM, readerInfo, 1) },
                remember(item) { RepositoryAction(item, 2) },
                remember(readerVM) { ReaderStateAction(readerVM, readerInfo, 0) },
                remember(readerVM, itemState) { UnlockActionLambda(readerVM, readerInfo, itemState) },
                remember(readerVM) { ReaderCallback(readerVM, readerInfo, readerDetails, 5) },
                remember(readerVM) { ReaderStateAction(readerVM, readerInfo, 1) },
                remember(readerVM) { ReaderStateAction(readerVM, readerInfo, 2) },
            )
        }

        @JvmStatic
        fun checkArgumentCount(
            callable: Caller,
            args: Array<Any?>,
        ) {
            // A mismatch throws IllegalArgumentException. For example, a callable of arity 2 given
            // three arguments reports "Callable expects 2 arguments, but 3 were provided."
            require(CommonUtils.arity(callable) == args.size) {
                "Callable expects " +
                "${CommonUtils.arity(callable)} arguments, " +
                "but ${args.size} were provided."
            }
        }

        @JvmStatic
        fun parseAccessToken(jsonObject: JSONObject): AccessToken {
            // getInt throws JSONException when "version" is absent, so a token without a version
            // never parses.
            val version = jsonObject.getInt("version")

            // Versions 0 and 1 are accepted; anything higher is rejected before any other field is
            // read.
            if (version > 1) {
                throw FacebookException("Unknown AccessToken serialization format.")
            }

            val token = jsonObject.getString("token")
            val expiresAt = jsonObject.getLong("expires_at")
            val permissionsArray = jsonObject.getJSONArray("permissions")
            val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
            // Only expired_permissions, data_access_expiration_time and graph_domain are optional.
            // Every other key uses a get* call that throws when the key is missing.
            val expiredPermissionsArray =
                    jsonObject.optJSONArray("expired_permissions")
            val lastRefresh = jsonObject.getLong("last_refresh")
            // valueOf throws IllegalArgumentException when the stored name matches no
            // AccessTokenSource constant.
            val source = AccessTokenSource.valueOf(
                    jsonObject.getString("source"))
            val applicationId = jsonObject.getString("application_id")
            val userId = jsonObject.getString("user_id")
            // A missing value gives 0, which becomes Date(0), the epoch.
            val dataAccessExpirationTime: Long =
                    jsonObject.optLong("data_access_expiration_time", 0)
            val graphDomain: String? = jsonObject.optString("graph_domain", null)

            // A missing expired_permissions array becomes an empty list, so the token always gets
            // a non-null list there.
            return AccessToken(
                    token,
                    applicationId,
                    userId,
                    Utility.jsonArrayToStringList(permissionsArray),
                    Utility.jsonArrayToStringList(
                            declinedPermissionsArray),
                    if (expiredPermissionsArray == null)
                             ArrayList<String>()
                    else
                            Utility.jsonArrayToStringList(
                                    expiredPermissionsArray),
                    source,
                    Date(expiresAt),
                    Date(lastRefresh),
                    Date(dataAccessExpirationTime),
            graphDomain
            )
        }

        @JvmStatic
        fun signatureToJvm(signature: SharedUtils): MemberSignature {
            // Methods join name and descriptor directly: "get" and "(I)Ljava/lang/Object;" give
            // "get(I)Ljava/lang/Object;". Fields put "#" between them: "count" and "I" give
            // "count#I". Any other subtype throws.
            return when (signature) {
                is MethodSignature ->
                        MemberSignature(signature.name + signature.desc)
                is FieldSignature ->
                        MemberSignature(signature.name + "#" + signature.desc)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun findNamedProperty(
            name: Name?,
            annotationClass: ClassDescriptor?,
        ): ValueParameterDescriptor? {
            // Index 19 makes throwNotNullViolation throw IllegalArgumentException naming parameter
            // 'name' of getAnnotationParameterByName. Index 20 names 'annotationClass'.
            if (name == null) {
                throwNotNullViolation(19)
                throw NullPointerException()
            }
            if (annotationClass == null) {
                throwNotNullViolation(20)
                throw NullPointerException()
            }
            val constructors = annotationClass.constructors
            // Classes with zero constructors or several constructors yield null rather than
            // picking one.
            if (constructors.size != 1) {
                return null
            }
            val constructor = constructors.iterator().next() as FunctionDescriptorImpl
            // Returns the first parameter whose Name equals the requested one, or null when none
            // matches.
            for (parameter in constructor.valueParameters) {
                if (parameter.name == name) {
                    return parameter
                }
            }
            return null
        }

        @JvmStatic
        fun currentAccessToken(): AccessToken? = AccessTokenManager.getInstance().currentAccessToken

        @JvmStatic
        val isAccessTokenValid: Boolean
            get() {
                val accessToken = AccessTokenManager.getInstance().currentAccessToken
                // A token whose expiry equals the current instant still counts as valid, because
                // after() is strict.
                return accessToken != null && !Date().after(accessToken.expires)
            }

        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            if (uri == null) {
                return false
            }
            val authority = uri.authority
            val scheme = uri.scheme
            return "content" == scheme && "media" == authority
        }

        @JvmStatic
        fun logDebug(message: String) {
            // Debug and info messages are emitted only when the tag is loggable at that level;
            // warnings below are always written.
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, message)
            }
        }

        @JvmStatic
        fun logInfo(message: String) {
            if (Log.isLoggable(TAG, Log.INFO)) {
                Log.i(TAG, message)
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            Log.w(TAG, message)
        }

        // Runs [function] and stores the time of the run; skipped when the last run was recent, unless [block] forces it.
        @JvmStatic
        suspend fun ViewModel.runThrottled(key: String, block: () -> Boolean, function: suspend () -> Unit) {
            // block is called on every invocation, before the stored time is read, even when its
            // result turns out not to matter.
            val ongoing = block()
            val data = Prefs
            // The preference key joins the receiver's runtime class name and key, e.g.
            // "com.example.FeedViewModel-sync", so each ViewModel class and key pair is throttled
            // on its own.
            val lastRunTime = data.preference(Long::class.java,
                    "${this::class.java.name}-$key")

            // With nothing stored, time 0 is used, so a first call always runs. Later calls run
            // only when isRecent reports false for the stored time or block returns true.
            val ranRecently = CommonUtils.isRecent(
                    (lastRunTime.value as Long?) ?: 0L)
            if (ranRecently && !ongoing) return
            function()
            // The timestamp is written only after function returns; if function throws, nothing is
            // stored and the next call is not throttled.
            lastRunTime.value = System.currentTimeMillis()
        }

        @JvmStatic
        fun matchesArrayContains(
            filter: FieldFilter?,
            fieldValue: Segment,
        ): Boolean {
            // Returns true when filter is non-null, the fields match, and whether the operator is
            // ARRAY_CONTAINS or ARRAY_CONTAINS_ANY agrees with whether the segment kind is 3. So
            // an equality filter matches a segment of kind 1, and an array filter matches only
            // kind 3.
            return (filter != null && filter.field == fieldValue.fieldPath &&
            (filter.operator ==
                        Operator.ARRAY_CONTAINS ||
                    filter.operator ==
                        Operator.ARRAY_CONTAINS_ANY) ==
                (fieldValue.kind == 3))
        }

        @JvmStatic
        fun matchesFlags(
            flags: OrderBy,
            fieldValue: Segment,
        ): Boolean {
            if (flags.field != fieldValue.fieldPath) {
                return false
            }
            val value = fieldValue.kind
            val flagsValue = flags.direction

            // Matches only when kind and direction are both 1 or both 2; any other value, such as
            // a kind-3 segment, gives false even when the fields agree.
            return value == 1 && flagsValue == 1 ||
                    value == 2 &&
                            flagsValue == 2
        }

        @JvmStatic
        fun interleave(first: String, second: String): String {
            val lengthDifference = first.length - second.length
            // first must be as long as second or exactly one character longer. "ab" with "abc"
            // gives -1 and throws; "abc" with "a" gives 2 and throws.
            if (lengthDifference < 0 || lengthDifference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }

            val buffer = StringBuilder(first.length + second.length)
            // Alternates characters, so "ace" with "bd" gives "abcde". When lengths differ,
            // first's last character has no partner and ends the result.
            for (i in first.indices) {
                buffer.append(first[i])
                if (second.length > i) {
                    buffer.append(second[i])
                }
            }
            return buffer.toString()
        }

        @JvmStatic
        fun isInnerOfLocalClass(type: KotlinType): Boolean {
            // A type whose declaring class is local counts as true, unless that class's fully
            // qualified name equals BuiltinNames.excludedName.
            when (val owner = type.constructor.declarationDescriptor) {
                null -> {
                }
                else -> if ((DescriptorChecks.isLocalClass(owner)) &&
                        (DescriptorUtils.getFqName(owner) != BuiltinNames.excludedName)) return true
            }
            val descriptor = type.constructor.declarationDescriptor
            // Non-class, non-type-parameter descriptors end the search with false. Type parameters
            // recurse on their representative upper bound until a bound resolves to a class or to
            // something that is neither.
            val typeParameter = descriptor as? TypeParameterDescriptor ?: return false
            return isInnerOfLocalClass(TypeUtilsKt.getRepresentativeUpperBound(typeParameter))
        }

        @JvmStatic
        fun collectOverrides(
            name: Name?,
            membersFromSupertypes: Collection<CallableMemberDescriptor>?,
            membersFromCurrent: Collection<CallableMemberDescriptor>?,
            classDescriptor: ClassDescriptor?,
            errorReporter: ErrorReporter?,
            overridingUtil: OverridingUtil?,
            validate: Boolean,
        ): LinkedHashSet<CallableMemberDescriptor> {
            // Indices 12 to 17 make throwNotNullViolation name resolveOverrides as the failing
            // method, with the parameter named by the index.
            if (name == null) {
                throwNotNullViolation(12)
                throw NullPointerException()
            }
            if (membersFromSupertypes == null) {
                throwNotNullViolation(13)
                throw NullPointerException()
            }
            if (membersFromCurrent == null) {
                throwNotNullViolation(14)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                throwNotNullViolation(15)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                throwNotNullViolation(16)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                throwNotNullViolation(17)
                throw NullPointerException()
            }
            // A LinkedHashSet keeps descriptors in the order the strategy adds them and drops
            // duplicates.
            val allOverridden = LinkedHashSet<CallableMemberDescriptor>()
            // The strategy receives allOverridden and fills it as overrides are generated for this
            // name, reporting problems to errorReporter. The filled set is the return value.
            overridingUtil.generateOverridesInFunctionGroup(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                CollectingOverrideStrategy(errorReporter, allOverridden, validate)
            )
            return allOverridden
        }

        @JvmStatic
        fun collectNonStaticOverrides(
            name: Name?,
            membersFromSupertypes: AbstractCollection<CallableMemberDescriptor>?,
            membersFromCurrent: Collection<CallableMemberDescriptor>?,
            classDescriptor: ClassDescriptor?,
            errorReporter: ErrorReporter?,
            overridingUtil: OverridingUtil?
        ): LinkedHashSet<CallableMemberDescriptor> {
            // membersFromSupertypes is not checked here; a null one reaches collectOverrides and
            // fails there with index 13, whose message names resolveOverrides.
            if (name == null) {
                throwNotNullViolation(0)
                throw NullPointerException()
            }
            if (membersFromCurrent == null) {
                throwNotNullViolation(2)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                throwNotNullViolation(3)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                throwNotNullViolation(4)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                throwNotNullViolation(5)
                throw NullPointerException()
            }
            // Passes validate as false, while collectStaticOverrides passes true; that flag is the
            // only difference in how the two call collectOverrides.
            return collectOverrides(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                errorReporter,
                overridingUtil,
                false
            )
        }

        @JvmStatic
        fun collectStaticOverrides(
            name: Name?,
            membersFromSupertypes: Collection<CallableMemberDescriptor>?,
            membersFromCurrent: AbstractCollection<CallableMemberDescriptor>?,
            classDescriptor: JavaClassDescriptor?,
            errorReporter: RuntimeErrorReporter?,
            overridingUtil: OverridingUtil?
        ): LinkedHashSet<CallableMemberDescriptor> {
            if (name == null) {
                throwNotNullViolation(6)
                throw NullPointerException()
            }
            // membersFromCurrent is not checked here; a null one reaches collectOverrides and
            // fails there with index 14.
            if (membersFromSupertypes == null) {
                throwNotNullViolation(7)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                throwNotNullViolation(9)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                throwNotNullViolation(10)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                throwNotNullViolation(11)
                throw NullPointerException()
            }
            return collectOverrides(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                errorReporter,
                overridingUtil,
                true
            )
        }

        // Throws the exception for a failed @NotNull check; the index selects parameter and method names.
        @JvmStatic
        fun throwNotNullViolation(index: Int) {
            // Only index 18 uses the return-value template, which has two placeholders instead of
            // three; hence the shorter argument array.
            val exceptionTypeArg = when (index) {
                18 -> "@NotNull method %s.%s must not return null"
                else -> "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            }
            val args = arrayOfNulls<Any>(if (index != 18) 3 else 2)
            // Parameter names repeat every six indices: 1, 7 and 13 are all membersFromSupertypes.
            // Indices 0, 6, 12, 19 and every other unlisted index fall to "name".
            args[0] = when (index) {
                1, 7, 13 -> "membersFromSupertypes"
                2, 8, 14 -> "membersFromCurrent"
                3, 9, 15 -> "classDescriptor"
                4, 10, 16 -> "errorReporter"
                5, 11, 17 -> "overridingUtil"
                18 -> "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
                20 -> "annotationClass"
                else -> "name"
            }
            // For index 18 the class path moves to slot 0 and the method name to slot 1, matching
            // its two-placeholder template.
            if (index != 18) {
                args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
            } else {
                args[1] = "resolveOverrides"
            }
            // Index 9, for example, becomes "Argument for @NotNull parameter 'classDescriptor' of
            // kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils.resolveOverridesForStaticMembers
            // must not be null". Indices 0 to 5 fall through to
            // resolveOverridesForNonStaticMembers.
            when (index) {
                in 6..11 -> args[2] = "resolveOverridesForStaticMembers"
                in 12..17 -> args[2] = "resolveOverrides"
                18 -> {
                }
                19, 20 -> args[2] = "getAnnotationParameterByName"
                else -> args[2] = "resolveOverridesForNonStaticMembers"
            }
            val message = String.format(exceptionTypeArg, *args)
            // The function never returns normally: index 18 throws IllegalStateException, and
            // every other index throws IllegalArgumentException.
            throw when (index) {
                18 -> IllegalStateException(message)
                else -> IllegalArgumentException(message)
            }
        }
    }
}
