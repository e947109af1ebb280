// Stand-in for Compose UI and foundation layout: layout nodes, modifiers, row/column/box policies, and a renderer into Android views.
package unnamed

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView


interface ModifierChain {
    fun then(other: ModifierChain): ModifierChain = if (other is BaseModifier) this else CombinedModifier(this, other)
    fun elements(): List<ModifierChain> = listOf(this)
}

class BaseModifier private constructor() : ModifierChain {
    override fun then(other: ModifierChain) = other
    override fun elements() = emptyList<ModifierChain>()
    companion object { @JvmField val INSTANCE = BaseModifier() }
}

class CombinedModifier(private val outer: ModifierChain, private val inner: ModifierChain) : ModifierChain {
    override fun elements() = outer.elements() + inner.elements()
}

open class ModifierNode {
    @JvmField var kinds = 0
    @JvmField var childKinds = 0
    @JvmField var child: ModifierNode? = null
    @JvmField var node: ModifierNode = this
}

abstract class ModifierElementBase : ModifierChain {
    abstract fun create(): ModifierNode
    abstract fun update(node: ModifierNode)
}

class PaddingNode : ModifierNode() {
    @JvmField var left = 0f
    @JvmField var top = 0f
    @JvmField var right = 0f
    @JvmField var bottom = 0f
    @JvmField var rtlAware = false
}

open class DelegatingNode : ModifierNode() { @JvmField var delegate: ModifierNode? = null }
interface SemanticsModifier
class SemanticsConfig
class SemanticsNode(@JvmField val outer: ModifierNode, @JvmField val mergingEnabled: Boolean, @JvmField val layoutNode: LayoutNode, @JvmField val config: SemanticsConfig)
class NodeChain { @JvmField var head: ModifierNode? = null }

/** A node of the tree a composition builds; the policy picks its view (row, column or box). */
open class LayoutNode {
    @JvmField var policy: Any? = null
    @JvmField var modifier: ModifierChain = BaseModifier.INSTANCE
    @JvmField var keyHash = 0
    @JvmField var locals: LocalMap? = null
    @JvmField val children = ArrayList<LayoutNode>()
    @JvmField val nodes = NodeChain()
    @JvmField var semantics: SemanticsConfig? = null
    fun collapsedSemantics() = semantics
    open fun createView(context: Context): View = when (val p = policy) {
        is RowPolicy -> LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; gravity = p.arrangement.gravity or p.align.gravity }
        is ColumnPolicy -> LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = p.arrangement.gravity or p.align.gravity }
        is AdaptiveCells -> GridCellsView(context, p.minSize)
        else -> FrameLayout(context)
    }
}

class LeafNode(private val make: (Context) -> View) : LayoutNode() {
    override fun createView(context: Context) = make(context)
}

fun interface NodeFactory : Function0<Any?>

object NodeFactories { @JvmField val layoutNode = NodeFactory { LayoutNode() } }
object NodeTypes { @JvmField val companion: Any = NodeFactories }

/** The node property setters that layouts apply through the composer. */
class NodeSetter(private val kind: Int) : CoroutineScopeFlow {
    override fun invoke(node: Any?, value: Any?): Any? {
        val n = node as LayoutNode
        when (kind) {
            0 -> n.policy = value
            1 -> n.locals = value as LocalMap
            2 -> n.keyHash = value as Int
            else -> n.modifier = value as ModifierChain
        }
        return Unit
    }
}

open class Align(@JvmField val gravity: Int)
class VerticalAlign(gravity: Int) : Align(gravity)
class HorizontalAlign(gravity: Int) : Align(gravity)
class BiasAlign(gravity: Int) : Align(gravity)

object LayoutStatics {
    @JvmField val verticalTop = VerticalAlign(Gravity.TOP)
    @JvmField val verticalCenter = VerticalAlign(Gravity.CENTER_VERTICAL)
    @JvmField val horizontalStart = HorizontalAlign(Gravity.START)
    @JvmField val horizontalCenter = HorizontalAlign(Gravity.CENTER_HORIZONTAL)
    @JvmField val horizontalEnd = HorizontalAlign(Gravity.END)
    @JvmField val center = BiasAlign(Gravity.CENTER)
    @JvmField val topStart = BiasAlign(Gravity.TOP or Gravity.START)
    @JvmField val topEnd = BiasAlign(Gravity.TOP or Gravity.END)
    @JvmField val policySetter = NodeSetter(0)
    @JvmField val localsSetter = NodeSetter(1)
    @JvmField val keyHashSetter = NodeSetter(2)
    @JvmField val modifierSetter = NodeSetter(3)
}

