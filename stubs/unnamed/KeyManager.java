// Stand-in for Tink's PrimitiveConstructor (key class, primitive class, function): hands on to Tink's own.
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction;

public final class KeyManager<K extends Key, P> {
    public final PrimitiveConstructor<K, P> constructor;

    public KeyManager(Class<K> keyClass, Class<P> primitiveClass, PrimitiveConstructionFunction<K, P> function) {
        constructor = PrimitiveConstructor.create(function, keyClass, primitiveClass);
    }
}
