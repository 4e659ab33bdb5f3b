/*
 * Shows one RecyclerView row per hall, holding only the hall's name. onCreateViewHolder inflates
 * item_hall through the given activity, and the ViewHolder caches its name view. onBindViewHolder
 * sets that text from the hall at the row's position.
 */
package com.calnevik.tuyap.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.model.Hall;

import io.realm.RealmList;

/**
 * Lists hall names, one row per hall.
 */
public class HallListAdapter extends RecyclerView.Adapter<HallListAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Held by reference, not copied.
     */
    private RealmList<Hall> halls;

    public HallListAdapter(Activity activity, RealmList<Hall> halls) {
        this.activity = activity;
        this.halls = halls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_hall, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions run from 0 to getItemCount() - 1, so with a null list this line is never
        // reached.
        holder.hallName.setText(halls.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return halls != null ? halls.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView hallName;

        public ViewHolder(View itemView) {
            super(itemView);
            hallName = (TextView) itemView.findViewById(R.id.hall_name);
        }
    }
}
