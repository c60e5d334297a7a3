/*
 * Lists watch faces with a thumbnail and a name, and opens the Play Store page for a face's
 * package when its thumbnail is tapped. The list comes from the constructor and can be replaced by
 * addAll, which copies it and refreshes the view. ViewHolder fields are filled by ButterKnife when
 * each holder is created.
 */
package watch.richface.androidwear.fury.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.shared.json.Watch;

public class WatchfaceAdapter extends RecyclerView.Adapter<WatchfaceAdapter.ViewHolder> {

    private static final String TAG = "WatchfaceAdapter";
    /**
     * The package name is appended to this prefix to form the market URI that the click handler
     * opens.
     */
    static private final String PLAY_STORE_APP_URI = "market://details?id=";

    private List<Watch> watches = new ArrayList<>();

    public WatchfaceAdapter(List<Watch> watches) {
        this.watches = watches;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.watch_item, parent, false);

        return new ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getItemAtPosition returns null for an out-of-range index, and in that case the row is
        // left as it was.
        final Watch watch = (Watch) getItemAtPosition(position);
        if (watch != null) {
            // Picasso loads the image asynchronously and shows the default logo until it arrives.
            Picasso.get()
                    .load(watches.get(position).getImageUrlSmall())
                    .placeholder(R.drawable.default_item_logo)
                    .into(holder.mImageView);
            holder.nameTextView.setText(watch.getName());
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(Uri.parse(PLAY_STORE_APP_URI + watch.getPackageName()));
                    // The market intent is started from the view's context.
                    holder.mImageView.getContext().startActivity(goToMarket);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return watches.size();
    }

    /**
     * Catches an out-of-range index, prints the stack trace and returns null instead of throwing.
     */
    public Object getItemAtPosition(int position) {
        try {
            return watches.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null argument is treated as an empty list. The list is copied, so later changes to the
     * caller's list do not reach the adapter.
     */
    public void addAll(List<Watch> watches) {
        if (watches == null) {
            watches = new ArrayList<>();
        }
        this.watches = new ArrayList<>(watches);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView mImageView;

        @BindView(R.id.nameView)
        TextView nameTextView;

        /**
         * ButterKnife.bind fills mImageView and nameTextView from the item view.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
