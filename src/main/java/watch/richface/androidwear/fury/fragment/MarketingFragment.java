/*
 * Lists watch faces fetched from the server in a RecyclerView. The view is inflated and bound, the
 * list is wired to an adapter held by the fragment, and then the request is enqueued. When the
 * answer arrives, the adapter gets the watches and an empty-message card is shown whenever there
 * are none. A failed request or a non-success response also shows the card.
 */
package watch.richface.androidwear.fury.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.adapter.RichFaceAdapter;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.json.Watch;

/**
 * The phone's full list of the maker's watch faces; a card says so when the server lists none.
 */
public class MarketingFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.card_view_empty)
    CardView emptyMessageCardView;

    /**
     * Created with the fragment, so it outlives one onCreateView; the layout's list is wired to it
     * each time the view is built.
     */
    private final RichFaceAdapter adapter = new RichFaceAdapter(new ArrayList<Watch>(), false);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marketing, container, false);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The request runs asynchronously; the callbacks below run later on the Android main
        // thread, so they may touch views.
        RetrofitHttpUtil.getService().getWatchfaces().enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                // A non-success HTTP response is treated the same as no body, giving null, which
                // shows the empty card.
                List<Watch> watches = response.isSuccessful() ? response.body() : null;
                adapter.addAll(watches);
                showEmptyMessage(watches == null || watches.isEmpty());
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {
                showEmptyMessage(true);
            }
        });
        return view;
    }

    private void showEmptyMessage(boolean empty) {
        // The check skips the update when the card field is not set.
        if (emptyMessageCardView != null) {
            emptyMessageCardView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
