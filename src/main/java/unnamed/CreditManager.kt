/*
 * Keeps an in-memory credit balance in a state flow and persists it to a Preferences DataStore.
 * loadCredits must run once to fill the balance and complete loaded. Until then consume ignores
 * requests and saveCredits waits. Every change sends a signal on a conflated channel, and
 * saveCredits drains it by writing the latest balance, so a burst of consumes can collapse into
 * fewer writes.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

object CreditManager {
    val creditsKey = intPreferencesKey("credits")

    @JvmField
    val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val credits = MutableStateFlow(0)

    val creditsFlow: StateFlow<Int> = credits.asStateFlow()

    val started = AtomicBoolean(false)

    // completed once the stored credits have been read (or the read failed)
    val loaded = CompletableDeferred<Unit>()

    /**
     * Cleared when loading fails. The writer then keeps draining signals but never overwrites
     * stored credits it could not read.
     */
    @Volatile
    var persistable = true

    /**
     * Conflated, so pending signals collapse into one, and the writer reads the current balance
     * rather than a value carried by the signal.
     */
    val pendingWrites = Channel<Unit>(Channel.CONFLATED)

    /**
     * Negative amounts and calls made before loading are ignored. The compare-and-set loop retries
     * on concurrent changes and never lets the balance go negative. With 5 credits, consume(3)
     * leaves 2, while consume(6) changes nothing and sends no save signal.
     */
    fun consume(amount: Int) {
        var value: Int
        if (amount >= 0 && loaded.isCompleted) {
            do {
                value = credits.value
                if (value < amount) {
                    return
                }
            } while (!credits.compareAndSet(value, value - amount))
            pendingWrites.trySend(Unit)
        }
    }

    suspend fun loadCredits(context: Context) {
        try {
            val preferences = context.creditsDataStore.data.first()
            val stored = preferences[creditsKey]
            if (stored != null) {
                credits.value = stored
                AppLogger.log(LogLevel.INFO, "Crediti esistenti: $stored", null, false)
            } else {
                AppLogger.log(LogLevel.INFO, "Prima esecuzione: Crediti esistenti: " + credits.value, null, false)
                // No stored value exists yet, so the initial balance is queued for writing.
                pendingWrites.trySend(Unit)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            persistable = false
            AppLogger.log(LogLevel.ERROR, "CreditManager: lettura dei crediti fallita, lavoro solo in memoria e non scrivo.", e, true)
        } finally {
            // Completed even on failure, so consume and saveCredits never stay blocked.
            loaded.complete(Unit)
        }
    }

    suspend fun saveCredits(context: Context) {
        loaded.await()
        // Suspends for as long as the channel stays open, so this call occupies its coroutine
        // indefinitely.
        pendingWrites.consumeEach {
            if (persistable) {
                val valueA = credits.value
                try {
                    context.creditsDataStore.edit { preferences ->
                        preferences[creditsKey] = valueA
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    AppLogger.log(LogLevel.ERROR, "CreditManager: scrittura dei crediti fallita.", e, true)
                }
            }
        }
    }
}

/**
 * Cache of DataStores keyed by file, guarded by locking the map itself in the getter below.
 */
private val creditStores = HashMap<File, DataStore<Preferences>>()

// Un solo DataStore per file, come vuole DataStore
val Context.creditsDataStore: DataStore<Preferences>
    get() = File(filesDir, "datastore/credits.preferences_pb").let { file ->
        synchronized(creditStores) { creditStores.getOrPut(file) { PreferenceDataStoreFactory.create { file } } }
    }
