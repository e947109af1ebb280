/*
 * Puts two one-argument callbacks behind one class, picked by the kind byte. Kind 0 is a tree
 * visitor that looks for a drop target, and any other kind detaches a pre-draw listener.
 */
package unnamed;

import android.view.ViewTreeObserver;

import kotlin.Unit;

public final class ViewCallbacks implements SuspendFunction1 {
    public final byte kind;
    public final Object owner;
    public final Object view;
    public final Object listener;

    public ViewCallbacks(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.owner = obj;
        this.view = obj2;
        this.listener = obj3;
    }

    @Override
    public final Object invoke(Object kcb) {
        // The visitor skips nodes that are not registered drop targets of the owner's
        // drag-and-drop manager, or that are not descendants at the given position. The first
        // match is stored in the ValueRef, and traversal stops.
        switch (this.kind) {
            case 0:
                TraversalNode it = (TraversalNode) kcb;
                if (!((DropManager) OwnerLookup.requireOwner((DropTargetNode) this.view).getDragAndDropManager()).dropTargets.contains((DropTargetNode) it) || !NodeChecks.isDescendant((DropTargetNode) it, NodeChecks.positionInRoot((NodeSource) this.listener))) {
                    return TraversalDecision.ContinueTraversal;
                }
                ((ValueRef) this.owner).result = (TraversalNode) kcb;
                return TraversalDecision.CancelTraversal;
            default:
                // A ViewTreeObserver that is no longer alive throws IllegalStateException when
                // used, so in that case the listener is removed from the owner view's current
                // observer.
                if (((ViewTreeObserver) this.view).isAlive()) {
                    ((ViewTreeObserver) this.view).removeOnPreDrawListener((PreDrawCallback) this.listener);
                } else {
                    ((ViewOwner) this.owner).view.getViewTreeObserver().removeOnPreDrawListener((PreDrawCallback) this.listener);
                }
                return Unit.INSTANCE;
        }
    }
}
