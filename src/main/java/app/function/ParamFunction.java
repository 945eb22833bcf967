package app.function;

import core.Function;

/**
 * Function type for lambda expressions with one parameter and one result of type [R].
 */
public interface ParamFunction <P, R> extends Function<R> {
    Object invoke(Object p);
}
