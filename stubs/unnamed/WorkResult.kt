// Stand-in for WorkManager's ListenableWorker.Result and its success, failure and retry kinds.
package unnamed

abstract class WorkResult {
    companion object {
        @JvmStatic fun success(): WorkResult = WorkSuccess()

        @JvmStatic fun failure(): WorkResult = WorkFailure()
    }
}

class WorkSuccess : WorkResult()

class WorkFailure : WorkResult()

class WorkRetry : WorkResult()
