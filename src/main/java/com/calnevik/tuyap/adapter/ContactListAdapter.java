/*
 * Lists contact entries with an icon chosen by contact type and the entry's text as its title. A
 * tap first notifies the optional listener with the row position. Then, depending on type, it
 * opens a web link or starts an email, and other types get no built-in action. The contact list is
 * read by position in both binding and the click handler.
 */
package com.calnevik.tuyap.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.model.Contact;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {

    private ContactClickListener listener;
    private List<Contact> contacts;
    private Context context;

    public ContactListAdapter(List<Contact> contacts, Context context, ContactClickListener listener) {
        this.contacts = contacts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Contact contact = contacts.get(position);

        // The web icon is the default, so WEB and any type the switch does not list keep it.
        int icon = R.drawable.ic_web;

        switch (contact.getType()) {
            case ADDRESS:
                icon = R.drawable.ic_address;
                break;
            case PHONE:
                icon = R.drawable.ic_phone;
                break;
            case FAX:
                icon = R.drawable.ic_fax;
                break;
            case EMAIL:
                icon = R.drawable.ic_email;
                break;
            case VIDEO:
                icon = R.drawable.ic_video;
                break;
            case CATALOGUE:
                icon = R.drawable.ic_catalogue;
                break;
            case INFO:
                icon = R.drawable.ic_info2;
                break;
        }

        // The icon is a local drawable id, loaded through Picasso and fitted to the view's size.
        Picasso.with(context).load(icon).fit().into(holder.icon);

        holder.title.setText(contact.getInfo());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding and clicks are never asked for a position in
        // it.
        return contacts != null ? contacts.size() : 0;
    }

    public interface ContactClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_icon)
        ImageView icon;
        @BindView(R.id.contact_title)
        TextView title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;

                    // The listener runs before the built-in action and for every type, including
                    // types that otherwise do nothing on tap.
                    if (listener != null)
                        listener.onClick(position);

                    Contact contact = contacts.get(position);

                    switch (contact.getType()) {
                        case WEB:
                        case VIDEO:
                        case CATALOGUE:
                            String link = contact.getLink();
                            // A null or empty link makes the tap do nothing beyond the listener
                            // call.
                            if (link != null && !link.isEmpty()) {
                                if (!link.startsWith("http://") && !link.startsWith("https://"))
                                    link = "http://" + link;

                                Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link));
                                context.startActivity(i);
                            }

                            break;
                        case EMAIL:
                            String email = contact.getInfo();
                            // The address is taken from the displayed info text and placed in a
                            // mailto URI. ACTION_SENDTO with that URI limits the chooser to email
                            // apps.
                            Uri uri = Uri.parse("mailto:" + email)
                                    .buildUpon()
                                    .build();

                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                            context.startActivity(Intent.createChooser(intent, "Send email to " + email));
                            break;
                    }

                }
            });

        }
    }
}
