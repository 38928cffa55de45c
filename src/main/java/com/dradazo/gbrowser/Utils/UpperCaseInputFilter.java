package com.dradazo.gbrowser.Utils;

import android.text.InputFilter;
import android.text.Spanned;

public class UpperCaseInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Upper-cases the inserted range source[start, end) with the default locale and never rejects input.
        return source.subSequence(start, end).toString().toUpperCase();
    }
}
