/*
 * Routes a JavaScript "attest" message to an attestation call, and supplies fixed, empty or
 * failing answers for several callback, factory and statistics interfaces on a single class. The
 * kind byte set by each constructor is the only per-instance state, and it changes behavior only
 * in getEnumByIndex and toString. Typeface selection is layered: createSansSerifTypeface maps a
 * weight to a suffixed family name and falls back through createTypeface. The companion holds
 * independent static helpers for MD5 hashing, deep Bundle and ad-config equality, a cached hashed
 * device identifier, URL query and regex extraction, locale tag normalization and inserting an ms
 * parameter into a click URL.
 */
package unnamed

import dramerex.AdIdentifiers
import dramerex.AttestationCallback
import dramerex.ErrorReporters
import dramerex.FailureOutcome
import dramerex.JsonMaps
import dramerex.SdkContext
import dramerex.SignalCollectionType
import dramerex.SuccessOutcome
import dramerex.TimeoutBlock
import dramerex.UserPopulation
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.View
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Pattern
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import unnamed.ObjectsEquality as Equality

/**
 * The kind byte selects the enum mapped in getEnumByIndex (21) and the toString format (10 and
 * 18); the secondary constructors shown set 7, 5, 0 and 2, so only the primary constructor can
 * reach those cases.
 */
