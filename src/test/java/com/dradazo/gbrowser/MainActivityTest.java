/*
 * Drives the real launch path under Robolectric and checks what the user sees. One test checks the
 * network type line and a serial that stays upper case and survives a relaunch. The other checks
 * the dialog shown when the registered network callback reports a lost network, and that the
 * callback is gone once the activity is destroyed.
 */
package com.dradazo.gbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest's launcher intent names, as Android does. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null if the manifest declares no launcher activity,
        // and the next line would then throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the activity's monitor is already registered
        // when launch returns.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    private final ConnectivityManager connectivityManager = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * This shadow of the application's ConnectivityManager lets the tests give the active network
     * capabilities and read the callbacks the app registered.
     */
    private final ShadowConnectivityManager connectivity = shadowOf(connectivityManager);

    @Test
    public void showsTheNetworkTypeAndKeepsTheSerialUpperCase() throws Exception {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // With a VPN-only transport, the first line of the network text must read VPN.
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        connectivity.setNetworkCapabilities(connectivityManager.getActiveNetwork(), capabilities);

        ActivityController<? extends Activity> first = launch();
        TextView network = first.get().findViewById(R.id.network);
        assertTrue(network.getText().toString().startsWith("VPN\n"));
        EditText serial = first.get().findViewById(R.id.serial);
        serial.setText("ab");
        // This appends characters 1 to 3 of "(12)", that is "12", and with the filter "ab" plus
        // "12" becomes "AB12".
        serial.append("(12)", 1, 3);
        assertEquals("AB12", serial.getText().toString());
        // The pause here saves the serial, which the second launch reads back.
        first.pause().stop().destroy();

        EditText again = launch().get().findViewById(R.id.serial);
        assertEquals("AB12", again.getText().toString());
    }

    @Test
    public void lostNetworkShowsTheDialogAndClosingStopsMonitoring() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        // The test calls onLost on the first registered callback directly, as the system would
        // when the network drops.
        connectivity.getNetworkCallbacks().iterator().next().onLost(null);
        // Work queued on the main looper is run here so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(controller.get().getString(R.string.disconnected), message.getText().toString());

        controller.pause().stop().destroy();
        // Destroy must leave no callbacks registered, which proves stopMonitoring ran.
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }
}
