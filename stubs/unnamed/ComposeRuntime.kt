// Stand-in for the Compose runtime's Composer and composition locals: every body runs on each pass, remembered values live per group.
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

interface CoroutineScopeFlow : Function2<Any?, Any?, Any?>
interface SuspendFunction1 : Function1<Any?, Any?>
interface ComposeFunction3 : Function3<Any?, Any?, Any?, Any?>

class Group(@JvmField val key: Int) {
    @JvmField var data: Any? = null
    @JvmField val slots = ArrayList<Any?>()
    @JvmField val children = ArrayList<Group>()
    @JvmField var node: LayoutNode? = null
}

class RecomposeScope { @JvmField var updateBlock: Any? = null }

class IntStack {
    private val items = ArrayList<Int>()
    fun push(v: Int) { items.add(v) }
    fun pop(): Int = items.removeAt(items.size - 1)
}

/** Reads the slots of the group being composed: past a group's own slots lies its next child's data. */
class SlotReader(private val composer: Composer) {
    @JvmField var parent: Any? = null
    @JvmField var currentSlot = 0
    fun readSlot(group: Any?, index: Int): Any? {
        val g = group as Group
        return if (index < g.slots.size) g.slots[index] else g.children.getOrNull(composer.childCursor())?.data
    }
    fun groupGet(group: Any?, index: Int): Any? = (group as Group).children[composer.childCursor()].slots[index]
    fun skipGroup(): Int = composer.skipChild()
}

object GroupKeys {
    @JvmField val provider = Any()
    @JvmField val providerValues = Any()
}

abstract class MarkerBase

object CompositionSentinels { @JvmField val EMPTY: EmptyMarker = EmptyMarker.INSTANCE }

data class ValueHolder(val value: Any?)

class ProvidedValue(@JvmField val local: LocalKey, @JvmField val value: Any?, @JvmField val canOverride: Boolean)

class LocalKey(private val default: () -> Any?) {
    val defaultValue: Any? get() = default()
    fun updatedState(provided: ProvidedValue, previous: ValueHolder?): ValueHolder =
        if (previous != null && previous.value == provided.value) previous else ValueHolder(provided.value)
    fun provides(value: Any?) = ProvidedValue(this, value, true)
}

class LocalMap(private val map: Map<LocalKey, ValueHolder>) {
    fun containsKey(key: LocalKey) = map.containsKey(key)
    fun with(key: LocalKey, holder: ValueHolder) = LocalMap(map + (key to holder))
    fun putAll(other: LocalMap) = LocalMap(map + other.map)
    fun holder(key: LocalKey) = map[key]
    fun valueOf(key: LocalKey): Any? = map[key]?.value ?: key.defaultValue
    override fun equals(other: Any?) = other is LocalMap && other.map == map
    override fun hashCode() = map.hashCode()
    companion object { @JvmField val empty = LocalMap(emptyMap()) }
}

class Composer(@JvmField val host: ComposeHost?, rootLocals: LocalMap) {
    @JvmField var inserting = true
    @JvmField var compoundKeyHash = 0L
    @JvmField var reusing = false
    @JvmField var providersInvalid = false
    @JvmField var writerHasProvider = false
    @JvmField val providersInvalidStack = IntStack()
    @JvmField val reader = SlotReader(this)
    @JvmField var providerCache: LocalMap? = null
    @JvmField var groupNodeCount = 0
    @JvmField val root = LayoutNode()
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val sideEffects = ArrayList<Function0<*>>()
    private val rootGroup = Group(0).also { it.data = rootLocals }
    private var firstPass = true
    private val frames = ArrayList<Frame>()
    private val nodes = ArrayList<LayoutNode>()

    private class Frame(val group: Group, val inserting: Boolean, val hash: Long) {
        var slot = 0
        var child = 0
        var read = false
    }

    /** One composition pass over [content] (a Composer, changed-flags function). */
    fun compose(content: CoroutineScopeFlow) {
        frames.clear(); nodes.clear(); root.children.clear(); nodes.add(root)
        frames.add(Frame(rootGroup, firstPass, 0))
        firstPass = false
        sync()
        content.invoke(this, 0)
        endGroup(false)
        val effects = ArrayList(sideEffects)
        sideEffects.clear()
        effects.forEach { it.invoke() }
    }

    private fun sync() {
        val f = frames.lastOrNull() ?: return
        inserting = f.inserting
        compoundKeyHash = f.hash
        S = inserting
        T = compoundKeyHash
        reader.parent = f.group
        reader.currentSlot = f.slot
    }

    internal fun childCursor() = frames.last().child

