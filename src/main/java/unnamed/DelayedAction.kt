/*
 * Waits Delays.INITIAL, pushes the target into the source, then records it on the owner as
 * primaryTarget when variant is 0 and as secondaryTarget otherwise.
 */
package unnamed

import kotlinx.coroutines.delay
import unnamed.ClickOwner as Owner
import unnamed.InteractionSource as Source
import unnamed.UserInteraction as Target

class DelayedAction(
    private val variant: Byte,
    private val source: Source,
    private val target: Target,
    private val owner: Owner
) {
    suspend fun run() {
        delay(Delays.INITIAL)
        source.update(target)
        if (variant == 0.toByte()) {
            owner.primaryTarget = target
        } else {
            owner.secondaryTarget = target
        }
    }
}
