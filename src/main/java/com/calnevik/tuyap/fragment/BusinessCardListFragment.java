/*
 * Shows the business cards held by the host BusinessCardActivity as a vertical list and opens the
 * add-card screen for the current fair. onCreateView inflates the layout, builds the adapter over
 * the activity's businessCardArrayList, reads the fair id from the arguments and wires the
 * floating button to start AddBusinessCardActivity with that id. notifyUserList redraws every row
 * after the activity's list has changed.
 */
package com.calnevik.tuyap.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.AddBusinessCardActivity;
import com.calnevik.tuyap.activity.BusinessCardActivity;
import com.calnevik.tuyap.adapter.BusinessCardsAdapter;

public class BusinessCardListFragment extends Fragment {
    FloatingActionButton addBusinessCard;
    private RecyclerView mBusinessCardsRecyclerView;
    private BusinessCardsAdapter mBusinessCardAdapter;
    long fairID;

    public BusinessCardListFragment() {

    }

    /**
     * Both parameters are ignored and no arguments are set, so the caller must still supply
     * arguments holding a long under "fairId" before the view is created.
     */
    public static BusinessCardListFragment newInstance(String param1, String param2) {
        return new BusinessCardListFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_business_card_list, container, false);
        initializeComponents(view);
        // getArguments() must not be null here; if the "fairId" key is absent, getLong returns 0
        // and that 0 is what gets passed on.
        fairID = getArguments().getLong("fairId");
        addBusinessCard = view.findViewById(R.id.add_business_card);
        addBusinessCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewBusinessCard(fairID);
            }
        });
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
        mBusinessCardsRecyclerView = view.findViewById(R.id.business_card_recyclerview);
        if (getActivity() != null) {
            // The host must be a BusinessCardActivity or the cast throws; with no activity
            // attached, the list is left without an adapter.
            mBusinessCardAdapter = new BusinessCardsAdapter(getActivity(), ((BusinessCardActivity) getActivity()).businessCardArrayList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            mBusinessCardsRecyclerView.setLayoutManager(linearLayoutManager);
            mBusinessCardsRecyclerView.setAdapter(mBusinessCardAdapter);

        }

    }

    /**
     * Does nothing until initializeComponents has created the adapter, and then asks the adapter
     * to rebind all rows, not only the changed ones.
     */
    public void notifyUserList() {
        if (mBusinessCardAdapter != null) {
            mBusinessCardAdapter.notifyDataSetChanged();
        }
    }

    public void addNewBusinessCard(long id){
        Intent addBusinessCard = new Intent(getActivity(), AddBusinessCardActivity.class);
        // AddBusinessCardActivity receives the fair id under the same "fairId" key that this
        // fragment reads from its own arguments.
        addBusinessCard.putExtra("fairId",id);
        startActivity(addBusinessCard);
    }

}
