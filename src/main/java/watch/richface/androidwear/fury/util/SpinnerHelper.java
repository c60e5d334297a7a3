/*
 * Keeps the last position, whether it was set by code or reported by the spinner, and forwards a
 * selection event to the wrapped listener only when its position differs from that one.
 * setSelection records the position before it selects, so the event the spinner fires for that
 * selection compares equal and is dropped.
 */
package watch.richface.androidwear.fury.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Wraps a spinner so that only the user's picks reach its listener: a selection set by code is
 * not reported back.
 */
public class SpinnerHelper {

    private final Spinner spinner;
    /**
     * Starts at INVALID_POSITION, which no real item has, so the first reported selection is
     * forwarded unless setSelection ran before it.
     */
    private int lastPosition = AdapterView.INVALID_POSITION;

    public SpinnerHelper(Spinner spinner) {
        this.spinner = spinner;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setAdapter(ArrayAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setSelection(int position, boolean animate) {
        // Recorded before selecting, so the callback the spinner raises for this position matches
        // and is swallowed.
        lastPosition = position;
        spinner.setSelection(position, animate);
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: after setSelection(2), an event for 2 is dropped; a later pick of 4 is
                // forwarded and becomes the last position; picking 4 again gives no callback.
                if (position != lastPosition) {
                    lastPosition = position;
                    listener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Passed on without filtering; lastPosition stays as it was.
                listener.onNothingSelected(parent);
            }
        });
    }
}
