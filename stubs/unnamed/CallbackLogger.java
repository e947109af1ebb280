// Stand-in for Play Core's tagged logger.
package unnamed;

public final class CallbackLogger {
    public final String tag;

    public CallbackLogger(String tag, byte kind) {
        this.tag = tag;
    }
}