    internal fun skipChild(): Int {
        val f = frames.last()
        val g = f.group.children.getOrNull(f.child++) ?: return 0
        return nodeCount(g)
    }

    private fun nodeCount(g: Group): Int = if (g.node != null) 1 else g.children.sumOf { nodeCount(it) }

    fun startGroup(key: Int, objectKey: Any?) {
        val p = frames.last()
        val list = p.group.children
        var g = list.getOrNull(p.child)
        val fresh = p.inserting || g == null || g.key != key
        if (fresh) {
            g = Group(key)
            if (p.child < list.size) list[p.child] = g else list.add(g)
        }
        p.child++
        p.read = false
        frames.add(Frame(g!!, fresh, ((p.hash shl 3) or (p.hash ushr 61)) xor key.toLong()))
        sync()
    }

    fun startGroupWithData(key: Int, objectKeyKind: Int, objectKey: Any?, data: Any?) {
        startGroup(key, objectKey)
        frames.last().group.data = data
    }

    fun startRestartGroup(key: Int) = startGroup(key, null)
    fun startReplaceGroup(key: Int) = startGroup(key, null)

    fun endGroup(isNode: Boolean) {
        val f = frames.removeAt(frames.size - 1)
        while (f.group.children.size > f.child) f.group.children.removeAt(f.group.children.size - 1)
        while (f.group.slots.size > f.slot) f.group.slots.removeAt(f.group.slots.size - 1)
        if (isNode) nodes.removeAt(nodes.size - 1)
        sync()
    }

    fun endRestartGroup(): RecomposeScope {
        endGroup(false)
        // Always hands back a new scope that nothing reads, because recomposition here reruns the
        // whole content. Compose instead returns null for a group that read no state, and
        // otherwise uses the scope to restart just that group.
        return RecomposeScope()
    }

    /** Bodies are never skipped: every pass runs them all. */
    fun shouldExecute(parametersChanged: Int, dirty: Boolean) = true
    fun isSkipping() = false
    fun skipToGroupEnd() { frames.last().child = frames.last().group.children.size }

    fun startNode() = startGroup(125, null)
    fun createNode(factory: Any?) {
        val node = (factory as Function0<*>).invoke() as LayoutNode
        frames.last().group.node = node
        attach(node)
    }
    fun useNode() = attach(frames.last().group.node!!)

    private fun attach(node: LayoutNode) {
        node.children.clear()
        nodes.last().children.add(node)
        nodes.add(node)
    }

    /** A node rebuilt on every pass, with [content] composed as its children. */
    fun emit(node: LayoutNode, content: (() -> Unit)? = null) {
        startGroup(126, null)
        attach(node)
        content?.invoke()
        endGroup(true)
    }

    fun rememberedValue(): Any? {
        val f = frames.last()
        if (f.slot == f.group.slots.size) f.group.slots.add(CompositionSentinels.EMPTY)
        f.read = true
        val value = f.group.slots[f.slot++]
        sync()
        return value
    }

    fun updateRememberedValue(value: Any?) {
        val f = frames.last()
        if (f.read) f.group.slots[f.slot - 1] = value
        else {
            if (f.slot == f.group.slots.size) f.group.slots.add(value) else f.group.slots[f.slot] = value
            f.slot++
        }
        f.read = false
        sync()
    }

    fun changed(value: Any?): Boolean {
        if (rememberedValue() == value) { frames.last().read = false; return false }
        updateRememberedValue(value)
        return true
    }

    /**
     * Compares with equals, as changed does. Compose's changedInstance compares by identity, so
     * here two equal but distinct instances count as unchanged.
     */
    fun changedInstance(value: Any?) = changed(value)

    /** remember { init() } keyed by call order in the current group. */
    fun <T> remember(init: () -> T): T {
        val v = rememberedValue()
        if (v != CompositionSentinels.EMPTY) { frames.last().read = false; @Suppress("UNCHECKED_CAST") return v as T }
        return init().also { updateRememberedValue(it) }
    }

