/*
 * Tests a wide set of separate SDK classes under Robolectric, one behavior per test. The areas are
 * value equality and hashing of error and config wrappers, Gson mapping, enum code converters,
 * binder transactions and parcels, coroutine jobs, a WebView script bridge, and URL, locale, hash
 * and typeface helpers. Most tests build inputs directly and assert on return values. Several read
 * Android state through Robolectric shadows: logs, the main looper, evaluated JavaScript and font
 * descriptions. Tests that touch process-wide state clear or restore it around their assertions:
 * the cached device id, the URL pattern, the error reporter list and the FIPS flag.
 */
package unnamed

import android.graphics.Typeface
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.provider.Settings
import android.webkit.WebView
import com.google.android.gms.common.api.Scope
import com.google.common.base.Splitter
import com.google.crypto.tink.config.internal.TinkFipsUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.Timestamp
import dramerex.AdIdentifiers
import dramerex.EventId
import dramerex.FailureOutcome
import dramerex.SignalCollectionType
import dramerex.SuccessOutcome
import dramerex.UserPopulation
import dramerex.EventLogger
import dramerex.ErrorReporters
import dramerex.InternalMediationAdError
import dramerex.UpdateMetadata
import dramerex.UpdateMetadataValidator
import dramerex.TokenRequest
import dramerex.bv
import dramerex.v53
import dramerex.TokenFetcher
import dramerex.ll0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.OmidJsAttestation.Companion as Omid
import java.io.File
import java.security.GeneralSecurityException
import java.security.Security
import java.util.concurrent.CountDownLatch
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Robolectric supplies working Bundle, Parcel, Binder, Looper, Settings, WebView and Typeface
 * classes on the JVM, and its shadows expose logs, looper idling, evaluated scripts and font
 * descriptions.
 */
@RunWith(RobolectricTestRunner::class)
class SdkFragmentsTest {
    /**
     * Equality and hashCode follow the wrapped MediationAdError, so a change of its code alone (3
     * versus 2) breaks equality. code() answers 13 while the inner code is 3, and toString nests
     * the inner error's own text.
     */
    @Test
    fun mediationErrorWrappersCompareByTheirError() {
        val error = InternalMediationAdError(MediationAdError(3, "No fill", "adapter"))
        val same = InternalMediationAdError(MediationAdError(3, "No fill", "adapter"))
        assertEquals(error, same)
        assertEquals(error.hashCode(), same.hashCode())
        assertNotEquals(error, InternalMediationAdError(MediationAdError(2, "No fill", "adapter")))
        assertEquals(13, error.code())
        assertEquals("InternalMediationAdError(mediationAdError=MediationAdError(code=3, message=No fill, domain=adapter))", error.toString())
    }

