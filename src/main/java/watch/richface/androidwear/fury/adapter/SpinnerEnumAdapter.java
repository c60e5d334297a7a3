/*
 * Shows enum constants in a Spinner, labelling each one with the string resource the constant
 * itself supplies. getView and getDropDownView each reuse or inflate a TextView from their own
 * layout and pass it to setEnumResources, which finds the constant's type and looks up its text.
 * Both layouts must have a TextView as root, since the inflated view is cast directly.
 */
package watch.richface.androidwear.fury.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import watch.richface.androidwear.fury.R;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.BgHueSatColors;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public class SpinnerEnumAdapter extends ArrayAdapter<Enum> {
    public SpinnerEnumAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull Enum[] objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Casting a recycled view assumes it was built by this method from the same layout.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.spinner_simple_item, parent, false);
        }
        setEnumResources(position, parent, view);
        return view;
    }

    /**
     * Checks the item against nine enum types in turn and takes getResourceId from the first
     * match, so a new enum type needs its own branch here.
     */
    private void setEnumResources(int position, @NonNull ViewGroup parent, TextView view) {
        Enum item = getItem(position);

        // Stays 0 when the item matches none of the listed types.
        int resourceId = 0;
        if (item instanceof WeatherUnit) {
            resourceId = ((WeatherUnit) item).getResourceId();
        } else if (item instanceof WeatherProviders) {
            resourceId = ((WeatherProviders) item).getResourceId();
        } else if (item instanceof WeatherUpdateTime) {
            resourceId = ((WeatherUpdateTime) item).getResourceId();
        } else if (item instanceof ScreenTime) {
            resourceId = ((ScreenTime) item).getResourceId();
        } else if (item instanceof GoogleFitUpdateTime) {
            resourceId = ((GoogleFitUpdateTime) item).getResourceId();
        } else if (item instanceof DistanceUnit) {
            resourceId = ((DistanceUnit) item).getResourceId();
        } else if (item instanceof ComplicationType) {
            resourceId = ((ComplicationType) item).getResourceId();
        } else if (item instanceof BgHueSatColors) {
            resourceId = ((BgHueSatColors) item).getResourceId();
        } else if (item instanceof BgHoverTypes) {
            resourceId = ((BgHoverTypes) item).getResourceId();
        }
        // The text is looked up through the parent's context, so the resource resolves against the
        // spinner's own context.
        view.setText(parent.getContext().getText(resourceId));
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.spinner_dropdown_item, parent, false);
        }
        setEnumResources(position, parent, view);
        return view;
    }
}
