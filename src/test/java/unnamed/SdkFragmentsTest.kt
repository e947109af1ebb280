package unnamed

import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.webkit.WebView
import com.google.android.gms.common.api.Scope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.protobuf.Timestamp
import dramerex.EventId
import dramerex.EventLogger
import dramerex.InternalMediationAdError
import dramerex.UpdateMetadata
import dramerex.UpdateMetadataValidator
import dramerex.am0
import dramerex.bv
import dramerex.v53
import dramerex.rz3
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
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class SdkFragmentsTest {
    @Test
    fun mediationErrorWrappersCompareByTheirError() {
        val error = InternalMediationAdError(MediationAdError(3, "No fill", "adapter"))
        val same = InternalMediationAdError(MediationAdError(3, "No fill", "adapter"))
        assertEquals(error, same)
        assertEquals(error.hashCode(), same.hashCode())
        assertNotEquals(error, InternalMediationAdError(MediationAdError(2, "No fill", "adapter")))
        assertEquals(13, error.U())
        assertEquals("InternalMediationAdError(mediationAdError=MediationAdError(code=3, message=No fill, domain=adapter))", error.toString())
    }

    @Test
    fun metadataValidatorAsksForUpdatesAndRefusesUnusableMetadata() {
        val log = EventLogger()
        val validator = UpdateMetadataValidator(ArchitectureSupplier(), log, ThreadPool(), 600_000L)
        val here = ArchitectureSupplier().get()
        val other = Architecture.entries.first { it != here }
        val inAnHour = Timestamp.newBuilder().setSeconds(System.currentTimeMillis() / 1000 + 3600).build()
        val inFiveMinutes = Timestamp.newBuilder().setSeconds(System.currentTimeMillis() / 1000 + 300).build()

        assertFalse(validator.validateForUpdate(UpdateMetadata(here, inAnHour)))
        assertTrue(validator.validateForInit(UpdateMetadata(here, inAnHour)))
        assertTrue(log.events.isEmpty())
        assertTrue(validator.validateForUpdate(UpdateMetadata(here, inFiveMinutes)))
        assertTrue(validator.validateForUpdate(null))
        assertTrue(validator.validateForUpdate(UpdateMetadata(other, inAnHour)))
        assertFalse(validator.validateForInit(UpdateMetadata.empty()))
        assertFalse(validator.validateForInit(UpdateMetadata(other, inAnHour)))
        assertEquals(
            listOf(
                EventId.EVENT_ID_DG_VALIDATOR_UPDATE_PROGRAM_ALMOST_EXPIRED, EventId.EVENT_ID_DG_VALIDATOR_UPDATE_METADATA_NOT_FOUND,
                EventId.EVENT_ID_DG_VALIDATOR_UPDATE_METADATA_ARCH_MISMATCH, EventId.EVENT_ID_DG_VALIDATOR_INIT_METADATA_NOT_FOUND,
                EventId.EVENT_ID_DG_VALIDATOR_INIT_METADATA_ARCH_MISMATCH
            ), log.events
        )
    }

    @Test
    fun signalsAndResponseConfigMapToJsonAndCompareByValue() {
        val gson = Gson()
        val signals = AdUnitQualitySignals(2, 150L)
        assertEquals("{\"dload\":150,\"pcc\":2}", gson.toJson(signals))
        assertEquals(signals, gson.fromJson("{\"pcc\":2,\"dload\":150}", AdUnitQualitySignals::class.java))
        assertEquals(62, AdUnitQualitySignals(2, null).hashCode())

        val extras = JsonObject().apply { addProperty("mediation", true) }
        val config = ParentCommonConfig(arrayListOf("https://example.test/nofill"), 30L, "q1", ExtrasJson(extras))
        val same = ParentCommonConfig(arrayListOf("https://example.test/nofill"), 30L, "q1", ExtrasJson(extras.deepCopy()))
        assertEquals(config, same)
        assertEquals(((listOf("https://example.test/nofill").hashCode() * 31 + 30L.hashCode()) * 31 + "q1".hashCode()) * 31 + extras.hashCode(), config.hashCode())
        assertNotEquals(config, ParentCommonConfig(arrayListOf("https://example.test/nofill"), 60L, "q1", ExtrasJson(extras)))
        assertEquals(same.hashCode(), ParentCommonConfig(arrayListOf("https://example.test/nofill"), 30L, "q1", ExtrasJson(extras)).hashCode())
        assertTrue(gson.toJson(config).startsWith("{\"nofill_urls\":[\"https://example.test/nofill\"],\"refresh_interval\":30,\"gws_query_id\":\"q1\""))
    }

    @Test
    fun enumConvertersMapCodesAndRejectUnknownOnes() {
        assertEquals(AdErrorCode.INTERNAL_ERROR, EnumConverters.errorCodeToEnum(1))
        assertEquals(AdErrorCode.NO_FILL, EnumConverters.errorCodeToEnum(13))
        assertEquals(AdErrorCode.CANCELLED, EnumConverters.errorCodeToEnum(17))
        assertThrows(NoWhenBranchMatchedException::class.java) { EnumConverters.errorCodeToEnum(21) }
        assertEquals(6, EnumConverters._getNumber(7))
        assertThrows(IllegalArgumentException::class.java) { EnumConverters._getNumber(8) }
        assertThrows(IllegalArgumentException::class.java) { EnumConverters.getNumberFallback(4) }
        assertArrayEquals(intArrayOf(1, 2, 3, 4, 5), EnumConverters.allValues())
        assertEquals(111, EnumConverters.getNumberDelegate(19))
        assertEquals(7, EnumConverters.incrementSmall(6))
        assertEquals(0, EnumConverters.incrementSmall(7))
        assertFalse(EnumConverters.serviceIterator().hasNext())
    }

    @Test
    fun dialogSaveLaunchesOnTheHostScopeWithTheChosenItem() = runBlocking {
        val host = ll0(CoroutineScope(Dispatchers.Default + Job()))
        val choice = AtomicInteger(2)
        ClickLaunchListener(host, choice, 4, 1, 8).onClick(null, -1)
        host.b.coroutineContext[Job]!!.children.toList().joinAll()
        assertArrayEquals(intArrayOf(2, 4, 1, 8), host.saved)
    }

    @Test
    fun webViewCallsScriptOnTheHandlersThread() {
        val view = JsBridgeWebView(WebViewContext(RuntimeEnvironment.getApplication()), Handler(Looper.getMainLooper()), JsBridge())
        view.callJs("setConsent", "{\"status\":1}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("setConsent({\"status\":1});", shadowOf(view as WebView).lastEvaluatedJavascript)
    }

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
        pool.shutdown()
        pool.awaitTermination(5, TimeUnit.SECONDS)
        assertEquals(listOf("high", "low1", "low2"), order)
    }

    @Test
    fun tokenRequestTravelsToTheServiceBinderAndItsErrorsComeBack() {
        val callback = rz3()
        val seen = mutableListOf<Any?>()
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("com.example.IAdService")
                seen.addAll(listOf(code, data.readInt(), am0.CREATOR.createFromParcel(data).a, data.readStrongBinder()))
                if (seen.size > 4) reply!!.writeException(SecurityException("denied")) else reply!!.writeNoException()
                return true
            }
        }
        val proxy = AdServiceProxy(service, "com.example.IAdService", 0)
        proxy.requestAd(am0("com.example.app"), callback)
        assertEquals(listOf(8, 1, "com.example.app", callback), seen)
        assertThrows(SecurityException::class.java) { proxy.requestAd(am0("com.example.app"), callback) }
        val gass = GassServiceProxy(service)
        assertSame(service, gass.asBinder())
        assertEquals("com.google.android.gms.gass.internal.IGassService", gass.descriptor)
    }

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
        parcel.setDataPosition(0)
        parcel.writeInt(1)
        parcel.setDataPosition(0)
        assertThrows(IllegalStateException::class.java) { AccountInfoParcel.CREATOR.createFromParcel(parcel) }
        parcel.recycle()
    }

    @Test
    fun bindKeysCompareByActionAndLookupFlag() {
        val key = PackageIdentity("com.example.BIND", true)
        assertEquals(key, PackageIdentity("com.example.BIND", true))
        assertEquals(key.hashCode(), PackageIdentity("com.example.BIND", true).hashCode())
        assertNotEquals(key, PackageIdentity("com.example.BIND", false))
        assertEquals("com.example.BIND", key.toString())
        assertThrows(IllegalArgumentException::class.java) { PackageIdentity("", true) }
    }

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

    @Test
    fun timedJobsPressAnimateAndTakeLockedWorkAfterTheirDelay() = runBlocking {
        val source = InteractionSource()
        val seen = mutableListOf<UserInteraction>()
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { source.interactions.collect { seen += it } }
        val delayed = launch { delay(10_000) }
        TimedJobCoroutine(delayed, vm1.pack(5, 7), source).run(this)
        yield()
        assertTrue(delayed.isCancelled)
        assertEquals(vm1.pack(5, 7), (seen[0] as my2).a)
        assertSame(seen[0], (seen[1] as ny2).a)
        collector.cancel()

        var layerChanges = 0
        val item = jw1(OffsetAnimatable(vm1(0)), { layerChanges++ }).apply { h.value = true; g = true }
        TimedJobCoroutine(item, DurationSpec(60, 0, EasingCurves.BASE), vm1.pack(30, -10)).run(this)
        assertEquals(vm1(0), item.p.d())
        assertTrue(layerChanges > 2 && !item.h.value && !item.g && !item.p.d.value)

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
}
