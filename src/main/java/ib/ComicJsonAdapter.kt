/*
 * Moshi adapter factories; returning null from create lets Moshi try the next factory for that
 * type.
 */
package ib

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * JSON adapter factories of the API, selected by kind: 3 reads a flag sent as a boolean, a number
 * or a string ("1", "true"); 7 reads the app's Kotlin classes.
 */
class ComicJsonAdapter(val kind: Int) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        when (kind) {
            // Only plain Boolean types without qualifier annotations get the flag adapter;
            // nullSafe reads and writes JSON null as null.
            3 -> if (annotations.isEmpty() && (type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType)) FlagAdapter.nullSafe() else null
            else -> KotlinJsonAdapterFactory().create(type, annotations, moshi)
        }

    private object FlagAdapter : JsonAdapter<Boolean>() {
        override fun fromJson(reader: JsonReader): Boolean = when (reader.peek()) {
            // Any non-zero number is true: 2 gives true, 0 gives false.
            JsonReader.Token.NUMBER -> reader.nextDouble() != 0.0
            // Only "1" or "true" in any case count as true, so "yes" and "0" read as false; toJson
            // always writes a JSON boolean.
            JsonReader.Token.STRING -> reader.nextString().let { it == "1" || it.equals("true", ignoreCase = true) }
            else -> reader.nextBoolean()
        }

        override fun toJson(writer: JsonWriter, value: Boolean?) {
            writer.value(value)
        }
    }
}
