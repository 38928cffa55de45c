package com.dradazo.gbrowser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -q test -Dtest=AppStart): Robolectric plays Android, launches the
 * app from its launcher intent and this prints the text of each view on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        print(MainActivityTest.launch().get().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            String name = view.getResources().getResourceEntryName(view.getId());
            System.out.println(name + ":\n" + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
