// Stand-in for the throw helpers R8 outlined from the libraries' argument and state checks.
package unnamed

object Failures {
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic fun invalidArgument(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic fun unexpected(): Nothing = throw IllegalStateException()

    @JvmStatic fun securityError(message: String): Nothing = throw java.security.GeneralSecurityException(message)
}
