/*
 * Function0 whose kind byte decides what invoke builds. Kind 0 creates an OwnerStore, registers it
 * with the owner's registry and returns it; any other kind returns a LazyWrapper around an
 * OwnerAdapter for the owner.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyProvider implements Function0 {
    public final byte kind;
    public final RegistryOwner owner;

    public LazyProvider(RegistryOwner owner, byte b) {
        this.kind = b;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        RegistryOwner owner = this.owner;
        switch (this.kind) {
            case 0: {
                OwnerStore store = new OwnerStore();
                owner.getRegistry().register(store);
                return store;
            }
            default:
                return new LazyWrapper(new OwnerAdapter(owner, (byte) 12));
        }
    }
}
