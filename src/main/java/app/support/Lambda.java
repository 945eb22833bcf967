/*
 * Base for lambda classes whose toString delegates to the reflection factory's rendering and
 * rejects a null rendering with IllegalStateException.
 */
package app.support;

import java.io.Serializable;

public abstract class Lambda<R> implements ResultFunction<R>, Serializable {
    @Override
    public String toString() {
        String renderedLambda = Reflection.factory.renderLambdaToString(this);
        NullChecks.checkNotNull(renderedLambda, "Reflection.renderLambdaToString(this)");

        return renderedLambda;
    }

    public Lambda(int arity) {
    }
}
