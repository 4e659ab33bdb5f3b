/*
 * Shows a list of Event rows, each with its title, time range, location, favourite star and an
 * optional map icon. The row's click handlers open the map or the event detail screen, or toggle
 * the favourite. A favourite toggle writes the flag through Realm and sends it to the server
 * through FavoriteApiManager. Searching rebuilds the shown list from a snapshot taken in the
 * constructor: names starting with the query are added before names containing it, then everything
 * is sorted by date and start time. The caller's list object is the one shown and is changed in
 * place by search and removal.
 */
package com.calnevik.tuyap.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;
import com.calnevik.fairsdk.asynctask.InsertFavorite;
import com.calnevik.fairsdk.asynctask.RemoveFavorite;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.EventDetailActivity;
import com.calnevik.tuyap.activity.LoginActivity;
import com.calnevik.tuyap.activity.MapViewActivity;
import com.calnevik.tuyap.apiManagers.FavoriteApiManager;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Stand;
import com.calnevik.tuyap.model.json.FavoriteResponse;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.Utils;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder> implements FavoriteApiManager.Listener {

    /**
     * Same list object the caller passed in; search clears and refills it, and removeItem deletes
     * from it.
     */
    private List<Event> events;
    private Context context;
    String searchText;
    private long venueId;
    private FirebaseAnalytics firebaseAnalytics;
    private List<Event> tempeventsList;
    /**
     * When true, unstarring a row also removes it from both lists.
     */
    private boolean removeOnClick;
    private FavoriteApiManager favoriteApiManager;
    /**
     * True only while a non-empty search is active, so rows show their date; otherwise the date
     * text is blank.
     */
    private boolean mDateVisible = false;
    private long fairId;
    private String fairName;
    /**
     * One of three conditions for showing a row's map icon, checked in onBindViewHolder.
     */
    private boolean isMapReady;

    /**
     * A full rebind makes every visible row recompute its map icon against the new flag.
     */
    public void setMapReady(boolean mapReady) {
        isMapReady = mapReady;
        this.notifyDataSetChanged();
    }


    /**
     * Listeners are attached once per holder and read the position at click time, so they follow
     * the row the holder currently shows. Returning on NO_POSITION skips clicks on a row that is
     * being removed or not yet laid out.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements InsertFavorite.InsertFavoriteListener, RemoveFavorite.RemoveFavoriteListener {

        @BindView(R.id.event_root)
        RelativeLayout root;

        @BindView(R.id.event_location)
        TextView location;

        @BindView(R.id.event_map)
        ImageView mapIcon;

        @BindView(R.id.event_name)
        TextView title;

        @BindView(R.id.event_time)
        TextView time;

        @BindView(R.id.event_date)
        TextView date;

        @BindView(R.id.event_star)
        ImageView star;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mapIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // The icon is visible only when the bound event has a stand with a non-zero
                    // room id, and invisible views take no clicks, so getStand() is non-null here
                    // for rows bound that way.
                    Event eventAtPosition = events.get(getAdapterPosition());
                    Intent intent = new Intent(context, MapViewActivity.class);
                    intent.putExtra("venueId", venueId);
                    intent.putExtra("regionId", eventAtPosition.getStand().getRoomId());
                    intent.putExtra("action", "centerOnRegion");
                    context.startActivity(intent);
                }
            });


            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(Constant.BUNDLE_EVENT_OBJECT, events.get(getAdapterPosition()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;

                    Event eventAtPosition = events.get(getAdapterPosition());

                    // Without a login, favouriting is replaced by a dialog whose positive button
                    // starts LoginActivity for a result with request code 1. This relies on the
                    // context being an Activity.
                    if (!LoginManager.isLoggedIn()) {
                        new MaterialDialog.Builder(context)
                                .content(R.string.favorites_not_logged_in)
                                .positiveText(R.string.login)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        ((Activity) context).startActivityForResult(intent, 1);
                                    }
                                })
                                .cancelable(true)
                                .show();
                    } else {
                        boolean isFavourite = eventAtPosition.isFavourite();

                        // The flag is flipped inside a write transaction on the default Realm
                        // instance, which is closed right after the commit.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        eventAtPosition.setFavourite(!isFavourite);
                        realm.commitTransaction();
                        realm.close();

                        // Only this row's icon is updated, with no rebind, so the change shows at
                        // once.
                        int imageResource = eventAtPosition.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
                        star.setImageResource(imageResource);

                        // The new local state picks the server call: gold means insert, grey means
                        // remove, both under the fair id stored in shared preferences.
                        if (eventAtPosition.isFavourite()) {
                            favoriteApiManager.insertFavourite(SharedPreferenceUtility.getFairTuyapId(context), eventAtPosition.getTuyapId(), Constant.EVENT);
                        } else {
                            favoriteApiManager.removeFavourite(SharedPreferenceUtility.getFairTuyapId(context), eventAtPosition.getTuyapId(), Constant.EVENT);
                            // Removal happens only on unstar; getAdapterPosition is read again
                            // here because the row may have moved since the click began.
                            if (removeOnClick) {
                                removeItem(getAdapterPosition());
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onTaskFinished(BooleanResponse booleanResponse) {

        }

    }

    /**
     * mContext must be an Activity because it is cast for FavoriteApiManager and for the login
     * result; events must be non-null.
     */
    public EventListAdapter(List<Event> events, Context mContext, long fairId, String fairName, long venueId, boolean removeOnUnstar) {
        this.fairId = fairId;
        this.fairName = fairName;
        this.events = events;
        this.context = mContext;
        this.venueId = venueId;
        this.removeOnClick = removeOnUnstar;

        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        // Unfiltered snapshot taken once and used as the source for every search. Later changes to
        // the caller's list are not reflected here, except rows removed by an unstar.
        this.tempeventsList = new ArrayList<Event>();
        if (!events.isEmpty()) {
            this.tempeventsList.addAll(events);
        }

        favoriteApiManager = new FavoriteApiManager(this, (Activity) mContext);
    }

    @Override
    public EventListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event, parent, false);

        return new ViewHolder(itemView);

    }

    /**
     * The map icon uses INVISIBLE so its space is kept, while an empty location uses GONE and
     * gives up its space.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Event event = events.get(position);
        Stand stand = event.getStand();

        if (stand != null && stand.getRoomId() != 0L && isMapReady) {
            holder.mapIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mapIcon.setVisibility(View.INVISIBLE);
        }

        // Only language "tr" picks the Turkish location; every other language falls back to the
        // English one. A null or empty value hides the view.
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "tr":
                if (event.getLocationTr() != null && !event.getLocationTr().isEmpty()) {
                    holder.location.setText(event.getLocationTr());
                    holder.location.setVisibility(View.VISIBLE);
                } else {
                    holder.location.setVisibility(View.GONE);
                }
                break;
            default:
                if (event.getLocationEn() != null && !event.getLocationEn().isEmpty()) {
                    holder.location.setText(event.getLocationEn());
                    holder.location.setVisibility(View.VISIBLE);
                } else {
                    holder.location.setVisibility(View.GONE);
                }
                break;
        }


        // Start "10:00" and end "11:30" give "10:00 - 11:30".
        String timeString = event.getStartTime() + " - " + event.getEndTime();
        holder.time.setText(timeString);

        int drawable = event.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
        holder.star.setImageResource(drawable);

        holder.title.setText(event.getName());

        // Setting "" rather than skipping the call keeps a recycled row from showing the previous
        // event's date.
        if (mDateVisible) {
            holder.date.setText(convertToSpecificFormat(event.getEventDate()));
        } else {
            holder.date.setText("");
        }
    }

    /**
     * The pattern uses the default locale, so 5 March shows as "Mar 5" under English.
     */
    private String convertToSpecificFormat(Date eventDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d");
        return formatter.format(eventDate);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * The event is removed from the snapshot by equality first, then from the shown list by index.
     * This keeps it from coming back when the search is cleared, and notifyItemRemoved lets the
     * rows below shift with an animation.
     */
    private void removeItem(int position) {
        tempeventsList.remove(events.get(position));
        events.remove(position);
        notifyItemRemoved(position);

    }

    /**
     * Packs the fair and event identifiers and names into a bundle and logs them to Firebase
     * Analytics as "event_list_click".
     */
    private void logAnalyticEvent(long fairId, String fairName, long tuyapId, String name) {
        Bundle bundle = new Bundle();
        bundle.putLong("fairId", fairId);
        bundle.putString("fairName", fairName);
        bundle.putLong("eventId", tuyapId);
        bundle.putString("eventName", name);

        firebaseAnalytics.logEvent("event_list_click", bundle);
    }

    /**
     * Trimming makes a blank or whitespace-only query restore the full list; a null query throws
     * here.
     */
    public void filterByName(String query) {
        this.searchText = query.trim();
        search();
    }

    private void search() {

        events.clear();

        // An empty query restores the snapshot in its original order, unsorted, and hides dates.
        if (searchText == null || searchText.equals("")) {
            events.addAll(tempeventsList);
            mDateVisible = false;

        } else {
            ArrayList<Event> startWithList = new ArrayList<>();
            ArrayList<Event> containsList = new ArrayList<>();

            // Query and names are normalised the same way; for example, "Çocuk" becomes "cocuk",
            // which is a prefix of the normalised "Çocuk Kitapları" and a substring of the
            // normalised "Yeni Çocuk".
            String searchTextFormatted = convertToSearchText(searchText);
            for (Event event : tempeventsList) {

                String changedEventName = convertToSearchText(event.getName());

                if (changedEventName.startsWith(searchTextFormatted)) {
                    startWithList.add(event);
                } else if (changedEventName.contains(searchTextFormatted)) {
                    containsList.add(event);
                }
            }

            events.addAll(startWithList);
            events.addAll(containsList);
            // Sorting reorders the whole result, so the prefix-before-substring grouping survives
            // only among events with equal date and start time, because Collections.sort is
            // stable.
            sortEvents();
            mDateVisible = true;
        }

        notifyDataSetChanged();

    }

    // Lowercases with the Turkish locale and folds Turkish letters to plain ASCII for matching.
    private String convertToSearchText(String name) {

        // Turkish lowercasing turns "I" into "ı", which the next replace folds to "i", so "I", "İ"
        // and "ı" all match "i".
        return name.toLowerCase(Utils.localeTr)
                .replace("ı", "i")
                .replace("ü", "u")
                .replace("ö", "o")
                .replace("ş", "s")
                .replace("ğ", "g")
                .replace("ç", "c");
    }

    /**
     * sortByDateAndStartTime sorts the list in place and returns the same object, so it is copied
     * before clearing; clearing first would also empty the returned list.
     */
    private void sortEvents() {
        ArrayList<Event> sortedEvents = new ArrayList<>();
        sortedEvents.addAll(sortByDateAndStartTime(events));
        this.events.clear();
        this.events.addAll(sortedEvents);
    }

    private List<Event> sortByDateAndStartTime(List<Event> events) {
        Collections.sort(events, new Comparator<Event>() {
            @Override
            public int compare(Event event1, Event event2) {

                Date date1 = event1.getEventDate();
                Date date2 = event2.getEventDate();

                // Dates decide the order first; a null event date throws here.
                int result = date1.compareTo(date2);

                if (result == 0) {

                    String startTime1 = event1.getStartTime();
                    String startTime2 = event2.getStartTime();

                    // Start times compare as strings, lexicographically, so "09:30" sorts before
                    // "10:00".
                    int startTimeResult = startTime1.compareTo(startTime2);

                    // Equal date and start time return 0, which keeps the two events' existing
                    // relative order.
                    if (startTimeResult == 0) {
                        return result;
                    } else {
                        return startTimeResult;
                    }
                }

                return result;
            }
        });
        return events;
    }

    /**
     * Neither server callback changes the rows; the star state set at click time stays as it is.
     */
    @Override
    public void onFavoriteFail(String error) {
    }

    @Override
    public void onFavoriteSuccess(FavoriteResponse[] response) {
    }

}
