/*
 * Immutable pair of values used as a composite key. Equality calls left's own equals, so a null
 * left throws, and checks right through ObjectsEquality.areEqual. The hash mixes both halves so
 * equal keys collide.
 */
package unnamed;

public final class JoinedKey {
    public final Object left;
    public final Object right;

    public JoinedKey(Object left, Object right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof JoinedKey) {
                JoinedKey other = (JoinedKey) obj;
                if (this.left.equals(other.left)) {
                    if (ObjectsEquality.areEqual(this.right, other.right)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.left;
        int result = 0;
        // Enums contribute their ordinal instead of their identity-based hashCode, so the value
        // does not change between runs. A null left throws NullPointerException here.
        if (obj instanceof Enum) {
            result = ((Enum) obj).ordinal() * 31;
        } else {
            result = obj.hashCode() * 31;
        }
        Object obj2 = this.right;
        // A null right adds nothing, so a key whose left is an enum of ordinal 2 and whose right
        // is null hashes to 62.
        if (obj2 instanceof Enum) {
            result += ((Enum) obj2).ordinal();
        } else if (obj2 != null) {
            result += obj2.hashCode();
        }
        return result;
    }

    @Override
    public final String toString() {
        Object obj = this.left;
        Object obj2 = this.right;
        StringBuilder sb = new StringBuilder();
        sb.append("JoinedKey(left=");
        sb.append(obj);
        sb.append(", right=");
        sb.append(obj2);
        sb.append(")");
        return sb.toString();
    }
}
