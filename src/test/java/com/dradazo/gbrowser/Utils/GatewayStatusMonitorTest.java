package com.dradazo.gbrowser.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lost network and closing are tested through the app in MainActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class GatewayStatusMonitorTest {

    @Test
    public void stopMonitoringWithoutAStartDoesNothing() {
        new GatewayStatusMonitor(RuntimeEnvironment.getApplication()).stopMonitoring();
    }
}
