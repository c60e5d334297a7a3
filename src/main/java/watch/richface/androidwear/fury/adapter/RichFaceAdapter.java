/*
 * Shows a list of Watch entries in a RecyclerView, each with its name and an image loaded by
 * Picasso. Tapping the image or the Google Play badge opens the watch's Play URL with an
 * ACTION_VIEW intent. The showOnMainView flag picks between two row layouts, and addAll replaces
 * the whole list with a copy before redrawing.
 */
package watch.richface.androidwear.fury.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.shared.json.Watch;

public class RichFaceAdapter extends RecyclerView.Adapter<RichFaceAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CELL = 1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.watchName)
        TextView mName;
        @BindView(R.id.googlePlayUrlBtn)
        Button mGpUrlBtn;
        @BindView(R.id.imageView)
        ImageView mImageView;
        @BindView(R.id.imageViewGooglePlayBadge)
        ImageView mImageViewGooglePlayBadge;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            // Fills the @BindView fields through the generated ViewBinding class.
            ButterKnife.bind(this, itemLayoutView);

        }
    }

    private List<Watch> watches = new ArrayList<>();
    /**
     * True selects watch_item_2 and false selects watch_item, for every row.
     */
    private boolean showOnMainView;


    public RichFaceAdapter(List<Watch> beans, boolean showOnMainView) {
        // Keeps the caller's list as given; only addAll makes a copy.
        this.watches = beans;
        this.showOnMainView = showOnMainView;
    }

    @Override
    public RichFaceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(showOnMainView ? R.layout.watch_item_2 : R.layout.watch_item, parent, false);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final RichFaceAdapter.ViewHolder holder, final int position) {
        // An out-of-range position yields null, and the row is then left unbound.
        Watch watch = (Watch) this.getItemAtPosition(position);
        if (watch != null) {
            holder.mName.setText(watch.getName());
            // The placeholder shows while loading, and the same logo replaces a failed load.
            Picasso.get()
                    .load((watches.get(position)).getImageUrl())
                    .placeholder(R.drawable.default_item_logo)
                    .error(R.drawable.default_item_logo)
                    .into(holder.mImageView);
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from watches when the tap happens, using the position
                    // captured at bind time.
                    holder.mName.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse(watches.get(position).getGpUrl())));
                }
            });
            holder.mImageViewGooglePlayBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mName.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse(watches.get(position).getGpUrl())));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return watches.size();
    }

    public Object getItemAtPosition(int position) {
        try {
            // Catches only IndexOutOfBoundsException, logging it and returning null.
            return watches.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addAll(List<Watch> newWatches) {
        if (newWatches == null) {
            newWatches = new ArrayList<>();
        }
        // Because the list is copied, later changes to the caller's list do not reach the adapter.
        watches = new ArrayList<>(newWatches);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports TYPE_HEADER and every other position reports TYPE_CELL;
        // onCreateViewHolder chooses its layout from showOnMainView alone.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CELL;
    }
}
