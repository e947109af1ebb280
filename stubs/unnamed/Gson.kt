// Stand-in for Gson's type token, object constructors and reflection helpers under the names PlatformHelper uses.
package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.EnumSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

class TypeRef(@JvmField val type: Type) {
    @JvmField val rawType: Class<*> = TypeSupport.rawTypeOf(type)
}

class TypeSupport {
    companion object {
        /**
         * Gson returns Object only for a type variable and throws for an unknown Type, but here
         * every other kind gives Object.
         */
        @JvmStatic fun rawTypeOf(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            is GenericArrayType -> java.lang.reflect.Array.newInstance(rawTypeOf(type.genericComponentType), 0).javaClass
            is WildcardType -> rawTypeOf(type.upperBounds[0])
            else -> Any::class.java
        }
    }
}

object ReflectionSupport {
    @JvmField val TYPE_SUPPORT = TypeSupport()

    @JvmStatic fun describeConstructor(constructor: Constructor<*>) =
        constructor.declaringClass.name + constructor.parameterTypes.joinToString(", ", "(", ")") { it.simpleName }

    @JvmStatic fun troubleshootingSuffix(e: Exception) =
        if (e.javaClass.name == "java.lang.reflect.InaccessibleObjectException") "; its module does not open it to reflection" else ""
}

/** A filter on which classes may be made by reflection; the first one listed decides. */
interface AccessFilters {
    companion object {
        @JvmStatic fun resolve(filters: List<AccessFilters>?) = filters?.firstOrNull()
    }
}

class CreatorTag

fun interface InstanceFactory {
    fun create(): Any?
}

class FailingFactory(private val message: String, kind: Byte) : InstanceFactory {
    override fun create(): Any? = throw IllegalStateException(message)
}

/** With a constructor, calls it; with a class only, allocates an instance without running a constructor. */
class ReflectiveFactory private constructor(private val constructor: Constructor<*>?, private val type: Class<*>?) : InstanceFactory {
    constructor(constructor: Constructor<*>, kind: Byte) : this(constructor, null)
    constructor(type: Class<*>, kind: Byte) : this(null, type)

    override fun create(): Any? {
        // Gson wraps a failing constructor's exception in a RuntimeException that names the
        // constructor, but here the reflective exception passes through unchanged.
        if (constructor != null) return constructor.newInstance()
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type)
    }
}

class EnumCollectionFactory(private val type: Type, private val kind: Byte) : InstanceFactory {
    override fun create(): Any? {
        val element = TypeSupport.rawTypeOf((type as? ParameterizedType ?: throw IllegalStateException("Invalid type: $type")).actualTypeArguments[0])
        return if (kind.toInt() == 0) EnumSet::class.java.getMethod("noneOf", Class::class.java).invoke(null, element)
        else EnumMap::class.java.getConstructor(Class::class.java).newInstance(element)
    }
}

class CollectionMapFactory(private val kind: Byte) : InstanceFactory {
    override fun create(): Any = when (kind.toInt()) {
        24 -> StringKeyedMap()
        25 -> LinkedHashMap<Any?, Any?>()
        26 -> TreeMap<Any?, Any?>()
        27 -> ConcurrentHashMap<Any, Any>()
        28 -> ConcurrentSkipListMap<Any, Any>()
        else -> ArrayList<Any?>()
    }
}

class OrderedCollectionFactory(private val kind: Byte) : InstanceFactory {
    override fun create(): Any = when (kind.toInt()) {
        0 -> LinkedHashSet<Any?>()
        1 -> TreeSet<Any?>()
        else -> ArrayDeque<Any?>()
    }
}

/** Gson's map for objects with string keys: keeps insertion order. */
class StringKeyedMap : AbstractMutableMap<Any?, Any?>() {
    private val map = LinkedHashMap<Any?, Any?>()
    override val entries get() = map.entries

    /**
     * A null key is stored here, whereas Gson's LinkedTreeMap throws a NullPointerException for
     * it.
     */
    override fun put(key: Any?, value: Any?) = map.put(key, value)
}
