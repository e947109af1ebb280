/*
 * Scale provider that returns 1 for both axes, whatever kind value it was built with.
 */
package unnamed;

public final class UnitScale implements ScaleProvider {
    public final byte kind;

    public UnitScale(byte kind) {
        this.kind = kind;
    }

    @Override
    public final float getScaleX() {
        byte kind = this.kind;
        return 1.0F;
    }

    @Override
    public final float getScaleY() {
        byte kind = this.kind;
        return 1.0F;
    }
}
