/*
 * Lists search-result places in a dialog, and each row shows the place's title and vicinity.
 * Tapping a row makes that place the custom weather location. It stores the title and coordinates
 * in preferences, sends the same values as a DataMap through Sender, hides the keyboard, posts an
 * OnLocationSelected event on the default EventBus and closes the dialog. getCount and getItem
 * read placeList, which setPlaceList swaps, so the rows follow the newest list.
 */
package watch.richface.androidwear.fury.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import watch.richface.androidwear.fury.R;
import watch.richface.shared.location.Place;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.util.Sender;

public class CityAdapter extends ArrayAdapter<Place> {

    /**
     * Backing list for getCount, getItem and getView. setPlaceList replaces it directly rather
     * than going through ArrayAdapter's own add or clear methods.
     */
    private List<Place> placeList;
    private Activity activity;
    /**
     * Dismissed once a row is tapped.
     */
    private Dialog dialog;

    public CityAdapter(Activity activity, Dialog dialog, List<Place> objects) {
        super(activity, watch.richface.androidwear.fury.R.layout.row_city_layout, objects);
        placeList = objects;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return placeList.size();
    }

    @Override
    public Place getItem(int position) {
        return placeList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one; only a null convertView leads to
        // inflating a new row.
        View CityView = convertView;
        if (CityView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            CityView = layoutInflater.inflate(watch.richface.androidwear.fury.R.layout.row_city_layout, parent, false);
        }
        final Place selectedCity = placeList.get(position);

        TextView textViewMatrixLabel = (TextView) CityView.findViewById(watch.richface.androidwear.fury.R.id.cityName);
        // The label is "title,vicinity" with each "<br/>" turned into a space, so "Oslo" with
        // "Sentrum<br/>Norway" shows "Oslo,Sentrum Norway", and a null vicinity gives "Oslo, ".
        textViewMatrixLabel.setText(String.format("%s,%s", selectedCity.title, selectedCity.vicinity != null ? selectedCity.vicinity.replaceAll("<br/>", " ") : " "));


        textViewMatrixLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
                PreferencesUtil.savePrefs(getContext(), "SELECTED_CITY", selectedCity.title);
                // position must hold latitude at index 0 and longitude at index 1; a list with
                // fewer than two entries throws IndexOutOfBoundsException here.
                PreferencesUtil.savePrefs(getContext(), "LATITUDE", selectedCity.position.get(0));
                PreferencesUtil.savePrefs(getContext(), "LONGITUDE", selectedCity.position.get(1));
                DataMap dataMap = new DataMap();
                dataMap.putString("WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
                dataMap.putString("SELECTED_CITY", selectedCity.title);
                // Coordinates go into the DataMap as floats, under the same keys used for the
                // preferences.
                dataMap.putFloat("LATITUDE", selectedCity.position.get(0).floatValue());
                dataMap.putFloat("LONGITUDE", selectedCity.position.get(1).floatValue());
                Sender.sendDataMap(activity, dataMap);
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                EventBus.getDefault().post(new OnLocationSelected());
                dialog.dismiss();
            }
        });
        return CityView;
    }

    public void setPlaceList(List<Place> placeList) {
        // A null list becomes empty, so getCount returns 0 instead of failing.
        if (placeList == null) {
            placeList = new ArrayList<>();
        }
        this.placeList = placeList;
        notifyDataSetChanged();
    }
}
