/*
 * Tests SharedHelpers across protobuf wire decoding, hex and DER checks, elliptic-curve specs,
 * keyline layout math, image sizing, start codes, bit packing, and coroutine and flow builders.
 * The varint and field parsers take a byte array and a start index, often with a limit, and return
 * the index just past what they consumed. They leave decoded numbers in a ParseRegisters, so each
 * test reads r right after the call that filled it, before the next call overwrites it. All byte
 * inputs are written by hand through the bytes helper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.subtle.EllipticCurves.CurveType;
import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;

/** The library helpers merged into SharedHelpers, one family per test. */
public class SharedHelpersTest {
    /**
     * Narrows each int to a byte so inputs can be written as 0xAC or -1 without casts; values
     * above 127 become negative bytes.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /**
     * 0xAC 0x02 is a two-byte varint: 0x2C plus 0x02 shifted left by 7 gives 44 + 256 = 300. The
     * return 2 is the index just past it.
     */
    @Test
    public void varintsAndFixedWidthValuesDecode() {
        ParseRegisters r = new ParseRegisters();
        assertEquals(2, SharedHelpers.readVarintFast(bytes(0xAC, 0x02), 0, r));
        assertEquals(300, r.intValue);
        // Nine 0xFF bytes and a final 0x01 set all 64 bits, so the 64-bit read gives -1 and stops
        // at index 10.
        byte[] tenBytes = bytes(-1, -1, -1, -1, -1, -1, -1, -1, -1, 1);
        assertEquals(10, SharedHelpers.readVarint64(tenBytes, 0, r));
        assertEquals(-1L, r.longValue);
        // a 32-bit read of an oversized varint keeps the low bits and skips the rest
        assertEquals(10, SharedHelpers.readVarintFast(tenBytes, 0, r));
        assertEquals(-1, r.intValue);
        // Fixed-width reads are little-endian, first byte least significant, so 1, 2, 3, 4 reads
        // as 0x04030201.
        assertEquals(0x04030201, SharedHelpers.readLittleEndianInt(0, bytes(1, 2, 3, 4)));
        assertEquals(0x0807060504030201L, SharedHelpers.readLittleEndianLong(0, bytes(1, 2, 3, 4, 5, 6, 7, 8)));
    }

    /**
     * Each call passes the tag and starts at index 1, just after it. Tag 0x08 is field 1 varint,
     * stored as Long 7. 0x12 is field 2 length-delimited, stored as a ByteString. 0x1B opens field
     * 3 as a group, closed by 0x1C, and stores a nested set holding its single varint. 0x25 is
     * field 4 fixed32, stored as Integer 1. Each call returns the index after its field.
     */
    @Test
    public void unknownFieldsAreStoredByWireTypeAndBadInputFails() throws Exception {
        ParseRegisters r = new ParseRegisters();
        UnknownFieldSet set = UnknownFieldSet.newInstance();
        assertEquals(2, SharedHelpers.parseUnknownField(0x08, bytes(0x08, 0x07), 1, 2, set, r));
        assertEquals(4, SharedHelpers.parseUnknownField(0x12, bytes(0x12, 2, 'h', 'i'), 1, 4, set, r));
        assertEquals(4, SharedHelpers.parseUnknownField(0x1B, bytes(0x1B, 0x08, 0x01, 0x1C), 1, 4, set, r));
        assertEquals(5, SharedHelpers.parseUnknownField(0x25, bytes(0x25, 1, 0, 0, 0), 1, 5, set, r));
        assertEquals(4, set.count);
        assertEquals(7L, set.values[0]);
        assertEquals(ByteString.copyFromUtf8("hi"), set.values[1]);
        assertEquals(1, ((UnknownFieldSet) set.values[2]).count);
        assertEquals(1, set.values[3]);
        // Rejected inputs: tag 0, a length of 5 with one byte before the limit, a group with no
        // end tag before the limit, wire type 6 in tag 0x0E, and a length of 0x7F past the array's
        // end.
        assertThrows(ProtocolParseException.class, () -> SharedHelpers.parseUnknownField(0, bytes(0), 1, 1, set, r));
        assertThrows(ProtocolParseException.class, () -> SharedHelpers.parseUnknownField(0x12, bytes(0x12, 5, 'a'), 1, 3, set, r));
        assertThrows(ProtocolParseException.class, () -> SharedHelpers.parseUnknownField(0x1B, bytes(0x1B, 0x08, 0x01), 1, 3, set, r));
        assertThrows(ProtocolParseException.class, () -> SharedHelpers.parseUnknownField(0x0E, bytes(0x0E, 0), 1, 2, set, r));
        assertThrows(ProtocolParseException.class, () -> SharedHelpers.readBytesField(bytes(0x7F), 0, r));
    }

