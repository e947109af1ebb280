// Plain stand-ins for the ads-SDK objects that ValueProvider builds; the SDK is not rebuilt.
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ReflectionAccessFilter
import com.google.gson.TypeAdapterFactory
import java.lang.reflect.Type
import java.text.DateFormat

interface Provider2 { fun get(): Any? }

class ErrorReporter(@JvmField val code: Int) {
    companion object { @JvmStatic fun create(code: Int, cause: Any?, extra: Any?, mask: Int) = ErrorReporter(code) }
}

class ConfigHolder { companion object { @JvmField val instance = ConfigHolder() } }
class ReflectionPolicy
/** ValueProvider's kind 2: an SDK service object with no members called here. */
class ServiceLocator

/** The ads SDK's JSON serialiser: hands on to a real Gson made from the settings GsonBuilder.create() passes. */
class JsonFactory(
    config: ConfigHolder, version: Int, creators: Map<*, *>, serializeNulls: Boolean,
    reflection: ReflectionPolicy?, factories: List<*>, dateStyle: Int, timeStyle: Int, filters: List<*>
) {
    @JvmField val gson: Gson = GsonBuilder().apply {
        creators.forEach { (type, creator) -> registerTypeAdapter(type as Type, creator) }
        // The list comes in lookup order; create() reverses what is registered, so it is registered backwards.
        factories.asReversed().forEach { registerTypeAdapterFactory(it as TypeAdapterFactory) }
        if (serializeNulls) serializeNulls()
        setDateFormat(dateStyle, timeStyle)
        filters.forEach { addReflectionAccessFilter(it as ReflectionAccessFilter) }
    }.create()

    companion object {
        @JvmField val reflectionPolicy = ReflectionPolicy()
        @JvmField val depth = DateFormat.DEFAULT
        @JvmField val limit = DateFormat.DEFAULT
    }
}

object FeatureFlags { @JvmField var strict = false }

class MethodRegistry(@JvmField val specs: List<dramerex.MethodSpec>) {
    companion object {
        @JvmStatic
        fun of(s1: dramerex.MethodSpec, s2: dramerex.MethodSpec, s3: dramerex.MethodSpec, s4: dramerex.MethodSpec, s5: dramerex.MethodSpec, s6: dramerex.MethodSpec, rest: Array<dramerex.MethodSpec>) =
            MethodRegistry(listOf(s1, s2, s3, s4, s5, s6) + rest)
    }
}

object RegistryHolder {
    @JvmField var registry: MethodRegistry? = null
    @JvmStatic fun register(registry: MethodRegistry) { this.registry = registry }
}

object SettingsStore { @JvmField var version = 0 }
class TimeAnchor(@JvmField val kind: Byte)
class ClockSource
class TokenCache
class RequestQueue
class FrameTimer
class EventBus
class PolicyChecker
class LocaleResolver
class WeakRefStore
