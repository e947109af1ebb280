/*
 * Runs under Robolectric and checks PlatformBridge and nearby classes in their various roles.
 * These cover parcelling a version request, an install-callback binder's descriptor lookup, a
 * spring spec, a decay-based snap approach, and snapshot-state subscriptions. They also cover a
 * location client talking to a fake binder service, WebView start-up through boundary proxies, a
 * length-delimited nested message, and several small wrappers that forward one call. The local
 * LocationService plays the remote side. It reads each call's parcel and answers through callback
 * binders, or keeps the registration binders so a test can push results or a failure later.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Region;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.WorkSource;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.Snapshot;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayCoreFragmentsTest {
    @Test
    public void reportRequestParcelsAndUnparcels() {
        Parcel parcel = Parcel.obtain();
        // In the round trip, the package, major 3, minor 7 and build time 1234 come back. The
        // version "2.2.0" was never passed to the constructor.
        new VersionInfo(3, 7, 1234L, "com.example.app").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VersionInfo read = VersionInfo.CREATOR.createFromParcel(parcel);
        assertEquals("com.example.app 3 7 2.2.0 1234",
                read.targetPackage + " " + read.major + " " + read.minor + " " + read.version + " " + read.buildTime);
        parcel.recycle();
        // A null package is refused both by the constructor and when read from a parcel.
        assertThrows(NullPointerException.class, () -> new VersionInfo(3, 7, 1234L, null));
        Parcel empty = Parcel.obtain();
        empty.writeString(null);
        empty.setDataPosition(0);
        assertThrows(NullPointerException.class, () -> VersionInfo.CREATOR.createFromParcel(empty));
    }

    @Test
    public void installCallbackAnswersItsOwnDescriptorLocally() {
        // The binder returns itself from queryLocalInterface only for its own descriptor, and its
        // logger uses the tag OnRequestInstallCallback.
        CallbackBinder binder = new CallbackBinder(new TaskRunner(), new ListenerSet(), "com.example.app");
        assertSame(binder, binder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback"));
        assertNull(binder.queryLocalInterface("other"));
        assertEquals("OnRequestInstallCallback", binder.logger.tag);
    }

    @Test
    public void springSpecSettlesEachComponentOnItsTarget() {
        // Damping ratio 1 with stiffness 1500 and a null threshold. The first component goes from
        // 0 to 100, and the second stays at 10.
        PlatformBridge critical = new PlatformBridge(1F, 1500F, null);
        AnimVector from = new AnimVector(0F, 10F), to = new AnimVector(100F, 10F), still = new AnimVector(0F, 0F);
        long duration = critical.getDurationNanos(from, to, still);
        // At time 0 the value is the start. At the computed duration it is within 0.01 of the
        // target, and at a quarter of the way the velocity is positive.
        assertEquals(0F, critical.getValueFromNanos(0, from, to, still).values[0], 1e-3F);
        assertEquals(100F, critical.getValueFromNanos(duration, from, to, still).values[0], 0.01F);
        assertTrue(critical.getVelocityFromNanos(duration / 4, from, to, still).values[0] > 0F);
        // Damping 0.2 overshoots past 150 within 0.5 s, sampled every 10 ms, and it settles later
        // than the critical spring.
        PlatformBridge bouncy = new PlatformBridge(0.2F, 400F, new AnimVector(0.01F, 5F));
        float overshoot = 0F;
        for (long t = 0; t < 500_000_000L; t += 10_000_000L) {
            overshoot = Math.max(overshoot, bouncy.getValueFromNanos(t, from, to, still).values[0]);
        }
        assertTrue(overshoot > 150F);
        assertTrue(bouncy.getDurationNanos(from, to, still) > duration);
        // A larger threshold on the first component (5 rather than 0.01) lets the same spring
        // count as settled sooner.
        assertTrue(new PlatformBridge(0.2F, 400F, new AnimVector(5F, 5F)).getDurationNanos(from, to, still)
                < bouncy.getDurationNanos(from, to, still));
    }

    @Test
    public void snapApproachScrollsUntilTheOffsetOrAnUnconsumedScroll() {
        // An approach over a decay spec: each frame's delta goes through the scroll function, and
        // whatever that function returns is reported as consumed.
        PlatformBridge approach = new PlatformBridge(new DecaySpec(1F, 0.1F), (byte) 0);
        List<Float> steps = new ArrayList<>();
        // The scroll consumes every delta, so the approach stops exactly at the -100 offset, and
        // the reported steps add up to -100.
        AnimResult result = (AnimResult) approach.animate(delta -> delta, -100F, -2000F, consumed -> {
            steps.add((Float) consumed);
            return Unit.INSTANCE;
        }, null);
        assertEquals(-100F, result.endValue, 1e-3F);
        assertEquals(-100F, steps.stream().reduce(0F, Float::sum), 1e-3F);
        // When the scroll consumes nothing, the approach stops early, and the end value falls
        // between 0 and 100.
        result = (AnimResult) approach.animate(delta -> 0F, 100F, 2000F, consumed -> Unit.INSTANCE, null);
        assertTrue(result.endValue > 0F && result.endValue < 100F);
    }

    @Test
    public void snapshotFlowSignalsEveryChannelThatReadAChangedState() {
        // Both channels read the same state. Adding the second channel replaces the single-channel
        // manager with a multi-channel one.
        MutableState<Integer> state = SnapshotStateKt.mutableStateOf(1, SnapshotStateKt.structuralEqualityPolicy());
        int[] signals = new int[2];
        ChannelKey first = () -> signals[0]++, second = () -> signals[1]++;
        PlatformBridge manager = new PlatformBridge(new SingleChannelManager(), (byte) 0);
        assertEquals(1, manager.runAndWatch(first, state::getValue));
        assertEquals(1, manager.runAndWatch(second, state::getValue));
        assertTrue(manager.delegate instanceof MultiChannelManager);
        // Sending apply notifications after the change signals each channel exactly once.
        state.setValue(2);
        Snapshot.Companion.sendApplyNotifications();
        assertArrayEquals(new int[] {1, 1}, signals);
        ((SubscriptionManager) manager.delegate).release();
        // A bridge with no manager throws IllegalStateException on runAndWatch.
        assertThrows(IllegalStateException.class, () -> new PlatformBridge(null, (byte) 0).runAndWatch(first, state::getValue));
    }

    /**
     * A location with only its latitude set, which is the value the tests compare.
     */
    private static Location location(double latitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        return location;
    }

    // A location service on a local Binder: answers the one-call forms with a location, records registrations.
    private static final class LocationService extends Binder {
        /**
         * The transaction code of every call, in order of arrival.
         */
        final List<Integer> codes = new ArrayList<>();
        /**
         * The two binders kept from a code 59 call, so the test can later send locations or a
         * status through them.
         */
        IBinder listener;
        IBinder status;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            codes.add(code);
            data.enforceInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
            // Code 59 carries two binders after six ints and a long. They are kept, and nothing is
            // written to the reply.
            if (code == 59) {
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readLong();
                listener = data.readStrongBinder();
                status = data.readStrongBinder();
                return true;
            }
            // Other codes begin with three ints and a long. Code 87 then holds the callback
            // binder, and code 92 has two ints and another binder before it.
            data.readInt();
            data.readInt();
            data.readInt();
            data.readLong();
            IBinder callback = code == 87 ? data.readStrongBinder() : null;
            if (code == 92) {
                data.readInt();
                data.readInt();
                data.readStrongBinder();
                callback = data.readStrongBinder();
            }
            // Replies at once by sending transaction 1 to the callback with an int 1 and a
            // location at latitude 45.
            Parcel answer = Parcel.obtain();
            answer.writeInt(1);
            location(45.0).writeToParcel(answer, 0);
            answer.setDataPosition(0);
            try {
                callback.transact(1, answer, null, 0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            reply.writeNoException();
            reply.writeStrongBinder(null);
            return true;
        }
    }

    /**
     * Builds a request with the given granularity and hands it to a client on the fake service
     * that advertises the given features. The returned task source receives the result.
     */
    private static TaskSource currentLocation(LocationService service, int granularity, ApiFeature... features) {
        TaskSource task = new TaskSource();
        new PlatformBridge(new CurrentLocationParams(100, granularity, -1L, new WorkSource()), (byte) 0)
                .accept(new LocationApiClient(new LocationServiceProxy(service), features), task);
        return task;
    }

    @Test
    public void currentLocationTakesTheCallTheServiceFeaturesAllow() throws Exception {
        LocationService service = new LocationService();
        // The granularity and the advertised feature versions decide which service call is made.
        // These two forms get latitude 45 straight from the service.
        assertEquals(45.0, ((Location) currentLocation(service, 0, new ApiFeature("location_updates_with_callback", 1)).task.result)
                .getLatitude(), 0);
        assertEquals(45.0, ((Location) currentLocation(service, 1, new ApiFeature("get_current_location", 2),
                new ApiFeature("location_updates_with_callback", 0)).task.result).getLatitude(), 0);
        // The three requests used three different calls: 92, 87 and 59. The last only registers,
        // so its task stays open until the listener is sent a list of locations. The last of
        // those, latitude 2, becomes the result.
        TaskSource task = currentLocation(service, 2, new ApiFeature("get_current_location", 1));
        assertEquals(List.of(92, 87, 59), service.codes);
        assertFalse(task.task.complete);
        Parcel result = Parcel.obtain();
        result.writeTypedList(List.of(location(1.0), location(2.0)));
        result.setDataPosition(0);
        service.listener.transact(1, result, null, 0);
        assertEquals(2.0, ((Location) task.task.result).getLatitude(), 0);

        // With no features, the registration call is used again. A status of 8 sent to the status
        // binder fails the task with that status in the message.
        TaskSource failing = currentLocation(service, 0);
        Parcel status = Parcel.obtain();
        status.writeInt(8);
        status.setDataPosition(0);
        service.status.transact(1, status, null, 0);
        assertEquals("Location registration failed: status 8", failing.task.exception.getMessage());
        // Granularity 3 is rejected with an IllegalArgumentException.
        assertEquals("granularity 3 must be a Granularity.GRANULARITY_* constant",
                assertThrows(IllegalArgumentException.class, () -> currentLocation(service, 3)).getMessage());
    }

    @Test
    public void webViewProviderGetsTheStartUpConfigAndReportsBack() {
        List<Object> seen = new ArrayList<>();
        // A dynamic proxy stands in for the WebView provider. It reports START_UP as supported,
        // and on the start-up call it reads the config through boundary casts and then reports
        // success.
        WebViewProviderFactoryBoundaryInterface provider = (WebViewProviderFactoryBoundaryInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {WebViewProviderFactoryBoundaryInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getSupportedFeatures")) {
                        return new String[] {"START_UP"};
                    }
                    WebViewStartUpConfigBoundaryInterface config = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                            WebViewStartUpConfigBoundaryInterface.class, (InvocationHandler) args[0]);
                    seen.add(config.shouldRunUiThreadStartUpTasks());
                    seen.add(config.getProfileNamesToLoad());
                    BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewStartUpCallbackBoundaryInterface.class,
                            (InvocationHandler) args[1]).onSuccess(BoundaryInterfaceReflectionUtil.createInvocationHandlerFor("done"));
                    return null;
                });
        // startUpWebView passes the executor, the UI-thread flag and the profile names to the
        // provider. The success value reaches the receiver as an invocation handler.
        PlatformBridge factory = new PlatformBridge(provider, (byte) 0);
        assertArrayEquals(new String[] {"START_UP"}, factory.getSupportedFeatures());
        StartUpResultCallback receiver = new StartUpResultCallback(null, (byte) 0);
        factory.startUpWebView(new StartUpConfig(Runnable::run, true, Set.of("Default")), receiver);
        assertEquals(List.of(true, Set.of("Default")), seen);
        assertTrue(receiver.result instanceof InvocationHandler);
    }

    @Test
    public void nestedMessageIsWrittenLengthDelimited() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(bytes);
        // The schema lambda gives the nested message's size, which becomes the length prefix
        // written before the body. It has to match what the writer lambda writes.
        PlatformBridge writer = new PlatformBridge(new CodedOutputStream(out));
        writer.writeMessage(3, (WireMessage) schema -> 3, (message, w) -> ((CodedOutputStream) w.delegate).writeUInt64(1, 150));
        try {
            // CodedOutputStream buffers its output, so the stream must be flushed before the bytes
            // are compared.
            out.flush();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertArrayEquals(new byte[] {0x1A, 3, 8, (byte) 0x96, 1}, bytes.toByteArray());
    }

    @Test
    public void smallerPiecesHandOnToWhatTheyHold() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The module provides its context as is.
        PlatformBridge module = new PlatformBridge(new ContextModule(context), (byte) 0);
        assertSame(context, module.provide());
        // Kind 24 over that module provides a registry that listens for the install-status action
        // on the same context.
        InstallStatusRegistry registry = (InstallStatusRegistry) new PlatformBridge(module, (byte) 24).provide();
        assertTrue(registry.filter.hasAction("com.google.android.play.core.install.ACTION_INSTALL_STATUS"));
        assertSame(context, registry.context);
        // Deactivating through the bridge clears the state's active flag.
        GuardedState state = new GuardedState();
        new PlatformBridge(state, (byte) 0).deactivate();
        assertFalse(state.active);
        PlatformBridge region = new PlatformBridge((byte) 0);
        // setBounds turns the rect into a Region with the same edges.
        region.setBounds(new PixelRect(1, 2, 30, 40));
        assertEquals(new Region(1, 2, 30, 40), region.delegate);
        File file = File.createTempFile("bridge", ".bin");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // openChannel opens the file, so the channel sees all three bytes.
        assertEquals(3, new PlatformBridge(file, (byte) 0).openChannel().size());
        int[] calls = new int[1];
        // release calls the resource once (+1). Kind 16 forwards only the suspension cause (+100)
        // and not onConnected, giving 101.
        new PlatformBridge((Resource) () -> calls[0]++, (byte) 0).release();
        new PlatformBridge(new ConnectionListener() {
            public void onConnected() { calls[0] += 10; }
            public void onConnectionSuspended(int cause) { calls[0] += cause; }
        }, (byte) 16).onConnectionSuspended(100);
        assertEquals(101, calls[0]);
        LazySlot slot = new LazySlot();
        slot.value = new LazySlot();
        // Kind 19 wraps the slot's value, not the slot itself. A plain create on the module gives
        // a factory bound to the default source.
        assertSame(slot.value, ((CompositeBridge) new PlatformBridge(slot, (byte) 19).create()).delegate);
        assertSame(SourceDefaults.DEFAULT_SOURCE, ((BoundFactory) new PlatformBridge(module, (byte) 0).create()).source);
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        activity.setContentView(view);
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(view, 0);
        // hideKeyboard on an attached view hides the soft input that was just shown.
        new PlatformBridge(view, (byte) 0).hideKeyboard();
        assertFalse(Shadows.shadowOf(keyboard).isSoftInputVisible());
    }
}
