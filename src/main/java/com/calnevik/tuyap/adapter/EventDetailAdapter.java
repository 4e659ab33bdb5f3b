/*
 * Shows event details as rows of a title and a description taken from each list entry. Titles are
 * tinted with the theme's primary color.
 */
package com.calnevik.tuyap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.model.EventDetail;
import com.calnevik.tuyap.singleton.ThemeManager;

import java.util.ArrayList;

public class EventDetailAdapter extends RecyclerView.Adapter<EventDetailAdapter.EventDetailViewHolder> {
    private Context mContext;
    private ArrayList<EventDetail> mEventDetailList;

    public EventDetailAdapter (Context context, ArrayList<EventDetail> eventDetailArrayList) {
        mContext = context;
        mEventDetailList = eventDetailArrayList;
    }

    @Override
    public EventDetailAdapter.EventDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's own context, which is also the context the theme
        // color is read from.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_event_detail, parent, false);
        return new EventDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventDetailAdapter.EventDetailViewHolder holder, int position) {
        // Both texts are set on every bind, so a recycled row never keeps another entry's title or
        // description.
        holder.mTitleEventDetail.setText(mEventDetailList.get(position).getFieldTitle());
        holder.mDescEventDetail.setText(mEventDetailList.get(position).getFieldDescription());
    }

    @Override
    public int getItemCount() {
        return mEventDetailList.size();
    }

    public class EventDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleEventDetail;
        private TextView mDescEventDetail;

        public EventDetailViewHolder(View itemView) {
            super(itemView);
            mTitleEventDetail = (TextView) itemView.findViewById(R.id.title_event_detail);
            mDescEventDetail = (TextView) itemView.findViewById(R.id.desc_event_detail);
            // The color is applied once per holder, when it is created, because it is the same for
            // every row. Binding then only changes the text.
            mTitleEventDetail.setTextColor(ThemeManager.getPrimaryColor(mContext));
        }
    }

}
