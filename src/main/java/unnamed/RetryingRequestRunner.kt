/*
 * Gets a request count, then syncs. If the sync throws, it reports the failure with that count and
 * rethrows.
 */
package unnamed

import kotlinx.coroutines.withContext

class RetryingRequestRunner(private val owner: RequestStoreOwner) {
    suspend operator fun invoke() {
        // The toggle decides whether the count comes from the local store directly or from
        // FetchBlock on the IO dispatcher.
        val count = if (owner.featureToggle.isEnabled()) {
            owner.localStore().count()
        } else {
            withContext(owner.dispatchers.io, FetchBlock(owner, null))
        }
        try {
            owner.syncer.sync()
        } catch (e: Throwable) {
            // Report the failure together with the count obtained before it
            owner.failures.report(RequestFailure(e, count))
            throw e
        }
    }
}
