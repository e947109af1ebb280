// Stand-ins for Play services' base (not rebuilt): binder proxies, safe-parcel values and their creator, the client base and its settings.
package unnamed

import android.accounts.Account
import android.content.Context
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Scope

/** A proxy of a remote interface: transactions go to [remote] under [descriptor]. */
open class ServiceStub(remote: IBinder, descriptor: String, kind: Byte) : ServiceClient(remote, descriptor), IInterface {
    override fun asBinder() = remote
}

interface GassService : IInterface
interface AdService : IInterface

object ParcelUtils {
    @JvmField val flag = 0
}

abstract class ParcelableBase(kind: Int) : Parcelable {
    override fun describeContents() = 0
}

/** A connection result: status code and message. */
data class AccountRef(val statusCode: Int, val message: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(statusCode)
        dest.writeString(message)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AccountRef> {
            override fun createFromParcel(source: Parcel) = AccountRef(source.readInt(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<AccountRef>(size)
        }
    }
}

/** Reads the safe-parcel values back: an object header, then fields by id, each with its size. */
class IndexedCreator(private val kind: Byte) : Parcelable.Creator<AccountInfoParcel> {
    override fun createFromParcel(source: Parcel): AccountInfoParcel {
        val end = WithContextKt.readObjectEnd(source)
        var version = 0
        var binder: IBinder? = null
        var account: AccountRef? = null
        val flags = BooleanArray(2)
        while (source.dataPosition() < end) {
            val header = source.readInt()
            val next = WithContextKt.readSize(source, header) + source.dataPosition()
            when (header and 0xFFFF) {
                1 -> version = source.readInt()
                2 -> binder = source.readStrongBinder()
                3 -> account = AccountRef.CREATOR.createFromParcel(source)
                4, 5 -> flags[(header and 0xFFFF) - 4] = source.readInt() != 0
            }
            source.setDataPosition(next)
        }
        if (source.dataPosition() != end) throw IllegalStateException("Overread allowed size end=$end")
        return AccountInfoParcel(version, binder, account, flags[0], flags[1])
    }

    override fun newArray(size: Int) = arrayOfNulls<AccountInfoParcel>(size)
}

interface AccountAccessor : IInterface

object AccountAccessorStub {
    @JvmField val transactionBase = IBinder.FIRST_CALL_TRANSACTION
}

class RemoteInterfaceProxy(remote: IBinder, descriptor: String, kind: Byte) : ServiceStub(remote, descriptor, kind), AccountAccessor

interface ScopeAware {
    fun getScopes(): Set<*>
}

/** The settings a client is built with: the real client's class name and the scopes it asks for. */
class OutputChannel(@JvmField val packageName: String?, @JvmField val scopes: Set<Scope>)

/** The supervisor that binds clients to the services, one per application. */
class ClientSettings private constructor(@JvmField val context: Context) {
    companion object {
        private var instance: ClientSettings? = null

        @JvmStatic @Synchronized
        fun getInstance(context: Context) = instance ?: ClientSettings(context.applicationContext).also { instance = it }
    }
}

fun interface ConnectionFailedListener {
    fun onConnectionFailed(result: AccountRef)
}

class ConnectionFailedBridge(@JvmField val listener: ConnectionFailedListener, private val kind: Byte) {
    fun onConnectionFailed(result: AccountRef) = listener.onConnectionFailed(result)
}

/** A client of one Play service; this build has no Play services to connect to. */
abstract class BaseGmsClient(
    @JvmField val context: Context, @JvmField val looper: Looper, @JvmField val supervisor: ClientSettings, availability: Any,
    @JvmField val serviceId: Int, @JvmField val connectionCallbacks: ConnectionObserver,
    @JvmField val connectionFailedListener: ConnectionFailedBridge, @JvmField val realClientName: String?
) {
    open fun requiresSignIn() = false

    open fun getRequestedScopes(): Set<*> = emptySet<Any>()

    open fun getAccount(): Account? = null
}
