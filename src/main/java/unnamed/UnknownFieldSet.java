/*
 * Stores protobuf-wire fields as parallel tag and value arrays in insertion order, where each tag
 * packs the field number above a three-bit wire type. The value's type follows the wire type: Long
 * for varint and fixed64, ByteString for length-delimited, a nested UnknownFieldSet for a group
 * and Integer for fixed32. getSerializedSize computes and caches the encoded length, writeTo emits
 * the fields in stored order, and addField appends only while the set is mutable.
 */
package unnamed;

import com.google.protobuf.ByteString;
import java.util.Arrays;

public final class UnknownFieldSet {

    /**
     * Shared immutable instance with zero-length arrays; addField on it does not append.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);

    public int memoizedSerializedSize = -1;

    /**
     * Number of slots in use; the arrays may be longer, and every method here except
     * ensureCapacity looks only at the first count entries.
     */
    public int count;

    public int[] tags;

    public Object[] values;

    public boolean mutable;

    /** A new, empty set that fields may still be added to. */
    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Get the number of bytes required to encode this set.
     */
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            for (int i = 0; i < count; i++) {
                int tag = tags[i];
                // The tag size below is (352 - 9 * leading zeros of fieldNumber << 3) >>> 6: field
                // 1 has 28 zeros and gives 100 >>> 6 = 1 byte, and field 16 has 24 zeros and gives
                // 136 >>> 6 = 2 bytes.
                int fieldNumber = tag >>> 3;
                // varint length of the tag, derived from its leading zero bits
                int tagSize = 352 - Integer.numberOfLeadingZeros(fieldNumber << 3) * 9 >>> 6;
                switch (tag & 0x07) {
                    case 0:
                        // The same scaling for a 64-bit varint: value 300 has 55 leading zeros,
                        // giving (640 - 495) >>> 6 = 2 bytes, and any negative value gives 10.
                        size += tagSize + (640 - Long.numberOfLeadingZeros((Long) values[i]) * 9 >>> 6);
                        break;
                    case 1:
                        size += tagSize + 8;
                        break;
                    case 2:
                        ByteString bytes = (ByteString) values[i];
                        int length = bytes.size();
                        size += tagSize + ((BitMath.varintBits(length, 9, 352) >>> 6) + length);
                        break;
                    case 3:
                        // A group is framed by a start tag and an end tag with the same field
                        // number, hence the tag size twice, plus the nested set's own size.
                        size += (tagSize << 1)
                                + ((UnknownFieldSet) values[i]).getSerializedSize();
                        break;
                    case 5:
                        size += tagSize + 4;
                        break;
                    default:
                        throw new IllegalStateException(new InvalidWireTypeException());
                }
            }
            // -1 marks the cache as unset, so an empty set caches 0 and is not recomputed.
            memoizedSerializedSize = size;
        }
        return size;
    }

    /**
     * Serializes the set and writes it to {@code writer}.
     */
    public final void writeTo(final CodedOutputStreamWriter writer) {
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                int tag = tags[i];
                Object value = values[i];
                int fieldNumber = tag >>> 3;
                switch (tag & 0x07) {
                    // Each cast must match the value type stored for its wire type; a mismatch
                    // throws ClassCastException.
                    case 0:
                        ((CodedOutputStream) writer.output).writeUInt64(fieldNumber, (long) value);
                        break;
                    case 1:
                        ((CodedOutputStream) writer.output).writeFixed64(fieldNumber, (long) value);
                        break;
                    case 2:
                        ((CodedOutputStream) writer.output).writeBytes(fieldNumber, (ByteString) value);
                        break;
                    // Groups are written as a start tag (wire type 3), then the nested fields
                    // recursively, then an end tag (wire type 4).
                    case 3:
                        ((CodedOutputStream) writer.output).writeTag(fieldNumber, 3);
                        ((UnknownFieldSet) value).writeTo(writer);
                        ((CodedOutputStream) writer.output).writeTag(fieldNumber, 4);
                        break;
                    case 5:
                        ((CodedOutputStream) writer.output).writeFixed32(fieldNumber, (int) value);
                        break;
                    default:
                        // Fields after an invalid wire type are not written.
                        Errors.rethrow(new InvalidWireTypeException());
                        return;
                }
            }
        }
    }

    public final void addField(int tag, Object value) {
        if (mutable) {
            ensureCapacity(count + 1);
            tags[count] = tag;
            values[count] = value;
            count++;
        } else {
            Errors.throwImmutable();
        }
    }

    public final void ensureCapacity(int newSize) {
        if (newSize > tags.length) {
            // Grows to the largest of 1.5 times count, newSize and 8; for example count 8 with
            // capacity 8 and newSize 9 gives 12. Both arrays grow together, so they stay the same
            // length.
            int newCapacity = count + (count / 2);
            if (newCapacity < newSize) newCapacity = newSize;
            if (newCapacity < 8) newCapacity = 8;
            tags = Arrays.copyOf(tags, newCapacity);
            values = Arrays.copyOf(values, newCapacity);
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }

        UnknownFieldSet other = (UnknownFieldSet) obj;
        // Fields must match in count, order and value: the same fields stored in a different order
        // compare unequal, while memoizedSerializedSize and mutable are ignored.
        if (this.count != other.count) {
            return false;
        }
        int[] tags = this.tags;
        int[] otherTags = other.tags;
        for (int i = 0; i < count; i++) {
            if (tags[i] != otherTags[i]) {
                return false;
            }
        }
        Object[] values = this.values;
        Object[] otherValues = other.values;
        for (int i = 0; i < count; i++) {
            if (!values[i].equals(otherValues[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly what equals compares, namely the count and the first count tags and
        // values in order, so equal sets hash alike.
        int hash = 17;
        hash = 31 * hash + count;
        int tagsHash = 17;
        for (int i = 0; i < count; i++) {
            tagsHash = 31 * tagsHash + tags[i];
        }
        hash = 31 * hash + tagsHash;
        int valuesHash = 17;
        for (int i = 0; i < count; i++) {
            valuesHash = 31 * valuesHash + values[i].hashCode();
        }
        hash = 31 * hash + valuesHash;
        return hash;
    }
}
