/*
 * Runs under Robolectric and checks the many roles PlatformHelper takes through its different
 * constructors, most of which take a kind byte. The roles are HTTP client setup, Custom Tabs
 * lookup, binding and sessions, object construction by type, and bitmap decode options. They also
 * cover AES-GCM-SIV parameters, ECDSA private keys, a close barrier, emoji spans and font-result
 * delivery. The rest are flagged-event filtering, media renderers, audio offload, extension
 * loading, entry parsing, header watching and lifecycle scopes. Most tests inspect the helper's
 * primary or secondary field directly to see what a constructor stored or a call produced. Each
 * test builds its own helpers and shares only the application instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Spannable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import dramerex.TabsCallback;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.Job;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioSystem;

/** The library pieces that R8 merged into PlatformHelper, each through its own kind. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHelperTest {
    /**
     * The Robolectric application, used as the Context wherever a helper or request needs one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * These fields are public so that getField can fetch their generic types. The tests hand those
     * types to the constructor lookup as parameterized types.
     */
    public Map<String, Integer> byName;
    public Map<Integer, String> byNumber;
    public EnumSet<TimeUnit> units;

    /**
     * Has no no-argument constructor, so building it either fails or needs allocation that skips
     * constructors.
     */
    public static final class Point {
        final int x;

        Point(int x) {
            this.x = x;
        }
    }

    /**
     * Loaded by class name in the extension-loader test. Its int constructor records the argument
     * passed through newExtractor.
     */
    public static final class TestExtractor implements ContainerExtractor {
        final int flags;

        public TestExtractor(int flags) {
            this.flags = flags;
        }
    }

    /**
     * Wraps the type in a TypeRef, asks the helper for a matching constructor and creates one
     * instance. When allowUnsafe is true, a class without a usable constructor may still be
     * allocated.
     */
    private Object construct(PlatformHelper constructors, Type type, boolean allowUnsafe) {
        return constructors.findConstructor(new TypeRef(type), allowUnsafe).create();
    }

    @Test
    public void uploaderAndBackendClientsCarryTheirLimitsAndTheBackendItsAppCode() {
        // Kind 10 builds the uploader. Its secondary is an HttpClient whose client uses connect,
        // read, write and call timeouts of 8 s, 30 s, 60 s and 5 min. The client speaks HTTP/1.1
        // only and neither follows redirects nor retries failed connections.
        PlatformHelper uploader = new PlatformHelper(app, (byte) 10);
        OkHttpClient client = ((HttpClient) uploader.secondary).client;
        assertEquals(Arrays.asList(8000, 30000, 60000, 300000),
                Arrays.asList(client.connectTimeoutMillis(), client.readTimeoutMillis(), client.writeTimeoutMillis(), client.callTimeoutMillis()));
        assertEquals(Collections.singletonList(Protocol.HTTP_1_1), client.protocols());
        assertFalse(client.followRedirects() || client.retryOnConnectionFailure());
        // Kind 11 builds the backend. Primary is an endpoint carrying app code "6", the device
        // model and the secure ANDROID_ID, and the client's call timeout is 20 s.
        PlatformHelper backend = new PlatformHelper(app, (byte) 11);
        Endpoint endpoint = (Endpoint) backend.primary;
        assertEquals("6", endpoint.appCode);
        assertEquals(Build.MODEL, endpoint.deviceModel);
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), endpoint.deviceId);
        assertEquals(20000, ((HttpClient) backend.secondary).client.callTimeoutMillis());
    }

    @Test
    public void customTabsFindTheBrowserBindWarmUpOpenSessionsAndLaunch() throws Exception {
        // With nothing installed, no package is found. A browser that only handles VIEW of http
        // and offers no Custom Tabs service is still not enough.
        assertNull(PlatformHelper.findCustomTabsPackage(app));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        assertNull(PlatformHelper.findCustomTabsPackage(app));
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "org.browser";
        // Once the same package also resolves the Custom Tabs service action, its name is
        // returned.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("org.browser"), tabs);
        assertEquals("org.browser", PlatformHelper.findCustomTabsPackage(app));

        TabsServiceConnection connection = new TabsServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {}

            @Override
            public void onServiceDisconnected(ComponentName name) {}
        };
        // Binding stores the context on the connection and sends a service intent aimed at the
        // package, with the Custom Tabs service action.
        PlatformHelper.bindCustomTabsService(app, "org.browser", connection);
        assertSame(app, connection.context);
        Intent bound = shadowOf(app).getNextStartedService();
        assertEquals("org.browser", bound.getPackage());
        assertEquals("android.support.customtabs.action.CustomTabsService", bound.getAction());

        // accepts controls what newSession returns. warmup always throws RemoteException, so the
        // call below shows that warmup does not let it escape.
        boolean[] accepts = {false};
        TabsServiceProxy service = new TabsServiceProxy() {
            @Override
            public boolean warmup() throws RemoteException {
                throw new RemoteException();
            }

            @Override
            public boolean newSession(CallbackStub callback) {
                return accepts[0];
            }
        };
        ComponentName component = new ComponentName("org.browser", "Tabs");
        // Kind 3 is the Custom Tabs client around the service proxy and the browser component.
        PlatformHelper client = new PlatformHelper(service, component, (byte) 3);
        client.warmup();
        // A refused session gives null. An accepted one gives a helper holding the service, a stub
        // that wraps the caller's callback, and the component.
        assertNull(client.newSession(new TabsCallback()));
        accepts[0] = true;
        TabsCallback callback = new TabsCallback();
        MultiHelper session = client.newSession(callback);
        assertSame(service, session.primary);
        assertSame(callback, ((CallbackStub) session.secondary).callback);
        assertEquals(component, session.component);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Kind 1 holds the launch intent. launchUrl starts that intent from the activity with the
        // URL set as its data.
        new PlatformHelper(new Intent(Intent.ACTION_VIEW).setPackage("org.browser"), null, (byte) 1)
                .launchUrl(activity, Uri.parse("https://example.org/a"));
        assertEquals("https://example.org/a", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void constructorsComeFromNoArgConstructorsThenDefaultsThenFailureOrAllocation() throws Exception {
        // Kind 6 is the constructor lookup, and its primary is the creator map, empty at first.
        PlatformHelper constructors = new PlatformHelper(new HashMap<>(), Collections.emptyList(), (byte) 6);
        // StringBuilder has a no-argument constructor. The interfaces get default implementations:
        // List gives ArrayList, SortedSet gives TreeSet and Queue gives ArrayDeque.
        assertTrue(construct(constructors, StringBuilder.class, false) instanceof StringBuilder);
        assertTrue(construct(constructors, List.class, false) instanceof ArrayList);
        assertTrue(construct(constructors, SortedSet.class, false) instanceof TreeSet);
        assertTrue(construct(constructors, Queue.class, false) instanceof ArrayDeque);
        // The key type picks the map: Map<String, Integer> gives StringKeyedMap and Map<Integer,
        // String> gives LinkedHashMap. The EnumSet field type yields a working EnumSet of
        // TimeUnit, shown by adding to it.
        assertTrue(construct(constructors, getClass().getField("byName").getGenericType(), false) instanceof StringKeyedMap);
        assertTrue(construct(constructors, getClass().getField("byNumber").getGenericType(), false) instanceof LinkedHashMap);
        ((EnumSet<TimeUnit>) construct(constructors, getClass().getField("units").getGenericType(), false)).add(TimeUnit.SECONDS);

        // checkInstantiable returns a message starting with the reason for an interface, and null
        // for a concrete class.
        assertTrue(PlatformHelper.checkInstantiable(Runnable.class).startsWith("Interfaces can't be instantiated!"));
        assertNull(PlatformHelper.checkInstantiable(Point.class));
        // Without allocation an abstract class fails, and so does a class lacking a no-argument
        // constructor, both with IllegalStateException. With allocation, Point is created with x
        // left at its default 0.
        Exception abstractType = assertThrows(IllegalStateException.class, () -> construct(constructors, Number.class, false));
        assertTrue(abstractType.getMessage().startsWith("Abstract classes can't be instantiated!"));
        Exception noConstructor = assertThrows(IllegalStateException.class, () -> construct(constructors, Point.class, false));
        assertTrue(noConstructor.getMessage().startsWith("Unable to create instance of class"));
        assertEquals(0, ((Point) construct(constructors, Point.class, true)).x);

        ((Map<Object, Object>) constructors.primary).put(Point.class, "creator");
        assertThrows(IllegalStateException.class, () -> construct(constructors, Point.class, true));
    }

    @Test
    public void decodeOptionsFallBackToArgb8888WhereHardwareBitmapsAreNotAllowed() {
        // The request asks for HARDWARE and allows RGB565, while the defaults say hardware bitmaps
        // are not allowed.
        Map<Object, Object> extras = new HashMap<>();
        extras.put(BitmapExtras.BITMAP_CONFIG, Bitmap.Config.HARDWARE);
        extras.put(BitmapExtras.ALLOW_RGB565, true);
        Map<Object, Object> defaults = new HashMap<>();
        defaults.put(BitmapExtras.ALLOW_HARDWARE, false);
        LoadRequest request = new LoadRequest(app, new ExtraValues(extras), new RequestDefaults(new ExtraValues(defaults)));
        PlatformHelper service = new PlatformHelper(new LoaderHost());
        // With hardware not allowed, resolveOptions turns HARDWARE into ARGB_8888 and keeps the
        // RGB565 permission as it was.
        DecodeOptions options = service.resolveOptions(request, new TargetSize(100, 100));
        assertEquals(Bitmap.Config.ARGB_8888, options.extras.entries.get(BitmapExtras.BITMAP_CONFIG));
        assertEquals(true, options.extras.entries.get(BitmapExtras.ALLOW_RGB565));

        // With hardware allowed, HARDWARE is kept. Once the request has transformations, the
        // config falls back to ARGB_8888 and RGB565 is switched off.
        defaults.put(BitmapExtras.ALLOW_HARDWARE, true);
        assertEquals(Bitmap.Config.HARDWARE, service.resolveOptions(request, null).extras.entries.get(BitmapExtras.BITMAP_CONFIG));
        extras.put(TransformExtras.TRANSFORMATIONS, Collections.singletonList("round"));
        options = service.resolveOptions(request, null);
        assertEquals(Bitmap.Config.ARGB_8888, options.extras.entries.get(BitmapExtras.BITMAP_CONFIG));
        assertEquals(false, options.extras.entries.get(BitmapExtras.ALLOW_RGB565));

        // normalizeOptions on the loader-host helper returns the very same options object. A kind
        // 4 helper whose hardware policy answers false returns options with ARGB_8888.
        DecodeOptions hardware = new DecodeOptions(app, null, null, null, null, null, null, null, new ExtraValues(extras));
        assertSame(hardware, service.normalizeOptions(hardware));
        PlatformHelper refusing = new PlatformHelper(null, new FixedHardwarePolicy((byte) 1, false), (byte) 4);
        assertEquals(Bitmap.Config.ARGB_8888, refusing.normalizeOptions(hardware).extras.entries.get(BitmapExtras.BITMAP_CONFIG));

        // The request's context wraps a context that owns a lifecycle, and resolveHostContext
        // finds it through the ContextWrapper layer. The plain application yields null.
        HostLifecycle lifecycle = new HostLifecycle();
        class OwnerContext extends ContextWrapper implements HostOwner {
            OwnerContext() {
                super(app);
            }

            @Override
            public HostLifecycle getHostLifecycle() {
                return lifecycle;
            }
        }
        request = new LoadRequest(new ContextWrapper(new OwnerContext()), new ExtraValues(extras), new RequestDefaults(new ExtraValues(defaults)));
        assertSame(lifecycle, PlatformHelper.resolveHostContext(request));
        assertNull(PlatformHelper.resolveHostContext(new LoadRequest(app, new ExtraValues(extras), new RequestDefaults(new ExtraValues(defaults)))));
    }

    @Test
    public void aesGcmSivParametersNeedAValidKeySizeAndAVariant() throws Exception {
        // Kind 7 builds AES-GCM-SIV parameters, and 24 is rejected as a key size. Building needs a
        // key size and then a variant, and once both are set the parameters carry 32 bytes.
        PlatformHelper builder = new PlatformHelper((byte) 7, false);
        assertThrows(InvalidAlgorithmParameterException.class, () -> builder.setKeySize(24));
        assertEquals("Key size is not set", assertThrows(IllegalStateException.class, builder::buildParameters).getMessage());
        builder.setKeySize(32);
        assertEquals("Variant is not set", assertThrows(IllegalStateException.class, builder::buildParameters).getMessage());
        builder.secondary = new OutputVariant("TINK");
        assertEquals(32, builder.buildParameters().keySizeBytes);
    }

    @Test
    public void ecdsaPrivateKeyIsBuiltOnlyForTheValueThatGivesItsPublicPoint() throws Exception {
        // A real P-256 key pair from the platform, so that the private value S matches the public
        // point W.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = generator.generateKeyPair();
        BigInteger secret = ((ECPrivateKey) pair.getPrivate()).getS();
        EcPublicKey publicKey = new EcPublicKey(new EcParameters(CurveType.NIST_P256), ((ECPublicKey) pair.getPublic()).getW());
        // Kind 9 builds the private key only when the secret reproduces the stored public point.
        // The key it returns keeps that same public key object.
        assertSame(publicKey, new PlatformHelper(publicKey, new SecretHolder(secret), (byte) 9).buildPrivateKey().publicKey);
        // Both secret + 1 and zero fail with "Invalid private value". A null public key also
        // throws IllegalStateException.
        for (BigInteger wrong : new BigInteger[] {secret.add(BigInteger.ONE), BigInteger.ZERO}) {
            assertEquals("Invalid private value", assertThrows(IllegalStateException.class,
                    () -> new PlatformHelper(publicKey, new SecretHolder(wrong), (byte) 9).buildPrivateKey()).getMessage());
        }
        assertThrows(IllegalStateException.class, () -> new PlatformHelper(null, new SecretHolder(secret), (byte) 9).buildPrivateKey());
    }

    @Test
    public void closeBarrierCountsBlocksRejectsUnbalancedUnblocksAndClosedBlocks() {
        // A block succeeds while the barrier is open. An unblock without a matching block throws,
        // and once the closed flag in secondary is set, block returns false.
        PlatformHelper barrier = new PlatformHelper(new BlockerTag());
        assertTrue(barrier.block());
        barrier.unblock();
        assertThrows(IllegalStateException.class, barrier::unblock);
        ((AtomicBoolean) barrier.secondary).set(true);
        assertFalse(barrier.block());
    }

    @Test
    public void emojiGlyphsGetSpansUnlessExcluded() {
        // Kind 14 adds emoji spans. A glyph with flag 4 is skipped and creates no result, yet
        // handleGlyph still returns true.
        PlatformHelper spans = new PlatformHelper(null, new SpanFactory(), (byte) 14);
        EmojiGlyph excluded = new EmojiGlyph();
        excluded.flags = 4;
        assertTrue(spans.handleGlyph("a:)b", 1, 3, excluded));
        assertNull(spans.getResult());
        EmojiGlyph glyph = new EmojiGlyph();
        // A normal glyph makes the result a Spannable with the same text and one span for that
        // glyph, ending at the given end index 3.
        assertTrue(spans.handleGlyph("a:)b", 1, 3, glyph));
        Spannable text = (Spannable) spans.getResult();
        GlyphSpan[] found = text.getSpans(0, text.length(), GlyphSpan.class);
        assertSame(glyph, found[0].glyph);
        assertEquals(3, text.getSpanEnd(found[0]));
        assertEquals("a:)b", text.toString());
    }

    @Test
    public void fontResultsReachTheCallbackOnItsHandler() {
        List<Object> delivered = new ArrayList<>();
        FontCallback callback = new FontCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                delivered.add(typeface);
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                delivered.add(reason);
            }
        };
        // Kind 16 posts each result through a handler on the main looper, so nothing arrives until
        // that looper is idled. Code 0 delivers the typeface, -3 is passed on as the failure
        // reason, and the order is kept.
        PlatformHelper delivery = new PlatformHelper(callback, new CallbackExecutor(new Handler(Looper.getMainLooper())), (byte) 16);
        delivery.deliverResult(new FontResult(0, Typeface.MONOSPACE));
        delivery.deliverResult(new FontResult(-3, null));
        assertTrue(delivered.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Typeface.MONOSPACE, -3), delivered);
    }

    @Test
    public void eventsKeepOnlyFlaggedEntriesInKeyOrder() {
        // Keys 1 and 3 are flagged, and data holds entries for keys 1, 2 and 3.
        SparseBooleanArray flags = new SparseBooleanArray();
        flags.put(3, true);
        flags.put(1, true);
        SparseArray<FlagEntry> data = new SparseArray<>();
        FlagEntry one = new FlagEntry();
        data.put(1, one);
        data.put(2, new FlagEntry());
        data.put(3, new FlagEntry());
        // The helper keeps only flagged entries in secondary, in ascending key order, so the entry
        // for key 1 comes first and there are two.
        PlatformHelper events = new PlatformHelper(new FlagSet(flags), data);
        assertTrue(events.hasFlag(3));
        assertFalse(events.hasFlag(2));
        SparseArray<?> kept = (SparseArray<?>) events.secondary;
        assertEquals(2, kept.size());
        assertSame(one, kept.valueAt(0));
        // A flagged key with no data entry (5) makes construction throw NullPointerException.
        flags.put(5, true);
        assertThrows(NullPointerException.class, () -> new PlatformHelper(new FlagSet(flags), data));
    }

    @Test
    public void renderersComeInOrderWithTheAudioSinkBuiltOnAKind18Helper() {
        // Kind 21 is the renderer factory, and all four listener slots get the same listener.
        PlatformHelper factory = new PlatformHelper(app, (byte) 21);
        RendererListener listener = new RendererListener() {};
        MediaRenderer[] renderers = factory.createRenderers(new Handler(Looper.getMainLooper()), listener, listener, listener, listener);
        List<Class<?>> kinds = new ArrayList<>();
        for (MediaRenderer renderer : renderers) {
            kinds.add(renderer.getClass());
        }
        // The expected order is video, audio, text, four metadata renderers, motion and image.
        assertEquals(Arrays.asList(VideoRenderer.class, AudioRenderer.class, TextRenderer.class, MetadataRenderer.class, MetadataRenderer.class,
                MetadataRenderer.class, MetadataRenderer.class, MotionRenderer.class, ImageRenderer.class), kinds);
        VideoRendererBuilder video = ((VideoRenderer) renderers[0]).builder;
        // Video gets a 5000 ms joining time and at most 50 dropped frames, and it shares the
        // factory's secondary as its adapter factory.
        assertEquals(Arrays.asList(5000L, 50), Arrays.asList(video.joiningTimeMs, video.maxDroppedFrames));
        assertSame(factory.secondary, video.adapterFactory);
        // The audio sink's capability builder uses a kind 18 helper, the offload checker tested
        // below, and the default playback attributes.
        AudioSinkBuilder sink = ((AudioRenderer) renderers[1]).sink.builder;
        assertEquals(18, sink.capabilities.builder.helper.kind);
        assertSame(PlaybackAttributes.DEFAULT, sink.capabilities.builder.attributes);
        // A null handler makes createRenderers throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> factory.createRenderers(null, listener, listener, listener, listener));
    }

    @Test
    public void offloadNeedsARateAnEncodingAChannelMaskAndPlatformSupport() {
        // Kind 18 checks audio offload. An unknown rate (-1), "audio/flac", three channels, or a
        // platform that reports no support each gives UNSUPPORTED.
        PlatformHelper offload = new PlatformHelper(app, (byte) 18);
        AudioAttributes attributes = new AudioAttributes.Builder().build();
        AudioAttrs attrs = new AudioAttrs(attributes);
        assertSame(OffloadSupport.UNSUPPORTED, offload.getOffloadSupport(new TrackFormat("audio/mpeg", null, -1, 2), attrs));
        assertSame(OffloadSupport.UNSUPPORTED, offload.getOffloadSupport(new TrackFormat("audio/flac", null, 48000, 2), attrs));
        assertSame(OffloadSupport.UNSUPPORTED, offload.getOffloadSupport(new TrackFormat("audio/mpeg", null, 48000, 3), attrs));
        TrackFormat mp3 = new TrackFormat("audio/mpeg", null, 48000, 2);
        assertSame(OffloadSupport.UNSUPPORTED, offload.getOffloadSupport(mp3, attrs));
        // Once the shadow audio system reports offload and gapless support for 48 kHz stereo MP3,
        // the same format is supported with gapless but not with speed change.
        AudioFormat format = new AudioFormat.Builder().setSampleRate(48000).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                .setEncoding(AudioFormat.ENCODING_MP3).build();
        ShadowAudioSystem.setDirectPlaybackSupport(format, attributes,
                AudioManager.DIRECT_PLAYBACK_OFFLOAD_SUPPORTED | AudioManager.DIRECT_PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED);
        OffloadSupport support = offload.getOffloadSupport(mp3, attrs);
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(support.formatSupported, support.gaplessSupported, support.speedChangeSupported));
    }

    @Test
    public void extensionLoaderRemembersAMissingClassAndBuildsAPresentOne() {
        // A missing class makes newExtractor return null and sets the flag in secondary, so the
        // failed lookup is recorded.
        PlatformHelper missing = new PlatformHelper(new ExtensionLoader("org.nowhere.FlacExtractor"));
        assertNull(missing.newExtractor());
        assertTrue(((AtomicBoolean) missing.secondary).get());
        // A present class with an int constructor is built with the given argument 7.
        PlatformHelper present = new PlatformHelper(new ExtensionLoader(TestExtractor.class.getName(), int.class));
        assertEquals(7, ((TestExtractor) present.newExtractor(7)).flags);
        // String does not implement ContainerExtractor, so newExtractor throws a RuntimeException.
        assertThrows(RuntimeException.class, () -> new PlatformHelper(new ExtensionLoader(String.class.getName())).newExtractor());
    }

    @Test
    public void lastSequenceHeaderIsKeptOrNullWhenItCannotBeParsed() {
        // Kind 17 keeps the parsed form of the last type 1 entry in secondary, and the first list
        // gives profile 1. Adding a later type 1 entry that cannot be parsed leaves null, not the
        // earlier result.
        PlatformHelper parser = new PlatformHelper((byte) 17);
        ArrayList<RawEntry> entries = new ArrayList<>();
        entries.add(new RawEntry(1, new byte[] {0x20}));
        entries.add(new RawEntry(2, new byte[] {(byte) 0xE0}));
        parser.parseEntries(entries);
        assertEquals(1, ((ParsedEntry) parser.secondary).profile);
        entries.add(new RawEntry(1, new byte[] {(byte) 0xE0}));
        parser.parseEntries(entries);
        assertNull(parser.secondary);
    }

    @Test
    public void headersAreStoredUnlessAWatchedKeyChanges() {
        Map<String, String> values = new HashMap<>();
        values.put("a", "1");
        values.put("b", "2");
        HeaderMap headers = new HeaderMap(values);
        // retainKeys keeps only listed keys that the headers contain, so "b" and the absent "z"
        // are dropped.
        assertEquals(new HeaderMap(Collections.singletonMap("a", "1")), PlatformHelper.retainKeys(headers, Arrays.asList("a", "z")));
        // Kind 28 stores headers in secondary. Its primary maps to lists of watched keys, and here
        // "a" is registered under a null key.
        PlatformHelper watcher = new PlatformHelper((byte) 28);
        watcher.updateHeaders(headers);
        ((Map<Object, Object>) watcher.primary).put(null, Collections.singletonList("a"));
        Map<String, String> changed = new HashMap<>(values);
        changed.put("b", "3");
        // A change to the unwatched "b" is stored. A change to the watched "a" throws
        // NullPointerException and leaves the stored "a" at 1.
        watcher.updateHeaders(new HeaderMap(changed));
        assertEquals("3", ((HeaderMap) watcher.secondary).entries.get("b"));
        Map<String, String> watchedChange = new HashMap<>(changed);
        watchedChange.put("a", "9");
        assertThrows(NullPointerException.class, () -> watcher.updateHeaders(new HeaderMap(watchedChange)));
        assertEquals("1", ((HeaderMap) watcher.secondary).entries.get("a"));
    }

    @Test
    public void lifecycleScopeRunsUnderTheLifecycleJob() {
        HostLifecycle lifecycle = new HostLifecycle();
        // The scope context built from the lifecycle holds the lifecycle's own job under Job.Key.
        assertSame(lifecycle.job, PlatformHelper.of(() -> lifecycle).getScopeContext().context.get(Job.Key));
    }
}
