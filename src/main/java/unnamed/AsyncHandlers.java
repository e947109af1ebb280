package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import kotlin.Result.Failure;
import kotlinx.coroutines.android.HandlerContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflective creation of asynchronous Handlers on the main looper.
 */
public abstract class AsyncHandlers {
    public static final int sdkFlag;
    private static volatile Choreographer choreographer;

    static {
        sdkFlag = 0;
        Object result;
        try {
            result = new HandlerContext(createAsyncHandler(Looper.getMainLooper()), null);
        } catch (Throwable e) {
            result = new Failure(e);
        }
        HandlerContext mainContext = (HandlerContext) (result instanceof Failure ? null : result);
    }

    /**
     * Async handler creator. On API 28+ it calls the public `Handler.createAsync(looper)`
     * factory by reflection; on older APIs it uses the reflective
     * `Handler(Looper, Callback, boolean)` constructor, degrading to a plain
     * `new Handler(looper)` when that constructor is missing.
     */
    public static final Handler createAsyncHandler(Looper looper) {
        try {
            Handler handler;
            if (Build.VERSION.SDK_INT >= 28) {
                Method method = Handler.class.getDeclaredMethod("createAsync", new Class[]{Looper.class});
                Object created = method.invoke(null, new Object[]{looper});
                created.getClass();
                handler = (Handler) created;
            } else {
                Constructor<Handler> constructor;
                try {
                    constructor = Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE});
                } catch (NoSuchMethodException e) {
                    return new Handler(looper);
                }

                handler = constructor.newInstance(new Object[]{looper, null, true});
            }

            return handler;
        } catch (Throwable e) {
            throw AsyncHandlers.<RuntimeException>sneakyThrow(e);
        }
    }

    /** Rethrows any throwable, checked ones included, unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
