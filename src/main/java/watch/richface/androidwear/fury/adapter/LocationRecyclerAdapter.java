/*
 * Shows place search results as a list of tappable names. setPlaceList replaces the list and
 * refreshes the view. Each bound row shows the place title and, when tapped, passes that Place to
 * the Controller given at construction. Until a list is set, getItemCount reports zero, so no row
 * is bound.
 */
package watch.richface.androidwear.fury.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.util.Controller;
import watch.richface.shared.location.Place;

public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.ViewHolder> {

    private static final String TAG = "LocationRecyclerAdapter";

    private List<Place> placeList;
    private Controller controller;

    public LocationRecyclerAdapter(Controller controller) {
        this.controller = controller;
    }

    @Override
    public LocationRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location, parent, false);
        return new LocationRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationRecyclerAdapter.ViewHolder holder, int position) {
        Log.d(TAG, "Element " + position + " set.");
        // The click listener is set again on every bind because holders are recycled. Without
        // this, a reused row would select the place it showed before.
        final Place place = placeList.get(position);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.itemSelected(place);
            }
        });
        holder.mTextView.setText(place.title);
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return placeList != null ? placeList.size() : 0;
    }

    /**
     * Replaces the whole list, and notifyDataSetChanged makes the RecyclerView rebind every
     * visible row.
     */
    public void setPlaceList(List<Place> placeList) {
        if (placeList == null) {
            this.placeList = new ArrayList<>();
        }
        this.placeList = placeList;
        notifyDataSetChanged();
    }

    /**
     * Keeps the name TextView so each bind skips a findViewById lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.locationNameTextView);
        }

        @Override
        public String toString() {
            return (String) mTextView.getText();
        }
    }
}