    @Test
    public void repeatedFieldsRunUntilAnotherTag() throws Exception {
        // The stub schema decodes each message as one varint into an int[1], enough to see which
        // bytes each element received.
        MessageSchema schema = new MessageSchema() {
            public Object newInstance() { return new int[1]; }
            public void makeImmutable(Object message) { }
            public void mergeFrom(Object message, byte[] b, int from, int to, ParseRegisters r) {
                SharedHelpers.readVarintFast(b, from, r);
                ((int[]) message)[0] = r.intValue;
            }
        };
        ParseRegisters r = new ParseRegisters();
        IntProtoList messages = new IntProtoList();
        // Parsing starts at the first length byte because the first tag is already consumed. Two
        // length-1 messages hold 5 and 6, then tag 0x10 differs from 0x0A, so parsing stops and
        // returns that tag's index, 5.
        assertEquals(5, SharedHelpers.parseRepeatedMessage(schema, 0x0A, bytes(1, 5, 0x0A, 1, 6, 0x10, 1), 0, 7, messages, r));
        assertEquals(6, ((int[]) messages.get(1))[0]);
        IntProtoList ints = new IntProtoList();
        // Same stop rule for varints: 1, then tag 0x08 and 2, then 0x10 ends the run at index 3.
        assertEquals(3, SharedHelpers.parsePackedVarints(0x08, bytes(1, 0x08, 2, 0x10, 3), 0, 5, ints, r));
        assertEquals(Arrays.asList(1, 2), ints);
        // With recursionDepth preset to 99 both nested parses must throw; the second also declares
        // a length of 3 where only one byte remains.
        r.recursionDepth = 99;
        assertThrows(ProtocolParseException.class, () -> SharedHelpers.parseLengthDelimited(new int[1], schema, bytes(1, 5), 0, 2, r));
        assertThrows(ProtocolParseException.class, () -> SharedHelpers.parseLengthDelimited(new int[1], schema, bytes(3, 5), 0, 2, r));
    }

    @Test
    public void hexDerAndCurveHelpers() throws Exception {
        // hexStringToBytes writes lowercase digits and refuses odd-length input.
        assertArrayEquals(bytes(0x0a, 0xff), SharedHelpers.hexStringToBytes("0aff"));
        assertEquals("0aff", SharedHelpers.toHexString(bytes(0x0a, 0xff)));
        assertThrows(IllegalArgumentException.class, () -> SharedHelpers.hexStringToBytes("abc"));
        // DER integers must be minimal and positive, and the sequence length must be exact. A 0x00
        // before 0x80 is needed to stay positive, a 0x00 before 0x01 is redundant and refused, and
        // a bare 0x80 reads as negative. A byte after the declared sequence is refused.
        assertTrue(SharedHelpers.isValidDerSignature(bytes(0x30, 6, 2, 1, 1, 2, 1, 1)));
        assertTrue(SharedHelpers.isValidDerSignature(bytes(0x30, 7, 2, 2, 0, 0x80, 2, 1, 1)));
        assertFalse(SharedHelpers.isValidDerSignature(bytes(0x30, 7, 2, 2, 0, 1, 2, 1, 1)));
        assertFalse(SharedHelpers.isValidDerSignature(bytes(0x30, 6, 2, 1, 0x80, 2, 1, 1)));
        assertFalse(SharedHelpers.isValidDerSignature(bytes(0x30, 6, 2, 1, 1, 2, 1, 1, 0)));
        // Surplus leading zeros are stripped, but one is kept when the next byte has its top bit
        // set, and all zeros reduce to a single 0.
        assertArrayEquals(bytes(0, 0x80), SharedHelpers.toUnsignedBigEndian(bytes(0, 0, 0x80)));
        assertArrayEquals(bytes(0), SharedHelpers.toUnsignedBigEndian(bytes(0, 0)));
        assertEquals(384, SharedHelpers.getEcParameterSpec(CurveType.NIST_P384).getCurve().getField().getFieldSize());
    }

