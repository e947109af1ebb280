// Stand-in for the Media3 (ExoPlayer) renderers, audio sink, formats and helpers that PlatformHelper builds and reads; renderers are not rebuilt.
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import java.lang.reflect.Constructor

class FlagSet(@JvmField val flags: SparseBooleanArray)

class FlagEntry

interface RendererListener

interface MediaRenderer

interface AudioStage

class CodecAdapterFactory(@JvmField val context: Context?, @JvmField val asynchronous: Boolean)

class VideoRendererBuilder(@JvmField val context: Context) {
    @JvmField var adapterFactory: CodecAdapterFactory? = null
    @JvmField var joiningTimeMs = 0L
    @JvmField var handler: Handler? = null
    @JvmField var listener: RendererListener? = null
    @JvmField var maxDroppedFrames = 0
    @JvmField var built = false
}

class VideoRenderer(@JvmField val builder: VideoRendererBuilder) : MediaRenderer

class PlaybackAttributes {
    companion object {
        @JvmField val DEFAULT = PlaybackAttributes()
    }
}

class CapabilitiesBuilder(@JvmField val context: Context?) {
    @JvmField var callback: Any? = null
    @JvmField var helper: PlatformHelper? = null
    @JvmField var attributes: PlaybackAttributes? = null
}

class CapabilitiesProvider(@JvmField val builder: CapabilitiesBuilder)

class AudioSinkBuilder(@JvmField val context: Context) {
    @JvmField var built = false
    @JvmField var processorChain: MultiHelper? = null
    @JvmField var capabilities: CapabilitiesProvider? = null
    @JvmField var capabilitiesHelper: PlatformHelper? = null
    @JvmField var attributes: PlaybackAttributes? = null
}

class AudioSinkImpl(@JvmField val builder: AudioSinkBuilder)

class AudioRenderer(context: Context, factory: CodecAdapterFactory?, handler: Handler, listener: RendererListener, @JvmField val sink: AudioSinkImpl) : MediaRenderer

class TextRenderer(listener: RendererListener, looper: Looper) : MediaRenderer

class MetadataRenderer(listener: RendererListener, looper: Looper) : MediaRenderer

class MotionRenderer : MediaRenderer

class ImageDecoderFactory(context: Context, toneMap: Boolean)

class ImageRenderer(factory: ImageDecoderFactory) : MediaRenderer

class TrackFormat(@JvmField val sampleMimeType: String?, @JvmField val codecs: String?, @JvmField val sampleRate: Int, @JvmField val channelCount: Int) {
    @JvmField var channelMask = -1
}

class AudioAttrs(private val attributes: AudioAttributes) {
    fun getPlatformAttributes() = attributes
}

class OffloadSupport(@JvmField val formatSupported: Boolean, @JvmField val gaplessSupported: Boolean, @JvmField val speedChangeSupported: Boolean) {
    companion object {
        @JvmField val UNSUPPORTED = OffloadSupport(false, false, false)
    }
}

class OffloadSupportBuilder {
    @JvmField var formatSupported = false
    @JvmField var gaplessSupported = false
    @JvmField var speedChangeSupported = false

    fun build() = OffloadSupport(formatSupported, gaplessSupported, speedChangeSupported)
}

object AudioManagers {
    @JvmStatic fun get(context: Context): AudioManager = context.getSystemService(AudioManager::class.java)!!
}

/**
 * Covers fewer types than Media3's MimeTypes.getEncoding: an AAC codecs string other than
 * mp4a.40.2, or a type such as AC-4 or DTS-HD, gives 0 here where Media3 names an encoding.
 */
object MimeEncodings {
    /** The platform encoding of an audio MIME type (AAC by its codecs string), or 0 (invalid). */
    @JvmStatic fun encodingOf(mimeType: String, codecs: String?) = when (mimeType) {
        "audio/mpeg" -> AudioFormat.ENCODING_MP3
        "audio/mp4a-latm" -> if (codecs == "mp4a.40.2") AudioFormat.ENCODING_AAC_LC else 0
        "audio/ac3" -> AudioFormat.ENCODING_AC3
        "audio/eac3" -> AudioFormat.ENCODING_E_AC3
        "audio/vnd.dts" -> AudioFormat.ENCODING_DTS
        "audio/true-hd" -> AudioFormat.ENCODING_DOLBY_TRUEHD
        "audio/opus" -> AudioFormat.ENCODING_OPUS
        else -> 0
    }
}

object AudioUtil {
    /** The API level that brought the encoding. */
    @JvmStatic fun minSdkForEncoding(encoding: Int) = when (encoding) {
        AudioFormat.ENCODING_AC3, AudioFormat.ENCODING_E_AC3 -> 21
        AudioFormat.ENCODING_DTS -> 23
        AudioFormat.ENCODING_DOLBY_TRUEHD -> 25
        AudioFormat.ENCODING_OPUS -> 30
        else -> 28
    }

    /**
     * Only 1, 2, 4, 6 and 8 channels give a mask; Media3's Util.getAudioTrackChannelConfig also
     * maps counts such as 3, 5 and 7, which give 0 here.
     */
    @JvmStatic fun channelMaskFor(channelCount: Int) = when (channelCount) {
        1 -> AudioFormat.CHANNEL_OUT_MONO
        2 -> AudioFormat.CHANNEL_OUT_STEREO
        4 -> AudioFormat.CHANNEL_OUT_QUAD
        6 -> AudioFormat.CHANNEL_OUT_5POINT1
        8 -> AudioFormat.CHANNEL_OUT_7POINT1_SURROUND
        else -> 0
    }
}

interface ContainerExtractor

/** Finds an optional extractor class by name, when it is on the class path. */
class ExtensionLoader(private val className: String, private vararg val parameterTypes: Class<*>) {
    /**
     * A missing class throws ClassNotFoundException here, where Media3's DefaultExtractorsFactory
     * loader gives no extractor instead.
     */
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun getConstructor(): Constructor<*> = Class.forName(className).asSubclass(ContainerExtractor::class.java).getConstructor(*parameterTypes)
}

class RawEntry(@JvmField val type: Int, @JvmField val payload: ByteArray)

class EntryFormatException(message: String) : Exception(message)

/** An AV1 sequence header: its first three bits are the profile, 0 to 2. */
class ParsedEntry @Throws(EntryFormatException::class) constructor(raw: RawEntry) {
    @JvmField val profile = if (raw.payload.isEmpty()) 3 else raw.payload[0].toInt() shr 5 and 7

    init {
        if (profile > 2) throw EntryFormatException("Unsupported sequence header")
    }
}
