/*
 * Walks a slot table's control words and yields one value for each full slot into the sequence.
 * The value depends on the kind: 0 yields a ResultItem of key and value, 1 yields the key, 2
 * yields the set element, and any other kind yields the table value. Each case pairs the metadata
 * words with a lambda from slot index to value, so the scan below is shared by all sources.
 */
package unnamed

class BitSetFlowCollector(
    private val source: Any,
    private val kind: Byte
) {
    suspend fun SequenceScope<Any?>.invoke() {
        val (words, value) = when (kind.toInt()) {
            0 -> {
                val bitsetSource = source as BitsetSource
                Pair<LongArray, (Int) -> Any?>(bitsetSource.map.metadata) { i ->
                    val bitSetLongPair = bitsetSource.map
                    ResultItem(
                        bitSetLongPair.keys[i],
                        bitSetLongPair.values[i],
                        1.toByte()
                    )
                }
            }
            1 -> {
                val bitSetLongPair2 = (source as BitsetSource).map
                val keys = bitSetLongPair2.keys
                Pair<LongArray, (Int) -> Any?>(bitSetLongPair2.metadata) { i -> keys[i] }
            }
            2 -> {
                val arrayTableSource = (source as ArrayTableSource)
                val pair = arrayTableSource.set
                val elements = pair.elements
                Pair<LongArray, (Int) -> Any?>(pair.metadata) { i -> elements[i] }
            }
            else -> {
                val bitSetTableSource = (source as MapSource)
                val pair2 = (bitSetTableSource.map as BitSetTable)
                val values = pair2.values
                Pair<LongArray, (Int) -> Any?>(pair2.metadata) { i -> values[i] }
            }
        }
        // Each word holds the control bytes of 8 slots; a byte below 0x80 marks a full slot
        val groups = words
        // The last group index scanned. An array of fewer than two words yields nothing.
        val length = groups.size - 2
        if (length >= 0) {
            for (group in 0..length) {
                val word = groups[group]
                // When this mask test matches the whole word, the group yields nothing. The scan
                // moves on, or ends if this is the last group.
                if ((((word.inv() shl 7) and word) and -9187201950435737472L) == -9187201950435737472L) {
                    if (group != length) continue
                    return
                }
                // The last group reads only seven of its eight slots.
                val bitCount = if (group < length) {
                    8
                } else {
                    7
                }
                var bits = word
                for (slot in 0 until bitCount) {
                    if ((bits and 0xFFL) < 128L) {
                        // The slot index is group times eight plus the byte position. For example,
                        // group 2 byte 3 gives index 19.
                        yield(value((group shl 3) + slot))
                    }
                    bits = bits shr 8
                }
                // Only the last group reads seven slots, so this ends the scan after it.
                if (bitCount != 8) return
            }
        }
    }
}