    fun apply(block: Any?, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<Any?, Any?, Any?>).invoke(nodes.last(), value)
    }

    fun currentLocalMap(): LocalMap {
        providerCache?.let { return it }
        for (i in frames.indices.reversed()) {
            val g = frames[i].group
            if ((g.key == 202 || g === rootGroup) && g.data is LocalMap) return g.data as LocalMap
        }
        return rootGroup.data as LocalMap
    }

    fun consume(key: Any?): Any? = currentLocalMap().valueOf(key as LocalKey)

    fun recordProviderUpdate(locals: LocalMap) {
        frames.last().group.children.getOrNull(childCursor())?.data = locals
    }

    fun updateProviderMap(parent: LocalMap, provided: LocalMap): LocalMap {
        val scope = parent.putAll(provided)
        startGroup(204, null)
        rememberedValue(); updateRememberedValue(scope)
        rememberedValue(); updateRememberedValue(provided)
        endGroup(false)
        return scope
    }

    fun addSideEffect(effect: Function0<*>) { sideEffects.add(effect) }

    // R8's short names for the members above, as the scan screen calls them
    @JvmField var S = true
    @JvmField var T = 0L
    fun X(key: Int) = startRestartGroup(key)
    fun W(key: Int) = startReplaceGroup(key)
    fun p(isNode: Boolean) = endGroup(isNode)
    fun Z() = startNode()
    fun k(factory: Any?) = createNode(factory)
    fun j0() = useNode()
}

/** Hosts a composition in a view group: composes, renders the node tree, and recomposes on state writes. */
class ComposeHost(@JvmField val container: android.view.ViewGroup, private val content: CoroutineScopeFlow) {
    @JvmField val composer = Composer(this, PlatformLocals.rootLocals(container.context))
    private val handler = Handler(Looper.getMainLooper())
    private var pending = false
    private val dialogs = LinkedHashSet<DialogHolder>()
    private val observer: ObserverHandle = Snapshot.registerGlobalWriteObserver { schedule() }

    fun schedule() {
        if (pending) return
        pending = true
        handler.post { pending = false; recompose() }
    }

    fun recompose() {
        Snapshot.sendApplyNotifications()
        composer.compose(content)
        val shown = HashSet<DialogHolder>()
        container.removeAllViews()
        for (child in composer.root.children) Renderer.addTo(container, child, shown)
        (dialogs - shown).forEach { it.dismiss() }
        dialogs.clear(); dialogs.addAll(shown)
    }

    fun dispose() {
        observer.dispose()
        composer.scope.cancel()
        dialogs.forEach { it.dismiss() }
    }
}

object StateCollectors {
    /** The flow's value as state, kept current by a collector launched on the first pass. */
    @JvmStatic
    fun collectAsState(flow: Any?, composer: Composer): State<Any?> {
        val source = flow as StateFlow<*>
        // Remembered once per call position with no key, so a different flow passed later still
        // feeds the first flow's state. Compose's collectAsState restarts collection when the flow
        // changes.
        return composer.remember {
            val state: MutableState<Any?> = mutableStateOf(source.value)
            // The collector runs in the host-wide scope until the host is disposed, even after
            // this call leaves the composition. Compose cancels it when the call leaves.
            composer.scope.launch { source.collect { state.value = it } }
            state
        }
    }
}

object ComposableLambdas {
    /**
     * The block comes back unchanged and the key is ignored. Compose wraps the block in a
     * remembered lambda object that can recompose on its own.
     */
    @JvmStatic
    fun composableLambda(key: Int, block: Any?, composer: Composer): Any? = block

    /** updateChangedFlags: each parameter's "different" state (0b10) reads "same" (0b01) in the restarted call; static and the rest stay. */
    @JvmStatic
    fun adjustChangedFlags(flags: Int): Int {
        val low = flags and 0x12492492
        val high = flags and 0x24924924
        return flags and (low or high).inv() or low or (high shr 1) or ((low shl 1) and high)
    }
}

object RadixChecks {
    @JvmStatic
    fun checkRadix(radix: Int): Int {
        if (radix !in 2..36) throw IllegalArgumentException("radix $radix was not in valid range 2..36")
        return radix
    }
}

interface SaveableRegistry { fun consumeRestored(key: String): Any? }

object SaveableRegistryLocal { @JvmField val local = LocalKey { null } }

class FormBuilder(@JvmField val restore: Function1<Any?, Any?>)

object Savers { @JvmField val autoSaver = FormBuilder { it } }

class SaveableHolder(
    @JvmField var saver: FormBuilder, @JvmField var registry: SaveableRegistry?, @JvmField var key: String,
    @JvmField var value: Any?, @JvmField var inputs: Array<Any?>
)

/** The side effect that brings a saveable holder up to date after each pass. */
class SaveableUpdater(
    private val holder: SaveableHolder, private val saver: FormBuilder, private val registry: SaveableRegistry?,
    private val key: String, private val value: Any?, private val inputs: Array<Any?>
) : Function0<Unit> {
    override fun invoke() {
        holder.saver = saver; holder.registry = registry; holder.key = key; holder.value = value; holder.inputs = inputs
    }
}
