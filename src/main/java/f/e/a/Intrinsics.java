/*
 * Null checks and an equality helper that report failures with stack traces trimmed of this
 * class's own frames. checkParameterIsNotNull names the calling class and method in its
 * IllegalArgumentException message, and checkExpressionValueIsNotNull throws
 * IllegalStateException. Both pass their exception through sanitizeStackTrace before throwing it.
 */
package f.e.a;

import java.util.Arrays;
import java.util.List;

public class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal; otherwise first's equals() decides, so a null first never has
        // equals() called on it.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkExpressionValueIsNotNull(Object value, String paramName) {
        if (value == null) {
            IllegalStateException e = new IllegalStateException(paramName + " must not be null");
            sanitizeStackTrace(e);
            throw e;
        }
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        if (value == null) {
            throwParameterIsNullException(paramName);
        }
    }

    private static <T extends Throwable> T sanitizeStackTrace(T e) {
        return sanitizeStackTrace(e, Intrinsics.class.getName());
    }

    // Drops every stack frame up to and including the last one of the given class.
    static <T extends Throwable> T sanitizeStackTrace(T e, String fqcn) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        int depth = stackTrace.length;
        int lastIndex = -1;
        for (int i = 0; i < depth; i++) {
            if (fqcn.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        // For the trace Intrinsics.a, Intrinsics.b, Foo.bar, Main.main, lastIndex is 1 and
        // Foo.bar, Main.main are kept. With no matching frame, lastIndex stays -1 and every frame
        // is kept.
        List<StackTraceElement> list = Arrays.asList(stackTrace).subList(lastIndex + 1, depth);
        e.setStackTrace(list.toArray(new StackTraceElement[list.size()]));
        return e;
    }

    private static void throwParameterIsNullException(String paramName) {
        // Frame 0 is getStackTrace, 1 is this method and 2 is checkParameterIsNotNull, so frame 3 is its caller.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String fqcn = caller.getClassName();
        String method = caller.getMethodName();
        // The message reads, for example, "Parameter specified as non-null is null: method
        // app.Foo.bar, parameter x".
        throw (IllegalArgumentException) sanitizeStackTrace(new IllegalArgumentException(
                "Parameter specified as non-null is null: " + "method " + fqcn + "." + method + ", parameter " + paramName
        ));
    }
}
