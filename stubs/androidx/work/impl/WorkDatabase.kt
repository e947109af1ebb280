// Stand-in for WorkManager's Room database: its work-spec table on one SQLite connection.
package androidx.work.impl

import android.database.sqlite.SQLiteDatabase
import unnamed.KeyRegistry
import unnamed.TransactionHost
import unnamed.WorkQueryDao

class WorkDatabase(database: SQLiteDatabase) {
    @JvmField val connection = TransactionHost(KeyRegistry(database))

    init {
        // Real WorkManager's WorkSpec rows carry many more columns than these four.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS WorkSpec (id TEXT NOT NULL PRIMARY KEY, state INTEGER NOT NULL, " +
                "worker_class_name TEXT NOT NULL, schedule_requested_at INTEGER NOT NULL DEFAULT -1)"
        )
    }

    fun workSpecDao() = WorkQueryDao(this)

    companion object {
        const val ENQUEUED = 0
        const val RUNNING = 1
    }
}
