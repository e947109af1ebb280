// Stand-in for WorkManager's Worker and WorkerParameters, under the names the app's workers use.
package androidx.work

import android.content.Context
import unnamed.WorkResult

abstract class Worker(context: Context, parameters: WorkerParameters) {
    @JvmField protected val a: Context = context.applicationContext

    abstract fun doWork(): WorkResult
}

class WorkerParameters
