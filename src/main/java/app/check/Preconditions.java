/*
 * Checks ints, longs, character sequences, references and booleans, and throws a chosen
 * RuntimeException subtype with the given message when a check fails. Each require method passes
 * IllegalArgumentException to its check partner. Each check method first rejects a null exception
 * class, then tests its condition, and on failure calls throwException, which builds the exception
 * by reflection. The class keeps no state, and callers reach it through the single INSTANCE.
 */
package app.check;

import kotlin.jvm.internal.Intrinsics;

public final class Preconditions {
    public static final Preconditions INSTANCE = new Preconditions();

    public final void requireNotLess(int value, int target, String message) {
        checkNotLess(value, target, message, IllegalArgumentException.class);
    }

    /**
     * The check passes when value equals target: checkNotLess(5, 5, ...) returns, while
     * checkNotLess(4, 5, ...) throws.
     */
    public final void checkNotLess(int value, int target, String message, Class<? extends RuntimeException> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "exceptionClass");
        if (value < target) {
            throwException(message, cls);
            // throwException never returns normally, so this statement is not reached; it only
            // ends the branch.
            throw null;
        }
    }

    public final void requireNotGreater(int value, int target, String message) {
        checkNotGreater(value, target, message, IllegalArgumentException.class);
    }

    public final void checkNotGreater(int value, int target, String message, Class<? extends RuntimeException> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "exceptionClass");
        if (value > target) {
            throwException(message, cls);
            throw null;
        }
    }

    public final void requireGreater(int value, int target, String message) {
        checkGreater(value, target, message, IllegalArgumentException.class);
    }

    /**
     * The comparison is strict: checkGreater(5, 5, ...) throws because 5 <= 5, and checkGreater(6,
     * 5, ...) passes.
     */
    public final void checkGreater(int value, int target, String message, Class<? extends RuntimeException> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "exceptionClass");
        if (value <= target) {
            throwException(message, cls);
            throw null;
        }
    }

    public final void requireGreaterLong(long value, long target, String message) {
        checkGreaterLong(value, target, message, IllegalArgumentException.class);
    }

    public final void checkGreaterLong(long value, long target, String message, Class<? extends RuntimeException> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "exceptionClass");
        if (value <= target) {
            throwException(message, cls);
            throw null;
        }
    }

    public final void requireNotEmpty(CharSequence value, String message) {
        checkNotEmpty(value, message, IllegalArgumentException.class);
    }

    /**
     * Null counts as empty, so both null and "" fail with the given exception.
     */
    public final void checkNotEmpty(CharSequence value, String message, Class<? extends RuntimeException> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "exceptionClass");
        if ((value == null) || (value.length() == 0)) {
            throwException(message, cls);
            throw null;
        }
    }

    public final void requireNotNull(Object value, String message) {
        checkNotNull(value, message, IllegalArgumentException.class);
    }

    public final void checkNotNull(Object value, String message, Class<? extends RuntimeException> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "exceptionClass");
        if (value == null) {
            throwException(message, cls);
            throw null;
        }
    }

    /**
     * This is the general form, for conditions that have no dedicated method; it fails when
     * condition is false.
     */
    public final void checkCondition(boolean condition, String message, Class<? extends RuntimeException> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "exceptionClass");
        if (!condition) {
            throwException(message, cls);
            throw null;
        }
    }

    /**
     * The constructor is private, so INSTANCE is the only object of this class.
     */
    private Preconditions() {
    }

    // Creates the exception through its (String) constructor, falling back to RuntimeException.
    private final void throwException(String message, Class<? extends RuntimeException> cls) {
        RuntimeException exception;
        try {
            // The class needs a public (String) constructor and must be concrete. A missing
            // constructor, an abstract class or an exception thrown inside the constructor all
            // land in the catch below.
            exception = cls.getConstructor(String.class).newInstance(message);
        } catch (Exception e) {
            exception = new RuntimeException(message);
        }
        Intrinsics.checkExpressionValueIsNotNull(exception, "exception");
        throw exception;
    }
}
