/*
 * Holds a platform-facing helper whose behaviour depends on the kind byte chosen by its
 * constructor, with two untyped slots, primary and secondary, holding that kind's state. Each
 * instance method casts those slots to the types a particular constructor stored, so a method
 * works only on an instance built for it and otherwise fails with a ClassCastException or
 * NullPointerException. The kind 10 and 11 branches of the Context constructor build an HTTP
 * client with fixed timeouts and no retries or redirects, which uploadLog then uses to post a
 * compressed log file. Other kinds back Custom Tabs sessions, image decode options, EC key
 * validation, media renderer and audio offload setup, reflective instance creation and a
 * block/unblock counter. The static methods need no instance and serve these paths, for example
 * compressFile and copyFileBytes for uploads and retainKeys for updateHeaders.
 */
package unnamed;

import dramerex.TabsCallback;

import okhttp3.Protocol;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The kind byte fixes which slot types an instance holds for its whole life, because kind is final
 * and every constructor sets it.
 */
public final class PlatformHelper implements GlyphCallback, ScopeContextProvider, ConnectionRole, FactoryRole {
    /**
     * Set once by every constructor; toString reads it, and kind 13 prints the map held in
     * primary.
     */
    public final byte kind;
    /**
     * Untyped per-kind state; for example, the cache directory for kind 10, a Context for kind 21,
     * and an AtomicInteger counter for kind 12.
     */
    public Object primary;
    /**
     * Second per-kind slot; methods such as getOffloadSupport and updateHeaders overwrite it, so
     * it may change after construction.
     */
    public Object secondary;

    /**
     * Kinds 10 and 11 need a non-null ctx, because they call its methods directly, while kind 18
     * accepts null and stores null; any kind without a case keeps just the context.
     */
    public PlatformHelper(Context ctx, byte kind) {
        this.kind = kind;
        // Seconds are the unit for every timeout below except the kind 10 call timeout, which is
        // given in minutes.
        TimeUnit unit = TimeUnit.SECONDS;

        switch (kind) {
            // Kind 10 keeps the cache directory in primary, where uploadLog clears old temporary
            // files and creates new ones, and keeps the client in secondary for the upload
            // request.
            case 10: {
                ctx.getClass();
                File cacheDir = ctx.getCacheDir();
                cacheDir.getClass();
                this.primary = cacheDir;

                HttpClientBuilder builder = new HttpClientBuilder();
                long seconds = 8L;

                unit.getClass();
                // Kind 10 timeouts are 8 s to connect, 30 s to read, 60 s to write and 5 minutes
                // for the whole call, so slow uploads of large files still have time to finish.
                builder.connectTimeout = Durations.toMillis(seconds, unit);
                seconds = 30L;
                unit.getClass();
                builder.readTimeout = Durations.toMillis(seconds, unit);   // readTimeout
                seconds = 60L;
                unit.getClass();
                builder.writeTimeout = Durations.toMillis(seconds, unit);   // writeTimeout
                long delay = 5L;
                builder.callTimeout(delay, TimeUnit.MINUTES);

                // The list holds only HTTP/1.1, so it passes all four checks below: it contains
                // http/1.1, lacks h2_prior_knowledge and http/1.0, and has no null.
                Collection list = (Collection) CollectionUtils.listOf(Protocol.HTTP_1_1);
                ArrayList<Protocol> mList = new ArrayList<>(list);

                if (!mList.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !mList.contains(Protocol.HTTP_1_1)) {
                    Failures.illegalArgument(
                            Messages.describe(mList, "protocols must contain h2_prior_knowledge or http/1.1: "));
                    throw null;
                }
                // h2_prior_knowledge must stand alone; a list such as [h2_prior_knowledge,
                // http/1.1] would be rejected here.
                if (mList.contains(Protocol.H2_PRIOR_KNOWLEDGE) && mList.size() > 1) {
                    Failures.illegalArgument(
                            Messages.describe(mList, "protocols containing h2_prior_knowledge cannot use other protocols: "));
                    throw null;
                }
                if (mList.contains(Protocol.HTTP_1_0)) {
                    Failures.illegalArgument(
                            Messages.describe(mList, "protocols must not contain http/1.0: "));
                    throw null;
                }
                if (mList.contains(null)) {
                    Failures.invalidArgument("protocols must not contain null");
                    throw null;
                }
                // SPDY_3 is dropped even if present, so it never reaches the client.
                mList.remove(Protocol.SPDY_3);
                // When the list differs from the one the builder already holds, its route cache is
                // dropped, so routes tied to the previous protocols are not reused.
                if (!mList.equals(builder.protocols)) {
                    builder.routeCache = null;
                }
                // The client receives a read-only view, so the protocol list cannot be changed
                // through the builder after this point.
                List<Protocol> unmodifiable = Collections.unmodifiableList(mList);
                unmodifiable.getClass();

                builder.protocols = unmodifiable;
                // With retries and both redirect kinds off, a 3xx reply comes back to uploadLog as
                // is; for example, a 301 is neither 2xx, 408, 429 nor 5xx, so it maps to
                // DEFINITIVO.
                builder.retryOnConnectionFailure = false;
                builder.followRedirects = false;
                builder.followSslRedirects = false;

                this.secondary = new HttpClient(builder);
                return;
            }
            // Kind 11 stores an Endpoint describing the app and the device in primary, and a
            // client with shorter limits in secondary.
            case 11: {
                Endpoint ep = new Endpoint();

                String pkg = ctx.getPackageName();
                pkg.getClass();
                Locale deflt = Locale.getDefault();
                deflt.getClass();
                // Lower-casing with the default locale lets the substring tests below match
                // regardless of the package name's case.
                String lower = pkg.toLowerCase(deflt);
                lower.getClass();

                // The tests run in order, and the first substring found decides the code, so a
                // name holding both the first and third substrings gets "1"; a name matching none
                // of them gets "99".
                ep.appCode = StringUtils.contains(lower, "puntidiinteresse", false) ? "1"
                        : StringUtils.contains(lower, "laspesa", false) ? "2"
                        : StringUtils.contains(lower, "cachecleaner", false) ? "3"
                                : StringUtils.contains(lower, "km97", false) ? "4"
                                        : StringUtils.contains(lower, "intimeidee", false) ? "5"
                                                : StringUtils.contains(lower, "datemediafixer", false) ? "6"
                                                        : StringUtils.contains(lower, "fliky", false) ? "7"
                                                                : StringUtils.contains(lower, "comedormi", false) ? "8"
                                                                        : "99";

                // The device identifier comes from DeviceInfo for this context and is stored as
                // is, without any blank check.
                ep.deviceId = DeviceInfo.identifierFor(ctx);

                // Both a null model and a blank one end with the same placeholder, so deviceModel
                // is never null or blank.
                String model = Build.MODEL;
                if (model != null) {
                    String name = StringUtils.isBlank(model) ? null : model;
                    if (name == null) {
                        name = "sconosciuto";
                    }
                    ep.deviceModel = name;
                } else {
                    ep.deviceModel = "sconosciuto";
                }

                this.primary = ep;

                HttpClientBuilder builder = new HttpClientBuilder();
                long seconds = 8L;

                unit.getClass();
                // Kind 11 limits are 8 s to connect, 10 s each to read and write, and 20 s for the
                // whole call.
                builder.connectTimeout = Durations.toMillis(seconds, unit);
                seconds = 10L;
                unit.getClass();
                builder.readTimeout = Durations.toMillis(seconds, unit);   // readTimeout
                long seconds2 = 10L;
                unit.getClass();
                builder.writeTimeout = Durations.toMillis(seconds2, unit);   // writeTimeout
                builder.callTimeout(20L, unit);

                builder.retryOnConnectionFailure = false;
                builder.followRedirects = false;
                builder.followSslRedirects = false;

                this.secondary = new HttpClient(builder);
                return;
            }
            // Kind 18 is what createRenderers uses for audio capability helpers; a null ctx yields
            // a null primary, which getOffloadSupport treats as unsupported variable-rate
            // playback.
            case 18:
                this.primary = ctx != null ? ctx.getApplicationContext() : null;
                return;
            // Kind 19 pairs the application context with a fresh SharedRegistry of its kind 11.
            case 19: {
                SharedRegistry holder = new SharedRegistry((byte) 11);
                this.primary = ctx.getApplicationContext();
                this.secondary = holder;
                return;
            }
            // Kind 21 supplies the context and the codec adapter factory that createRenderers
            // shares between its video and audio renderers.
            case 21:
                this.primary = ctx;
                this.secondary = new CodecAdapterFactory(ctx, false);
                return;
            default:
                this.primary = ctx;
                return;
        }
    }

