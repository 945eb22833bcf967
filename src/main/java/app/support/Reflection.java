package app.support;

/**
 * Renders lambdas for {@link Lambda#toString()}.
 */
public class Reflection {
    public static final Reflection factory = new Reflection();

    /**
     * The lambda's function type as its class declares it, such as
     * "app.function.ParamFunction<android.view.View, core.Unit>".
     */
    public String renderLambdaToString(Lambda<?> lambda) {
        // Takes the first declared interface, so a class that declares none throws
        // ArrayIndexOutOfBoundsException.
        return lambda.getClass().getGenericInterfaces()[0].toString();
    }
}
