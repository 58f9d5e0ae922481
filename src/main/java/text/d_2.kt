package text

/** Byte encodings. */
object d_2 {
    /** [bytes] as lower-case hex text. */
    fun d(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
