// Stand-ins for what OmidJsAttestation's merged library classes use: their interfaces, the attestation service (offline: none), Compose typeface styles, Okio path parsing, Tink's registry, and Kotlin helpers under R8's names.
package unnamed

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import com.google.crypto.tink.config.internal.TinkFipsUtil
import com.google.crypto.tink.internal.MutablePrimitiveRegistry
import dramerex.AttestationCallback
import kotlinx.coroutines.CoroutineScope
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher

interface JsMessageHandler {
    fun onMessage(name: String?, json: JSONObject?)
    fun getListenerName(): String
}

interface EnumNumberMap {
    fun getEnumByIndex(i: Int): Any
}

interface PlatformTypefaceLoader {
    fun createTypefaceForWeight(i: Int, fontWeight: FontWeightValue): Typeface
    fun createSansSerifTypeface(family: GenericFamily, fontWeight: FontWeightValue, i: Int): Typeface
}

interface SplitStrategy {
    fun cueIterator(splitter: TextSplitter?, charSequence: CharSequence?): Iterator<*>
}

interface CueParser

interface SubtitleFormatFactory {
    fun canHandle(format: TrackFormat?): Boolean
    fun getSupportLevel(format: TrackFormat?): Int
    fun createDecoder(format: TrackFormat?): CueParser
}

interface UiThreadTimeStats {
    fun getMaxTimePerTaskInUiThreadMillis(): Long?
    fun getTotalTimeInUiThreadMillis(): Long?
}

interface ListSource {
    fun getSupportedFormats(): List<*>?
    fun getPendingListeners(): List<*>?
}

interface SimpleCallback {
    fun noop()
}

/** The platform's attestation service; this build has none, so each request fails. */
object Attestation {
    @JvmStatic fun attest(context: android.content.Context, mechanism: String, callback: AttestationCallback) =
        callback.onFailure(UnsupportedOperationException("No $mechanism attestation service"))
}

/** The ads SDK's settings of this device: whether it runs on an emulator. */
object PrivacyMode {
    @JvmStatic fun isEnabled() = android.os.Build.FINGERPRINT.startsWith("generic") || android.os.Build.MODEL.contains("Emulator") ||
        android.os.Build.MODEL.contains("Android SDK built for")
}

/** An ad request's settings, as the ads SDK compares them. */
class AdRequestConfig(
    @JvmField val adUnitId: String, @JvmField val adString: String? = null, @JvmField val httpTimeoutMillis: Long = 60_000L,
    @JvmField val contentUrl: String? = null, @JvmField val neighboringContentUrls: List<String> = emptyList(),
    @JvmField val requestAgent: String? = null, @JvmField val placementId: Long = 0L, @JvmField val keywords: Set<String> = emptySet(),
    @JvmField val categoryExclusions: Set<String> = emptySet(), @JvmField val customTargeting: Map<String, List<String>> = emptyMap(),
    @JvmField val extras: Bundle? = null, @JvmField val networkExtras: Map<String, Bundle> = emptyMap()
)

fun interface TimedTask : suspend (CoroutineScope) -> Any?

typealias TimeoutCancellation = kotlinx.coroutines.TimeoutCancellationException

object Timeouts {
    @JvmStatic suspend fun withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> Any?) = kotlinx.coroutines.withTimeout(timeMillis, block)
}

object FipsCompatibility {
    /** R8's unboxed algorithm compatibility: 1 for algorithms outside FIPS, 2 for FIPS ones. */
    @JvmStatic fun isCompatible(value: Int) = TinkFipsUtil.AlgorithmFipsCompatibility.values()[value - 1].isCompatible
}

typealias RegistryEntry = MutablePrimitiveRegistry

object Registry {
    val current: RegistryEntry get() = MutablePrimitiveRegistry.globalInstance()
}

class SingletonConfig private constructor() {
    companion object {
        @JvmField val DEFAULT = SingletonConfig()
    }
}

typealias FontWeightValue = FontWeight

/** A generic font family, by its platform name. */
class GenericFamily(@JvmField val name: String)

object TypefaceStyles {
    /** Bold from weight 600, italic for font style 1. */
    @JvmStatic fun styleFor(fontStyle: Int, fontWeight: FontWeightValue) =
        (if (fontWeight.weight >= 600) Typeface.BOLD else 0) or (if (fontStyle == 1) Typeface.ITALIC else 0)
}

