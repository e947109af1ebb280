// Stand-in for the ads SDK's Gson adapter factory for Bundles (the SDK is not rebuilt): a Bundle is a JSON object of its entries.
package com.google.android.libraries.ads.mobile.sdk.internal.util

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class AndroidBundleTypeAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        if (Bundle::class.java.isAssignableFrom(type.rawType)) BundleAdapter(gson) as TypeAdapter<T> else null
}

/** Writes each entry by its value's own type; reads objects as Bundles, numbers as doubles and arrays as lists. */
private class BundleAdapter(private val gson: Gson) : TypeAdapter<Bundle>() {
    override fun write(out: JsonWriter, bundle: Bundle?) {
        if (bundle == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            gson.getAdapter(Any::class.java).write(out.name(key), bundle.get(key))
        }
        out.endObject()
    }

    override fun read(reader: JsonReader): Bundle? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val bundle = Bundle()
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            when (reader.peek()) {
                JsonToken.BEGIN_OBJECT -> bundle.putBundle(key, read(reader))
                JsonToken.BOOLEAN -> bundle.putBoolean(key, reader.nextBoolean())
                JsonToken.NUMBER -> bundle.putDouble(key, reader.nextDouble())
                JsonToken.NULL -> {
                    reader.nextNull()
                    bundle.putString(key, null)
                }
                JsonToken.BEGIN_ARRAY -> bundle.putSerializable(key, gson.getAdapter(Any::class.java).read(reader) as java.io.Serializable)
                else -> bundle.putString(key, reader.nextString())
            }
        }
        reader.endObject()
        return bundle
    }
}
