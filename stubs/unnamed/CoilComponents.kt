// Stand-in for Coil's service-loaded components, its disk cache and Okio's file system, and its view size resolver's pre-draw pieces, under the names TypedFactory and ViewCallbacks use.
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import java.io.File

/** A component that Coil loads as a service; the highest priority comes first. */
interface ServiceTarget {
    fun priority() = 0
}

/** The video fetcher's service target (its factory fetches a MediaDataSource). */
class ServiceType : ServiceTarget

/** The video decoder's service target. */
class ProviderType : ServiceTarget

/** Kinds 10 and 11 (fetcher and decoder targets) both order by priority, highest first. */
class FileComparator(kind: Byte) : Comparator<ServiceTarget> {
    override fun compare(a: ServiceTarget, b: ServiceTarget) = b.priority().compareTo(a.priority())
}

/** The video fetcher's factory (kind 9). */
class ServiceInfoFactory(kind: Byte)

/** The video decoder's factory. */
class ProviderEntry

object LazyHolder {
    @JvmField val serviceTypes = lazy(TypedFactory(12))
    @JvmField val providerTypes = lazy(TypedFactory(13))
}

/** Okio's system file system. */
class FileSystemHandle

/** Okio's Path. */
class FilePath(private val file: File) {
    fun resolve(child: String) = FilePath(File(file, child))

    fun toFile() = file
}

object FileSystems {
    @JvmField val system = FileSystemHandle()
    @JvmField val tempDirectory = FilePath(File(System.getProperty("java.io.tmpdir")!!))
}

/** The disk cache: its files live in directory, up to maxSize bytes. */
class DiskCacheConfig(@JvmField val fileSystem: FileSystemHandle, @JvmField val directory: FilePath, @JvmField val maxSize: Long)

/** The resolver that waits for its view to be measured. */
class ViewOwner(@JvmField val view: View)

fun interface PreDrawCallback : ViewTreeObserver.OnPreDrawListener
