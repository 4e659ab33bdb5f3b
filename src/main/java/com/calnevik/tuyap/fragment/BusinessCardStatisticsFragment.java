/*
 * Shows totals for business cards, exhibitors and visitors, plus a per-hall list. When the view is
 * created, the card and exhibitor totals are read from fields of the host BusinessCardActivity,
 * and the visitor count is derived as their difference. The hall list comes from
 * LoginManager.getFairHallList(). notifyDataSetChanged can be called again later to rewrite the
 * three numbers.
 */
package com.calnevik.tuyap.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.BusinessCardActivity;
import com.calnevik.tuyap.adapter.HallListAdapter;
import com.calnevik.tuyap.apiManagers.LoginManager;

public class BusinessCardStatisticsFragment extends Fragment {
    private RecyclerView mHallDistributionRecyclerView;
    private HallListAdapter mHallListAdapter;
    private TextView mTotalBusinessCards;
    private TextView mNumberOfExhibitors;
    private TextView mNumberOfVisitors;
    public BusinessCardStatisticsFragment() {

    }

    public static BusinessCardStatisticsFragment newInstance(String param1, String param2) {
        return new BusinessCardStatisticsFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_business_card_statistics, container, false);
        initializeComponents(view);

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    private void initializeComponents(View view) {
        mHallDistributionRecyclerView = view.findViewById(R.id.recycler_view_halls);
        mNumberOfExhibitors =  view.findViewById(R.id.number_of_exhibitors);
        mNumberOfVisitors =  view.findViewById(R.id.number_of_visitors);
        mTotalBusinessCards = view.findViewById(R.id.number_of_business_cards);




        // The host must be a BusinessCardActivity. Visitors are whatever is left after exhibitors:
        // 120 cards and 45 exhibitors give a visitor count of 75.
        int mTotalNumberOfBusinessCards = ((BusinessCardActivity)getActivity()).mTotalNumberOfBusinessCards;
        int mTotalNumberOfExhibitors = ((BusinessCardActivity)getActivity()).mTotalNumberOfExhibitors;
        notifyDataSetChanged(mTotalNumberOfBusinessCards,mTotalNumberOfExhibitors,mTotalNumberOfBusinessCards-mTotalNumberOfExhibitors);

        // With no hall list loaded, the RecyclerView is left without a layout manager or adapter
        // and shows nothing.
        if (LoginManager.getFairHallList() != null) {
            mHallListAdapter = new HallListAdapter(getActivity(), LoginManager.getFairHallList());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            mHallDistributionRecyclerView.setLayoutManager(linearLayoutManager);
            mHallDistributionRecyclerView.setAdapter(mHallListAdapter);

        }

    }


    /**
     * Each TextView is null-checked, so calling this before the views are bound changes nothing
     * instead of throwing. The numbers are shown in plain decimal through String.valueOf.
     */
    public void notifyDataSetChanged(int totalBcCount, int exhibitorCount,int visitorCount) {
        if (mTotalBusinessCards != null) {
            mTotalBusinessCards.setText(String.valueOf(totalBcCount));
        }
        if (mNumberOfExhibitors != null) {
            mNumberOfExhibitors.setText(String.valueOf(exhibitorCount));
        }
        if (mNumberOfVisitors != null) {
            mNumberOfVisitors.setText(String.valueOf(visitorCount));
        }
    }

}
