package core;

/**
 * Thrown where an operation is not implemented.
 */
public class TodoError extends Error {
    public TodoError() {
        // Extends Error, so catch (Exception) handlers do not catch it.
        super("An operation is not implemented.");
    }
}
