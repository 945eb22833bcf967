package app.support;

import java.util.Arrays;
import java.util.List;

import core.TodoError;

public class NullChecks {

    /**
     * Removes elements of the stack trace which were added during invocation of this checks class
     * from the given [throwable]'s stack trace. The given [throwable] is returned for push-through.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        // The last frame of this class is searched for, so every helper frame above the caller is
        // dropped, however deep the nesting inside this class.
        String classname = NullChecks.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        // Stays -1 when no frame belongs to this class, so the subList below starts at 0 and the
        // whole trace is kept.
        int i = -1;
        for (int index = 0; index < size; index++) {
            if (classname.equals(stackTrace[index].getClassName())) {
                i = index;
            }
        }

        // Keeps only the frames after the last frame of this class. With a trace of 5 frames and
        // this class last seen at index 1, frames 2 to 4 are kept.
        List<StackTraceElement> _throwable
                = Arrays.asList(stackTrace).subList(i + 1, size);
        throwable.setStackTrace(_throwable.toArray(new StackTraceElement[_throwable.size()]));
        return throwable;
    }

    /**
     * Throws a [TodoError] with stack trace that does not include elements from this null check
     * class.
     */
    public static void throwNotImplemented() {
        TodoError todoError = new TodoError();
        throw sanitizeStackTrace(todoError);
    }

    /**
     * Throws a [IllegalStateException] in case the given subject is null.
     */
    public static void checkNotNull(Object subject, String message) {
        // The message names the subject. With "calibrate" it reads "calibrate must not be null".
        if (subject == null)
            throw sanitizeStackTrace(new IllegalStateException(message + " must not be null"));
    }

    /**
     * Throws a [IllegalArgumentException] for a parameter specified as non-null that is null
     * nevertheless.
     */
    public static void throwParameterIsNull(String parameterName) {
        // The frame is read at a fixed depth, so adding or removing a call layer between the
        // checked method and this one changes which method is named in the message.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[2];
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        throw sanitizeStackTrace(
                new IllegalArgumentException(
                        "Parameter specified as non-null is null: "
                                + "method " + className + "." + methodName
                                + ", parameter " + parameterName
                )
        );
    }
}