    /**
     * The validator gets the running architecture's supplier, an event log, a thread pool and
     * 600_000 ms, which is ten minutes. An expiry 3600 s ahead lies beyond that span and 300 s
     * ahead lies within it. The asserts show the first counts as healthy and the second as almost
     * expired.
     */
    @Test
    fun metadataValidatorAsksForUpdatesAndRefusesUnusableMetadata() {
        val log = EventLogger()
        val validator = UpdateMetadataValidator(ArchitectureSupplier(), log, ThreadPool(), 600_000L)
        val here = ArchitectureSupplier().get()
        // Any architecture other than the one this JVM reports, used to reach the mismatch
        // branches.
        val other = Architecture.entries.first { it != here }
        val inAnHour = Timestamp.newBuilder().setSeconds(System.currentTimeMillis() / 1000 + 3600).build()
        val inFiveMinutes = Timestamp.newBuilder().setSeconds(System.currentTimeMillis() / 1000 + 300).build()

        // In these calls validateForUpdate answers false and validateForInit answers true only for
        // healthy metadata of this architecture; every other case asks for an update or refuses
        // init.
        assertFalse(validator.validateForUpdate(UpdateMetadata(here, inAnHour)))
        assertTrue(validator.validateForInit(UpdateMetadata(here, inAnHour)))
        // Accepting metadata logs nothing, so each event below comes from a call that asked for an
        // update or refused init.
        assertTrue(log.events.isEmpty())
        assertTrue(validator.validateForUpdate(UpdateMetadata(here, inFiveMinutes)))
        // Missing metadata, null for update and UpdateMetadata.empty() for init, is reported as
        // not found rather than as a mismatch.
        assertTrue(validator.validateForUpdate(null))
        assertTrue(validator.validateForUpdate(UpdateMetadata(other, inAnHour)))
        assertFalse(validator.validateForInit(UpdateMetadata.empty()))
        assertFalse(validator.validateForInit(UpdateMetadata(other, inAnHour)))
        // Events are recorded one per non-accepting call, in call order: expiring soon, not found
        // and mismatch for update, then not found and mismatch for init.
        assertEquals(
            listOf(
                EventId.EVENT_ID_DG_VALIDATOR_UPDATE_PROGRAM_ALMOST_EXPIRED, EventId.EVENT_ID_DG_VALIDATOR_UPDATE_METADATA_NOT_FOUND,
                EventId.EVENT_ID_DG_VALIDATOR_UPDATE_METADATA_ARCH_MISMATCH, EventId.EVENT_ID_DG_VALIDATOR_INIT_METADATA_NOT_FOUND,
                EventId.EVENT_ID_DG_VALIDATOR_INIT_METADATA_ARCH_MISMATCH
            ), log.events
        )
    }

    /**
     * Serialized keys are short: dload is written before pcc even though the constructor takes pcc
     * first, and reading accepts the keys in either order.
     */
    @Test
    fun signalsAndResponseConfigMapToJsonAndCompareByValue() {
        val gson = Gson()
        val signals = AdUnitQualitySignals(2, 150L)
        assertEquals("{\"dload\":150,\"pcc\":2}", gson.toJson(signals))
        assertEquals(signals, gson.fromJson("{\"pcc\":2,\"dload\":150}", AdUnitQualitySignals::class.java))
        // With dload null the hash is 2 * 31 + 0 = 62, so a null field contributes 0 to the
        // 31-multiplier sum.
        assertEquals(62, AdUnitQualitySignals(2, null).hashCode())

        val extras = JsonObject().apply { addProperty("mediation", true) }
        val config = ParentCommonConfig(arrayListOf("https://example.test/nofill"), 30L, "q1", ExtrasJson(extras))
        // deepCopy gives a distinct JsonObject with equal content, so ExtrasJson must compare and
        // hash the wrapped object by value for this equality to hold.
        val same = ParentCommonConfig(arrayListOf("https://example.test/nofill"), 30L, "q1", ExtrasJson(extras.deepCopy()))
        assertEquals(config, same)
        // The hash folds the four fields in declaration order with multiplier 31, starting from
        // the URL list's own hash.
        assertEquals(((listOf("https://example.test/nofill").hashCode() * 31 + 30L.hashCode()) * 31 + "q1".hashCode()) * 31 + extras.hashCode(), config.hashCode())
        assertNotEquals(config, ParentCommonConfig(arrayListOf("https://example.test/nofill"), 60L, "q1", ExtrasJson(extras)))
        assertEquals(same.hashCode(), ParentCommonConfig(arrayListOf("https://example.test/nofill"), 30L, "q1", ExtrasJson(extras)).hashCode())
        // Only the prefix is pinned; the extras member follows it and its encoding is not checked
        // here.
        assertTrue(gson.toJson(config).startsWith("{\"nofill_urls\":[\"https://example.test/nofill\"],\"refresh_interval\":30,\"gws_query_id\":\"q1\""))
    }