open class Arrangement(@JvmField val gravity: Int)
class VerticalSpacing(gravity: Int) : Arrangement(gravity)

object Arrangements {
    @JvmField val rowStart = Arrangement(Gravity.START)
    @JvmField val columnTop = VerticalSpacing(Gravity.TOP)
    @JvmField val center = VerticalSpacing(Gravity.CENTER)
}

class RowPolicy(@JvmField val arrangement: Arrangement, @JvmField val align: Align)
class ColumnPolicy(@JvmField val arrangement: Arrangement, @JvmField val align: Align)

object RowPolicies {
    @JvmStatic fun create(arrangement: Any?, align: Any?, composer: Composer, changed: Int) = RowPolicy(arrangement as Arrangement, align as Align)
}

object ColumnPolicies {
    @JvmStatic fun create(arrangement: Any?, align: Any?, composer: Composer, changed: Int) = ColumnPolicy(arrangement as Arrangement, align as Align)
}

object ColumnReceiver
object RowReceiver

enum class Orientation { Vertical, Horizontal, Both }

/** Where wrap-content places its child: the alignment it was built with. */
class AlignmentFunction(@JvmField val align: Any?, private val kind: Byte)

class WrapContentElement(@JvmField val orientation: Orientation, @JvmField val function: AlignmentFunction, @JvmField val align: Any?) : ModifierChain
class FillElement(@JvmField val orientation: Orientation) : ModifierChain

/** Size constraints: min width, min height, max width, max height in dp; a masked slot is unspecified. */
class SizeElement(minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, mask: Int) : ModifierChain {
    @JvmField val sizes = floatArrayOf(minWidth, minHeight, maxWidth, maxHeight).also { for (i in 0..3) if (mask and (1 shl i) != 0) it[i] = Float.NaN }
    constructor(minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float) : this(minWidth, minHeight, maxWidth, maxHeight, 0)
}

/** Default minimum size in dp. */
class SizeDp(@JvmField val minWidth: Float, @JvmField val minHeight: Float) : ModifierChain

class LayerScope {
    var alpha = 1f
    var scaleX = 1f
    var scaleY = 1f
    /** The transform origin, packed; the files set it as color. */
    var color = 0L
}

class GraphicsLayerElement(@JvmField val block: SuspendFunction1) : ModifierChain
class ScrollPosition { @JvmField var value = 0 }
class ScrollElement(@JvmField val position: ScrollPosition) : ModifierChain
class ClickElement(@JvmField val enabled: Boolean, @JvmField val onClick: () -> Unit) : ModifierChain
class BackgroundElement(@JvmField val color: Long) : ModifierChain

object ModifierTools {
    /**
     * Returns the modifier untouched, so composed modifiers are never expanded, unlike Compose's
     * materialize.
     */
    @JvmStatic fun materialize(composer: Composer, modifier: ModifierChain) = modifier
    @JvmStatic fun graphicsLayer(modifier: ModifierChain, block: SuspendFunction1) = modifier.then(GraphicsLayerElement(block))
    @JvmStatic fun alpha(modifier: ModifierChain, alpha: Float) = graphicsLayer(modifier, object : SuspendFunction1 {
        override fun invoke(scope: Any?): Any? { (scope as LayerScope).alpha = alpha; return Unit }
    })
    /**
     * The shape is ignored and the colour fills the view's whole rectangle. Compose fills only the
     * shape's outline.
     */
    @JvmStatic fun background(modifier: ModifierChain, color: Long, shape: Shape?) = modifier.then(BackgroundElement(color))
    /** Modifier.clip: the renderer draws no shapes. */
    @JvmStatic fun clip(modifier: ModifierChain, shape: Shape) = modifier
}

object Sizes {
    /** A packed size's centre: both floats halved. */
    @JvmStatic fun center(size: Long) =
        ((Float.fromBits((size ushr 32).toInt()) / 2).toRawBits().toLong() shl 32) or ((Float.fromBits(size.toInt()) / 2).toRawBits().toLong() and 0xFFFFFFFFL)
}

