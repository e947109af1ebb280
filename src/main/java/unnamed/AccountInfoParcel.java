/*
 * Carries account-access data in the Google Play services parcel layout: a version, an optional
 * binder for an account accessor, an account reference and two flags. writeToParcel emits these as
 * fields 1 to 5 between beginObject and finishObject, CREATOR reads instances back, and equals
 * compares only the account and the accessor each binder resolves to.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountInfoParcel extends ParcelableBase {
    public final int version;
    public final IBinder accountAccessorBinder;
    public final AccountRef account;
    public final boolean enableFlag;
    public final boolean resetFlag;

    public AccountInfoParcel(int version, IBinder accountAccessorBinder, AccountRef account, boolean enableFlag, boolean resetFlag) {
        super(0);
        this.version = version;
        this.accountAccessorBinder = accountAccessorBinder;
        this.account = account;
        this.enableFlag = enableFlag;
        this.resetFlag = resetFlag;
    }

    public static final Parcelable.Creator<AccountInfoParcel> CREATOR = new IndexedCreator((byte) 22);

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountInfoParcel)) {
            return false;
        }
        AccountInfoParcel otherAccount = (AccountInfoParcel) other;
        // account must not be null here or NullPointerException is thrown; version, enableFlag and
        // resetFlag take no part in equality.
        if (!this.account.equals(otherAccount.account)) {
            return false;
        }
        // Resolve each binder to a local accessor or a remote proxy before comparing
        AccountAccessor ownAccessor = null;
        if (this.accountAccessorBinder != null) {
            int stubCode = AccountAccessorStub.transactionBase;
            // queryLocalInterface yields the in-process object when the binder belongs to this
            // process; otherwise the binder is wrapped in a RemoteInterfaceProxy under the same
            // descriptor. A null binder leaves the accessor null.
            IInterface local = this.accountAccessorBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            ownAccessor = local instanceof AccountAccessor ? (AccountAccessor) local
                    : new RemoteInterfaceProxy(this.accountAccessorBinder, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 2);
        }
        AccountAccessor otherAccessor = null;
        if (otherAccount.accountAccessorBinder != null) {
            int stubCode = AccountAccessorStub.transactionBase;
            IInterface local = otherAccount.accountAccessorBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            otherAccessor = local instanceof AccountAccessor ? (AccountAccessor) local
                    : new RemoteInterfaceProxy(otherAccount.accountAccessorBinder, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 2);
        }
        return ObjectsEquality.areEqual(ownAccessor, otherAccessor);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // startPos marks where the object starts and is handed to finishObject; every field write
        // must fall between the two calls.
        int startPos = WithContextKt.beginObject(dest, 20293);

        // Fixed-size fields get a header of field id and size 4 before the int; booleans go out as
        // 1 or 0.
        WithContextKt.writeHeader(dest, 1, 4);
        dest.writeInt(this.version);

        WithContextKt.writeBinder(dest, 2, this.accountAccessorBinder);

        WithContextKt.writeParcelable(dest, 3, this.account, flags);

        WithContextKt.writeHeader(dest, 4, 4);
        dest.writeInt(this.enableFlag ? 1 : 0);

        WithContextKt.writeHeader(dest, 5, 4);
        dest.writeInt(this.resetFlag ? 1 : 0);

        WithContextKt.finishObject(dest, startPos);
    }
}
