// Plain stand-ins for ads-SDK internals that ValueProvider builds; the SDK is not rebuilt.
package dramerex

class ra(@JvmField val kind: Byte) {
    /** The application context that the measurement SDK keeps in its shared instance b. */
    @JvmField var a: android.content.Context? = null

    companion object { @JvmField val b = ra(0) }
}
/** A method spec: an encrypted class and method name and the parameter types; nothing decodes them. */
class MethodSpec(@JvmField val encryptedClass: String, @JvmField val encryptedMethod: String, @JvmField val parameterTypes: Array<Class<*>>)
class c73
class en0
class e44
class bd
class gf1
class gy2
class k83
class kc1
class kp3
class p04 { companion object { @JvmField val a = p04() } }
class pu0 { companion object { @JvmField val `a$1` = pu0() } }
class n { @JvmField var a = 0 }
