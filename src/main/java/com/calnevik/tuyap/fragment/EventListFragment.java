/*
 * Lists the events of one fair at one venue. newInstance packs the events, the fair id and the
 * venue id into the arguments. onCreateView binds the views with ButterKnife, opens a Realm, reads
 * the arguments back and builds the adapter. The adapter gets the fair's name and map flag from
 * the Fair stored in Realm. The Realm and the view bindings last only as long as the view and are
 * released in onDestroyView.
 */
package com.calnevik.tuyap.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.EventListAdapter;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Fair;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends Fragment {

    @BindView(R.id.events_recycler_view)
    RecyclerView eventList;

    @BindView(R.id.empty_view)
    TextView emptyView;

    private List<Event> events;
    private long fairId;
    private long venueId;

    private Realm realm;

    private Unbinder unbinder;

    EventListAdapter eventListAdapter;

    public EventListFragment() {
    }

    /**
     * The keys written here must match the ones read back in loadEvents.
     */
    public static EventListFragment newInstance(@IntRange(from = 0L) long fairId,
                                                @IntRange(from = 0L) long venueId, @NonNull ArrayList<Event> events) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("events", events);
        args.putLong("fairId", fairId);
        args.putLong("venueId", venueId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before setupRecyclerView, which uses events and fairId. getArguments() must not be
     * null.
     */
    private void loadEvents() {
        Bundle args = getArguments();
        events = args.getParcelableArrayList("events");
        fairId = args.getLong("fairId");
        venueId = args.getLong("venueId");
    }

    private void setupRecyclerView() {
        eventList.setHasFixedSize(true);
        Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        eventList.setLayoutManager(linearLayoutManager);
        // A Fair with this id must already be stored in Realm, because the result is used without
        // a null check.
        Fair fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
        eventListAdapter = new EventListAdapter(events, context, fairId, fair.getName(), venueId, false);
        eventListAdapter.setMapReady(fair.isMapReady());
        eventList.setAdapter(eventListAdapter);
        // The empty view is only ever made visible here and never hidden, so its state otherwise
        // comes from the layout.
        if ((events == null || events.isEmpty())) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The Realm must be open before setupRecyclerView queries it. It is closed again in
        // onDestroyView.
        realm = Realm.getDefaultInstance();
        loadEvents();
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm opened in onCreateView, then clears the ButterKnife bindings so the
        // fragment holds no views past the view's lifetime.
        realm.close();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
