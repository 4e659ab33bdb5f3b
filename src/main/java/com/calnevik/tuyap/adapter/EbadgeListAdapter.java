/*
 * Lists each e-badge by its fair name. A tap opens the e-badge screen with a URL built from the
 * app settings' base address, the fair id and the URL-encoded email. The URL is passed under the
 * "url" extra.
 */
package com.calnevik.tuyap.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.EbadgeActivity;
import com.calnevik.tuyap.model.json.EbadgeResponse;
import com.calnevik.tuyap.singleton.TuyapApplication;

import java.util.List;

public class EbadgeListAdapter extends RecyclerView.Adapter<EbadgeListAdapter.ViewHolder> {

    private Context context;
    private List<EbadgeResponse> ebadgeList;

    public EbadgeListAdapter(Context context, List<EbadgeResponse> ebadgeList) {
        this.context = context;
        this.ebadgeList = ebadgeList;
    }

    @Override
    public EbadgeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ebadge, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EbadgeListAdapter.ViewHolder holder, int position) {
        final EbadgeResponse ebadge = ebadgeList.get(position);
        holder.fairName.setText(ebadge.getFairName());

        // The listener is replaced on every bind and captures that bind's item, so a recycled row
        // always opens the badge it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,EbadgeActivity.class);
                // The base URL comes from the application-wide settings at click time, not when
                // the row was bound.
                String url = TuyapApplication.getInstance().getAppSettings().getEbadgeUrl() + "&Fid=" + ebadge.getFairId();
                // Uri.encode percent-encodes the email, so characters such as "@" and "+" become
                // %40 and %2B and cannot break the query string.
                intent.putExtra("url",url+"&Eposta="+Uri.encode(ebadge.getEmail()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ebadgeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView fairName;

        public ViewHolder(View itemView) {
            super(itemView);
            fairName = (TextView) itemView.findViewById(R.id.fair_name);
        }
    }
}
