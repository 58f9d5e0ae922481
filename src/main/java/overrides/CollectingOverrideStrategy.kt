/*
 * An override strategy for Kotlin reflection descriptors. OverridingUtil calls it while it
 * resolves a class's members, and it keeps every fake override in the shared result set.
 */
package overrides

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.NonReportingOverrideStrategy
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter

/**
 * Collects the fake overrides that OverridingUtil generates into [result], reporting those whose visibility
 * cannot be inferred. With [validate] (static members), only fake overrides get their overridden members set.
 */
class CollectingOverrideStrategy(
    private val errorReporter: ErrorReporter,
    private val result: MutableSet<CallableMemberDescriptor>,
    private val validate: Boolean,
) : NonReportingOverrideStrategy() {
    override fun addFakeOverride(fakeOverride: CallableMemberDescriptor) {
        // Resolves the visibility first, calling the reporter when it cannot be inferred, then
        // adds the member; a duplicate leaves the set unchanged.
        OverridingUtil.resolveUnknownVisibilityForMember(fakeOverride) { errorReporter.reportCannotInferVisibility(it) }
        result.add(fakeOverride)
    }

    /**
     * Conflicts between inherited and declared members are ignored.
     */
    override fun conflict(fromSuper: CallableMemberDescriptor, fromCurrent: CallableMemberDescriptor) {}

    override fun setOverriddenDescriptors(member: CallableMemberDescriptor, overridden: Collection<CallableMemberDescriptor>) {
        // With validate, declared members keep their overridden set unchanged; without it, every
        // member gets one.
        if (validate && member.kind != CallableMemberDescriptor.Kind.FAKE_OVERRIDE) return
        super.setOverriddenDescriptors(member, overridden)
    }
}
