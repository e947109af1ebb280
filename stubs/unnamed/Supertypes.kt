// Stand-in for the supertypes of EmptyState and FrameBase (their libraries are unknown): bases with nothing of their own.
package unnamed

abstract class StateBase

abstract class FrameCore
