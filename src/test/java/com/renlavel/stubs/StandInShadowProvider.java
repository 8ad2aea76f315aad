package com.renlavel.stubs;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;

// Lets Robolectric call the stand-in shadow's @Resetter after each test, as it does for its own shadows.
public class StandInShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowHztsXvrProtocol.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<java.util.Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