open class OmidJsAttestation(@JvmField val kind: Byte) : JsMessageHandler, EnumNumberMap, PlatformTypefaceLoader,
    SplitStrategy, SubtitleFormatFactory, UiThreadTimeStats, ListSource, SimpleCallback {

    constructor(bArr: ByteArray, provider: Provider) : this(7.toByte()) {
        // If the compatibility check fails, the security error is raised and construction ends
        // with an exception, so no instance exists in that state.
        if (!FipsCompatibility.isCompatible(1)) {
            Failures.securityError("Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available")
            throw NullPointerException()
        }
        // Building the key spec throws IllegalArgumentException for an empty key array, so an
        // empty key also fails construction.
        SecretKeySpec(bArr, "AES")
    }

    constructor(view: View) : this(5.toByte())

    constructor(i: Int, i2: Int) : this(0.toByte())

    constructor() : this(2.toByte()) {
        val entry: RegistryEntry = Registry.current
        val config: SingletonConfig = SingletonConfig.DEFAULT
    }

    open fun matchesNothing(charSequence: CharSequence?): Boolean {
        return false
    }

    /**
     * Any other message name is ignored. A null json, a missing "mechanism", "version" or
     * "attestationArgs" key, or a failure inside attest is logged under the OMIDLIB tag and
     * swallowed, so a bad message never reaches the caller.
     */
    final override fun onMessage(name: String?, json: JSONObject?) {
        if ("attest" != name) {
            return
        }
        try {
            val mechanism: String = json!!.getString("mechanism")
            val version: String = json.getString("version")
            val args: HashMap<String, String> = (JsonMaps.toHashMap(json.getJSONObject("attestationArgs")) as HashMap<String, String>)
            // Set after the arguments are copied, so a "version" key inside attestationArgs is
            // overwritten by the top-level value.
            args["version"] = version
            // The SDK's stored Context is narrowed to its application context before the call, so
            // the attestation does not hold an Activity.
            Attestation.attest(((SdkContext.holder.value as Context).applicationContext), mechanism, AttestationCallback(args))
            return
        } catch (e: Exception) {
            Log.e("OMIDLIB", "Error processing attestation request", e)
            return
        }
    }

    final override fun noop() {
    }

    final override fun createTypefaceForWeight(i: Int, fontWeight: FontWeightValue): Typeface {
        return createTypeface(null, fontWeight, i)
    }

    final override fun canHandle(format: TrackFormat?): Boolean {
        return false
    }

    final override fun getSupportedFormats(): List<*>? {
        return null
    }

    final override fun getMaxTimePerTaskInUiThreadMillis(): Long? {
        return null
    }

    final override fun getTotalTimeInUiThreadMillis(): Long? {
        return null
    }

    final override fun createDecoder(format: TrackFormat?): CueParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    final override fun getPendingListeners(): List<*>? {
        return null
    }

    final override fun cueIterator(splitter: TextSplitter?, charSequence: CharSequence?): Iterator<*> {
        return SplitIterator(splitter, charSequence)
    }

    final override fun getSupportLevel(format: TrackFormat?): Int {
        return 1
    }

    /**
     * Example: weight 300 gives class 3 and "<family>-light", 500 gives "-medium", 900 gives
     * "-black", and 400 or 700 keep the plain family name. A negative weight or one above 1099
     * falls through to the plain name.
     */
    final override fun createSansSerifTypeface(family: GenericFamily, fontWeight: FontWeightValue, i: Int): Typeface {
        val weightClass: Int = fontWeight.weight / 100
        val str: String = if (weightClass in 0..1) {
            family.name + "-thin"
        } else if (weightClass in 2..3) {
            family.name + "-light"
        } else if (weightClass != 4) {
            if (weightClass == 5) {
                family.name + "-medium"
            } else if ((6 <= weightClass) && (weightClass < 8)) {
                family.name
            } else if (weightClass in 8..10) {
                family.name + "-black"
            } else {
                family.name
            }
        } else {
            family.name
        }
        // The name is non-empty unless the family name itself is empty, in which case the code
        // goes straight to the final fallback.
        var typeface: Typeface? = null
        if (!str.isEmpty()) {
            val candidate: Typeface = createTypeface(str, fontWeight, i)
            // The named family is kept only if it differs from both the plain styled default and
            // the family-less typeface. Matching either means the family did not resolve, so the
            // code falls back to the plain family.
            if (!Equality.areEqual(candidate, Typeface.create(Typeface.DEFAULT, TypefaceStyles.styleFor(i, fontWeight)))) {
                if (!Equality.areEqual(candidate, createTypeface(null, fontWeight, i))) {
                    typeface = candidate
                }
            }
        }
        // The fallback passes the plain family name, so a missing suffixed variant still resolves
        // to the family at the requested weight and style.
        return typeface ?: createTypeface(family.name, fontWeight, i)
    }

    final override fun getEnumByIndex(i: Int): Any {
        when (this.kind.toInt()) {
            // Index 0 and any index other than 1 map to UNKNOWN, so an out-of-range number never
            // yields null.
            21 -> {
                val fallback: SignalCollectionType = SignalCollectionType.UNKNOWN
                return when (i) {
                    0 -> fallback
                    1 -> SignalCollectionType.COLLECTED_BIDDING_SIGNAL
                    else -> null
                } ?: fallback
            }

            else -> {
                // Unrecognized numbers fall back to USER_POPULATION_UNSPECIFIED instead of null.
                val population: UserPopulation? = UserPopulation.forNumber(i)
                return population ?: UserPopulation.USER_POPULATION_UNSPECIFIED
            }
        }

    }

    /**
     * The block's value is wrapped in SuccessOutcome. Only a TimeoutCancellation is caught and
     * turned into a FailureOutcome; other exceptions propagate to the caller.
     */
    suspend fun runSuspending(timeMillis: Long, block: TimedTask): Any? {
        return try {
            SuccessOutcome(
                Timeouts.withTimeout(
                    timeMillis,
                    TimeoutBlock(0.toByte(), null, block)
                )
            )
        } catch (e: TimeoutCancellation) {
            val failure = FailureOutcome(e, 1)
            val reporter = ErrorReporters.current()
            // Reporting stays on for this timeout and for later errors.
            reporter.settings().enabled = true
            reporter.report(e)
            failure
        }
    }

    final override fun toString(): String {
        when (this.kind.toInt()) {
            10 -> {
                val hashCode = hashCode()
                RadixCheck.check(16)
                // The hash is formatted as signed hex, so 255 gives "ff" and a negative hash keeps
                // a leading minus sign. Cases 10 and 18 differ only in the class whose display
                // name fills the angle brackets.
                val hex: String = Integer.toString(hashCode, 16)
                return StringConcat.concat5("CreationExtras.Key@", hex, "<", ClassRefs.of(StateOwner::class.java).displayName(), ">")
            }

            18 -> {
                val hashCode = hashCode()
                RadixCheck.check(16)
                val hex: String = Integer.toString(hashCode, 16)
                return StringConcat.concat5("CreationExtras.Key@", hex, "<", ClassRefs.of(Application::class.java).displayName(), ">")
            }

            else -> return super.toString()
        }
    }

    final override fun getListenerName(): String {
        return "omidJsAttestationListener"
    }

    companion object {
        @JvmStatic
        fun md5Hex(input: String): String? {
            var i = 0
            while (i < 2) {
                try {
                    val digest = MessageDigest.getInstance("MD5")
                    val bytes: ByteArray = input.toByteArray(AppCharsets.DEFAULT)
                    digest.update(bytes)
                    val bigInteger = BigInteger(1, digest.digest())
                    // BigInteger(1, ...) reads the digest as unsigned, and %032X zero-pads, so a
                    // digest that starts with a zero byte still gives exactly 32 uppercase hex
                    // digits.
                    val str: String = String.format(Locale.US, "%032X", *arrayOf<Any>(bigInteger))
                    return str
                } catch (e: NoSuchAlgorithmException) {
                    ++i
                }
            }
            return null
        }

        @JvmStatic
        fun isSameConfig(
            config: AdRequestConfig,
            other: AdRequestConfig?
        ): Boolean {
            // A shared instance is equal at once. Otherwise every scalar, string and collection
            // field must match, and extras are compared deeply through bundlesEqual before
            // networkExtras is checked.
            if (config === other) {
                return true
            }
            if (other == null || !Equality.areEqual(config.adString, other.adString) || config.httpTimeoutMillis != other.httpTimeoutMillis || !Equality.areEqual(config.contentUrl, other.contentUrl) || !Equality.areEqual(
                    config.neighboringContentUrls,
                    other.neighboringContentUrls
                ) || !Equality.areEqual(config.requestAgent, other.requestAgent) || config.placementId != other.placementId ||
                !Equality.areEqual(config.adUnitId, other.adUnitId) || !Equality.areEqual(config.keywords, other.keywords) || !Equality.areEqual(config.categoryExclusions, other.categoryExclusions) ||
                !Equality.areEqual(config.customTargeting, other.customTargeting) || !bundlesEqual(config.extras, other.extras)
            ) {
                return false
            }
            // The networkExtras maps must have the same size and key set, and each pair of Bundles
            // must match deeply. A key whose value in the second map is null counts as unequal.
            val map: Map<String, Bundle> = config.networkExtras
            val map2: Map<String, Bundle> = other.networkExtras
            if (map === map2) {
                return true
            }
            if (map.size != map2.size) {
                return false
            }
            if (!Equality.areEqual(map.keys, map2.keys)) {
                return false
            }
            for ((key, value) in map) {
                val bundle: Bundle? = map2[key]
                if (bundle == null || !bundlesEqual(value, bundle)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun getAndroidIdHash(context: Context): String? {
            // A non-null cached value is returned without reading settings again. A null result is
            // stored as null, so the next call computes it again.
            val cache = AdIdentifiers.deviceIdCache
            val cached = cache.get() as String?
            if (cached != null) {
                return cached
            }
            // A fixed identifier is used instead of the device's ANDROID_ID while the mode is active.
            var id: String? = "B3EEABB8EE11C2BE770B684D95219ECB"
            // Outside that mode, the fixed identifier stays in use when the device returns a null
            // or empty ANDROID_ID. Otherwise the stored value is the MD5 hex of ANDROID_ID.
            if (!PrivacyMode.isEnabled()) {
                val secureAndroidKey: String? = Settings.Secure.getString(
                    context.contentResolver,
                    "android_id"
                )
                if (secureAndroidKey != null && secureAndroidKey.length != 0) {
                    id = md5Hex(secureAndroidKey)
                }
            }
            // The value is read back from the cache after it is set, so the caller gets whatever
            // the cache holds.
            cache.set(id)
            return cache.get() as String?
        }

        @JvmStatic
        fun getQueryParamsMap(uri: Uri): Map<*, *> {
            // Opaque URIs such as "mailto:x" have no query, so they map to an empty map rather
            // than throwing from queryParameterNames.
            return if (uri.isOpaque) {
                EmptyMaps.EMPTY
            } else {
                val names: Set<String> = uri.queryParameterNames
                val adapted = IterableAdapter(names, 0.toByte())
                val wrapped = IterableAdapter(adapted, 1.toByte())
                // A LinkedHashMap keeps the names in the order the adapters yield them. For a
                // repeated name, Uri.getQueryParameter supplies only its first value, so "a=1&a=2"
                // stores "1".
                val linkedHashMap: MutableMap<Any?, String?> = LinkedHashMap<Any?, String?>()
                val iterator = AdapterIterator(wrapped)
                while (iterator.hasNext()) {
                    val name = iterator.next()
                    linkedHashMap[name] = uri.getQueryParameter(name as String)
                }
                linkedHashMap
            }
        }

        @JvmStatic
        fun createTypeface(str: String?, fontWeight: FontWeightValue, i: Int): Typeface {
            // With no family, style 0 and normal weight, the shared Typeface.DEFAULT is returned.
            // createSansSerifTypeface compares against this result to detect a family that did not
            // resolve.
            if (i == 0 && Equality.areEqual(fontWeight, FontWeightValue.NORMAL) && (str == null || str.length == 0)) {
                return Typeface.DEFAULT
            }
            val style: Int = TypefaceStyles.styleFor(i, fontWeight)
            return if (str != null && str.length != 0) {
                Typeface.create(str, style)
            } else {
                Typeface.defaultFromStyle(style)
            }
        }

        @JvmStatic
        fun elapsedSinceMillis(j: Long, clock: ClockSource): Long {
            val currentTimeMillis = System.currentTimeMillis()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val durations: DurationFactory = Durations.companion
            // This converts the wall-clock time j into the elapsedRealtime timebase. Example: now
            // 10000, j 9000 and elapsedRealtime 500 give 500 - 1000 = -500 ms, so a time before
            // boot comes out negative.
            return DurationMath.toDuration(elapsedRealtime - (currentTimeMillis - j), TimeScale.MILLISECONDS)
        }

        @JvmStatic
        fun hasPermission(
            context: Context,
            str: String
        ): Boolean {
            // 0 is PackageManager.PERMISSION_GRANTED.
            return context.checkSelfPermission(str) == 0
        }

        @JvmStatic
        fun firstMatchGroup(
            regex: String,
            input: String
        ): String? {
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(input)
            // Only the first match is used. Group 0 (the whole match) is skipped, and the first
            // capture group that is not blank is returned, so for "x(\\d*)y(\\d+)" on "xy42" an
            // empty first group gives way to "42".
            val match: RegexMatch? = if (!matcher.find(0)) null else RegexMatch(matcher, input)
            if (match != null) {
                val values: List<*> = match.groupValues()
                val list = values as BaseList
                if (list.count() >= 2) {
                    val count = list.count()
                    // The result is null when there is no match, when there are no capture groups,
                    // or when every group is blank.
                    for (i in 1 until count) {
                        val groups = values as GroupValueList
                        if (!StringSearch.isBlank(groups[i] as CharSequence)) {
                            return groups[i] as String
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun bundlesEqual(bundle: Bundle?, bundle2: Bundle?): Boolean {
            if (bundle === bundle2) {
                return true
            }
            try {
                // A null second Bundle paired with a non-null first throws at the !! operator, and
                // the catch below turns that into false, as it does for any failure while reading
                // values.
                if (bundle == null || bundle.size() != bundle2!!.size()) {
                    return false
                }
                for (str in bundle.keySet()) {
                    if (!bundle2.containsKey(str)) {
                        return false
                    }
                    val obj: Any? = bundle.get(str)
                    val obj2: Any? = bundle2.get(str)
                    // Equal sizes plus every first key present in the second mean the key sets
                    // match. Values are then compared by kind: nulls directly, nested Bundles
                    // recursively, arrays by element, and everything else with equals.
                    val z: Boolean = if (obj == null || obj2 == null) {
                        Equality.areEqual(obj, obj2)
                    } else if (obj is Bundle) {
                        if (obj2 is Bundle && bundlesEqual(obj as Bundle?, obj2 as Bundle?)) {
                            true
                        } else {
                            false
                        }
                    } else if (obj.javaClass.isArray) {
                        if (obj2.javaClass.isArray && arraysEqual(obj, obj2)) {
                            true
                        } else {
                            false
                        }
                    } else {
                        obj == obj2
                    }
                    if (!z) {
                        return false
                    }
                }
                return true
            } catch (e: java.lang.Exception) {
                return false
            }
        }

        @JvmStatic
        fun lookupPrimaryValue(trackingUrl: String?): String? {
            // Returns capture group 1 of the shared URL pattern, or null when the URL does not
            // match or that group did not take part. lookupSecondaryValue reads group 2 of the
            // same pattern.
            val match: RegexMatch? = RegexSearch.find(AdIdentifiers.urlPattern, trackingUrl)
            if (match != null) {
                val group: RegexGroup? = (match.groups as RegexGroups).get(1)
                if (group != null) {
                    return group.value
                }
            }
            return null
        }

        @JvmStatic
        fun crossProductInto(
            left: List<Int>,
            right: List<Int>
        ) {
            // Pairs are built in left-major order: left [1, 2] and right [3, 4] give (1,3), (1,4),
            // (2,3), (2,4). An empty list on either side yields no pairs.
            val pairs = ArrayList<Any?>()
            for (i in left) {
                val row = ArrayList<IntPair>(IterableSizes.sizeOrDefault(right))
                for (j in right) {
                    row.add(IntPair(i, j))
                }
                CollectionAppends.addAll(pairs, row)
            }
            ListConversions.toList(pairs)
        }

        @JvmStatic
        fun parseUrlToResponse(str: String): FilePath {
            val separator: ByteSequence = PathParsing.DEFAULT_SEPARATOR
            val buffer = DataBuffer()
            // The string is written as UTF-8 into the buffer and parsed as a path with the flag
            // set to false.
            buffer.writeUtf8(str)
            return PathParsing.toPath(buffer, false)
        }

        @JvmStatic
        fun normalizeLocaleTag(str: String, str2: String): String {
            // The country is uppercased first, so "cn" and "CN" behave the same. Example: ("zh",
            // "tw") gives "zh-TW".
            val country: String = str2.uppercase(Locale.US)
            if (str == "zh") {
                if (country == "CN" || country == "TW") {
                    return StringConcat.concat3(str, "-", country)
                }
                // For bare "zh" with a country other than CN or TW, the default locale string
                // decides the script. A match on "CN" or "Hans" gives "zh-CN", on "TW" or "Hant"
                // gives "zh-TW", and otherwise the checks below run.
                val locale: String = Locale.getDefault().toString()
                if (StringSearch.containsText(locale, "CN", true) || StringSearch.containsText(
                        locale,
                        "Hans",
                        true
                    )
                ) {
                    return "zh-CN"
                }
                if (StringSearch.containsText(locale, "TW", true) || StringSearch.containsText(
                        locale,
                        "Hant",
                        true
                    )
                ) {
                    return "zh-TW"
                }
            }
            if (str.equals("zh-hans", ignoreCase = true) || str.equals(
                    "zh-cn",
                    ignoreCase = true
                )
            ) {
                return "zh-CN"
            }
            if (str.equals("zh-hant", ignoreCase = true) || str.equals(
                    "zh_hant",
                    ignoreCase = true
                )
            ) {
                return "zh-TW"
            }
            if (str == "he") {
                return "iw"
            }
            if (str.equals("pt-pt", ignoreCase = true)) {
                return "pt"
            }
            if (str.equals("en-gb", ignoreCase = true)) {
                return "en"
            }
            // True only for zh-HK, en-AU, en-IN, es-MX and fr-CA. Those pairs keep a region, and
            // every other tag is returned as given: ("en", "US") gives "en".
            val z = !((str != "zh" || country != "HK") && (str != "en" || (country != "AU" && country != "IN")) && ((str != "es" || country != "MX") && (str != "fr" || country != "CA")))
            if (country.length > 0 && z) {
                val lowerCountry: String = country.lowercase(Locale.US)
                // The region here is lowercased, so ("en", "AU") gives "en-au", unlike the
                // uppercase "zh-CN" and "zh-TW" results above.
                return StringBuilder(str).append("-").append(lowerCountry).toString()
            }
            return str
        }

        @JvmStatic
        fun arraysEqual(obj: Any?, obj2: Any?): Boolean {
            // Both arrays must have the same primitive element type. An IntArray and a LongArray
            // holding the same numbers are unequal.
            if ((obj is ByteArray) && (obj2 is ByteArray)) {
                return Arrays.equals(obj as ByteArray, obj2 as ByteArray)
            }
            if ((obj is ShortArray) && (obj2 is ShortArray)) {
                return Arrays.equals(obj as ShortArray, obj2 as ShortArray)
            }
            if ((obj is IntArray) && (obj2 is IntArray)) {
                return Arrays.equals(obj as IntArray, obj2 as IntArray)
            }
            if ((obj is LongArray) && (obj2 is LongArray)) {
                return Arrays.equals(obj as LongArray, obj2 as LongArray)
            }
            if ((obj is FloatArray) && (obj2 is FloatArray)) {
                return Arrays.equals(obj as FloatArray, obj2 as FloatArray)
            }
            if ((obj is DoubleArray) && (obj2 is DoubleArray)) {
                return Arrays.equals(obj as DoubleArray, obj2 as DoubleArray)
            }
            if ((obj is BooleanArray) && (obj2 is BooleanArray)) {
                return Arrays.equals(obj as BooleanArray, obj2 as BooleanArray)
            }
            if ((obj is CharArray) && (obj2 is CharArray)) {
                return Arrays.equals(obj as CharArray, obj2 as CharArray)
            }
            // Object arrays are compared deeply, so nested arrays match by content. Any other
            // pairing of types returns false.
            return if ((obj is Array<*>) && (obj2 is Array<*>)) {
                ArrayCompare.deepEquals(obj as Array<*>, obj2 as Array<*>)
            } else {
                false
            }
        }

        @JvmStatic
        fun lookupSecondaryValue(trackingUrl: String?): String? {
            val match: RegexMatch? = RegexSearch.find(AdIdentifiers.urlPattern, trackingUrl)
            if (match != null) {
                val group: RegexGroup? = (match.groups as RegexGroups).get(2)
                if (group != null) {
                    return group.value
                }
            }
            return null
        }

        @JvmStatic
        fun lookupAlternateValue(trackingUrl: String): String? {
            // Same as lookupPrimaryValue but against the alternate URL pattern, and the argument
            // is non-null.
            val match: RegexMatch? = RegexSearch.find(AdIdentifiers.altUrlPattern, trackingUrl)
            if (match != null) {
                val group: RegexGroup? = (match.groups as RegexGroups).get(1)
                if (group != null) {
                    return group.value
                }
            }
            return null
        }

        @JvmStatic
        fun appendMsParam(uri: Uri, str: String): Uri {
            val text: String = uri.toString()
            // "&adurl" is searched first, so a query such as "?a=1&adurl=x" uses the "&" before
            // adurl. "?adurl=" is used only when adurl is the first parameter.
            var index: Int = StringSearch.indexOf(text, "&adurl", 0, false, 6)
            if (index == -1) {
                index = StringSearch.indexOf(text, "?adurl=", 0, false, 6)
            }
            if (index == -1) {
                // With no adurl parameter, ms is appended at the end, and the URI builder encodes
                // it.
                val build: Uri = uri.buildUpon().appendQueryParameter("ms", str).build()
                return build
            }
            val sb =
                StringBuilder(text.length + 2 + str.length + 2)
            // Cutting at index + 1 keeps the "&" or "?" delimiter and puts ms ahead of adurl.
            // "...?a=1&adurl=x" becomes "...?a=1&ms=V&adurl=x", and "...?adurl=x" becomes
            // "...?ms=V&adurl=x". The value is inserted as given, without encoding.
            sb.append(text.substring(0, index + 1))
            sb.append("ms=").append(str).append("&")
            sb.append(text.substring(index + 1))
            val result: String = sb.toString()
            return Uri.parse(result)
        }
    }
}
