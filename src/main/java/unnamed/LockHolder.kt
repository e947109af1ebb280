package unnamed

/** Monitor condiviso; il tipo distingue gli usi. */
class LockHolder(@JvmField val kind: Byte)
