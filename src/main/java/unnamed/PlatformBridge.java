/*
 * One class that plays many unrelated roles: the kind byte set by each constructor records the
 * role, and delegate holds the object that role works on. Most interface methods just cast
 * delegate to the type their role expects and forward to it, while accept, onLocationResult,
 * provide, create and runAndWatch add their own logic. Apart from the switches in
 * onLocationResult, provide and create, methods never look at kind, so each must be called only on
 * an instance whose delegate has the type it casts to.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Region;
import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.WorkSource;
import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import androidx.collection.ScatterSet;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class PlatformBridge implements Deactivatable, VectorAnimationSpec, SpringComponents, WebkitProviderFactory,
        WebViewStartUpConfigBoundaryInterface, RemoteOperation, DecayApproach, ConnectionObserver, MessageWriter,
        InstanceProvider, InstanceFactory, Releasable, ChannelSource {

    /**
     * Role selector; provide, create and onLocationResult switch on 24, 19 and 25, and the typed
     * constructors fix their own values.
     */
    public final byte kind;
    /**
     * Role-specific target; not final because runAndWatch swaps in a promoted manager.
     */
    public Object delegate;

    /**
     * Builds a fresh container: kind 22 gets a synchronized wrapper over SyncedMap(0), kind 17 an
     * empty SparseIntArray, and every other kind an empty Region.
     */
    public PlatformBridge(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 22:
                delegate = Collections.synchronizedMap(new SyncedMap(0));
                break;
            case 17:
                Object shared = CacheKeys.shared;
                delegate = new SparseIntArray();
                break;
            default:
                delegate = new Region();
        }
    }

    /**
     * Wraps an existing object under any kind; nothing checks that the two match.
     */
    public PlatformBridge(Object delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 5; a null source throws NullPointerException here rather than at first use.
     */
    public PlatformBridge(OperationSource source) {
        this.kind = 5;
        Objects.requireNonNull(source);
        this.delegate = source;
    }

    /**
     * Kind 18; registering this as the stream's writer links the stream back to this object, which
     * writeMessage then passes to schema.writeTo.
     */
    public PlatformBridge(CodedOutputStream output) {
        this.kind = 18;
        byte[] bytes = com.google.protobuf.Internal.EMPTY_BYTE_ARRAY;
        this.delegate = output;
        output.writer = this;
    }

    /**
     * Kind 9 spring spec. With no threshold, damping 1.0 and stiffness 1500, it reuses the shared
     * preset. A threshold gives a CompositeBridge; otherwise a kind 8 bridge around FloatSpring is
     * built, so (0.5, 1500, null) takes the last branch. The choice is wrapped in a kind 20
     * SpecBridge, which the duration, value and velocity methods forward to.
     */
    public PlatformBridge(float dampingRatio, float stiffness, AnimVector visibilityThreshold) {
        this.kind = 9;
        int[] table = SpecTables.OFFSETS;
        Object animations = visibilityThreshold == null && dampingRatio == 1.0F && stiffness == 1500.0F
                ? SpringPresets.DEFAULT_ANIMATIONS
                : visibilityThreshold != null ? new CompositeBridge(dampingRatio, stiffness, visibilityThreshold)
                : new PlatformBridge(dampingRatio, stiffness);
        this.delegate = new SpecBridge(animations, (byte) 20);
    }

    /**
     * Kind 11; only a weak reference is kept, so the owner can be collected while this object
     * lives.
     */
    public PlatformBridge(TrackedOwner owner) {
        this.kind = 11;
        this.delegate = new WeakReference<>(owner);
    }

    /**
     * Kind 15; only target is kept, config and options are dropped.
     */
    public PlatformBridge(HostConfig config, HostTarget target, HostOptions options) {
        this.kind = 15;
        this.delegate = target;
    }

    /**
     * Kind 8; this FloatSpring is what get returns.
     */
    public PlatformBridge(float f, float f2) {
        super();
        this.kind = 8;
        this.delegate = new FloatSpring(f, f2);
    }

    /**
     * Kind 4; wraps context in a ScopedHandle together with the default handle.
     */
    public PlatformBridge(HandleContext context) {
        this.kind = 4;
        this.delegate = new ScopedHandle(HandleDefaults.DEFAULT, context);
    }

    /**
     * Sets only kind and leaves delegate null; the boolean is ignored.
     */
    public PlatformBridge(byte b2, boolean z) {
        this.kind = b2;
    }

    /**
     * Needs a GuardedState delegate; active is cleared under its lock so code holding the same
     * lock sees a consistent value.
     */
    @Override
    public final void deactivate() {
        GuardedState state = (GuardedState) delegate;
        synchronized (state.lock) {
            state.active = false;
        }
    }

    /**
     * Fulfils a current-location request for task (second argument) through client (first
     * argument) and the CurrentLocationParams delegate, trying three remote protocols in order and
     * returning after the first that applies.
     */
    @Override
    public final void accept(Object var1, Object var2) {
        TaskSource task = (TaskSource) var2;
        LocationApiClient client = (LocationApiClient) var1;
        CurrentLocationParams params = (CurrentLocationParams) delegate;

        // Newer service versions take the whole request in one remote call.
        ApiFeature[] featureArr = client.getAvailableFeatures();
        // Takes the first feature named location_updates_with_callback; if it is missing or below
        // version 1, control falls through to the next protocol.
        if (featureArr != null) {
            int i = 0;
            while (true) {
                ApiFeature feature;
                if (i < featureArr.length) {
                    feature = featureArr[i];
                    if (!"location_updates_with_callback".equals(feature.name)) {
                        i++;
                        continue;
                    }
                } else {
                    feature = null;
                }
                if (feature != null && feature.getVersion() >= 1L) {
                    ServiceClient service = (LocationServiceProxy) client.getService();
                    ListenerStub callback = new ListenerStub(task);
                    RequestWrapper requestWrapper = new RequestWrapper(4, null, callback, null, null);
                    Parcel obtain = Parcel.obtain();
                    obtain.writeInterfaceToken(service.descriptor);
                    ParcelHelper.writeTyped(obtain, params);
                    ParcelHelper.writeTyped(obtain, requestWrapper);
                    // Synchronous call with code 92; task is completed later through the
                    // ListenerStub written inside the request wrapper.
                    Parcel parcel = service.transact(obtain, 92);
                    IBinder binder = parcel.readStrongBinder();
                    int code = CancelTokenStub.STUB_CODE;
                    if (binder != null) {
                        IInterface token = binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                        if (token instanceof CancelTokenStub) {
                            CancelTokenStub cancelToken = (CancelTokenStub) token;
                        }
                    }
                    parcel.recycle();
                    return;
                }
                break;
            }
        }

        // Second protocol: get_current_location at version 2 or higher sends params and the
        // listener binder directly under code 87.
        ApiFeature[] featureArr2 = client.getAvailableFeatures();
        if (featureArr2 != null) {
            int i = 0;
            while (true) {
                ApiFeature feature;
                if (i < featureArr2.length) {
                    feature = featureArr2[i];
                    if (!"get_current_location".equals(feature.name)) {
                        i++;
                        continue;
                    }
                } else {
                    feature = null;
                }
                if (feature != null && feature.getVersion() >= 2L) {
                    ServiceClient service2 = (LocationServiceProxy) client.getService();
                    ListenerStub obj3 = new ListenerStub(task);
                    Parcel obtain2 = Parcel.obtain();
                    obtain2.writeInterfaceToken(service2.descriptor);
                    ParcelHelper.writeTyped(obtain2, params);
                    obtain2.writeStrongBinder(obj3);
                    Parcel parcel2 = service2.transact(obtain2, 87);
                    IBinder binder = parcel2.readStrongBinder();
                    int code = CancelTokenStub.STUB_CODE;
                    if (binder != null) {
                        IInterface token = binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                        if (token instanceof CancelTokenStub) {
                            CancelTokenStub cancelToken = (CancelTokenStub) token;
                        }
                    }
                    parcel2.recycle();
                    return;
                }
                break;
            }
        }

        // Older services: register a one-shot listener and resolve the task on its first result.
        PendingCall pending = new PendingCall(client, task, (byte) 16, false);
        LocationHolder holder = new LocationHolder();
        holder.listener = pending;
        Checks.checkNotEmpty("GetCurrentLocation");
        holder.key = new ListenerKey(pending);
        Objects.requireNonNull(holder.key);
        // This PendingCall ties the holder to task, while registration below tracks the remote
        // registration itself.
        PendingCall registered = new PendingCall(holder, task, (byte) 17);
        TaskSource registration = new TaskSource();
        int priority = params.priority;
        Checks.checkArgument("intervalMillis must be greater than or equal to 0", 0L >= 0L);
        PriorityChecks.checkPriority(priority);
        int granularity = params.granularity;
        int valid;
        int checkedGranularity;
        // Granularity 0, 1 and 2 pass and anything else throws. Example: 5 leaves valid 0 and
        // checkedGranularity 5, giving the message "granularity 5 must be a
        // Granularity.GRANULARITY_* constant".
        if (granularity != 0 && granularity != 1) {
            checkedGranularity = 2;
            if (granularity == 2) {
                valid = 1;
            } else {
                checkedGranularity = granularity;
                valid = 0;
            }
        } else {
            valid = 1;
            checkedGranularity = granularity;
        }
        Object[] formatArgs = {checkedGranularity};
        if (valid == 0) {
            String message = String.format("granularity %d must be a Granularity.GRANULARITY_* constant", formatArgs);
            throw new IllegalArgumentException(message);
        }
        // -1 is accepted as the implicit marker and becomes 0 in effectiveMaxAge; any other
        // negative value fails the check.
        long maxUpdateAge = params.maxUpdateAgeMillis;
        Checks.checkArgument("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE",
                maxUpdateAge == -1L || maxUpdateAge >= 0L);
        WorkSource workSource = params.workSource;
        long effectiveMaxAge = maxUpdateAge == -1L ? 0L : maxUpdateAge;
        // The request gets its own WorkSource built from params.workSource rather than sharing
        // that object.
        WorkSource source = new WorkSource(workSource);
        // Only priority, granularity, effective max age and the work source come from params;
        // every other argument is fixed.
        LocationRequest locationRequest = new LocationRequest(priority, 0L, 0L, 0L, Long.MAX_VALUE, Long.MAX_VALUE,
                Integer.MAX_VALUE, 0.0F, true, effectiveMaxAge, granularity, 0, false, source, null);
        ListenerKey key = holder.key;
        Objects.requireNonNull(key);
        // Repeats the first feature lookup to choose between the callback registration (code 88)
        // and the older request wrapper (code 59).
        ApiFeature[] featureArr3 = client.getAvailableFeatures();
        int useCallback;
        lookup: {
            if (featureArr3 != null) {
                int i3 = 0;
                while (true) {
                    ApiFeature feature;
                    if (i3 < featureArr3.length) {
                        feature = featureArr3[i3];
                        if (!"location_updates_with_callback".equals(feature.name)) {
                            i3++;
                            continue;
                        }
                    } else {
                        feature = null;
                    }
                    if (feature != null && feature.getVersion() >= 1L) {
                        useCallback = 1;
                        break lookup;
                    }
                    break;
                }
            }
            useCallback = 0;
        }
        // The lookup, the conflict check and the put all run under the listeners lock, so two
        // registrations for one key cannot interleave.
        synchronized (client.listeners) {
            RegistrationRecord existing = (RegistrationRecord) client.listeners.get(key);
            // An existing entry for this key throws on the older path; the callback path instead
            // hands it to the service as the previous record.
            if (existing != null && useCallback == 0) {
                existing.call.getClass();
                throw new IllegalStateException();
            }
            RegistrationRecord record = new RegistrationRecord(registered);
            client.listeners.put(key, record);
            if (useCallback != 0) {
                ServiceClient service = (LocationServiceProxy) client.getService();
                // The tag is the prefix plus the listener's identity hash; a hash of 12345 gives
                // "GetCurrentLocation@12345".
                String str = "GetCurrentLocation@" + System.identityHashCode(key.listener);
                RegistrationRecord previous = existing == null ? null : existing;
                RequestWrapper requestWrapper = new RequestWrapper(2, previous, record, null, str);
                CancelCallbackStub cancelCallbackStub = new CancelCallbackStub(null, registration);
                Parcel obtain3 = Parcel.obtain();
                obtain3.writeInterfaceToken(service.descriptor);
                ParcelHelper.writeTyped(obtain3, requestWrapper);
                ParcelHelper.writeTyped(obtain3, locationRequest);
                obtain3.writeStrongBinder(cancelCallbackStub);
                // One-way call that returns without a reply; the outcome reaches registration
                // through the CancelCallbackStub.
                service.transactOneway(obtain3, 88);
            } else {
                ServiceClient service = (LocationServiceProxy) client.getService();
                InternalLocationRequest internalRequest = new InternalLocationRequest(locationRequest, null, false, false,
                        false, false, Long.MAX_VALUE);
                ResultCallbackStub callbackStub = new ResultCallbackStub(registration, record);
                String str = "GetCurrentLocation@" + System.identityHashCode(key.listener);
                LocationRequestWrapper requestWrapper = new LocationRequestWrapper(1, internalRequest, null, record, null,
                        callbackStub, str);
                Parcel obtain3 = Parcel.obtain();
                obtain3.writeInterfaceToken(service.descriptor);
                ParcelHelper.writeTyped(obtain3, requestWrapper);
                // One-way call; the ResultCallbackStub carries both registration and record.
                service.transactOneway(obtain3, 59);
            }
        }
        // Chains the caller's task to the registration task by attaching a LocationResultCallback
        // to its completion.
        registration.task.addCompletionListener(new LocationResultCallback(task, (byte) 1));
    }

    /**
     * Reports a finite animation for every kind.
     */
    @Override
    public final boolean isInfinite() {
        return false;
    }

    /**
     * Kind 9 only; the SpecBridge built in the spring constructor answers this and the other
     * animation queries.
     */
    @Override
    public final long getDurationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((SpecBridge) delegate).getDurationNanos(initialValue, targetValue, initialVelocity);
    }

    /**
     * Factory role: the raw object from the provider factory is cast to the support-library
     * interface through a reflection proxy.
     */
    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) delegate).createWebView(webView));
    }

    @Override
    public final String[] getSupportedFeatures() {
        String[] features = ((WebViewProviderFactoryBoundaryInterface) delegate).getSupportedFeatures();
        return features;
    }

    /**
     * Both arguments become reflection invocation handlers: config goes in a kind 14 bridge, whose
     * getters read StartUpConfig fields, and outcomeReceiver goes inside a kind 20
     * CompositeBridge.
     */
    @Override
    public final void startUpWebView(StartUpConfig config, StartUpResultCallback outcomeReceiver) {
        WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface) delegate;
        factory.startUpWebView(
                BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(new PlatformBridge(config, (byte) 14)),
                BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(
                        new CompositeBridge(new StartUpResultCallback(outcomeReceiver, (byte) 1), (byte) 20)));
    }

    /**
     * View role; a null delegate makes this a no-op, otherwise the soft keyboard for the view's
     * window is hidden with flags 0.
     */
    public void hideKeyboard() {
        View view = (View) delegate;
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Kind 25 holds a LocationResult: task gets the last location, or null for an empty list, and
     * the GetCurrentLocation listener keyed by pending is then removed from the client. Any other
     * kind holds a RegistrationRecord and completes its call's source task with null.
     */
    public final void onLocationResult(PendingCall pending) {
        byte kind = this.kind;
        Location location = null;
        switch (kind) {
            case 25: {
                LocationResult result = (LocationResult) delegate;
                TaskSource task = (TaskSource) pending.target;
                List locations = result.getLocations();
                int size = locations.size();
                if (size != 0) {
                    size--;
                    // Example: three locations give index 2, the last in the list.
                    location = (Location) locations.get(size);
                }
                task.setResult(location);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    LocationApiClient client = (LocationApiClient) pending.source;
                    Checks.requireNotEmpty("GetCurrentLocation", "Listener type must not be empty");
                    client.removeListener(new ListenerKey(pending), new TaskSource());
                } catch (RemoteException e) {
                }
                return;
            }
            default:
                ((TaskSource) ((RegistrationRecord) delegate).call.source).setResult(null);
                return;
        }
    }

    /**
     * Every index shares the one FloatSpring set by the two-float constructor.
     */
    @Override
    public final FloatSpec get(int index) {
        return (FloatSpring) delegate;
    }

    /**
     * StartUpConfig role (the kind 14 bridge made in startUpWebView); this and the other start-up
     * getters read its fields directly.
     */
    @Override
    public final Executor getBackgroundExecutor() {
        return ((StartUpConfig) delegate).backgroundExecutor;
    }

    @Override
    public final Set getProfileNamesToLoad() {
        return ((StartUpConfig) delegate).profileNamesToLoad;
    }

    @Override
    public final ProfileStoreBoundaryInterface getProfileStore() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProfileStoreBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) delegate).getProfileStore());
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) delegate).getStatics());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) delegate).getWebkitToCompatConverter());
    }

    /**
     * Kind 24 holds another bridge whose delegate is a ContextModule, and builds a new
     * InstallStatusRegistry on each call; other kinds return the ContextModule's context.
     */
    @Override
    public final Object provide() {
        switch (this.kind) {
            case 24: {
                Context context = ((ContextModule) ((PlatformBridge) delegate).delegate).context;
                // The tag names this process's UID and PID ahead of AppUpdateListenerRegistry.
                String tag = Texts.join("UID: [", android.os.Process.myUid(), "]  PID: [", android.os.Process.myPid(), "] ")
                        .concat("AppUpdateListenerRegistry");
                IntentFilter filter = new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS");
                InstallStatusRegistry registry = new InstallStatusRegistry(tag, filter, context.getApplicationContext());
                return registry;
            }
            default:
                return ((ContextModule) delegate).context;
        }
    }

    /**
     * Runs callback inside a nested snapshot whose reads go to the manager's observer for
     * channelType, and returns its result. A single-channel manager already tied to a different
     * channel is first promoted to a MultiChannelManager that keeps its old subscriptions.
     */
    public final Object runAndWatch(ChannelKey channelType, Function0 callback) {
        if (delegate == null) {
            // A null delegate marks a disposed manager and is reported as an illegal state.
            Errors.illegalState("Called runAndWatch on a manager that has been disposed of");
        }
        SubscriptionManager manager = (SubscriptionManager) delegate;
        if (manager instanceof SingleChannelManager) {
            SingleChannelManager single = (SingleChannelManager) manager;
            ChannelKey current = single.channel;
            if (current != null && !current.equals(channelType)) {
                MultiChannelManager promoted = new MultiChannelManager();
                ChannelKey managedChannel = single.channel;
                if (managedChannel == null) {
                    Errors.illegalState("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second");
                }
                ScatterSet scopes = single.scopes;
                ArrayList entries = promoted.entries;
                // A single-channel manager keeps either one scope or a ScatterSet of scopes, and
                // each is copied along with the old channel.
                if (scopes == null) {
                    Object scope = single.scope;
                    scope.getClass();
                    entries.add(new ChannelEntry(scope, managedChannel));
                } else {
                    Object[] elements = scopes.elements;
                    long[] metadata = scopes.metadata;
                    // Example: three metadata words give lastGroup 1, so words 0 and 1 are
                    // scanned.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        // Walk every occupied slot of the open-addressed set, eight control bytes per group.
                        while (true) {
                            long word = metadata[group];
                            // A control byte below 128 marks an occupied slot; the mask test lets
                            // a word be skipped when none of its eight bytes needs scanning.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Gives 8 slots for each group before the last and 7 for the last.
                                // With lastGroup 1, group 0 gives 8 - 0, and group 1 gives ~0 >>>
                                // 31 = 1, so 7 slots, after which the loop ends.
                                int slots = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    if ((word & 0xffL) < 128L) {
                                        // The element index is group * 8 + slot, so group 1, slot
                                        // 3 reads element 11.
                                        Object element = elements[(group << 3) + slot];
                                        entries.add(new ChannelEntry(element, managedChannel));
                                    }
                                    word >>= 8;
                                }
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                // The old manager is released only after the new one has flushed its copied
                // entries; delegate then points at the promoted manager for this and later calls.
                promoted.flush();
                single.release();
                delegate = promoted;
            }
        }
        SubscriptionManager active = (SubscriptionManager) delegate;
        active.getClass();
        ReadListener observer = active.readObserverFor(channelType);
        StateSnapshot snapshot = SnapshotRegistry.current().takeNested(observer);
        // prepare runs after the nested snapshot is taken and before the callback.
        active.prepare(channelType);
        Object result;
        try {
            // The previous snapshot is restored and the nested one disposed even if callback
            // throws; the final flush runs only on a normal return.
            StateSnapshot previous = snapshot.makeCurrent();
            try {
                result = callback.invoke();
            } finally {
                StateSnapshot.restoreCurrent(previous);
            }
        } finally {
            snapshot.dispose();
        }
        active.flush();
        return result;
    }

    @Override
    public final AnimVector getValueFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue,
            AnimVector initialVelocity) {
        return ((SpecBridge) delegate).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    /**
     * Kind 19 takes a LazySlot whose value is another LazySlot and wraps that inner slot in a kind
     * 27 CompositeBridge. Other kinds bind the delegate bridge to the default source in a
     * BoundFactory. Each call builds a new object.
     */
    @Override
    public final Object create() {
        switch (kind) {
            case 19: {
                LazySlot slot = (LazySlot) delegate;
                return new CompositeBridge((LazySlot) slot.value, (byte) 27);
            }
            default: {
                SourceHandle source = SourceDefaults.DEFAULT_SOURCE;
                Guards.checkNotNull(source);
                return new BoundFactory((PlatformBridge) delegate, source);
            }
        }
    }

    /**
     * Decay role. The animation state starts at 0 with the given velocity. The first value handed
     * to animateDecay is |initialValue| carrying the velocity's sign: -40 with velocity 300 gives
     * 40, with -300 gives -40, and with velocity 0 gives 0.
     */
    @Override
    public final Object animate(ScrollScope scope, Float initialValue, Float initialVelocity,
            Function1 onProgress, Continuation frame) {
        float value = initialValue.floatValue();
        float velocity = initialVelocity.floatValue();
        AnimState state = AnimStates.create(0.0F, velocity, 28);
        float abs = Math.abs(value);
        Object outcome = Animators.animateDecay(scope, Math.signum(velocity) * abs, value, state,
                (DecaySpec) delegate, onProgress, frame);
        // The suspension marker is returned as is so the coroutine can resume later; any other
        // outcome is cast to AnimResult.
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return (AnimResult) outcome;
    }

    /**
     * Region role; copies the rect's four edges into the delegate Region.
     */
    public final void setBounds(PixelRect rect) {
        ((Region) delegate).set(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Writes field i as wire type 2: the tag, then the message's serialized size, then the body
     * through schema with this object as the writer.
     */
    public final void writeMessage(int i, Object message, WireSchema schema) {
        CodedOutputStream output = (CodedOutputStream) delegate;
        WireMessage wireMessage = (WireMessage) message;
        output.writeTag(i, 2);
        output.writeUInt32(wireMessage.serializedSize(schema));
        schema.writeTo(wireMessage, this);
    }

    /**
     * Connection callbacks pass straight to the ConnectionListener delegate.
     */
    @Override
    public final void onConnected() {
        ((ConnectionListener) delegate).onConnected();
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        ((ConnectionListener) delegate).onConnectionSuspended(cause);
    }

    @Override
    public final AnimVector getVelocityFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue,
            AnimVector initialVelocity) {
        return ((SpecBridge) delegate).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public final boolean shouldRunUiThreadStartUpTasks() {
        return ((StartUpConfig) delegate).shouldRunUiThreadStartUpTasks;
    }

    @Override
    public final AnimVector getEndVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((SpecBridge) delegate).getEndVelocity(initialValue, targetValue, initialVelocity);
    }

    /**
     * Closes the Resource delegate.
     */
    @Override
    public final void release() {
        ((Resource) delegate).close();
    }

    /**
     * Opens a new FileInputStream on the File delegate on every call; a missing file throws
     * FileNotFoundException, and the caller must close the returned channel.
     */
    @Override
    public final FileChannel openChannel() throws FileNotFoundException {
        return new FileInputStream((File) delegate).getChannel();
    }
}
