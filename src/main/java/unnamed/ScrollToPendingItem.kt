/*
 * Scrolls a pager to the next item still DA_ELABORARE after an item is marked CORRETTO. While an
 * id is selected, it is copied into the pending state. Once no id is selected, the pending id is
 * consumed once. If its item is CORRETTO, the list is searched again after a short delay. Far
 * targets use ScrollToItemBlock, and near ones use an animated spring scroll.
 */
package unnamed

import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ScrollToPendingItem(
    val viewport: ListStateHolder,
    val lastSelectedId: MutableState<Long?>,
    val pendingIdState: MutableState<Long?>,
    val items: MutableState<List<ListItem>>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val pagerState = viewport.pagerState
        if (lastSelectedId.value != null) {
            pendingIdState.value = lastSelectedId.value
        } else {
            // Nothing is pending, so there is nothing to do. Otherwise the pending id is cleared
            // so it acts only once.
            val pending = pendingIdState.value ?: return
            pendingIdState.value = null
            val item = items.value.firstOrNull { it.id == pending }
            // A missing item or any other kind ends the call here.
            if (item?.kind == ResultCode.CORRETTO) {
                delay(350L)
                // The list may have changed while waiting, so it is read again
                val listSnapshot = items.value
                val idx = pagerState.currentPage
                val lastIdx = listSnapshot.lastIndex
                // Next pending item after the current page, else the first one before it
                val nextIdx =
                    (idx + 1..lastIdx).firstOrNull { listSnapshot[it].kind == ResultCode.DA_ELABORARE }
                        ?: (0 until minOf(idx, listSnapshot.size)).firstOrNull { listSnapshot[it].kind == ResultCode.DA_ELABORARE }
                        ?: return
                val distance = abs(nextIdx - pagerState.currentPage)
                // For example, page 2 to index 7 is a distance of 5, so ScrollToItemBlock is used
                // instead of the spring scroll.
                if (distance > 3) {
                    pagerState.scroll(block = ScrollToItemBlock(pagerState, nextIdx, 1.toByte()))
                    return
                }
                // No scroll is needed when the pager already rests exactly on the target page.
                if (nextIdx != pagerState.currentPage || pagerState.currentPageOffsetFraction != 0.0f) {
                    if (pagerState.pageCount != 0) {
                        // The index is clamped into the pager's range. For example, 9 with 5 pages
                        // becomes 4.
                        val safeIndex = if (pagerState.pageCount > 0) {
                            nextIdx.coerceIn(
                                0,
                                pagerState.pageCount - 1
                            )
                        } else {
                            0
                        }
                        pagerState.scroll(block = ScrollToIndexBlock(pagerState, safeIndex, spring()))
                    }
                }
            }
        }
    }
}
