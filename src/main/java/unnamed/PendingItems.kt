package unnamed

/** Lo stato del pager dei file. */
class ListStateHolder(@JvmField val pagerState: PagerScrollState)

/** Una pagina del pager: l'id del file e il suo esito. */
data class ListItem(val id: Long, val kind: ResultCode)

/** pagerState.scrollToPage: salta alla pagina senza animazione. */
class ScrollToItemBlock(private val pagerState: PagerScrollState, private val index: Int, kind: Byte) : BinaryFunction {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        pagerState.snapTo(0f, index, true)
        return Unit
    }
}
