/*
 * Shows one RecyclerView row per fair from a Realm list and opens that fair's menu on tap.
 * onCreateViewHolder inflates a row, and its ViewHolder caches the four views and sets one click
 * listener. onBindViewHolder fills those views from the fair at that position, formats the dates
 * through getDatesText and loads the logo with Picasso.
 */
package com.calnevik.tuyap.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.FairMenuActivity;
import com.calnevik.tuyap.model.Fair;
import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lists fairs with logo, name, dates and city. A tap opens the fair's menu with the stored fair id
 * under "fairId".
 */
public class FairListAdapter extends RecyclerView.Adapter<FairListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. It may be null, which getItemCount reports as zero rows.
     */
    private RealmList<Fair> fairs;
    /**
     * Used to inflate rows, to give Picasso a context and to start FairMenuActivity.
     */
    private Activity activity;

    public FairListAdapter(RealmList<Fair> fairs, Activity activity) {
        this.fairs = fairs;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_fair, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Fair fair = fairs.get(position);

        holder.name.setText(fair.getName());
        holder.city.setText(fair.getCity());
        holder.dates.setText(getDatesText(fair.getStartDate(), fair.getEndDate()));

        // The logo is always loaded, so a recycled row never keeps the previous fair's image.
        String logo = fair.getIconImagePath();
        if (logo != null && !logo.isEmpty()) {
            Picasso.with(activity).load(logo).fit().centerInside().into(holder.logo);
        } else {
            // Without a logo path, the app's launcher icon is shown instead.
            Picasso.with(activity).load(R.mipmap.ic_launcher).fit().centerInside().into(holder.logo);
        }
    }

    /**
     * For example "2 Nov 2026 - 10 Nov 2026"; empty when a date is missing.
     */
    private String getDatesText(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return "";
        }
        // Month abbreviations follow the device locale, so the text changes with the device
        // language.
        DateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        return dateFormat.format(startDate) + " - " + dateFormat.format(endDate);
    }

    @Override
    public int getItemCount() {
        return fairs != null ? fairs.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView logo;
        private TextView name;
        private TextView dates;
        private TextView city;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.fair_logo);
            name = (TextView) itemView.findViewById(R.id.fair_name);
            dates = (TextView) itemView.findViewById(R.id.fair_dates);
            city = (TextView) itemView.findViewById(R.id.fair_city);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, as the bind-time position may be stale.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // The fair is taken from the list at click time, so the id sent matches the
                    // row the user sees now.
                    Fair fair = fairs.get(getAdapterPosition());
                    Intent intent = new Intent(activity, FairMenuActivity.class);
                    // The id travels as a long extra.
                    intent.putExtra("fairId", fair.getId());
                    activity.startActivity(intent);
                }
            });
        }
    }
}
