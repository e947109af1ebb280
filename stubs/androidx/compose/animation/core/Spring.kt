// Stand-in for Compose animation-core's spring(): a damped spring spec (damping 1, stiffness 1500 by default).
package androidx.compose.animation.core

import unnamed.FloatSpec
import unnamed.FloatSpring

fun spring(dampingRatio: Float = 1f, stiffness: Float = 1500f): FloatSpec = FloatSpring(dampingRatio, stiffness)
