/*
 * WebView that builds a JavaScript call string and posts its evaluation to the supplied handler,
 * so the script runs on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebView;

public final class JsBridgeWebView extends WebView {
    public static final int DEFAULT_STATUS = 0;
    public final Handler handler;
    public final JsBridge bridge;
    public boolean ready = false;

    public JsBridgeWebView(WebViewContext context, Handler handler, JsBridge bridge) {
        super(context);
        this.handler = handler;
        this.bridge = bridge;
    }

    public final void callJs(String callback, String parametri) {
        // For example, callback "onDone" and parametri "1" give "onDone(1);". parametri is
        // inserted as it is.
        String js = Formatter.concat(callback, "(", parametri, ");");
        EvaluateJs runLater = new EvaluateJs(this, js, (byte) 15);
        this.handler.post(runLater);
    }
}
