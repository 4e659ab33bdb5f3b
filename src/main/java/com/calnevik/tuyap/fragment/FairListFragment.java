/*
 * Lists the fairs held in one city. The city name comes from the arguments and is read in
 * onCreate. When the view is created, getFilterList takes the host FairListActivity's fairs and
 * keeps those whose city matches, ignoring case and surrounding spaces. The result is shown as a
 * vertical list with dividers. onAttach rejects any host that does not implement
 * OnFragmentInteractionListener.
 */
package com.calnevik.tuyap.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.FairListActivity;
import com.calnevik.tuyap.adapter.FairListAdapter;
import com.calnevik.tuyap.model.Fair;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.RealmList;

public class FairListFragment extends Fragment {
    private String city;
    private int fairListParameter;
    private RealmList<Fair> fairs;
    RecyclerView mFairRecyclerView;

    public FairListFragment() {

    }

    /**
     * The city name is stored under the "someTitle" key.
     */
    public static FairListFragment newInstance(String city) {
        FairListFragment fragment = new FairListFragment();
        Bundle args = new Bundle();
        args.putString("someTitle", city);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must not be null. A missing key leaves city null, which getFilterList
        // would then dereference.
        city = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fair_list, container, false);
        initializeComponents(view);

        return view;
    }

    private void initializeComponents(View view) {
        mFairRecyclerView = view.findViewById(R.id.fair_list_recycler_view);
        // With no activity attached, the list gets no adapter, layout manager or divider.
        if(getActivity() != null){
            FairListAdapter fairListAdapter = new FairListAdapter(getFilterList(),getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            mFairRecyclerView.setLayoutManager(layoutManager);
            mFairRecyclerView.setAdapter(fairListAdapter);

            HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(getActivity())
                    .colorResId(R.color.fairListDivider)
                    .sizeResId(R.dimen.divider_height)
                    .build();
            mFairRecyclerView.addItemDecoration(divider);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the type check matters here. Any host that is not an OnFragmentInteractionListener
        // throws at attach time.
        if (context instanceof OnFragmentInteractionListener) {
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

   /**
    * Builds a new list on each call and stores the activity's full list in fairs. Both the city
    * and each fair's city must be non-null. For example, a city of "Bursa " matches a fair whose
    * city is "BURSA".
    */
   public RealmList<Fair> getFilterList() {
        RealmList<Fair> filteredFairs = new RealmList<>();
        fairs = ((FairListActivity) getActivity()).fairs;
        // Matches are kept in the same order as the activity's list.
        for (Fair fair: fairs) {
            if (fair.getCity().trim().equalsIgnoreCase(city.trim())) {
                filteredFairs.add(fair);
            }

        }
        return filteredFairs;
    }
}
