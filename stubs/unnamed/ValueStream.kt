// Stand-ins for the two flow interfaces that ValueFilter extends (no members are called)
package unnamed

interface ValueStream

interface ValueOperatorFactory