object PaddingModifiers {
    @JvmStatic fun paddingAll(modifier: ModifierChain, all: Float) = modifier.then(PaddingElement(all, all, all, all))
    /** padding(start, top, end, bottom); a set mask bit leaves that side at 0. */
    @JvmStatic fun padding(modifier: ModifierChain, start: Float, top: Float, end: Float, bottom: Float, mask: Int): ModifierChain {
        val s = floatArrayOf(start, top, end, bottom)
        for (i in 0..3) if (mask and (1 shl i) != 0) s[i] = 0f
        return modifier.then(PaddingElement(s[0], s[1], s[2], s[3]))
    }
    /** padding(horizontal, vertical); a set mask bit leaves that pair at 0. */
    @JvmStatic fun paddingHorizontal(modifier: ModifierChain, horizontal: Float, vertical: Float, mask: Int): ModifierChain {
        val h = if (mask and 1 != 0) 0f else horizontal
        val v = if (mask and 2 != 0) 0f else vertical
        return modifier.then(PaddingElement(h, v, h, v))
    }
}

object GroupHelpers {
    @JvmStatic fun applyKeyHash(hash: Int, composer: Composer, setter: Any?, target: Composer) {
        if (composer.inserting || composer.rememberedValue() != hash) {
            composer.updateRememberedValue(hash)
            target.apply(setter, hash)
        }
    }
}

object PlatformLocals {
    /**
     * These locals read as null when no map provides them. Compose's LocalContext and
     * LocalConfiguration throw instead.
     */
    @JvmField val context = LocalKey { null }
    @JvmField val resources = LocalKey { null }
    @JvmField val configuration = LocalKey { null }
    fun rootLocals(context: Context): LocalMap = LocalMap.empty
        .with(PlatformLocals.context, ValueHolder(context))
        .with(resources, ValueHolder(context.resources))
        .with(configuration, ValueHolder(context.resources.configuration))
}

object ErrorHelper {
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}

data class DpValue(@JvmField val value: Float) {
    companion object {
        @JvmStatic fun areEqual(a: Float, b: Float) = a.compareTo(b) == 0
    }
}

object HashUtils {
    @JvmStatic fun hashFloat(value: Float, acc: Int, multiplier: Int) = (value.hashCode() + acc) * multiplier

    @JvmStatic fun hashLong(acc: Int, value: Long, multiplier: Int) = (acc + value.hashCode()) * multiplier
}

object ObjectsEquality {
    @JvmStatic fun areEqual(a: Any?, b: Any?) = a == b
    @JvmStatic fun throwUninitialized(name: String): Nothing = throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
}

/** setContent: composes [content] into the activity and keeps it current until the activity is destroyed. */
object BootHelper {
    @JvmStatic
    fun install(activity: Activity, content: Any?): ComposeHost {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val host = ComposeHost(container, content as CoroutineScopeFlow).also { it.recompose() }
        (activity as? LifecycleSource)?.lifecycle?.addObserver(LifecycleStateObserver { _, s -> if (s == LifecycleState.DESTROYED) host.dispose() })
        return host
    }
}

/** composableLambdaInstance: the content as it is. */
object ContentWrappers {
    @JvmStatic fun wrap(content: Any?) = content
}

