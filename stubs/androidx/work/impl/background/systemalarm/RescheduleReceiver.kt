// Stand-in for WorkManager's receiver that reschedules unfinished work after a reboot; the stand-in's work lives in memory, so none is left to reschedule.
package androidx.work.impl.background.systemalarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RescheduleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
