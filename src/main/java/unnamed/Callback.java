/*
 * Single-method listener that is passed one CallbackResult per onResult call.
 */
package unnamed;

public interface Callback {
    void onResult(CallbackResult result);
}
