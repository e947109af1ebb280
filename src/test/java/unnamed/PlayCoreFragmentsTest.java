package unnamed;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayCoreFragmentsTest {
    @Test
    public void reportRequestParcelsAndUnparcels() {
        Parcel parcel = Parcel.obtain();
        new VersionInfo(3, 7, 1234L, "com.example.app").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VersionInfo read = VersionInfo.CREATOR.createFromParcel(parcel);
        assertEquals("com.example.app 3 7 2.2.0 1234",
                read.targetPackage + " " + read.major + " " + read.minor + " " + read.version + " " + read.buildTime);
        parcel.recycle();
        assertThrows(NullPointerException.class, () -> new VersionInfo(3, 7, 1234L, null));
        Parcel empty = Parcel.obtain();
        empty.writeString(null);
        empty.setDataPosition(0);
        assertThrows(NullPointerException.class, () -> VersionInfo.CREATOR.createFromParcel(empty));
    }

    @Test
    public void installCallbackAnswersItsOwnDescriptorLocally() {
        CallbackBinder binder = new CallbackBinder(new TaskRunner(), new ListenerSet(), "com.example.app");
        assertSame(binder, binder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback"));
        assertNull(binder.queryLocalInterface("other"));
        assertEquals("OnRequestInstallCallback", binder.logger.tag);
    }
}
