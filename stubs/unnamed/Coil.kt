// Stand-in for Coil's image request, decode options, extras and hardware-bitmap policies under the names PlatformHelper uses.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import java.io.File

class ExtraKey(@JvmField val defaultValue: Any?)

class ExtraValues(@JvmField val entries: Map<*, *>)

class RequestDefaults(@JvmField val extras: ExtraValues)

class PrecisionMode

class FileStore

class CacheMode

class TargetSize(@JvmField val width: Int, @JvmField val height: Int)

class LoaderHost

class LoadRequest(@JvmField val context: Context, @JvmField val extras: ExtraValues, @JvmField val defaults: RequestDefaults) {
    @JvmField var helper: PlatformHelper? = null
    @JvmField var scale: ScaleMode? = null
    @JvmField var precision: PrecisionMode? = null
    @JvmField var fileStore: FileStore? = null
    @JvmField var memoryCachePolicy: CacheMode? = null
    @JvmField var diskCachePolicy: CacheMode? = null
    @JvmField var networkCachePolicy: CacheMode? = null
}

class DecodeOptions(
    @JvmField val context: Context, @JvmField val size: TargetSize?, @JvmField val scale: ScaleMode?,
    @JvmField val precision: PrecisionMode?, @JvmField val fileStore: FileStore?, @JvmField val memoryCachePolicy: CacheMode?,
    @JvmField val diskCachePolicy: CacheMode?, @JvmField val networkCachePolicy: CacheMode?, @JvmField val extras: ExtraValues,
)

object BitmapExtras {
    @JvmField val ALLOW_HARDWARE = ExtraKey(true)
    @JvmField val BITMAP_CONFIG = ExtraKey(Bitmap.Config.ARGB_8888)
    @JvmField val ALLOW_RGB565 = ExtraKey(false)
}

object TransformExtras {
    @JvmField val TRANSFORMATIONS = ExtraKey(emptyList<Any>())
}

/**
 * Coil adds RGBA_F16 to this set only from API 26, the level where that constant first exists;
 * this stub always includes it.
 */
object BitmapConfigs {
    /** Configs that transformations can draw into. */
    @JvmField val TRANSFORMABLE = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
}

object DeviceQuirks {
    /** Hardware bitmaps exist from Android 8.0 (API 26). */
    @JvmField val HARDWARE_BITMAPS_BLOCKED = Build.VERSION.SDK_INT < 26
}

interface HardwareBitmapPolicy {
    fun allowHardwareWorkerThread(): Boolean

    fun allowHardwareMainThread(size: TargetSize?): Boolean
}

class FixedHardwarePolicy(kind: Byte, private val allowed: Boolean) : HardwareBitmapPolicy {
    override fun allowHardwareWorkerThread() = allowed

    override fun allowHardwareMainThread(size: TargetSize?) = allowed
}

/** Hardware bitmaps each hold a file descriptor: allowed while the process has descriptors to spare. */
class LimitedHardwarePolicy(kind: Byte) : HardwareBitmapPolicy {
    /**
     * Coil counts descriptors only every so many decodes and reuses the answer; this stub lists
     * /proc/self/fd on every call, and treats an unreadable listing as zero.
     */
    override fun allowHardwareWorkerThread() = (File("/proc/self/fd").list()?.size ?: 0) < 800

    override fun allowHardwareMainThread(size: TargetSize?) = allowHardwareWorkerThread()
}
