// Stand-in for Room's pooled connection, transaction scope and trigger-based invalidation tracker, over Android's SQLite.
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.work.impl.WorkDatabase
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.Continuation

/** The raw SQLite connection. */
class KeyRegistry(@JvmField val database: SQLiteDatabase)

fun interface ArgBlock {
    fun invoke(value: Any?): Any?
}

/** A transaction's scope: runs one statement with a block. */
interface LookupSource {
    suspend fun lookup(sql: String, block: ArgBlock): Any?
}

interface RawConnectionAccessor {
    fun registry(): KeyRegistry
}

/** One statement on the connection, run as a query or executed, with values as parameters. */
class SqlStatement(private val database: SQLiteDatabase, private val sql: String) {
    fun query(vararg args: String): Cursor = database.rawQuery(sql, args)

    fun execute(vararg args: Any) = database.execSQL(sql, args)
}

enum class TransactionMode { IMMEDIATE }

/** One connection: statements run on it, transactions hand their blocks a [ForwardingRegistry] over it. */
class TransactionHost(@JvmField val registry: KeyRegistry) {
    fun inTransaction() = registry.database.inTransaction()

    suspend fun lookup(sql: String, block: ArgBlock): Any? = block.invoke(SqlStatement(registry.database, sql))

    suspend fun <R> withTransaction(mode: TransactionMode, block: suspend (LookupSource) -> R): R {
        val database = registry.database
        database.beginTransactionNonExclusive()
        try {
            return block(ForwardingRegistry(this)).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }
}

enum class ObserverChange { NO_OP, ADD, REMOVE }

/** Per table: how many observers it has, and whether its triggers are in place. */
class ObserverTracker(size: Int) {
    @JvmField val counts = LongArray(size)
    @JvmField val lock = ReentrantLock()
    @JvmField var needsSync = false
    @JvmField val observedStates = BooleanArray(size)
}

/** The tracker: a table's id is its index in [tableNames]. */
class TableObserver(@JvmField val tableNames: Array<String>) {
    @JvmField val tableStates = ObserverTracker(tableNames.size)
}

private const val LOG_TABLE = "room_table_modification_log"

/** Returns the ids of the tables written since the last call, and clears their marks. */
class QueryBlock(private val tracker: TableObserver, completion: Continuation<*>?, kind: Byte) : suspend (LookupSource) -> Set<Int> {
    override suspend fun invoke(scope: LookupSource): Set<Int> {
        val ids = scope.lookup("SELECT * FROM $LOG_TABLE WHERE invalidated = 1") { statement ->
            (statement as SqlStatement).query().use { buildSet { while (it.moveToNext()) add(it.getInt(0)) } }
        } as Set<Int>
        if (ids.isNotEmpty()) {
            scope.lookup("UPDATE $LOG_TABLE SET invalidated = 0 WHERE invalidated = 1") { (it as SqlStatement).execute() }
        }
        return ids
    }
}

/** Starts or stops tracking each table as [changes] say: its row in the log and its three triggers. */
class NotifyBlock(
    private val changes: Array<ObserverChange>, private val tracker: TableObserver, private val host: TransactionHost,
) : suspend (LookupSource) -> Unit {
    override suspend fun invoke(scope: LookupSource) {
        for ((id, change) in changes.withIndex()) {
            if (change == ObserverChange.NO_OP) continue
            if (change == ObserverChange.ADD) {
                execute("CREATE TEMP TABLE IF NOT EXISTS $LOG_TABLE (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
                execute("INSERT OR IGNORE INTO $LOG_TABLE VALUES(?, 0)", id)
            }
            val table = tracker.tableNames[id]
            for (operation in arrayOf("INSERT", "UPDATE", "DELETE")) {
                val trigger = "`room_table_modification_trigger_${table}_$operation`"
                // SQLite takes no parameters in a trigger's body: the id stands in it as a number.
                execute(
                    if (change == ObserverChange.ADD) {
                        "CREATE TEMP TRIGGER IF NOT EXISTS $trigger AFTER $operation ON `$table` BEGIN UPDATE $LOG_TABLE " +
                            "SET invalidated = 1 WHERE table_id = $id AND invalidated = 0; END"
                    } else {
                        "DROP TRIGGER IF EXISTS $trigger"
                    }
                )
            }
        }
    }

    private suspend fun execute(sql: String, vararg args: Any) = host.lookup(sql) { (it as SqlStatement).execute(*args) }
}

/** Runs [block] on the database's connection (read-only and outside a transaction, as it is called). */
object QueryRunner {
    @JvmStatic
    fun runBlocking(database: WorkDatabase, readOnly: Boolean, inTransaction: Boolean, block: ArgBlock): Any? =
        block.invoke(database.connection.registry)
}