    /**
     * ValueProvider(1) yields a JsonFactory whose Gson writes each Bundle entry as a JSON member.
     * Nested Bundles become nested objects and int arrays become arrays.
     */
    @Test
    fun providersGsonWritesBundlesAsObjectsOfTheirEntriesAndReadsThemBack() {
        val gson = (ValueProvider(1).get() as JsonFactory).gson
        val extras = Bundle().apply { putString("unit", "top"); putIntArray("sizes", intArrayOf(320, 50)); putBundle("inner", Bundle().apply { putBoolean("npa", true) }) }
        val json = gson.toJson(mapOf("extras" to extras, "count" to 2))
        assertEquals(JsonParser.parseString("{\"extras\":{\"unit\":\"top\",\"sizes\":[320,50],\"inner\":{\"npa\":true}},\"count\":2}"), JsonParser.parseString(json))
        // Reading back loses element types: the int array returns as an ArrayList of doubles
        // stored as a Serializable, so 320 becomes 320.0, while the string and the nested boolean
        // keep theirs.
        val back = gson.fromJson(gson.toJson(extras), Bundle::class.java)
        assertEquals(listOf("top", true, arrayListOf(320.0, 50.0)), listOf(back.getString("unit"), back.getBundle("inner")!!.getBoolean("npa"), back.getSerializable("sizes")))
    }

    /**
     * errorCodeToEnum maps 1, 13 and 17 to named codes, and an unmapped code such as 21 throws
     * NoWhenBranchMatchedException rather than mapping to a fallback.
     */
    @Test
    fun enumConvertersMapCodesAndRejectUnknownOnes() {
        assertEquals(AdErrorCode.INTERNAL_ERROR, EnumConverters.errorCodeToEnum(1))
        assertEquals(AdErrorCode.NO_FILL, EnumConverters.errorCodeToEnum(13))
        assertEquals(AdErrorCode.CANCELLED, EnumConverters.errorCodeToEnum(17))
        assertThrows(NoWhenBranchMatchedException::class.java) { EnumConverters.errorCodeToEnum(21) }
        // _getNumber maps 7 to 6 and refuses 8 with IllegalArgumentException; getNumberFallback
        // refuses 4 the same way.
        assertEquals(6, EnumConverters._getNumber(7))
        assertThrows(IllegalArgumentException::class.java) { EnumConverters._getNumber(8) }
        assertThrows(IllegalArgumentException::class.java) { EnumConverters.getNumberFallback(4) }
        assertArrayEquals(intArrayOf(1, 2, 3, 4, 5), EnumConverters.allValues())
        assertEquals(111, EnumConverters.getNumberDelegate(19))
        // incrementSmall rolls over: 6 becomes 7, but 7 becomes 0.
        assertEquals(7, EnumConverters.incrementSmall(6))
        assertEquals(0, EnumConverters.incrementSmall(7))
        assertFalse(EnumConverters.serviceIterator().hasNext())
    }

    /**
     * onClick launches the save on the host's scope rather than running it inline, so the test
     * joins every child of that context's Job before reading saved. The saved array holds the
     * choice's current value 2, then 4, 1 and 8 in constructor order; the dialog argument is null
     * and the button is -1.
     */
    @Test
    fun dialogSaveLaunchesOnTheHostScopeWithTheChosenItem() = runBlocking {
        val host = ll0(CoroutineScope(Dispatchers.Default + Job()))
        val choice = AtomicInteger(2)
        ClickLaunchListener(host, choice, 4, 1, 8).onClick(null, -1)
        host.b.coroutineContext[Job]!!.children.toList().joinAll()
        assertArrayEquals(intArrayOf(2, 4, 1, 8), host.saved)
    }

