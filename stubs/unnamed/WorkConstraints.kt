// Stand-in for WorkManager's constraint tracking: the network state tracker, the controllers' interface and the producer of the callbackFlow they build.
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import java.util.concurrent.CopyOnWriteArrayList

/** The active network's state: connected, validated. */
class ChannelState(@JvmField val ready: Boolean, @JvmField val active: Boolean)

fun interface ConstraintListener {
    fun onConstraintChanged(state: ChannelState)
}

/** Reads the active network's state; while anyone listens, tells them of each change of the default network. */
class ConstraintTracker(context: Context) {
    private val manager = context.getSystemService(ConnectivityManager::class.java)!!
    private val listeners = CopyOnWriteArrayList<ConstraintListener>()
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = changed()
        override fun onLost(network: Network) = changed()
    }

    private fun state() = ChannelState(
        manager.activeNetworkInfo?.isConnected == true,
        manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true,
    )

    private fun changed() = state().let { s -> listeners.forEach { it.onConstraintChanged(s) } }

    fun addListener(listener: ConstraintListener) {
        if (listeners.isEmpty()) manager.registerDefaultNetworkCallback(callback)
        listeners += listener
        listener.onConstraintChanged(state())
    }

    fun removeListener(listener: ConstraintListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) manager.unregisterNetworkCallback(callback)
    }
}

interface ConstraintController {
    fun fuse(constraints: Constraints): CallbackFlowBuilder
}

object ConstraintsMet

data class ConstraintsNotMet(val reason: Int)

/** track's producer: sends the controller's verdict on each state its tracker reports, until the flow is closed. */
class FuseBlock(private val controller: ChannelFlowBase, completion: Any?, kind: Byte) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val listener = ConstraintListener {
            scope.trySend(if (controller.isReadyToEmit(it)) ConstraintsNotMet(controller.channelCapacity) else ConstraintsMet)
        }
        controller.context.addListener(listener)
        scope.awaitClose { controller.context.removeListener(listener) }
    }
}