    /**
     * Builds a three-item keyline list with sizes 10, 40 and 10 around the given pivot offset; the
     * other build arguments stay the same in every call.
     */
    private static KeylineList line(float pivotOffset) {
        List<PendingKeyline> items = Arrays.asList(new PendingKeyline(10f, false), new PendingKeyline(40f, false), new PendingKeyline(10f, false));
        return new KeylineList(KeylineListBuilder.build(1, pivotOffset, 1, 1, 40f, 100f, 0f, items));
    }

    @Test
    public void keylinesMoveResizeAndWeigh() {
        // moveItem leaves pivotIndex at 2 with offsets 25, 35 and 60. resizeKeylines gives the
        // middle keyline size 30 and moves its offset to 75 while its unadjusted offset stays 50.
        KeylineList moved = SharedHelpers.moveItem(line(50f), 2, 0, 100f, 0f);
        assertEquals(2, moved.pivotIndex);
        assertEquals(25f, moved.get(0).offset, 0f);
        assertEquals(35f, moved.get(1).offset, 0f);
        assertEquals(60f, moved.get(2).offset, 0f);
        KeylineList resized = SharedHelpers.resizeKeylines(line(50f), 100f, 0f, 30f, line(50f).get(1), 1);
        assertEquals(30f, resized.get(1).size, 0f);
        assertEquals(75f, resized.get(1).offset, 0f);
        assertEquals(50f, resized.get(1).unadjustedOffset, 0f);
        FloatList weights = SharedHelpers.computeWeights(100f, Arrays.asList(line(50f), line(90f), line(150f)), true);
        assertEquals(0.4f, weights.get(1), 1e-6f);
        assertEquals(1f, weights.get(2), 0f);
        // interpolateInRange maps 150, halfway through 100..200, to 5, halfway through 0..10; 300
        // lies past the range and is clamped to 10.
        assertEquals(5f, SharedHelpers.interpolateInRange(0f, 10f, 100f, 200f, 150f), 0f);
        assertEquals(10f, SharedHelpers.interpolateInRange(0f, 10f, 100f, 200f, 300f), 0f);
    }

    @Test
    public void imageSizeMath() {
        Dimension undefined = UndefinedDimension.INSTANCE;
        // An undefined dimension resolves to Integer.MIN_VALUE under FILL and Integer.MAX_VALUE
        // under FIT.
        assertEquals(Integer.MIN_VALUE, SharedHelpers.resolveBound(undefined, ScaleMode.FILL));
        assertEquals(Integer.MAX_VALUE, SharedHelpers.resolveBound(undefined, ScaleMode.FIT));
        SizeSpec maxWidth = new SizeSpec(new PixelDimension(80), undefined);
        // A 100×50 size with an 80-pixel max width under FIT packs width 80 into the high 32 bits
        // and height 50 into the low ones; the height is not scaled with the width.
        assertEquals((80L << 32) | 50, SharedHelpers.packClampedBounds(100, 50, SizeSpec.original, ScaleMode.FIT, maxWidth));
        SizeSpec cap = new SizeSpec(new PixelDimension(600), undefined);
        // For a 200×100 source and a 400×400 target the ratios are 2 and 4. FIT expects 2, and
        // FILL expects 3, the 600-pixel width cap divided by the 200-pixel source width.
        assertEquals(3.0, SharedHelpers.computeScale(200, 100, 400, 400, ScaleMode.FILL, cap), 0);
        assertEquals(2.0, SharedHelpers.computeScale(200, 100, 400, 400, ScaleMode.FIT, cap), 0);
    }