    /**
     * Binds the given connection to the Custom Tabs service, restricted to {@code packageName}
     * when one is given.
     */
    public static void bindCustomTabsService(
            Context context,
            String packageName,
            TabsServiceConnection connection) {
        // The connection receives the application context before binding starts, so it already has
        // it when the service connects.
        connection.setApplicationContext(context.getApplicationContext());
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");

        // A null or empty package leaves the intent implicit, so any installed service handling
        // the Custom Tabs action can be bound.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        // BIND_AUTO_CREATE starts the service if it is not running, and BIND_WAIVE_PRIORITY keeps
        // this binding from raising the service process's priority.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE
                | Context.BIND_WAIVE_PRIORITY);
    }

    /** Returns why the class cannot be instantiated, or null when it can be. */
    public static String checkInstantiable(Class type) {
        // Interfaces also carry the abstract modifier, so the interface test must come first for
        // interfaces to get their own message.
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: "
                    .concat(type.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: "
                    + type.getName()
                    + "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#r8-abstract-class";
        }
        return null;
    }

    /**
     * Copies at most totalBytes from the start of source into stream in 16 KiB chunks and leaves
     * stream open; for example, 40000 bytes are read as 16384, 16384 and then 7232.
     */
    public static void copyFileBytes(File source, long totalBytes, FilterOutputStream stream) throws IOException {
        FileInputStream in = new FileInputStream(source);

        try {
            byte[] buffer = new byte[16 * 1024]; // 16 KiB
            long remaining = totalBytes;

            while (remaining > 0) {
                // The cast is safe because the minimum never exceeds the buffer length.
                int toRead = (int) Math.min(buffer.length, remaining);
                int read = in.read(buffer, 0, toRead);

                // A source shorter than totalBytes ends the loop at end of file instead of
                // spinning, and the bytes already written stay written.
                if (read <= 0) {
                    break;
                }

                stream.write(buffer, 0, read);
                remaining -= read;
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Closeables.closeFinally(in, e);
            }
        }
        in.close();
    }

    /**
     * Builds a kind 0 helper whose scope context is derived from the host's lifecycle;
     * getScopeContext later returns it.
     */
    public static PlatformHelper of(LifecycleHost api) {
        return new PlatformHelper(api, LifecycleScopes.contextFor(api.getLifecycle()));
    }

    /**
     * Builds a new HeaderMap holding only the entries whose keys appear in relevantKeys, and
     * leaves the input unchanged; for example, {a:1, b:2} with [b] gives {b:2}.
     */
    public static HeaderMap retainKeys(HeaderMap headers, List<String> relevantKeys) {
        headers.getClass();

        Map<String, String> map = headers.entries;
        HashMap<String, String> filteredEntries = new HashMap<>(map);

        // A set makes each lookup constant-time, and repeated names in relevantKeys have no
        // effect.
        Set<String> relevantKeySet = new HashSet<>(relevantKeys);
        Set<String> existingKeys = map.keySet();

        // Keys are read from the source map but removed from the copy, so nothing is removed from
        // a map while it is being iterated.
        for (String key : existingKeys) {
            if (!relevantKeySet.contains(key)) {
                filteredEntries.remove(key);
            }
        }

        return new HeaderMap(filteredEntries);
    }

    /**
     * Unwraps ContextWrapper layers until it reaches a HostOwner, and returns null as soon as it
     * meets a context that is neither, including a null one.
     */
    public static HostLifecycle resolveHostContext(LoadRequest request) {
        PlatformHelper helper = request.helper;
        Context activity;

        for (activity = request.context; !(activity instanceof HostOwner); ) {
            if (activity instanceof ContextWrapper) {
                activity = ((ContextWrapper) activity).getBaseContext();
            } else {
                return null;
            }
        }

        return ((HostOwner) activity).getHostLifecycle();
    }

    /**
     * Offers only the package of the default handler for http links, and returns it only if that
     * package also resolves the Custom Tabs service action; otherwise it returns null.
     */
    public static String findCustomTabsPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> doodle = new ArrayList<>();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        // Flag 0 asks for the single best match, which is the user's default browser when one is
        // set.
        ResolveInfo info = pm.resolveActivity(intent, 0);

        if (info != null) {
            String packageName = info.activityInfo.packageName;
            doodle = new ArrayList<>(doodle.size() + 1);
            doodle.add(packageName);
        }

        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");

        for (String p : doodle) {
            serviceIntent.setPackage(p);
            if (pm.resolveService(serviceIntent, 0) != null) {
                return p;
            }
        }

        // From Android 11, package visibility rules can hide these packages unless the manifest
        // declares them, so a null result there logs a hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.w("CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to add a <queries> " +
                    "element to your manifest. See the docs for CustomTabsClient#getPackageName.");
        }

        return null;
    }

    /**
     * Any config other than HARDWARE passes; HARDWARE passes only when the request's
     * ALLOW_HARDWARE extra is true.
     */
    public static boolean isHardwareAllowed(LoadRequest request, Bitmap.Config config) {
        if (config == Bitmap.Config.HARDWARE) {
            ExtraKey gTrue = BitmapExtras.ALLOW_HARDWARE;

            if (!((Boolean) Util.fromRequest(request, gTrue))) return false;

            PlatformHelper helper = request.helper;
        }

        return true;
    }

    /**
     * Writes backupFile into file, zipped as a single entry named after the source when it is
     * larger than 1 MiB, and copied byte for byte otherwise; for example, 2,000,000 bytes are
     * zipped and 500,000 are copied.
     */
    public static void compressFile(File backupFile, File file) throws IOException {
        // The length is read once, and exactly that many bytes at most are copied, even if the
        // file grows during the copy.
        long lenght = backupFile.length();

        BufferedOutputStream fos = new BufferedOutputStream(
                new FileOutputStream(file)
        );

        try {
            if(lenght>1024*1024){
                ZipOutputStream zipOut = new ZipOutputStream(fos);

                ZipEntry zipEntry = new ZipEntry(backupFile.getName());
                zipOut.putNextEntry(zipEntry);

                copyFileBytes(backupFile, lenght, zipOut);

                zipOut.closeEntry();
                // finish writes the zip's closing records into the buffered stream, and the close
                // below then flushes them to disk.
                zipOut.finish();
            } else{
                copyFileBytes(backupFile, lenght, fos);
            }

        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Closeables.closeFinally(fos, e);
            }
        }
        fos.close();
    }

    /**
     * Accepts only 16 or 32, the byte lengths of AES-128 and AES-256 keys; for example, 24 throws
     * with the value in the message, and a valid size is stored boxed for buildParameters.
     */
    public final void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                    Integer.valueOf(keySize)));
        }
        primary = keySize;
    }

    /**
     * Pairs with block on a kind 12 instance; each unblock undoes one successful block, and the
     * lock keeps the decrement and the check together.
     */
    public final void unblock() {
        synchronized (this) {
            ((AtomicInteger) primary).decrementAndGet();
            // A negative count means unblock ran more times than block succeeded, for example one
            // unblock right after construction.
            if (((AtomicInteger) primary).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

    /** Falls back to ARGB_8888 when hardware bitmaps are requested but not allowed here. */
    public final DecodeOptions normalizeOptions(DecodeOptions options) {
        ExtraValues extras = options.extras;
        ExtraKey configKey = BitmapExtras.BITMAP_CONFIG;
        boolean changed;
        // The change is made only when the extras ask for HARDWARE and the policy in secondary
        // refuses hardware bitmaps off the main thread.
        if ((Bitmap.Config) Util.fromOptions(options, configKey) == Bitmap.Config.HARDWARE
                && !((HardwareBitmapPolicy) this.secondary).allowHardwareWorkerThread()) {
            // A mutable copy is edited and wrapped read-only again, so the caller's extras stay
            // untouched.
            Map map = MapUtils.toMutableMap(extras.entries);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            if (config != null) {
                map.put(configKey, config);
            } else {
                map.remove(configKey);
            }
            extras = new ExtraValues(MapViews.readOnly(map));
            changed = true;
        } else {
            changed = false;
        }
        // Unchanged options return the same instance; otherwise every field is copied over and
        // only extras are replaced.
        if (changed) {
            Context context = options.context;
            TargetSize size = options.size;
            ScaleMode scale = options.scale;
            PrecisionMode precision = options.precision;
            FileStore fileStore = options.fileStore;
            CacheMode memoryCachePolicy = options.memoryCachePolicy;
            CacheMode diskCachePolicy = options.diskCachePolicy;
            CacheMode networkCachePolicy = options.networkCachePolicy;
            return new DecodeOptions(context, size, scale, precision, fileStore, memoryCachePolicy, diskCachePolicy,
                    networkCachePolicy, extras);
        }
        return options;
    }

    /**
     * Only entries of type 1 are parsed, and each one overwrites secondary, so the last type 1
     * entry decides the result; if that one is unreadable, secondary ends null even when an
     * earlier entry parsed.
     */
    public final void parseEntries(ArrayList entries) {
        for (int i = 0; i < entries.size(); i++) {
            if (((RawEntry) entries.get(i)).type == 1) {
                RawEntry raw = (RawEntry) entries.get(i);
                ParsedEntry parsed = null;
                try {
                    parsed = new ParsedEntry(raw);
                } catch (EntryFormatException e) {
                    // an unreadable entry is stored as null
                }
                secondary = parsed;
            }
        }
    }

    /**
     * Asks the Custom Tabs service in primary to warm up; failures are not reported, so callers
     * get no sign of success.
     */
    public final void warmup() {
        try {
            ((TabsServiceProxy) primary).warmup();
        } catch (RemoteException e) {
            // the remote service is gone
        }
    }

    @Override
    public final ScopeContext getScopeContext() {
        return (ScopeContext) primary;
    }

    /**
     * Adds one span per glyph to a spannable that is created lazily on the first call and reused
     * afterwards, and returns true in every path.
     */
    @Override
    public final boolean handleGlyph(CharSequence transform, int start, int end, EmojiGlyph glyph) {
        // glyphs with flag 4 set get no span
        if ((glyph.flags & 4) > 0) {
            return true;
        }
        if ((GlyphSpannable) this.primary == null) {
            // Spannable text is wrapped directly, so the spans land on the caller's own text; any
            // other CharSequence is first copied into a SpannableString.
            if (transform instanceof Spannable)
                this.primary = new GlyphSpannable((Spannable) transform);
            else
                this.primary = new GlyphSpannable(new SpannableString(transform));
        }
        ((SpanFactory) this.secondary).getClass();
        GlyphSpan style = new GlyphSpan(glyph);
        ((GlyphSpannable) this.primary).setSpan(style, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * Counts a block only while the flag in secondary is false, and returns whether it did; the
     * flag check and increment share the lock used by unblock.
     */
    public final boolean block() {
        synchronized (this) {
            if (!((AtomicBoolean) secondary).get()) {
                ((AtomicInteger) primary).incrementAndGet();
                return true;
            }
        }
        return false;
    }

    /**
     * Both values must be set, the key size first: a missing key size is reported before a missing
     * variant, and either one leads to Failures.illegalState instead of a result.
     */
    public final KeyParameters buildParameters() {
        Integer keySize = (Integer) this.primary;
        if (keySize != null) {
            if ((OutputVariant) secondary != null) {
                return new KeyParameters(keySize, (OutputVariant) secondary);
            }
            Failures.illegalState("Variant is not set");
            return null;
        }
        Failures.illegalState("Key size is not set");
        return null;
    }

    /**
     * Builds the private key only after proving that the private value times the curve generator
     * equals the stored public point, so a mismatched pair is refused.
     */
    public final EcPrivateKey buildPrivateKey() {
        EcPublicKey publicKey = (EcPublicKey) this.primary;
        if (publicKey == null) {
            Failures.illegalState("Cannot build without a ecdsa public key");
            return null;
        }
        SecretHolder secret = (SecretHolder) this.secondary;
        if (secret == null) {
            Failures.illegalState("Cannot build without a private value");
            return null;
        }
        BigInteger privateValue = (BigInteger) secret.value;
        ECPoint publicPoint = publicKey.publicPoint;
        CurveType curveType = publicKey.parameters.curveType;
        BigInteger order = curveType.spec.getOrder();
        // The private value must lie in [1, order-1] of the public key's curve; for example, 0 or
        // the order itself is refused.
        if (privateValue.signum() <= 0 || privateValue.compareTo(order) >= 0) {
            Failures.illegalState("Invalid private value");
            return null;
        }
        ECParameterSpec spec = curveType.spec;
        // Only the three NIST prime curves are accepted, matched by their full parameters rather
        // than by name.
        if (!EcMath.sameParameters(spec, EcMath.NIST_P256) && !EcMath.sameParameters(spec, EcMath.NIST_P384)
                && !EcMath.sameParameters(spec, EcMath.NIST_P521)) {
            Failures.illegalState("spec must be NIST P256, P384 or P521");
            return null;
        }
        if (privateValue.signum() != 1) {
            Failures.illegalState("k must be positive");
            return null;
        }
        if (privateValue.compareTo(spec.getOrder()) >= 0) {
            Failures.illegalState("k must be smaller than the order of the generator");
            return null;
        }
        EllipticCurve curve = spec.getCurve();
        ECPoint generator = spec.getGenerator();
        EcMath.checkOnCurve(generator, curve);
        BigInteger a = spec.getCurve().getA();
        BigInteger modulus = EcMath.modulus(curve);
        // The ladder starts with r0 at infinity and r1 at the generator, and each step keeps r1
        // equal to r0 plus the generator; for k = 5 (binary 101), r0 goes from infinity to
        // infinity, G, 2G and 5G.
        ProjectivePoint r0 = EcMath.toProjective(ECPoint.POINT_INFINITY, modulus);
        ProjectivePoint r1 = EcMath.toProjective(generator, modulus);
        // Montgomery ladder: multiplies the generator by the private value
        for (int bit = privateValue.bitLength(); bit >= 0; bit--) {
            if (privateValue.testBit(bit)) {
                r0 = EcMath.add(r0, r1, a, modulus);
                r1 = EcMath.twice(r1, a, modulus);
            } else {
                r1 = EcMath.add(r0, r1, a, modulus);
                r0 = EcMath.twice(r0, a, modulus);
            }
        }
        ECPoint point;
        // A zero z is the point at infinity; otherwise the Jacobian coordinates convert back as x
        // = X / z^2 and y = Y / z^3 mod p.
        if (r0.z.equals(BigInteger.ZERO)) {
            point = ECPoint.POINT_INFINITY;
        } else {
            BigInteger zInverse = r0.z.modInverse(modulus);
            BigInteger zInverseSquared = zInverse.multiply(zInverse).mod(modulus);
            point = new ECPoint(r0.x.multiply(zInverseSquared).mod(modulus),
                    r0.y.multiply(zInverseSquared).mod(modulus).multiply(zInverse).mod(modulus));
        }
        // The computed point is checked to lie on the curve before it is compared with the public
        // key.
        EcMath.checkOnCurve(point, curve);
        if (point.equals(publicPoint)) {
            return new EcPrivateKey((EcPublicKey) this.primary, (SecretHolder) this.secondary);
        }
        Failures.illegalState("Invalid private value");
        return null;
    }

    /**
     * Returns the spannable built by handleGlyph, or null if no glyph was given a span.
     */
    @Override
    public final Object getResult() {
        return (GlyphSpannable) this.primary;
    }

    /**
     * Reads the kind 2 flag set; a position that was never stored reads as false, as
     * SparseBooleanArray.get does by default.
     */
    public final boolean hasFlag(int pos) {
        return ((FlagSet) this.primary).flags.get(pos);
    }

    /**
     * Returns nine renderers in a fixed order: video, audio, text, four metadata, motion and
     * image; handler must be non-null, because its looper is read.
     */
    public final MediaRenderer[] createRenderers(Handler handler,
                                                 RendererListener videoRendererEventListener,
                                                 RendererListener audioRendererEventListener,
                                                 RendererListener textRendererOutput,
                                                 RendererListener metadataRendererOutput) {
        ArrayList list = new ArrayList<>();
        Context context = (Context) this.primary;

        VideoRendererBuilder video = new VideoRendererBuilder(context);
        // The same codec adapter factory from secondary also goes to the audio renderer below.
        CodecAdapterFactory adapterFactory = video.adapterFactory = (CodecAdapterFactory) this.secondary;
        // The video renderer gets 5000 ms for joining and a limit of 50 dropped frames.
        video.joiningTimeMs = 5000;
        video.handler = handler;
        video.listener = videoRendererEventListener;
        video.maxDroppedFrames = 50;
        // Each builder can be built only once, and a handler and listener must be given together
        // or not at all.
        Checks.checkState(!video.built);
        Handler videoHandler = video.handler;
        RendererListener videoListener = video.listener;
        Checks.checkState(videoHandler == null ? videoListener == null : videoListener != null);
        video.built = true;
        list.add(new VideoRenderer(video));

        AudioSinkBuilder sink = new AudioSinkBuilder(context);
        Checks.checkState(!sink.built);
        sink.built = true;
        // A null processor chain becomes an empty one, so the audio sink always has a chain.
        if (sink.processorChain == null) {
            sink.processorChain = new MultiHelper(new AudioStage[0]);
        }
        CapabilitiesProvider capabilities = (CapabilitiesProvider) sink.capabilities;
        PlatformHelper capabilitiesHelper = (PlatformHelper) sink.capabilitiesHelper;
        // Without prebuilt capabilities, a provider is built from the context with a kind 18
        // helper and default attributes; with them, a helper or attributes set alongside is a
        // state error.
        if (capabilities == null) {
            if (capabilitiesHelper == null) {
                sink.capabilitiesHelper = new PlatformHelper(context, (byte) 18);
            }
            if (sink.attributes == null) {
                sink.attributes = PlaybackAttributes.DEFAULT;
            }
            CapabilitiesBuilder capabilitiesBuilder = new CapabilitiesBuilder(context);
            Context builderContext = (Context) capabilitiesBuilder.context;
            // A builder without a context gets no callback.
            if (builderContext == null) {
                capabilitiesBuilder.callback = null;
            }
            PlatformHelper helper = (PlatformHelper) sink.capabilitiesHelper;
            capabilitiesBuilder.helper = helper;
            capabilitiesBuilder.attributes = (PlaybackAttributes) sink.attributes;
            if (helper == null) {
                capabilitiesBuilder.helper = new PlatformHelper(builderContext, (byte) 18);
            }
            sink.capabilities = new CapabilitiesProvider(capabilitiesBuilder);
        } else {
            Checks.checkState(capabilitiesHelper == null);
            Checks.checkState(sink.attributes == null);
        }
        AudioSinkImpl audioSink = new AudioSinkImpl(sink);
        list.add(new AudioRenderer(context, adapterFactory, handler, audioRendererEventListener, audioSink));

        Looper looper = handler.getLooper();
        list.add(new TextRenderer(textRendererOutput, looper));
        Looper metadataLooper = handler.getLooper();
        for (int i = 0; i < 4; i++) {
            list.add(new MetadataRenderer(metadataRendererOutput, metadataLooper));
        }
        list.add(new MotionRenderer());
        list.add(new ImageRenderer(new ImageDecoderFactory(context, false)));
        return (MediaRenderer[]) list.toArray(new MediaRenderer[0]);
    }

    /**
     * Chooses an instance factory in priority order: enum set or map, an accessible no-argument
     * constructor, a default collection or map implementation, and finally a failure message or an
     * unsafe allocation.
     */
    public final InstanceFactory findConstructor(TypeRef typeRef, boolean allowUnsafe) {
        Type type = typeRef.type;
        Class rawType = typeRef.rawType;
        Map creators = (Map) this.primary;
        InstanceFactory factory = null;
        // A creator registered for the exact type or for its raw type goes to Failures.unexpected,
        // and no factory is returned.
        if (creators.get(type) != null) {
            Failures.unexpected();
            return null;
        }
        if (creators.get(rawType) != null) {
            Failures.unexpected();
            return null;
        }

        EnumCollectionFactory enumFactory;
        if (EnumSet.class.isAssignableFrom(rawType)) {
            enumFactory = new EnumCollectionFactory(type, (byte) 0);
        } else if (rawType == EnumMap.class) {
            enumFactory = new EnumCollectionFactory(type, (byte) 1);
        } else {
            enumFactory = null;
        }
        if (enumFactory != null) {
            return enumFactory;
        }

        AccessFilters.resolve((List) this.secondary);

        InstanceFactory reflective = null;
        // Abstract types, which include interfaces, skip constructor lookup; for example, a
        // declared List goes on to the collection defaults.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            Constructor declaredConstructor = null;
            try {
                // A null parameter array is treated as an empty one, so only a no-argument
                // constructor is found.
                declaredConstructor = rawType.getDeclaredConstructor((Class[]) null);
            } catch (NoSuchMethodException e) {
                // no no-args constructor
            }
            if (declaredConstructor != null) {
                TypeSupport typeSupport = ReflectionSupport.TYPE_SUPPORT;
                String failure;
                try {
                    // When the constructor cannot be made accessible, the failure is kept as a
                    // message inside the returned factory instead of being thrown here.
                    declaredConstructor.setAccessible(true);
                    failure = null;
                } catch (Exception e) {
                    failure = "Failed making constructor '" + ReflectionSupport.describeConstructor(declaredConstructor)
                            + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                            + e.getMessage() + ReflectionSupport.troubleshootingSuffix(e);
                }
                if (failure != null) {
                    reflective = new FailingFactory(failure, (byte) 0);
                } else {
                    reflective = new ReflectiveFactory(declaredConstructor, (byte) 4);
                }
            }
        }
        if (reflective != null) {
            return reflective;
        }

        // Each test asks whether the declared type can hold the listed implementation; for
        // example, List or Collection get ArrayList, Set gets LinkedHashSet, SortedSet gets
        // TreeSet and Queue gets ArrayDeque.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (rawType.isAssignableFrom(ArrayList.class)) {
                factory = new CollectionMapFactory((byte) 29);
            } else if (rawType.isAssignableFrom(LinkedHashSet.class)) {
                factory = new OrderedCollectionFactory((byte) 0);
            } else if (rawType.isAssignableFrom(TreeSet.class)) {
                factory = new OrderedCollectionFactory((byte) 1);
            } else if (rawType.isAssignableFrom(ArrayDeque.class)) {
                factory = new OrderedCollectionFactory((byte) 2);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            boolean stringKeyed = false;
            if (rawType.isAssignableFrom(StringKeyedMap.class)) {
                stringKeyed = true;
                // A parameterized map stays string-keyed only when its first type argument is
                // String; a raw Map keeps the string-keyed factory.
                if (type instanceof ParameterizedType) {
                    Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                    if (actualTypeArguments.length == 0 || TypeSupport.rawTypeOf(actualTypeArguments[0]) != String.class) {
                        stringKeyed = false;
                    }
                }
            }
            if (stringKeyed) {
                factory = new CollectionMapFactory((byte) 24);
            } else if (rawType.isAssignableFrom(LinkedHashMap.class)) {
                factory = new CollectionMapFactory((byte) 25);
            } else if (rawType.isAssignableFrom(TreeMap.class)) {
                factory = new CollectionMapFactory((byte) 26);
            } else if (rawType.isAssignableFrom(ConcurrentHashMap.class)) {
                factory = new CollectionMapFactory((byte) 27);
            } else if (rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
                factory = new CollectionMapFactory((byte) 28);
            }
        }
        if (factory != null) {
            return factory;
        }

        // Interfaces and abstract classes get the explanatory message from checkInstantiable
        // instead of the generic one below.
        String problem = checkInstantiable(rawType);
        if (problem != null) {
            return new FailingFactory(problem, (byte) 1);
        }
        // A concrete class with no usable no-argument constructor is allocated reflectively only
        // when the caller allows unsafe creation.
        if (!allowUnsafe) {
            String message = "Unable to create instance of " + rawType
                    + "; Register an InstanceCreator or a TypeAdapter for this type.";
            return new FailingFactory(message, (byte) 2);
        }
        return new ReflectiveFactory(rawType, (byte) 5);
    }

    /**
     * Reports whether the platform can offload the format for playback; anything below API 29 or
     * with an unknown sample rate of -1 is unsupported at once.
     */
    public final OffloadSupport getOffloadSupport(TrackFormat format, AudioAttrs attributes) {
        format.getClass();
        int sampleRate = format.sampleRate;
        attributes.getClass();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 29 || sampleRate == -1) {
            return OffloadSupport.UNSUPPORTED;
        }
        Context context = (Context) this.primary;
        // The variable-rate answer is queried from AudioManager only once and cached in secondary;
        // a null context caches false.
        Boolean cached = (Boolean) this.secondary;
        boolean variableRateSupported;
        if (cached != null) {
            variableRateSupported = cached;
        } else {
            Boolean supported;
            if (context != null) {
                String parameters = AudioManagers.get(context).getParameters("offloadVariableRateSupported");
                supported = parameters != null && parameters.equals("offloadVariableRateSupported=1");
                this.secondary = supported;
            } else {
                supported = Boolean.FALSE;
                this.secondary = supported;
            }
            variableRateSupported = supported;
        }
        String mimeType = format.sampleMimeType;
        mimeType.getClass();
        int encoding = MimeEncodings.encodingOf(mimeType, format.codecs);
        // An encoding of 0 or one newer than this platform supports cannot be offloaded.
        if (encoding == 0 || sdk < AudioUtil.minSdkForEncoding(encoding)) {
            return OffloadSupport.UNSUPPORTED;
        }
        int channelMask = format.channelMask;
        // An unset mask of -1 is derived from the channel count, and a count with no mask gives 0,
        // which is unsupported.
        if (channelMask == -1) {
            channelMask = AudioUtil.channelMaskFor(format.channelCount);
        }
        if (channelMask == 0) {
            return OffloadSupport.UNSUPPORTED;
        }
        AudioFormat audioFormat;
        try {
            // The AudioFormat builder throws on combinations it rejects, which is reported as
            // unsupported instead of failing the caller.
            audioFormat = new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask)
                    .setEncoding(encoding).build();
        } catch (IllegalArgumentException e) {
            return OffloadSupport.UNSUPPORTED;
        }
        if (sdk >= 33) {
            int directPlaybackSupport = AudioManager.getDirectPlaybackSupport(audioFormat, attributes.getPlatformAttributes());
            // Bit 1 is offload support and the value 3 is gapless offload; for example, 3 gives
            // supported and gapless, 1 gives supported only, and 2 gives unsupported.
            if ((directPlaybackSupport & 1) == 0) {
                return OffloadSupport.UNSUPPORTED;
            }
            boolean gaplessSupported = (directPlaybackSupport & 3) == 3;
            OffloadSupportBuilder builder = new OffloadSupportBuilder();
            builder.formatSupported = true;
            builder.gaplessSupported = gaplessSupported;
            builder.speedChangeSupported = variableRateSupported;
            return builder.build();
        }
        if (sdk >= 31) {
            // On API 31 and 32, 0 means no offload, and any other value gives a supported result.
            int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, attributes.getPlatformAttributes());
            if (playbackOffloadSupport == 0) {
                return OffloadSupport.UNSUPPORTED;
            }
            OffloadSupportBuilder builder = new OffloadSupportBuilder();
            boolean gaplessSupported = sdk > 32 && playbackOffloadSupport == 2;
            builder.formatSupported = true;
            builder.gaplessSupported = gaplessSupported;
            builder.speedChangeSupported = variableRateSupported;
            return builder.build();
        }
        // On API 29 and 30, the platform gives only a yes or no, so the gapless field keeps the
        // builder's default.
        if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, attributes.getPlatformAttributes())) {
            return OffloadSupport.UNSUPPORTED;
        }
        OffloadSupportBuilder builder = new OffloadSupportBuilder();
        builder.formatSupported = true;
        builder.speedChangeSupported = variableRateSupported;
        return builder.build();
    }

    /**
     * Returns a new extractor built from the extension's constructor, or null once the extension
     * is known to be absent.
     */
    public final ContainerExtractor newExtractor(Object... args) {
        AtomicBoolean unavailable = (AtomicBoolean) this.secondary;
        Constructor constructor;
        // The flag object is the lock, so concurrent callers see one consistent answer on whether
        // the extension exists.
        synchronized (unavailable) {
            if (!((AtomicBoolean) this.secondary).get()) {
                try {
                    constructor = ((ExtensionLoader) primary).getConstructor();
                } catch (ClassNotFoundException e) {
                    // the extension is not on the class path; remember that
                    ((AtomicBoolean) this.secondary).set(true);
                    constructor = null;
                } catch (Exception e) {
                    // Other loading errors are not remembered, so each later call tries again and
                    // can fail again.
                    throw new RuntimeException("Error instantiating extension", e);
                }
            } else {
                constructor = null;
            }
        }
        if (constructor == null) {
            return null;
        }
        // The instance is created outside the lock, so slow constructors do not block other
        // callers.
        try {
            return (ContainerExtractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Posts a compressed copy of the file as a multipart form and maps the result to SUCCESSO,
     * DEFINITIVO or RITENTABILE; the temporary copy is deleted in every path.
     */
    public final UploadOutcome uploadLog(File file) {
        LogLevel warn = LogLevel.WARN;
        UploadOutcome retry = UploadOutcome.RITENTABILE;
        File cacheDir = (File) this.primary;
        // Temporary files with this prefix from earlier runs are deleted first, so interrupted
        // uploads do not pile up in the cache directory.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File old : files) {
                String name = old.getName();
                name.getClass();
                if (StringStarts.startsWith(name, "mylog-invio-", false)) {
                    old.delete();
                }
            }
        }
        File tempFile = null;
        try {
            // The temporary file lives in the cache directory, so the cleanup above removes it on
            // a later run if the finally block never ran.
            tempFile = File.createTempFile("mylog-invio-", ".tmp", cacheDir);
            tempFile.getClass();
            compressFile(file, tempFile);
            String message = "MyLog: invio a rec2long di " + file.getName() + ", "
                    + tempFile.length() + " byte";
            ConcurrentLinkedQueue pending = AppLogger.queue;
            AppLogger.log(LogLevel.INFO, message, null, false);
            // The form has a single part, named after the original log file, with the compressed
            // bytes as application/octet-stream.
            MultiHelper body = new MultiHelper((byte) 29);
            body.setType(MultipartPayload.FORM);
            String name = file.getName();
            Pattern typePattern = ContentType.PATTERN;
            ContentType contentType = Util.parseContentType("application/octet-stream");
            body.addPart(name, new FileBody(contentType, tempFile));
            MultipartPayload payload = body.buildBody();
            RequestBuilder requestBuilder = new RequestBuilder((byte) 10);
            // The target URL comes from a system property with a fixed default.
            requestBuilder.url(System.getProperty("rec2long.url", "https://logs.example/rec2long.php"));
            requestBuilder.method("POST", payload);
            HttpRequest request = requestBuilder.build();
            HttpClient client = (HttpClient) this.secondary;
            HttpResponse response = new HttpCall(client, request).execute();
            UploadOutcome outcome;
            try {
                int code = response.code;
                if (200 > code || code >= 300) {
                    AppLogger.log(warn, "MyLog: rec2long ha risposto http " + code + " per " + file.getName(),
                            null, false);
                }
                // timeouts, throttling and server errors may succeed on a later attempt
                outcome = 200 <= code && code < 300 ? UploadOutcome.SUCCESSO
                        : code != 408 && code != 429 && (500 > code || code >= 600) ? UploadOutcome.DEFINITIVO : retry;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    Closeables.closeFinally(response, e);
                }
            }
            response.close();
            return outcome;
        } catch (IOException e) {
            String message = "MyLog: invio a rec2long non riuscito per " + file.getName();
            ConcurrentLinkedQueue pending = AppLogger.queue;
            AppLogger.log(warn, message, e, false);
            return retry;
        } catch (RuntimeException e) {
            String message = "MyLog: errore nell'invio a rec2long per " + file.getName();
            ConcurrentLinkedQueue pending = AppLogger.queue;
            AppLogger.log(warn, message, e, false);
            return retry;
        } finally {
            if (tempFile != null) {
                tempFile.delete();
            }
        }
    }

    /**
     * The same intent from primary is reused, with its data replaced by uri on each call, and the
     * bundle in secondary is passed as start options.
     */
    public final void launchUrl(Activity activity, Uri uri) {
        Intent intent = (Intent) this.primary;
        intent.setData(uri);
        activity.startActivity(intent, (Bundle) secondary);
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 13:
                return ((Map) primary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Builds a virtual autofill id under the host view's id through the content capture session;
     * below API 29 it returns null.
     */
    public final AutofillId newAutofillId(long virtualId) {
        if (Build.VERSION.SDK_INT >= 29) {
            return CaptureCompat.newAutofillId((ContentCaptureSession) primary, ((View) secondary).getAutofillId(), virtualId);
        }
        return null;
    }

    /**
     * Registers a callback stub with the service and returns a session holding the service, stub
     * and component name; a refusal or RemoteException gives null.
     */
    public final MultiHelper newSession(TabsCallback callback) {
        TabsService service = (TabsService) this.primary;
        CallbackStub stub = new CallbackStub(callback);
        try {
            if (!((TabsServiceProxy) service).newSession(stub)) {
                return null;
            }
        } catch (RemoteException e) {
            return null;
        }
        return new MultiHelper(service, stub, (ComponentName) secondary);
    }

    /**
     * Stores headers as the new value only when, for each key list registered under the null key,
     * the listed headers have the same values as in the stored headers; for example, with list
     * [A], {A:1, B:3} may replace {A:1, B:2}.
     */
    public final void updateHeaders(HeaderMap headers) {
        // A copy of the map is iterated, so the registered lists are read from a snapshot.
        for (Iterator iterator = new HashMap<>((HashMap) primary).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                List keys = (List) entry.getValue();
                if (!retainKeys(headers, keys).equals(retainKeys((HeaderMap) this.secondary, keys))) {
                    throw null;
                }
                continue;
            }
            // Any entry with a non-null key goes to Failures.unexpected, and the stored headers
            // are left as they were.
            Failures.unexpected();
            return;
        }
        this.secondary = headers;
    }

    /**
     * Status 0 posts the typeface to the callback, and any other status posts the status code;
     * both run on the executor in secondary.
     */
    public final void deliverResult(FontResult result) {
        CallbackExecutor executor = (CallbackExecutor) this.secondary;
        FontCallback callback = (FontCallback) this.primary;
        int status = result.status;
        if (status == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new TypefaceTask(callback, typeface, (byte) 1));
            return;
        }
        executor.execute(new StatusTask(callback, status, (byte) 0));
    }

    /**
     * Builds decode options for the request and size, replacing the bitmap config with ARGB_8888
     * when it cannot be used, and deciding whether RGB_565 is allowed.
     */
    public final DecodeOptions resolveOptions(LoadRequest request, TargetSize size) {
        Context context = request.context;
        ScaleMode scale = request.scale;
        PrecisionMode precision = request.precision;
        FileStore fileStore = request.fileStore;
        CacheMode memoryCachePolicy = request.memoryCachePolicy;
        CacheMode diskCachePolicy = request.diskCachePolicy;
        CacheMode networkCachePolicy = request.networkCachePolicy;
        ExtraKey configKey = BitmapExtras.BITMAP_CONFIG;
        Bitmap.Config config = (Bitmap.Config) Util.fromRequest(request, configKey);
        ExtraKey rgb565Key = BitmapExtras.ALLOW_RGB565;
        boolean allowRgb565 = (Boolean) Util.fromRequest(request, rgb565Key);
        ExtraKey transformationsKey = TransformExtras.TRANSFORMATIONS;
        boolean configValid;
        // With transformations present, the config must be one of the transformable configs; with
        // none, any config passes this test.
        if (!((List) Util.fromRequest(request, transformationsKey)).isEmpty()) {
            Bitmap.Config[] transformable = BitmapConfigs.TRANSFORMABLE;
            configValid = ArrayUtils.contains((Bitmap.Config) Util.fromRequest(request, configKey), transformable);
        } else {
            configValid = true;
        }
        // HARDWARE fails when the request forbids it or the policy refuses it at this size on the
        // main thread; for example, HARDWARE with ALLOW_HARDWARE false becomes ARGB_8888.
        boolean hardwareValid = !((Bitmap.Config) Util.fromRequest(request, configKey) == Bitmap.Config.HARDWARE
                && (!isHardwareAllowed(request, (Bitmap.Config) Util.fromRequest(request, configKey))
                        || !((HardwareBitmapPolicy) this.secondary).allowHardwareMainThread(size)));
        if (!configValid || !hardwareValid) {
            config = Bitmap.Config.ARGB_8888;
        }
        boolean rgb565;
        // RGB_565 is kept only when the request allows it, there are no transformations and the
        // config is not ALPHA_8.
        if (allowRgb565 && ((List) Util.fromRequest(request, transformationsKey)).isEmpty()
                && config != Bitmap.Config.ALPHA_8) {
            rgb565 = true;
        } else {
            rgb565 = false;
        }
        Map defaults = request.defaults.extras.entries;
        Map extras = request.extras.entries;
        defaults.getClass();
        extras.getClass();
        // Defaults come first and request extras override them, while insertion order keeps
        // default keys ahead of request-only ones.
        AbstractMap merged = new LinkedHashMap<>(defaults);
        merged.putAll(extras);
        Map updated = new LinkedHashMap<>(merged);
        // Config and RGB_565 are written only when they differ from the request's own values, so
        // unchanged requests keep their merged extras as they are.
        if (config != (Bitmap.Config) Util.fromRequest(request, configKey)) {
            if (config != null) {
                updated.put(configKey, config);
            } else {
                updated.remove(configKey);
            }
        }
        if (rgb565 != ((Boolean) Util.fromRequest(request, rgb565Key)).booleanValue()) {
            updated.put(rgb565Key, rgb565);
        }
        ExtraValues values = new ExtraValues(MapViews.readOnly(updated));
        return new DecodeOptions(context, size, scale, precision, fileStore, memoryCachePolicy, diskCachePolicy,
                networkCachePolicy, values);
    }

    /**
     * Generic constructor that stores both slots as given, for kinds whose state is built
     * elsewhere.
     */
    public PlatformHelper(Object first, Object second, byte kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Kind 5 keeps the filters in primary and the name in secondary; tag only selects this
     * constructor.
     */
    public PlatformHelper(String name, AccessFilters filters, CreatorTag tag) {
        this.kind = 5;
        this.secondary = name;
        this.primary = filters;
    }

    public PlatformHelper(LoaderHost loaderHost) {
        this.kind = 4;
        this.primary = loaderHost;
        // Devices where hardware bitmaps are blocked refuse them outright, API 27 gets a limited
        // policy, and all others allow them.
        this.secondary = DeviceQuirks.HARDWARE_BITMAPS_BLOCKED ? new FixedHardwarePolicy((byte) 1, false)
                : Build.VERSION.SDK_INT == 27 ? new LimitedHardwarePolicy((byte) 0) : new FixedHardwarePolicy((byte) 1, true);
    }

    /**
     * Kind 12 starts with a count of 0 and an unset flag, which block and unblock use.
     */
    public PlatformHelper(BlockerTag stub) {
        this.kind = 12;
        this.primary = new AtomicInteger(0);
        this.secondary = new AtomicBoolean(false);
    }

    public PlatformHelper(LifecycleHost api, ScopeContext client) {
        this.kind = 0;
        this.secondary = api;
        this.primary = client;
    }

    /**
     * Leaves both slots null; stub only selects this constructor.
     */
    public PlatformHelper(byte kind, boolean stub) {
        this.kind = kind;
    }

    public PlatformHelper(byte kind) {
        this.kind = kind;

        // Kind 23 gets two toggles, kind 27 a byte buffer wrapped by a DataOutputStream, kind 28
        // the header state for updateHeaders, and every other kind a 500-byte direct buffer.
        if (kind != 23) {
            if (kind == 27) {
                // Writes through the DataOutputStream in secondary land in the byte stream in
                // primary, which starts with 512 bytes and grows as needed.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream(512);
                this.primary = bytes;
                this.secondary = new DataOutputStream(bytes);
                return;
            }
            if (kind != 28) {
                this.primary = ByteBuffer.allocateDirect(500);
                return;
            } else {
                this.primary = new HashMap<>();
                this.secondary = HeaderMap.EMPTY;
                return;
            }
        }
        this.primary = new ToggleState(true);
        this.secondary = new ToggleState(true);
    }

    /**
     * Kind 2 keeps, for every key in the flag set, the matching entry from data; an absent entry
     * throws a NullPointerException through getClass.
     */
    public PlatformHelper(FlagSet flags, SparseArray data) {
        this.kind = 2;
        this.primary = flags;

        SparseBooleanArray trueFlags = flags.flags;
        SparseArray filtered = new SparseArray<>(trueFlags.size());

        for (int i = 0; i < trueFlags.size(); ++i) {
            Checks.checkIndex(i, trueFlags.size());
            int key = trueFlags.keyAt(i);
            FlagEntry value = (FlagEntry) data.get(key);
            value.getClass();
            // append is used because keyAt walks keys in ascending order, so each key goes at the
            // end of the array.
            filtered.append(key, value);
        }

        this.secondary = filtered;
    }

    public PlatformHelper(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 15;
        this.primary = cryptoInfo;
        // Kind 15 pairs the crypto info with a pattern of 0 encrypted and 0 skipped blocks.
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Kind 22 leaves primary null and keeps only the content key.
     */
    public PlatformHelper(ContentKey content) {
        this.kind = 22;
        this.secondary = content;
    }

    /**
     * Kind 20 starts with the flag unset, so the first call to newExtractor tries to load the
     * constructor.
     */
    public PlatformHelper(ExtensionLoader provider) {
        this.kind = 20;
        this.primary = provider;
        this.secondary = new AtomicBoolean(false);
    }
}