    /**
     * callJs posts to the given Handler instead of evaluating at once. Idling the main looper runs
     * the post, after which the WebView shadow shows the call rendered as name(argument);.
     */
    @Test
    fun webViewCallsScriptOnTheHandlersThread() {
        val view = JsBridgeWebView(WebViewContext(RuntimeEnvironment.getApplication()), Handler(Looper.getMainLooper()), JsBridge())
        view.callJs("setConsent", "{\"status\":1}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("setConsent({\"status\":1});", shadowOf(view as WebView).lastEvaluatedJavascript)
    }

    /**
     * The pool has one worker and a PriorityBlockingQueue. The first task holds the worker on
     * release, so the next three wait in the queue and are ordered by priority once it frees.
     * Priority 5 runs before priority 1, and the two priority-1 tasks keep submission order.
     */
    @Test
    fun prioritizedTasksRunHighestPriorityFirst() {
        val pool = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, PriorityBlockingQueue())
        val started = CountDownLatch(1)
        val release = CountDownLatch(1)
        val order = mutableListOf<String>()
        val low = PrioritizedExecutor(pool, 1, true, 0)
        low.execute { started.countDown(); release.await() }
        started.await()
        low.execute { order += "low1" }
        low.execute { order += "low2" }
        PrioritizedExecutor(pool, 5, true, 0).execute { order += "high" }
        release.countDown()
        // shutdown still lets queued tasks finish, and awaitTermination waits up to 5 s for them
        // before order is read.
        pool.shutdown()
        pool.awaitTermination(5, TimeUnit.SECONDS)
        assertEquals(listOf("high", "low1", "low2"), order)
    }

    /**
     * The stub checks the interface token, then records the transaction code, a leading int, the
     * TokenRequest's package name and the callback binder. seen.addAll runs before the size check,
     * so the first call leaves four entries and replies normally. The second grows seen to eight
     * and replies with SecurityException, which the proxy rethrows.
     */
    @Test
    fun tokenRequestTravelsToTheServiceBinderAndItsErrorsComeBack() {
        val callback = TokenFetcher()
        val seen = mutableListOf<Any?>()
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("com.example.IAdService")
                seen.addAll(listOf(code, data.readInt(), TokenRequest.CREATOR.createFromParcel(data).packageName, data.readStrongBinder()))
                if (seen.size > 4) reply!!.writeException(SecurityException("denied")) else reply!!.writeNoException()
                return true
            }
        }
        val proxy = AdServiceProxy(service, "com.example.IAdService", 0)
        proxy.requestAd(TokenRequest("com.example.app"), callback)
        // AdServiceProxy sends requestAd as code 8 with the int 1 ahead of the request. Within one
        // process readStrongBinder returns the callback object itself.
        assertEquals(listOf(8, 1, "com.example.app", callback), seen)
        assertThrows(SecurityException::class.java) { proxy.requestAd(TokenRequest("com.example.app"), callback) }
        // GassServiceProxy hands back the Binder it wraps and reports a fixed descriptor.
        val gass = GassServiceProxy(service)
        assertSame(service, gass.asBinder())
        assertEquals("com.google.android.gms.gass.internal.IGassService", gass.descriptor)
    }

    /**
     * The accessor attaches itself as its own local interface, so after the parcel round trip the
     * read accessor is the same object. Equality covers the accessor and the account reference:
     * dropping the accessor or changing the reference makes the parcels differ.
     */
    @Test
    fun accountResponseTravelsAsSafeParcelAndComparesItsAccessor() {
        val accessor = object : Binder(), AccountAccessor {
            init {
                attachInterface(this, "com.google.android.gms.common.internal.IAccountAccessor")
            }

            override fun asBinder() = this
        }
        val sent = AccountInfoParcel(2, accessor, AccountRef(0, null), true, false)
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = AccountInfoParcel.CREATOR.createFromParcel(parcel)
        assertEquals(listOf(2, accessor, AccountRef(0, null), true, false), listOf(read.version, read.accountAccessorBinder, read.account, read.enableFlag, read.resetFlag))
        assertEquals(sent, read)
        assertNotEquals(sent, AccountInfoParcel(2, null, AccountRef(0, null), true, false))
        assertNotEquals(sent, AccountInfoParcel(2, accessor, AccountRef(4, "SIGN_IN_REQUIRED"), true, false))
        // Overwriting the first int of the written parcel with 1 makes the CREATOR fail with
        // IllegalStateException instead of decoding the data.
        parcel.setDataPosition(0)
        parcel.writeInt(1)
        parcel.setDataPosition(0)
        assertThrows(IllegalStateException::class.java) { AccountInfoParcel.CREATOR.createFromParcel(parcel) }
        parcel.recycle()
    }

    /**
     * PackageIdentity is keyed on its action string and boolean flag, toString shows only the
     * action, and an empty action fails construction.
     */
    @Test
    fun bindKeysCompareByActionAndLookupFlag() {
        val key = PackageIdentity("com.example.BIND", true)
        assertEquals(key, PackageIdentity("com.example.BIND", true))
        assertEquals(key.hashCode(), PackageIdentity("com.example.BIND", true).hashCode())
        assertNotEquals(key, PackageIdentity("com.example.BIND", false))
        assertEquals("com.example.BIND", key.toString())
        assertThrows(IllegalArgumentException::class.java) { PackageIdentity("", true) }
    }

    /**
     * getScopes returns the configured scopes, but getRequestedScopes returns them only when
     * requiresSignIn is overridden to true; the base client requests none. connectionCallbacks
     * forwards onConnected to the listener given at construction. A null listener throws
     * NullPointerException from the constructor.
     */
    @Test
    fun scopedClientOffersItsScopesOnlyWhenSigningInAndHandsOnConnections() {
        val app = RuntimeEnvironment.getApplication()
        val settings = OutputChannel("com.example.GamesClient", setOf(Scope("https://example.test/auth/games")))
        var connected = 0
        val listener = object : ConnectionListener {
            override fun onConnected() {
                connected++
            }

            override fun onConnectionSuspended(cause: Int) {}
        }
        val client = object : ScopedGmsClient(app, Looper.getMainLooper(), 1, settings, listener, {}) {}
        val signingIn = object : ScopedGmsClient(app, Looper.getMainLooper(), 1, settings, listener, {}) {
            override fun requiresSignIn() = true
        }
        assertEquals(settings.scopes, client.getScopes())
        assertEquals(emptySet<Any>(), client.getRequestedScopes())
        assertEquals(settings.scopes, signingIn.getRequestedScopes())
        assertNull(client.getAccount())
        assertEquals("com.example.GamesClient", client.realClientName)
        client.connectionCallbacks.onConnected()
        assertEquals(1, connected)
        assertThrows(NullPointerException::class.java) { object : ScopedGmsClient(app, Looper.getMainLooper(), 1, settings, null, {}) {} }
    }

    /**
     * The store starts with two requests. With the toggle on or off the runner still throws
     * IOException and files one failure report carrying count 2. Once the store is emptied the
     * runner returns normally and files no further report, leaving two in all.
     */
    @Test
    fun storedRequestSyncReportsAFailureWithTheCountTakenBeforeIt() = runBlocking {
        val store = RequestStore().apply { requests.addAll(listOf("a", "b")) }
        val failures = FailureLog()
        for (enabled in listOf(true, false)) {
            val owner = RequestStoreOwner(FeatureToggle(enabled), store, RequestDispatchers(Dispatchers.IO), RequestSyncer(store), failures)
            assertThrows(java.io.IOException::class.java) { runBlocking { RetryingRequestRunner(owner)() } }
        }
        assertEquals(listOf(2, 2), failures.reports.map { it.count })
        store.requests.clear()
        RetryingRequestRunner(RequestStoreOwner(FeatureToggle(true), store, RequestDispatchers(Dispatchers.IO), RequestSyncer(store), failures))()
        assertEquals(2, failures.reports.size)
    }

    /**
     * TimedJobCoroutine is built here from three argument shapes, and each shape runs a different
     * job when run is called.
     */
    @Test
    fun timedJobsPressAnimateAndTakeLockedWorkAfterTheirDelay() = runBlocking {
        val source = InteractionSource()
        val seen = mutableListOf<UserInteraction>()
        // UNDISPATCHED starts collecting immediately, so the collector is subscribed before any
        // interaction is emitted.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { source.interactions.collect { seen += it } }
        val delayed = launch { delay(10_000) }
        // Running cancels the pending delayed job, then emits a Press at the packed offset (5, 7)
        // and a Release that refers to that same Press; yield lets the collector receive both.
        TimedJobCoroutine(delayed, IntOffset.pack(5, 7), source).run(this)
        yield()
        assertTrue(delayed.isCancelled)
        assertEquals(IntOffset.pack(5, 7), (seen[0] as PressInteraction.Press).pressPosition)
        assertSame(seen[0], (seen[1] as PressInteraction.Release).press)
        collector.cancel()

        var layerChanges = 0
        val item = LazyLayoutItemAnimation(OffsetAnimatable(IntOffset(0)), { layerChanges++ }).apply { isPlacementAnimationInProgress.value = true; isRunningMovingAwayAnimation = true }
        // The item starts with its placement and moving-away flags set. Running with a 60 ms spec
        // and offset (30, -10) ends with the delta back at 0, both flags cleared and the animation
        // stopped. The layer callback is invoked more than twice.
        TimedJobCoroutine(item, DurationSpec(60, 0, EasingCurves.BASE), IntOffset.pack(30, -10)).run(this)
        assertEquals(IntOffset(0), item.placementDeltaAnimation.value)
        assertTrue(layerChanges > 2 && !item.isPlacementAnimationInProgress.value && !item.isRunningMovingAwayAnimation && !item.placementDeltaAnimation.isRunning.value)

        // The last two runs use byte kinds 2 and 3 with 5L; afterwards the counted callback has
        // run once in total and neither lock checked below is held.
        var taken = 0
        val holder = v53 { taken++ }
        TimedJobCoroutine(2.toByte(), 5L, holder).run(this)
        val cache = bv().apply { k = "pending" }
        TimedJobCoroutine(3.toByte(), 5L, cache).run(this)
        assertEquals(1, taken)
        assertFalse(holder.e.isLocked || cache.h.isLocked)
        assertNull(cache.k)
        assertNotNull(cache.j)
    }

    /**
     * The handler needs AdMobGate.context set before it handles messages. A well-formed attest
     * message logs one OMIDLIB line containing the version and nonce. An attest message without
     * mechanism or arguments logs a fixed error line instead of throwing. Another message name
     * with null data logs nothing.
     */
    @Test
    fun attestationRequestsReachTheServiceAndBadOnesAreOnlyLogged() {
        AdMobGate.context = RuntimeEnvironment.getApplication()
        val handler = OmidJsAttestation(3.toByte())
        ShadowLog.clear()
        handler.onMessage("attest", JSONObject("{\"mechanism\":\"integrity\",\"version\":\"2\",\"attestationArgs\":{\"nonce\":\"n\",\"version\":\"1\"}}"))
        handler.onMessage("attest", JSONObject("{\"version\":\"2\"}"))
        handler.onMessage("other", null)
        val logs = ShadowLog.getLogsForTag("OMIDLIB").map { it.msg }
        assertEquals(2, logs.size)
        assertTrue(logs[0], logs[0].contains("version=2") && logs[0].contains("nonce=n"))
        assertEquals("Error processing attestation request", logs[1])
        assertEquals("omidJsAttestationListener", handler.getListenerName())
    }

    /**
     * getAndroidIdHash returns the uppercase MD5 hex of android_id, "abc" giving the value below,
     * and caches it process-wide. Changing android_id leaves the answer unchanged until the cache
     * is cleared.
     */
    @Test
    fun deviceIdIsTheAndroidIdHashOnceCached() {
        val app = RuntimeEnvironment.getApplication()
        AdIdentifiers.deviceIdCache.set(null)
        Settings.Secure.putString(app.contentResolver, "android_id", "abc")
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Omid.getAndroidIdHash(app))
        Settings.Secure.putString(app.contentResolver, "android_id", "")
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Omid.getAndroidIdHash(app))
        // With the cache cleared and android_id empty, the result is still 32 hex characters but
        // differs from md5Hex of the empty string, so an empty id is not hashed as is.
        AdIdentifiers.deviceIdCache.set(null)
        assertEquals(32, Omid.getAndroidIdHash(app)!!.length)
        assertNotEquals(Omid.md5Hex(""), Omid.getAndroidIdHash(app))
        // md5Hex pads to 32 digits, keeping this digest's leading zeros.
        assertEquals("0000000018E6137AC2CAAB16074784A6", Omid.md5Hex("jk8ssl"))
    }

    @Test
    fun urlAndLocaleHelpersRewriteAndExtract() {
        // appendMsParam puts ms=v just before adurl when adurl is present and at the end
        // otherwise, leaving the other parameters in place.
        assertEquals("https://x.test/c?b=1&ms=v&adurl=https://y", Omid.appendMsParam(Uri.parse("https://x.test/c?b=1&adurl=https://y"), "v").toString())
        assertEquals("https://x.test/c?ms=v&adurl=z", Omid.appendMsParam(Uri.parse("https://x.test/c?adurl=z"), "v").toString())
        assertEquals("https://x.test/c?b=1&ms=v", Omid.appendMsParam(Uri.parse("https://x.test/c?b=1"), "v").toString())
        // For a repeated key the first value wins (b=1, not b=3) and keys keep first-seen order;
        // an opaque mailto URI yields an empty map.
        assertEquals(listOf("b" to "1", "a" to "2"), Omid.getQueryParamsMap(Uri.parse("https://x.test/?b=1&a=2&b=3")).toList())
        assertTrue(Omid.getQueryParamsMap(Uri.parse("mailto:a@b.test")).isEmpty())
        // Examples: zh with tw gives zh-TW, en with au gives en-au, he gives iw, en-GB with an
        // empty region gives en, and fr with FR gives fr.
        assertEquals(listOf("zh-TW", "en-au", "iw", "en", "fr"),
            listOf("zh" to "tw", "en" to "au", "he" to "", "en-GB" to "", "fr" to "FR").map { Omid.normalizeLocaleTag(it.first, it.second) })
        // firstMatchGroup returns the first group that took part in the match, skipping the
        // unmatched optional one, and null when the pattern does not match.
        assertEquals("b", Omid.firstMatchGroup("(a)?(b)", "xb"))
        assertNull(Omid.firstMatchGroup("(c)", "b"))
        // urlPattern is shared static state, so the test swaps in a two-group pattern and restores
        // the old one in finally. The primary lookup returns the id value, and the secondary
        // returns the k value or null when k is absent.
        val pattern = AdIdentifiers.urlPattern
        AdIdentifiers.urlPattern = Regex("id=(\\w+)(?:&k=(\\w+))?")
        try {
            assertEquals(listOf("7", "q", null), listOf(Omid.lookupPrimaryValue("t?id=7&k=q"), Omid.lookupSecondaryValue("t?id=7&k=q"), Omid.lookupSecondaryValue("t?id=7")))
        } finally {
            AdIdentifiers.urlPattern = pattern
        }
        assertNull(Omid.lookupAlternateValue("t?id=7"))
    }

    @Test
    fun requestConfigsAndBundlesCompareByContent() {
        // isSameConfig compares unit ids and nested Bundles by content, including int arrays
        // inside them; an empty network Bundle or another unit id makes configs differ.
        fun extras() = Bundle().apply { putIntArray("sizes", intArrayOf(320, 50)); putBundle("inner", Bundle().apply { putString("k", "v") }) }
        fun config(unit: String, network: Bundle) = AdRequestConfig(unit, keywords = setOf("a"), extras = extras(), networkExtras = mapOf("net" to network))
        assertTrue(Omid.isSameConfig(config("unit", extras()), config("unit", extras())))
        assertFalse(Omid.isSameConfig(config("unit", extras()), config("unit", Bundle())))
        assertFalse(Omid.isSameConfig(config("unit", extras()), config("other", extras())))
        assertFalse(Omid.bundlesEqual(extras(), null))
        // A null and a non-null value under the same key are unequal. arraysEqual compares nested
        // arrays by content but treats int and long arrays as different even with equal numbers.
        assertFalse(Omid.bundlesEqual(Bundle().apply { putString("k", null) }, Bundle().apply { putString("k", "v") }))
        assertTrue(Omid.arraysEqual(arrayOf(intArrayOf(1)), arrayOf(intArrayOf(1))))
        assertFalse(Omid.arraysEqual(intArrayOf(1), longArrayOf(1)))
    }

    /**
     * A null family at normal weight returns the Typeface.DEFAULT instance itself. A serif family
     * at weight 300 maps to the serif-light family, and style 1 with weight 700 yields
     * BOLD_ITALIC.
     */
    @Test
    fun typefacesKeepTheFamilyTheyAreGiven() {
        val loader = OmidJsAttestation(3.toByte())
        assertSame(Typeface.DEFAULT, Omid.createTypeface(null, FontWeight.NORMAL, 0))
        assertEquals("serif-light", shadowOf(loader.createSansSerifTypeface(GenericFamily("serif"), FontWeight(300), 0)).fontDescription.familyName)
        assertEquals(Typeface.BOLD_ITALIC, loader.createTypefaceForWeight(1, FontWeight(700)).style)
    }

    /**
     * The byte argument selects which behavior an OmidJsAttestation exposes. Kinds 21 and 3 map
     * indexes to different enums, giving UNKNOWN and USER_POPULATION_UNSPECIFIED for indexes 5 and
     * 9. Kind 18 acts as a CreationExtras key whose decoder refuses null.
     */
    @Test
    fun mergedKindsAnswerForTheirOwnLibrary() = runBlocking<Unit> {
        assertEquals(SignalCollectionType.COLLECTED_BIDDING_SIGNAL, OmidJsAttestation(21.toByte()).getEnumByIndex(1))
        assertEquals(SignalCollectionType.UNKNOWN, OmidJsAttestation(21.toByte()).getEnumByIndex(5))
        assertEquals(UserPopulation.USER_POPULATION_UNSPECIFIED, OmidJsAttestation(3.toByte()).getEnumByIndex(9))
        val key = OmidJsAttestation(18.toByte())
        assertTrue(key.toString().matches(Regex("CreationExtras\\.Key@-?[0-9a-f]+<android\\.app\\.Application>")))
        assertThrows(IllegalStateException::class.java) { key.createDecoder(null) }
        assertEquals(listOf("a", "b"), key.cueIterator(Splitter.on(','), "a,b").asSequence().toList())
        // parseUrlToResponse keeps a relative path as given, so toFile yields the same relative
        // File.
        assertEquals(File("logs/a.txt"), Omid.parseUrlToResponse("logs/a.txt").toFile())
        // elapsedSinceMillis moves a wall-clock time onto the elapsedRealtime scale: one second
        // ago maps to elapsedRealtime minus 1000, within 100 ms.
        val elapsed = Omid.elapsedSinceMillis(System.currentTimeMillis() - 1000, ClockSource())
        assertTrue(Math.abs(android.os.SystemClock.elapsedRealtime() - 1000 - elapsed) < 100)
        // runSuspending wraps the block's value in SuccessOutcome when it finishes in time. When
        // the 20 ms limit passes first it returns FailureOutcome with code 1 and reports the cause
        // once to the current error reporter, which is cleared first so earlier reports do not
        // count.
        assertEquals(SuccessOutcome(4), key.runSuspending(1000) { 4 })
        ErrorReporters.current().reported.clear()
        val timeout = key.runSuspending(20) { delay(1000) } as FailureOutcome
        assertEquals(1, timeout.code)
        assertEquals(listOf(timeout.cause), ErrorReporters.current().reported.toList())
        // A 16-byte key with the first installed provider constructs normally. With Tink's
        // FIPS-only flag forced on by reflection the same call throws GeneralSecurityException.
        // The flag is process-wide, so finally resets it.
        OmidJsAttestation(ByteArray(16), Security.getProviders()[0])
        val fipsOnly = TinkFipsUtil::class.java.getDeclaredField("isRestrictedToFips").apply { isAccessible = true }
        (fipsOnly.get(null) as java.util.concurrent.atomic.AtomicBoolean).set(true)
        try {
            assertThrows(GeneralSecurityException::class.java) { OmidJsAttestation(ByteArray(16), Security.getProviders()[0]) }
        } finally {
            TinkFipsUtil.unsetFipsRestricted()
        }
    }
}
