/*
 * Checks that SharedPreference keeps its five values beyond one instance, and that its two clear
 * methods drop different sets of them.
 */
package com.dradazo.gbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each key gets a distinct value, so every getter's result can be told apart from the others.
     */
    private SharedPreference filled() {
        SharedPreference preference = new SharedPreference(context);
        preference.setSerial("SN1");
        preference.setJwtToken("jwt");
        preference.setRefreshToken("refresh");
        preference.setUrl("http://localhost/");
        preference.setName("gate");
        return preference;
    }

    @Test
    public void valuesAreReadBackThroughANewInstance() {
        filled();
        // A fresh instance over the same context proves the values are stored outside the first
        // object's fields.
        SharedPreference again = new SharedPreference(context);
        assertEquals("SN1", again.getSerial());
        assertEquals("jwt", again.getJwtToken());
        assertEquals("refresh", again.getRefreshToken());
        assertEquals("http://localhost/", again.getUrl());
        assertEquals("gate", again.getName());
    }

    @Test
    public void clearNameDropsNameAndUrlAndClearDataDropsEverything() {
        SharedPreference preference = filled();
        // clearName drops name and url together but leaves the serial and both tokens in place.
        preference.clearName();
        assertNull(preference.getName());
        assertNull(preference.getUrl());
        assertEquals("SN1", preference.getSerial());
        assertEquals("jwt", preference.getJwtToken());
        assertEquals("refresh", preference.getRefreshToken());

        // After clearData only the serial and the two tokens are checked, and a missing value
        // reads back as null.
        preference.clearData();
        assertNull(preference.getSerial());
        assertNull(preference.getJwtToken());
        assertNull(preference.getRefreshToken());
    }
}
