/*
 * Checks the message and top stack frame of both null-check helpers, and the text a lambda gives
 * from toString.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.calibrate.CalibrateLambda;

import org.junit.Test;

public class NullChecksTest {

    /**
     * Stands for a null check placed at the top of a method, so the thrown exception should name
     * this method and this parameter.
     */
    private void checked(Object value) {
        if (value == null) {
            NullChecks.throwParameterIsNull("value");
        }
    }

    @Test
    public void parameterIsNullNamesTheCheckedMethodAndStartsAtIt() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> checked(null));
        assertEquals("Parameter specified as non-null is null: method app.support.NullChecksTest.checked, parameter value",
                e.getMessage());
        // The trace must start in checked rather than inside the helper, so the helper's own
        // frames do not appear at the top.
        assertEquals("checked", e.getStackTrace()[0].getMethodName());
    }

    @Test
    public void checkNotNullNamesTheSubjectAndStartsAtTheCaller() {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> NullChecks.checkNotNull(null, "calibrate"));
        assertEquals("calibrate must not be null", e.getMessage());
        // For checkNotNull the top frame is the caller's, which here belongs to this test class.
        assertEquals(NullChecksTest.class.getName(), e.getStackTrace()[0].getClassName());
    }

    @Test
    public void lambdaRendersItsFunctionType() {
        // The text is the lambda's first generic interface, as rendered by Reflection.
        assertEquals("app.function.ParamFunction<android.view.View, core.Unit>", new CalibrateLambda(null).toString());
    }
}
