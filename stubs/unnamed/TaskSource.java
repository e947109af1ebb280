// Stand-in for Play services' TaskCompletionSource and its Task.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TaskSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }

    public static final class Task {
        public boolean complete;
        public Object result;
        public Exception exception;
        private final List<LocationResultCallback> listeners = new ArrayList<>();

        void complete(Object result, Exception exception) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            // Listeners run inline on the completing thread here, unlike Play services' Task,
            // which posts them to the main thread by default.
            for (LocationResultCallback listener : listeners) {
                listener.onComplete(this);
            }
        }

        public void addCompletionListener(LocationResultCallback listener) {
            if (complete) {
                listener.onComplete(this);
            } else {
                listeners.add(listener);
            }
        }
    }
}
