/*
 * A WearableRecyclerView whose own adapter shows an optional header row and then the settings
 * items. Adapter position 0 is the header when one has been inflated, and every later position
 * maps to items at position minus one. Each bound row is filled by SettingsItemView.setItem and
 * then SettingsItemUtil.loadSettingValues. Clicks on the header or a row go to the ClickListener
 * in effect at the time of the click.
 */
package watch.richface.androidwear.fury.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableRecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.util.SettingsItemUtil;

/**
 * The list of a settings screen: an optional header row, then one row a settings item, each
 * filled with its current value by SettingsItemUtil.loadSettingValues.
 */
public class WearableSettingListView extends WearableRecyclerView {

    public interface ClickListener {
        void onItemClicked(SettingsItem item, int position);

        void onHeaderClicked();
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * A private copy, so changes to the caller's list do not reach the adapter until
     * setSettingsItems is called again.
     */
    private final List<SettingsItem> items = new ArrayList<>();
    private View header;
    private ClickListener clickListener;

    public WearableSettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new SettingsAdapter());
    }

    /**
     * Inflates the layout as the list's first row.
     */
    public View inflateHeaderView(int layoutId) {
        // Passing false for attachToRoot makes the view take the list's layout params but not join
        // the list; the adapter adds it as a row.
        header = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        header.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onHeaderClicked();
            }
        });
        // Refreshes the list so the header's row appears.
        getAdapter().notifyDataSetChanged();
        return header;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSettingsItems(List<SettingsItem> settingsItems) {
        items.clear();
        // Copies the entries, then refreshes every row.
        items.addAll(settingsItems);
        getAdapter().notifyDataSetChanged();
    }

    private int getHeaderCount() {
        // At most one header; this count offsets every item position.
        return header == null ? 0 : 1;
    }

    private class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position < getHeaderCount() ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The header type always reuses the one inflated header view.
            View view = viewType == TYPE_HEADER ? header : new SettingsItemView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) {
                return;
            }
            // With a header, position 3 maps to items.get(2); without one, to items.get(3).
            final SettingsItem item = items.get(position - getHeaderCount());
            SettingsItemView view = (SettingsItemView) holder.itemView;
            view.setItem(item);
            SettingsItemUtil.loadSettingValues(getContext(), item, view);
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    // getAdapterPosition is read at click time and counts the header, so it is the
                    // row position, not the index into items.
                    clickListener.onItemClicked(item, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Header row, if any, plus one row for each item.
            return getHeaderCount() + items.size();
        }
    }
}
