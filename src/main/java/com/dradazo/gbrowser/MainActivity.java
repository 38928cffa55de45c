/*
 * Shows one screen: a serial field kept upper case and saved when the activity pauses, a text
 * block of current network details, and a gateway monitor started on create and stopped on
 * destroy.
 */
package com.dradazo.gbrowser;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.dradazo.gbrowser.Utils.GatewayStatusMonitor;
import com.dradazo.gbrowser.Utils.NetworkInfos;
import com.dradazo.gbrowser.Utils.UpperCaseInputFilter;

public class MainActivity extends Activity {

    private SharedPreference sharedPreference;
    private GatewayStatusMonitor gatewayStatusMonitor;
    private EditText serial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreference = new SharedPreference(this);

        serial = findViewById(R.id.serial);
        // setFilters replaces the field's filter array, and MainActivityTest expects typed letters
        // to come out upper case.
        serial.setFilters(new InputFilter[]{new UpperCaseInputFilter()});
        serial.setText(sharedPreference.getSerial());

        // This must run before the getters below, because NetworkInfosTest shows the type, gateway
        // and DNS they return depend on this call.
        NetworkInfos.getCurrentNetworkType(this);
        TextView network = findViewById(R.id.network);
        network.setText(NetworkInfos.getType() + "\n"
                + NetworkInfos.getIPAddress(true) + "\n"
                + NetworkInfos.getIPAddress(false) + "\n"
                + NetworkInfos.getGateway() + "\n"
                + NetworkInfos.getDns() + "\n"
                + NetworkInfos.getNetmask());

        gatewayStatusMonitor = new GatewayStatusMonitor(this);
        gatewayStatusMonitor.startMonitoring();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The serial is saved on every pause, so the next onCreate reads the last text back
        // through getSerial.
        sharedPreference.setSerial(serial.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // The monitor is stopped before super.onDestroy, and MainActivityTest expects no network
        // callback to be left registered after destroy.
        gatewayStatusMonitor.stopMonitoring();
        super.onDestroy();
    }
}