    @Test
    public void startCodesGuavaAndLayoutNumbers() throws Exception {
        // findStartCode returns the index where a 0, 0, 1 pattern begins (1, inside 0, 0, 0, 1)
        // and returns the end index 4 when there is none.
        assertEquals(1, SharedHelpers.findStartCode(ByteBuffer.wrap(bytes(0, 0, 0, 1, 5)), 0, 5));
        assertEquals(4, SharedHelpers.findStartCode(ByteBuffer.wrap(bytes(0, 1, 0, 0)), 0, 4));
        assertArrayEquals(new long[] {1, 2, 3}, SharedHelpers.concatLongArrays(new long[] {1}, new long[] {2, 3}));
        RunList runs = new RunList(new Object[1]);
        for (int index : new int[] {0, 5, 9}) runs.add(new Run(index));
        // Runs begin at 0, 5 and 9, so index 6 falls in run 1 and index 9 in run 2.
        assertEquals(1, SharedHelpers.binarySearchNode(6, runs));
        assertEquals(2, SharedHelpers.binarySearchNode(9, runs));
        // The packed size holds 100 in its high half and 50 in its low half; vertical reads the
        // low half and horizontal the high one.
        MeasuredItem item = new MeasuredItem(0x0000006400000032L);
        assertEquals(50, SharedHelpers.getOrientedSize(item, LayoutOrientation.Vertical));
        assertEquals(100, SharedHelpers.getOrientedSize(item, LayoutOrientation.Horizontal));
        // packInt puts 1 in the high 32 bits and the raw float bits of 2f in the low ones.
        assertEquals((1L << 32) | Float.floatToRawIntBits(2f), SharedHelpers.packInt(2));
        // 0xC2 begins a two-byte UTF-8 sequence, while 0xBF is a continuation byte and is refused.
        assertTrue(SharedHelpers.isUtf8LeadByte((byte) 0xC2));
        assertFalse(SharedHelpers.isUtf8LeadByte((byte) 0xBF));
        assertSame(dramerex.ld.UNSPECIFIED, SharedHelpers.forNumber(0));
        assertThrows(Exception.class, () -> SharedHelpers.forNumber(5));
    }

    @Test
    public void coroutinesLaunchAsyncAndSwitchContext() throws Exception {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
        AtomicInteger runs = new AtomicInteger();
        CoroutineScopeFlow count = (s, c) -> runs.incrementAndGet();
        // On the unconfined dispatcher a default-start coroutine runs to completion inside the
        // call. A LAZY one waits for start, which is why runs moves from 1 to 2 only after
        // lazy.start().
        UpdateJob launched = SharedHelpers.startCoroutineDefaults(scope, null, null, count, 3);
        assertTrue(launched.isCompleted());
        UpdateJob lazy = SharedHelpers.startCoroutine(scope, EmptyCoroutineContext.INSTANCE, StartMode.LAZY, count);
        assertEquals(1, runs.get());
        lazy.start();
        assertEquals(2, runs.get());
        // launchDefault returns a Deferred whose await yields the block's result.
        DeferredJob deferred = SharedHelpers.launchDefault(scope, null, (s, c) -> "done", 1);
        assertEquals("done", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> deferred.await(c)));
        String caller = Thread.currentThread().getName();
        CoroutineScopeFlow threadName = (s, c) -> Thread.currentThread().getName();
        // With an empty context runWithContext stays on the caller's thread, and with
        // Dispatchers.IO it moves to a worker. startsWith allows for a suffix that coroutine debug
        // mode can add to thread names. An exception from the block propagates out of runBlocking
        // unchanged.
        Object same = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> SharedHelpers.runWithContext(EmptyCoroutineContext.INSTANCE, threadName, c));
        assertTrue(((String) same).startsWith(caller));
        Object other = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> SharedHelpers.runWithContext(Dispatchers.getIO(), threadName, c));
        assertTrue(((String) other).startsWith("DefaultDispatcher-worker"));
        CoroutineScopeFlow failing = (s, c) -> { throw new IllegalStateException("boom"); };
        assertThrows(IllegalStateException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> SharedHelpers.runWithContext(Dispatchers.getIO(), failing, c)));
    }

    @Test
    public void bufferedFlowsFuseAndCollect() throws Exception {
        // Capacity -2 is the kotlinx BUFFERED default, so buffered(source, 4) fuses into a single
        // BufferedFlow with capacity 4. Passing -1, CONFLATED, switches the policy to DROP_OLDEST,
        // and -3 is rejected. Collecting the fused flow still yields 1, 2, 3 in order.
        BufferedFlow source = new BufferedFlow(-2, BufferOverflow.SUSPEND, EmptyCoroutineContext.INSTANCE, FlowKt.flowOf(1, 2, 3));
        BufferedFlow fused = (BufferedFlow) SharedHelpers.buffered(source, 4);
        assertEquals(4, fused.capacity);
        BufferedFlow conflated = (BufferedFlow) SharedHelpers.buffered(fused, -1);
        assertEquals(BufferOverflow.DROP_OLDEST, conflated.policy);
        assertThrows(IllegalArgumentException.class, () -> SharedHelpers.buffered(source, -3));
        Object all = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> FlowKt.toList(fused, new ArrayList<>(), c));
        assertEquals(Arrays.asList(1, 2, 3), all);
    }
}
