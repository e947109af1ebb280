// Stand-in for androidx.browser's Custom Tabs service connection, service interface and callback binder.
package unnamed

import android.content.Context
import android.content.ServiceConnection
import android.os.RemoteException
import dramerex.TabsCallback

abstract class TabsServiceConnection : ServiceConnection {
    @JvmField var context: Context? = null

    fun setApplicationContext(context: Context) {
        this.context = context
    }
}

/** The browser's Custom Tabs service, as its binder hands it in. */
interface TabsService

interface TabsServiceProxy : TabsService {
    @Throws(RemoteException::class) fun warmup(): Boolean

    @Throws(RemoteException::class) fun newSession(callback: CallbackStub): Boolean
}

class CallbackStub(@JvmField val callback: TabsCallback) : android.os.Binder()
