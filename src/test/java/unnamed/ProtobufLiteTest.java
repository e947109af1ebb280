/*
 * Tests for protobuf support code, checked by output. Unknown-field sets are sized and written
 * through a wrapper around the protobuf CodedOutputStream, and the result is compared with
 * hand-built wire bytes. A list field is read and replaced through an Unsafe field offset.
 * Messages are reparsed from bytes and written again to show their field order, and clones are
 * compared by identity. Each test builds its own objects, so tests share no state.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.protobuf.ByteString;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class ProtobufLiteTest {
    /**
     * Starts with zero entries and zero-length arrays, so the first addField must grow them. Sets
     * built here accept addField, unlike UnknownFieldSet.EMPTY.
     */
    private static UnknownFieldSet newSet() {
        return new UnknownFieldSet(0, new int[0], new Object[0], true);
    }

    private static byte[] write(UnknownFieldSet set) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(bytes);
        set.writeTo(new CodedOutputStreamWriter(new CodedOutputStream(out)));
        // The protobuf stream buffers its output, so without this flush the byte array could come
        // back empty or short.
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void unknownFieldsAreSizedAndWrittenByWireType() throws Exception {
        UnknownFieldSet group = newSet();
        group.addField(8, 1L);
        UnknownFieldSet set = newSet();
        set.addField(8, 150L);
        set.addField(17, 1L);
        set.addField(26, ByteString.copyFromUtf8("hi"));
        set.addField(35, group);
        set.addField(45, 7);
        // Each tag is field number times 8 plus wire type. 8 is a varint, with 150 written as
        // -106, 1. 17 is fixed64 with eight little-endian bytes. 26 is length-delimited with
        // length 2. 35 opens group 4, which holds 8, 1, and 36 closes it. 45 is fixed32 with four
        // bytes. That makes 25 bytes.
        byte[] expected = {8, -106, 1, 17, 1, 0, 0, 0, 0, 0, 0, 0, 26, 2, 'h', 'i', 35, 8, 1, 36, 45, 7, 0, 0, 0};
        assertArrayEquals(expected, write(set));
        // The size computed without writing must equal the written length.
        assertEquals(expected.length, set.getSerializedSize());
    }

    @Test
    public void invalidWireTypeAndImmutableSetThrow() throws Exception {
        UnknownFieldSet set = newSet();
        // 12 has wire type 4, an end-group tag that cannot stand alone as a field, so both sizing
        // and writing fail.
        set.addField(12, 1L);
        try {
            set.getSerializedSize();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getCause() instanceof InvalidWireTypeException);
        }
        try {
            write(set);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof InvalidWireTypeException);
        }
        assertThrows(UnsupportedOperationException.class, () -> UnknownFieldSet.EMPTY.addField(8, 1L));
    }

    @Test
    public void setsGrowAndCompareEntriesInOrder() {
        // b starts with room for 20 entries, so its arrays never grow, while a and c grow from
        // zero.
        UnknownFieldSet a = newSet(), b = new UnknownFieldSet(0, new int[20], new Object[20], true), c = newSet();
        for (int i = 1; i <= 9; i++) {
            a.addField(i << 3, (long) i);
            b.addField(i << 3, (long) i);
            c.addField((10 - i) << 3, (long) (10 - i));
        }
        // Nine additions starting from zero capacity leave room for twelve tags.
        assertEquals(12, a.tags.length);
        // a and b are equal with capacities 12 and 20, so equality and hashing look only at the
        // entries in use. c holds the same entries in reverse order and is not equal.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, c);
    }

    static class Holder {
        Object list;
    }

    @Test
    public void listFieldIsReplacedByMutableCopyOnlyWhenImmutable() throws Exception {
        long offset = UnsafeAccess.unsafe.objectFieldOffset(Holder.class.getDeclaredField("list"));
        Holder holder = new Holder();
        AbstractProtoList<String> frozen = new AbstractProtoList<>(1);
        frozen.add("a");
        frozen.isMutable = false;
        holder.list = frozen;
        // The stored list is not mutable, so a mutable copy with the same contents is created and
        // written back to the field. The second call finds that copy mutable and returns it
        // unchanged.
        ProtoList list = UnsafeListAccessor.getOrCreateList(offset, holder);
        assertNotSame(frozen, list);
        assertSame(list, holder.list);
        assertEquals(frozen, list);
        assertTrue(((AbstractProtoList) list).isMutable);
        assertSame(list, UnsafeListAccessor.getOrCreateList(offset, holder));
    }

    @Test
    public void unpairedSurrogateNamesIndexAndLength() {
        assertEquals("Unpaired surrogate at index 3 of 7", new UnpairedSurrogateException(3, 7).getMessage());
    }

    private static byte[] reparse(ProtoMessage message, byte[] bytes) throws Exception {
        // A fresh builder of the same type parses the bytes and serializes them again, so the
        // output shows the message's own field order, not the input order.
        return message.newBuilderForType().mergeFrom(bytes).build().toByteArray();
    }

    @Test
    public void messagesWriteTheirFieldsInOrderAndOutOfRangeEnumsLast() throws Exception {
        assertArrayEquals(new byte[] {8, 5, 16, 1}, reparse(new SettingsMessage(), new byte[] {16, 1, 8, 5}));
        // Field 3 holds 2, field 2 holds the ten-byte varint of -1, and field 1 holds 500 (116 + 3
        // × 128). The expected output writes fields 1 and 3 first and the out-of-range field 2
        // last.
        byte[] session = {24, 2, 16, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, 8, -12, 3};
        byte[] expected = {8, -12, 3, 24, 2, 16, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1};
        assertArrayEquals(expected, reparse(new SessionMessage(), session));
    }

    @Test
    public void clonesAreNewObjectsWithTheSameContents() {
        FieldSet fields = new FieldSet();
        CloneableMessage message = new CloneableMessage(fields);
        // The clone is a new object that shares the same FieldSet.
        CloneableMessage copy = (CloneableMessage) message.clone();
        assertNotSame(message, copy);
        assertSame(fields, copy.getFields());
        NodeDelegate owner = new NodeDelegate();
        CloneableElement element = new CloneableElement(owner);
        // Each clone call returns a new element that keeps the same owner.
        assertNotSame(element, element.clone());
        assertSame(owner, ((CloneableElement) element.clone()).getOwner());
    }
}
