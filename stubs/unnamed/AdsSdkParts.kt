// Plain stand-ins for the ads-SDK objects that ValueProvider builds; the SDK is not rebuilt.
package unnamed

interface Provider2 { fun get(): Any? }

class ErrorReporter(@JvmField val code: Int) {
    companion object { @JvmStatic fun create(code: Int, cause: Any?, extra: Any?, mask: Int) = ErrorReporter(code) }
}

class ConfigHolder { companion object { @JvmField val instance = ConfigHolder() } }
class ReflectionPolicy

class JsonFactory(
    @JvmField val config: ConfigHolder, @JvmField val version: Int, @JvmField val creators: Map<*, *>, @JvmField val serializeNulls: Boolean,
    @JvmField val reflection: ReflectionPolicy?, @JvmField val factories: List<*>, @JvmField val maxDepth: Int, @JvmField val maxLength: Int, @JvmField val filters: List<*>
) {
    companion object {
        @JvmField val reflectionPolicy = ReflectionPolicy()
        @JvmField val depth = 2
        @JvmField val limit = 2
    }
}

object FeatureFlags { @JvmField var strict = false }

class MethodRegistry(@JvmField val specs: List<dramerex.zm3>) {
    companion object {
        @JvmStatic
        fun of(s1: dramerex.zm3, s2: dramerex.zm3, s3: dramerex.zm3, s4: dramerex.zm3, s5: dramerex.zm3, s6: dramerex.zm3, rest: Array<dramerex.zm3>) =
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
