/*
 * Shows a two-column scrolling grid of watch faces fetched over HTTP. onCreate binds the views and
 * attaches an empty WatchfaceAdapter, the grid layout and the scroll helpers, then enqueues the
 * Retrofit request. A successful response adds the returned list to that same adapter, so the grid
 * stays empty until the response arrives.
 */
package watch.richface.androidwear.fury.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WearableRecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.adapter.WatchfaceAdapter;
import watch.richface.androidwear.fury.util.ScalingOffsettingHelper;
import watch.richface.androidwear.fury.util.SpacesItemDecoration;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.json.Watch;

/**
 * For marketing watchfaces.
 */
public class MarketingActivity extends WearableActivity {

    private static final String TAG = "MarketingActivity";
    private static final String PLAY_STORE_APP_URI = "market://details?id=";

    @BindView(R.id.recycler_watchface_view)
    WearableRecyclerView watchfaceRecyclerView;

    @BindView(R.id.header_text_view)
    TextView headerTextView;

    private WatchfaceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);
        ButterKnife.bind(this);

        // The adapter starts empty so the view can be fully set up before any data exists; items
        // arrive later through addAll.
        adapter = new WatchfaceAdapter(new ArrayList<Watch>());
        // Two columns per row; for example, six watch faces fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        watchfaceRecyclerView.setLayoutManager(gridLayoutManager);
        watchfaceRecyclerView.setAdapter(adapter);
        watchfaceRecyclerView.setHasFixedSize(true);
        // Center the first and last items on the screen
        watchfaceRecyclerView.setCenterEdgeItems(true);
        //Set the gap size between views
        watchfaceRecyclerView.addItemDecoration(new SpacesItemDecoration(0));
        ScalingOffsettingHelper scalingOffsettingHelper = new ScalingOffsettingHelper();
        watchfaceRecyclerView.setOffsettingHelper(scalingOffsettingHelper);


        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, so the adapter can be updated directly
        // there.
        RetrofitHttpUtil.getService().getWatchfaces().enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                // Only 2xx responses reach the adapter; any other status leaves the grid as it
                // was.
                if (response.isSuccessful()) {
                    adapter.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {

            }
        });
    }

}
