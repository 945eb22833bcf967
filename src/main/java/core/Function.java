package core;

/**
 * Marker for every function type, with one result of type [R].
 */
public interface Function<R> {
}
