// Stand-in for androidx.window's extension loading and backends under the names TypedFactory uses: the device's own window extensions are found by reflection.
package unnamed

import androidx.window.extensions.layout.WindowLayoutComponent

private fun extensions(loader: ClassLoader): Any =
    loader.loadClass("androidx.window.extensions.WindowExtensionsProvider").getMethod("getWindowExtensions").invoke(null)

private fun call(target: Any, method: String) = target.javaClass.getMethod(method).invoke(target)

/** WindowInfoTracker, whose class loader finds the extensions. */
class ExtensionsAnchor

/** ConsumerAdapter: adapts the extensions' callbacks through their class loader. */
class ExtensionsFactory(@JvmField val loader: ClassLoader)

/** SafeWindowLayoutComponentProvider. */
class ExtensionsLoader(private val loader: ClassLoader, factory: ExtensionsFactory) {
    /** The device's layout component, or null when it has no window extensions. */
    fun createComponent() = try { call(extensions(loader), "getWindowLayoutComponent") as WindowLayoutComponent? } catch (e: ReflectiveOperationException) { null }
}

object ApiVersion {
    /** The extensions' vendor API level; 0 without extensions. */
    @JvmStatic fun level() = try { call(extensions(ApiVersion::class.java.classLoader!!), "getVendorApiLevel") as Int } catch (e: ReflectiveOperationException) { 0 }
}

/** ExtensionWindowBackend for vendor API level 0: reports no layout. */
open class WindowBackend(@JvmField val component: WindowLayoutComponent? = null, @JvmField val factory: ExtensionsFactory? = null)

open class WindowBackendApi1(component: WindowLayoutComponent, factory: ExtensionsFactory) : WindowBackend(component, factory)

open class WindowBackendApi2(component: WindowLayoutComponent, factory: ExtensionsFactory) : WindowBackendApi1(component, factory)

open class WindowBackendApi6(component: WindowLayoutComponent, factory: ExtensionsFactory) : WindowBackendApi2(component, factory)

class WindowBackendApi9(component: WindowLayoutComponent, factory: ExtensionsFactory) : WindowBackendApi6(component, factory)
