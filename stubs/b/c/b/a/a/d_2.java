package b.c.b.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's ad request, which is not served here: it holds the test devices that
 * its builder was given.
 */
public final class d_2 {
    public final List<String> testDevices;

    public d_2(a_2 builder, Object unused) {
        testDevices = new ArrayList<>(builder.testDevices);
    }

    /**
     * Stand-in for the ad request's builder.
     */
    public static final class a_2 {
        final List<String> testDevices = new ArrayList<>();

        public a_2 a(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }
    }
}
