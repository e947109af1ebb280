// Stand-in for a second R8-merged library class: per-component springs, the WebView start-up callback adapter
// and a factory's wrapped slot.
package unnamed;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;

public final class CompositeBridge implements SpringComponents, WebViewStartUpCallbackBoundaryInterface {
    public final byte kind;
    public final Object delegate;

    public CompositeBridge(float dampingRatio, float stiffness, AnimVector visibilityThreshold) {
        this.kind = 0;
        FloatSpring[] springs = new FloatSpring[visibilityThreshold.values.length];
        for (int i = 0; i < springs.length; i++) {
            springs[i] = new FloatSpring(dampingRatio, stiffness, visibilityThreshold.values[i]);
        }
        this.delegate = springs;
    }

    public CompositeBridge(Object delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public FloatSpec get(int index) {
        return ((FloatSpring[]) delegate)[index];
    }

    @Override
    public void onSuccess(InvocationHandler result) {
        ((StartUpResultCallback) delegate).onSuccess(result);
    }
}
