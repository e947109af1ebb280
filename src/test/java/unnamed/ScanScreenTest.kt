package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanScreenTest {
    @Test
    fun fixedItemMovesThePagerToTheNextPendingOne() = runBlocking {
        val codes = listOf(ResultCode.CORRETTO, ResultCode.DA_ELABORARE, ResultCode.CORRETTO, ResultCode.CORRETTO, ResultCode.CORRETTO, ResultCode.DA_ELABORARE)
        val items = mutableStateOf(codes.mapIndexed { i, c -> ListItem(i + 1L, c) })
        val pager = PagerScrollState(6, 300, 20)
        val selected = mutableStateOf<Long?>(4L)
        val pending = mutableStateOf<Long?>(null)
        val move = ScrollToPendingItem(ListStateHolder(pager), selected, pending, items)
        move(this)
        assertEquals(4L, pending.value)
        selected.value = null
        pending.value = 1L
        move(this)
        assertEquals(listOf(1, 0f, null), listOf(pager.currentPage, pager.currentPageOffsetFraction, pending.value))
        // Le pagine oltre 3 di distanza si saltano: dalla 1 la prossima da elaborare e' la 5, poi si torna alla 1
        pending.value = 3L
        move(this)
        assertEquals(5, pager.currentPage)
        pending.value = 6L
        items.value = items.value.map { if (it.id == 6L) it.copy(kind = ResultCode.CORRETTO) else it }
        move(this)
        assertEquals(1, pager.currentPage)
    }
}