/** Turns layout nodes into Android views, mapping modifiers to view properties. */
object Renderer {
    fun addTo(parent: ViewGroup, node: LayoutNode, dialogs: MutableSet<DialogHolder>) {
        if (node is DialogNode) {
            val content = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
            for (c in node.children) addTo(content, c, dialogs)
            node.holder.show(parent.context, content, node.onDismiss)
            dialogs.add(node.holder)
            return
        }
        var view = node.createView(parent.context)
        if (view is ViewGroup && node !is LeafNode) for (c in node.children) addTo(view as ViewGroup, c, dialogs)
        // A box places children that have no alignment of their own by its own
        (node.policy as? BoxPolicy)?.let { p -> for (i in 0 until (view as ViewGroup).childCount) ((view as ViewGroup).getChildAt(i).layoutParams as FrameLayout.LayoutParams).run { if (gravity == -1) gravity = p.align.gravity } }
        val density = parent.context.resources.displayMetrics.density
        fun px(dp: Float) = (dp * density + 0.5f).toInt()
        var width = WRAP_CONTENT
        var height = WRAP_CONTENT
        var gravity = -1
        val pad = IntArray(4)
        var scroll: ScrollPosition? = null
        var weight = 0f
        // Of a graphics layer only alpha reaches the view; scale and origin set in the block are
        // dropped, while Compose applies them.
        for (e in node.modifier.elements()) when (e) {
            is LayoutWeightElement -> weight = e.weight
            is PaddingElement -> {
                val sides = floatArrayOf(e.left, e.top, e.right, e.bottom)
                for (i in 0..3) if (!sides[i].isNaN()) pad[i] += px(sides[i])
            }
            is SizeElement -> {
                val s = e.sizes
                if (!s[0].isNaN() && s[0] == s[2]) width = px(s[0]) else if (!s[0].isNaN()) view.minimumWidth = px(s[0])
                if (!s[1].isNaN() && s[1] == s[3]) height = px(s[1]) else if (!s[1].isNaN()) view.minimumHeight = px(s[1])
            }
            is SizeDp -> {
                if (!e.minWidth.isNaN()) view.minimumWidth = px(e.minWidth)
                if (!e.minHeight.isNaN()) view.minimumHeight = px(e.minHeight)
            }
            is FillElement -> {
                if (e.orientation != Orientation.Vertical) width = MATCH_PARENT
                if (e.orientation != Orientation.Horizontal) height = MATCH_PARENT
            }
            is WrapContentElement -> gravity = (e.align as Align).gravity
            is GraphicsLayerElement -> view.alpha = LayerScope().also { e.block.invoke(it) }.alpha
            is ScrollElement -> scroll = e.position
            is ClickElement -> {
                view.isEnabled = e.enabled
                // A disabled clickable is dimmed to 0.38 alpha here. Compose's clickable leaves a
                // disabled element's look unchanged.
                if (!e.enabled) view.alpha = 0.38f
                view.setOnClickListener { e.onClick() }
            }
            is BackgroundElement -> view.setBackgroundColor(Colors.argb(e.color))
        }
        view.setPadding(pad[0], pad[1], pad[2], pad[3])
        // A parent with no width of its own is as wide as the space it is given when a child fills that width
        val group = view as? ViewGroup
        if (width == WRAP_CONTENT && group != null && (0 until group.childCount).any { group.getChildAt(it).layoutParams.width == MATCH_PARENT }) width = MATCH_PARENT
        if (scroll != null) {
            val sv = ScrollView(parent.context)
            sv.addView(view)
            view = sv
            if (height == WRAP_CONTENT) height = MATCH_PARENT
        }
        val lp: ViewGroup.LayoutParams = when (parent) {
            is LinearLayout -> LinearLayout.LayoutParams(width, height, weight).also { if (gravity != -1) it.gravity = gravity }
            else -> FrameLayout.LayoutParams(width, height).also { if (gravity != -1) it.gravity = gravity }
        }
        parent.addView(view, lp)
    }
}

/** Merged holder: rememberScrollState, verticalScroll, and the undispatched start of a block. */
object ScrollModifiers {
    /**
     * Plain remember, so the position is lost when the activity is recreated. Compose's
     * rememberScrollState saves it through rememberSaveable.
     */
    @JvmStatic fun rememberScrollState(composer: Composer) = composer.remember { ScrollPosition() }
    @JvmStatic fun verticalScroll(modifier: ModifierChain, position: ScrollPosition) = modifier.then(ScrollElement(position))
}

object Undispatched {
    /** Runs [block] on this thread until it first suspends; returns its result or the suspended marker. */
    @JvmStatic fun startUndispatchedOrReturn(completion: Any?, alwaysDispatch: Boolean, receiver: Any?, block: CoroutineScopeFlow) = block.invoke(receiver, completion)
}

class PoolingContainerListenerHolder
class TransformElement(@JvmField val lambda: ModifierLambda) : ModifierChain
class ModifierLambda(@JvmField val kind: Byte)

/** Merged lambdas: 6, 14 and 15 are semantics merge policies (the parent's value wins); 21 is a node's reconcile hook. */
class IndexedLambda(private val kind: Byte) : CoroutineScopeFlow {
    override fun invoke(first: Any?, second: Any?): Any? = if (kind.toInt() == 21) Unit else first ?: second
}

class SemanticsKey(@JvmField val name: String, @JvmField val isImportantForAccessibility: Boolean, @JvmField val mergePolicy: IndexedLambda)

class Run(@JvmField val index: Int)

/** A growable array whose items and size are read directly. */
class RunList(@JvmField var items: Array<Any?>) {
    @JvmField var size = 0
    fun add(item: Any?) {
        if (size == items.size) items = items.copyOf(size * 2)
        items[size++] = item
    }
}

class MeasuredItem(@JvmField val packedSize: Long)
enum class LayoutOrientation { Vertical, Horizontal }
enum class UnitType { Unspecified, Sp, Em }
object UnitTypes { @JvmField val all = UnitType.values() }
