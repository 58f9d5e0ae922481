package members

/** A member's JVM signature as one string: "run()V" for a method, "count#I" for a field. */
data class MemberSignature(val signature: String)