typealias TextSplitter = com.google.common.base.Splitter

class SplitIterator(splitter: TextSplitter?, text: CharSequence?) : Iterator<String> by splitter!!.split(text!!).iterator()

interface StateOwner

class ClassRefs(private val type: Class<*>) {
    fun displayName() = type.kotlin.qualifiedName

    companion object {
        @JvmStatic fun of(type: Class<*>) = ClassRefs(type)
    }
}

typealias ByteSequence = okio.ByteString
typealias DataBuffer = okio.Buffer

object PathParsing {
    @JvmField val DEFAULT_SEPARATOR = "/".encodeUtf8()

    /**
     * The normalize flag is ignored and the whole buffer becomes one file path; Okio's own parsing
     * drops "." and resolves ".." segments when asked to normalize.
     */
    @JvmStatic fun toPath(buffer: DataBuffer, normalize: Boolean) = FilePath(File(buffer.readUtf8()))
}

object StringConcat {
    @JvmStatic fun concat3(a: String, b: String, c: String) = a + b + c

    @JvmStatic fun concat5(a: String?, b: String?, c: String?, d: String?, e: String?) = a + b + c + d + e
}

object RadixCheck {
    @JvmStatic fun check(radix: Int) = require(radix in 2..36) { "radix $radix was not in valid range 2..36" }
}

object AppCharsets {
    @JvmField val DEFAULT = Charsets.UTF_8
}

object StringSearch {
    @JvmStatic fun isBlank(text: CharSequence) = text.isBlank()

    @JvmStatic fun containsText(text: String, other: String, ignoreCase: Boolean) = text.contains(other, ignoreCase)

    @JvmStatic fun indexOf(text: String, other: String, start: Int, ignoreCase: Boolean, mask: Int) = text.indexOf(other, start, ignoreCase)
}

object RegexSearch {
    @JvmStatic fun find(pattern: Regex, input: String?): RegexMatch? {
        val matcher = pattern.toPattern().matcher(input!!)
        return if (matcher.find(0)) RegexMatch(matcher, input) else null
    }
}

/** A regex match: its group values, and its groups (null where a group took no part). */
class RegexMatch(private val matcher: Matcher, input: CharSequence) {
    @JvmField val groups = RegexGroups(matcher)

    fun groupValues() = GroupValueList(matcher)
}

class RegexGroups(private val matcher: Matcher) {
    fun get(index: Int) = matcher.group(index)?.let { RegexGroup(it) }
}

class RegexGroup(@JvmField val value: String)

abstract class BaseList : AbstractList<String>() {
    fun count() = size
}

class GroupValueList(private val matcher: Matcher) : BaseList() {
    override val size get() = matcher.groupCount() + 1

    override fun get(index: Int) = matcher.group(index) ?: ""
}

class IterableAdapter(private val source: Iterable<*>, kind: Byte) : Iterable<Any?> {
    override fun iterator() = source.iterator()
}

class AdapterIterator(adapter: IterableAdapter) : Iterator<Any?> by adapter.iterator()

object EmptyMaps {
    @JvmField val EMPTY = emptyMap<Any?, Any?>()
}

data class IntPair(val first: Int, val second: Int)

object IterableSizes {
    /**
     * The default is fixed at 10, where Kotlin's collectionSizeOrDefault takes it as an argument.
     */
    @JvmStatic fun sizeOrDefault(items: Iterable<*>) = (items as? Collection<*>)?.size ?: 10
}

object CollectionAppends {
    @JvmStatic fun <T> addAll(target: MutableCollection<in T>, items: Iterable<T>) = target.addAll(items)
}

object ListConversions {
    @JvmStatic fun <T> toList(items: Iterable<T>) = items.toList()
}

object ArrayCompare {
    @JvmStatic fun deepEquals(a: Array<*>, b: Array<*>) = a contentDeepEquals b
}

typealias DurationFactory = kotlin.time.Duration.Companion
typealias TimeScale = TimeUnit

object DurationMath {
    /**
     * Returns plain milliseconds as a Long, where Kotlin's toDuration gives a Duration value.
     */
    @JvmStatic fun toDuration(value: Long, unit: TimeScale) = unit.toMillis(value)
}
