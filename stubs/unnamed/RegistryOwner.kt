// Stand-in for the Jetpack owner whose store and lazy adapter LazyProvider makes (the library is unknown): the owner keeps a registry of the stores made for it.
package unnamed

class OwnerStore

class StoreRegistry {
    @JvmField val stores = mutableListOf<OwnerStore>()

    fun register(store: OwnerStore) {
        stores += store
    }
}

class RegistryOwner {
    val registry = StoreRegistry()
}

/** Kind 12 gives the owner's registry. */
class OwnerAdapter(private val owner: RegistryOwner, kind: Byte) : () -> Any? {
    override fun invoke() = owner.registry
}

/** Kotlin's lazy: the initializer runs once, on first read. */
class LazyWrapper(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
