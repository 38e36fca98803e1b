/*
 * Stand-in for the MaterialSpinner widget library, which no package registry serves. Written from
 * the app's callers (LocalvocalApp.validateSpinner): a Spinner that can carry an error text.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MaterialSpinner extends Spinner {

    private CharSequence error;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the error text, or clears it with null; it is read out as the view's description.
     */
    public void setError(CharSequence error) {
        this.error = error;
        setContentDescription(error);
        invalidate();
    }
}
