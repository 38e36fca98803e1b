/*
 * Limits an edit field to number input of at most four characters and watches its text. After each
 * edit that leaves exactly four characters, it hands the whole text to the registered listener.
 * Edits made before a listener is set are ignored.
 */
package com.app.localvocal.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Entry field for the 4 digit verification pin. The listener is told once the 4th digit is in.
 */
public class PinEntryView extends AppCompatEditText {

    private static final int PIN_LENGTH = 4;
    private OnPinEnteredListener onPinEnteredListener;

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the text at four, so the length test below can only match a full pin,
        // never a longer one.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit ending at four characters, so deleting and retyping the last
                // digit calls the listener again.
                if (s.length() == PIN_LENGTH && onPinEnteredListener != null) {
                    onPinEnteredListener.onPinEntered(s.toString());
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener onPinEnteredListener) {
        this.onPinEnteredListener = onPinEnteredListener;
    }
}
