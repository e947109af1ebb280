// Stand-in for the Kotlin stdlib's result helpers that Kotlin code can't call: a failed result's raw form, and its rethrow
package unnamed;

import kotlin.ResultKt;

public final class ResultSupport {
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
