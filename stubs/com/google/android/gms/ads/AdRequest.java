package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's ad request, which is not served here: it holds the test devices that
 * its builder was given.
 */
public final class AdRequest {
    public final List<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = new ArrayList<>(builder.testDevices);
    }

    /**
     * Stand-in for the ad request's builder.
     */
    public static final class Builder {
        final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
