// Stand-in for Compose UI's drag-and-drop nodes, their owner and manager, and node traversal, under the names ViewCallbacks uses.
package unnamed

import android.graphics.PointF
import android.graphics.RectF

interface TraversalNode

enum class TraversalDecision { ContinueTraversal, CancelTraversal }

/** The targets that take part in the current drag. */
class DropManager {
    @JvmField val dropTargets = mutableSetOf<DropTargetNode>()
}

/** The view that owns the nodes. */
class DropOwner(val dragAndDropManager: DropManager)

/** A drop target laid out at bounds, in root coordinates. */
class DropTargetNode(@JvmField val owner: DropOwner, @JvmField val bounds: RectF) : TraversalNode

/** A drag event at positionInRoot. */
class NodeSource(@JvmField val positionInRoot: PointF)

object OwnerLookup {
    @JvmStatic fun requireOwner(node: DropTargetNode) = node.owner
}

object NodeChecks {
    /** Whether the node's bounds hold the position. */
    @JvmStatic fun isDescendant(node: DropTargetNode, position: PointF) = node.bounds.contains(position.x, position.y)

    /** DragAndDropEvent.positionInRoot. */
    @JvmStatic fun positionInRoot(event: NodeSource) = event.positionInRoot
}

class ValueRef {
    @JvmField var result: TraversalNode? = null
}
