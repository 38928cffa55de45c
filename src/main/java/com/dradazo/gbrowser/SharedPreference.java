/*
 * Wraps one private preferences file named "MACH" as string getters and setters for a serial, two
 * tokens, a URL and a name. Every write goes through the single editor made in the constructor and
 * ends with apply, which updates memory at once and writes to disk in the background.
 */
package com.dradazo.gbrowser;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreference {


    public SharedPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // One editor serves the object's whole life, so every method's edits share it and each
        // apply commits whatever it holds.
        editor = sharedPreferences.edit();
        this.context = context;

    }

    // shared pref
    private final SharedPreferences sharedPreferences;
    private final Context context;
    SharedPreferences.Editor editor;

    public static final String SHARED_PREFS = "MACH";
    public static final String Serial = "SERIAL";
    public static final String Jwt_Token = "JWT_TOKEN";
    public static final String Refresh_Token = "REFRESH_TOKEN";
    public static final String Url = "URL";

    public static final String Name = "NAME";

    /**
     * Removes every key in the file, tokens and serial included.
     */
    public void clearData() {
        editor.clear();
        editor.apply();
    }

    // Get token.
    public String getSerial() {
        // Each getter returns null when its key was never set or has been removed.
        return sharedPreferences.getString(Serial, null);
    }

    public String getJwtToken() {
        return sharedPreferences.getString(Jwt_Token, null);
    }

    public String getRefreshToken() {
        return sharedPreferences.getString(Refresh_Token, null);
    }


    // Set token.
    public void setSerial(String value) {
        editor.putString(Serial, value);
        editor.apply();
    }

    public void setJwtToken(String value) {
        editor.putString(Jwt_Token, value);
        editor.apply();
    }

    public void setRefreshToken(String value) {
        editor.putString(Refresh_Token, value);
        editor.apply();
    }

    // Get url.
    public String getUrl() {
        return sharedPreferences.getString(Url, null);
    }


    // Set url.
    public void setUrl(String value) {
        editor.putString(Url, value);
        editor.apply();
    }

    public String getName() {
        return sharedPreferences.getString(Name, null);
    }

    public void setName(String value) {
        editor.putString(Name, value);
        editor.apply();

    }

    /**
     * Removes only the name and URL; the serial and both tokens stay.
     */
    public void clearName() {
        Log.e("god", "god");
        editor.remove(Name);
        editor.remove(Url);
        editor.apply();
    }
}
