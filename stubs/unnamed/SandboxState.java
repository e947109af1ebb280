// Stand-in for androidx.javascriptengine's isolate state, with the callback and future types it names.
package unnamed;

import java.util.concurrent.Executor;

public interface SandboxState {
    boolean isAlive();

    void close();

    void setConsoleCallback(Executor executor, ConsoleCallback callback);

    ResultFuture evaluateJavaScriptAsync(String code);

    void addOnTerminatedCallback(Executor executor, TerminationCallback callback);
}

interface ConsoleCallback {}

interface ResultFuture {}

interface TerminationCallback {}
