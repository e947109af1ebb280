// Stand-in for androidx.webkit's WebView start-up callback: kind 1 hands the result on to the caller's one.
package unnamed;

public class StartUpResultCallback {
    public final StartUpResultCallback receiver;
    public Object result;

    public StartUpResultCallback(StartUpResultCallback receiver, byte kind) {
        this.receiver = receiver;
    }

    public void onSuccess(Object result) {
        if (receiver != null) {
            receiver.onSuccess(result);
        } else {
            this.result = result;
        }
    }
}
