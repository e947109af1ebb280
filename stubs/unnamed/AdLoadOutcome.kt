// Stand-in for the ads SDK's load outcome and payload types (not rebuilt), which AdErrorUtils sorts and wraps.
package unnamed

abstract class AdLoadOutcome

interface AdPayload

interface LoadPayload
