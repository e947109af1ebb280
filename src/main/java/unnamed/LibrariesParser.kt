/*
 * Turns the app's libraries list, in AboutLibraries' JSON form, into Library records. The
 * libraries state flow starts empty and holds a list for the screens to collect. LibrariesScope
 * keeps a once-only flag and an IO scope with a supervisor job, so one failing child does not
 * cancel the others.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/** A library the app is built with, and the names of its licences. */
data class Library(val name: String, val version: String, val licenses: List<String>)

/** The libraries list (R.raw.aboutlibraries, in AboutLibraries' JSON form). */
object LibrariesParser {
    @JvmField val libraries = MutableStateFlow<List<Library>>(emptyList())

    /**
     * Parses the root; a missing "libraries" array or an item without "name" throws JSONException.
     * A missing version becomes "". Each licence id is looked up in the root's "licenses" object:
     * with {"MIT":{"name":"MIT License"}} the id MIT gives "MIT License". An id with no entry
     * keeps the id itself. An entry without "name" gives "".
     */
    @JvmStatic fun parse(json: String): List<Library> {
        val root = JSONObject(json)
        val licenses = root.optJSONObject("licenses")
        val items = root.getJSONArray("libraries")
        return List(items.length()) { i ->
            val item = items.getJSONObject(i)
            // An item with no "licenses" array gets an empty list, so the !! below is never
            // reached for it.
            val ids = item.optJSONArray("licenses")
            Library(item.getString("name"), item.optString("artifactVersion"), List(ids?.length() ?: 0) { j ->
                ids!!.getString(j).let { id -> licenses?.optJSONObject(id)?.optString("name") ?: id }
            })
        }
    }
}

object LibrariesScope {
    @JvmField val initialized = AtomicBoolean(false)
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
