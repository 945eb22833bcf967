package app.support;

import core.Function;

/**
 * Base function type implemented by lambda classes, with one result of type [R].
 *
 */
public interface ResultFunction<R> extends Function<R> {
}
