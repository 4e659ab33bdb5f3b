/*
 * Finds the event to show in one of two ways: as a Parcelable from the intent, or by id in Realm.
 * When the Realm lookup misses, the stored fair is checked and one FairUtil download may run,
 * whose callback calls loadEvent again. The downloaded flag makes that second pass finish the
 * activity instead of downloading again. showEvent turns the event into title and description
 * pairs for an EventDetailAdapter. The Realm instance opened in onCreate serves the lookups and
 * the download until onDestroy closes it.
 */
package com.calnevik.tuyap.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.EventDetailAdapter;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.EventDetail;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.util.FairUtil;
import com.calnevik.tuyap.util.NetworkUtil;
import com.calnevik.tuyap.utility.DateTimeUtility;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows an event's fields as title and description pairs. The event comes either as the
 * Parcelable under Constant.BUNDLE_EVENT_OBJECT (event list) or by the "eventId" extra (banner,
 * push, with "fairId"); an event not stored whose fair is missing or stale is downloaded first.
 */
public class EventDetailActivity extends BaseActivity {

    private Realm realm;
    /**
     * Returned by FairUtil.downloadFairDetail. onDestroy dismisses it so that a dialog still open
     * does not outlive the activity.
     */
    private ProgressDialog progressDialog;
    /**
     * Both are 0 when the extra is missing. With fairId 0 no download is tried, so an event not
     * found just closes the screen.
     */
    private long eventId, fairId;
    private Fair fair;
    /**
     * Set before the download starts. Example: the event is not stored and the fair is stale, so
     * the first pass downloads. The callback calls loadEvent again, and if the event is still
     * missing, this flag makes it finish.
     */
    private boolean downloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the inflated views use it.
        setTheme(ThemeManager.getNoActionBarTheme());
        setContentView(R.layout.activity_event_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is shown in the layout's bar_title view, not as the action bar title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView title = findViewById(R.id.bar_title);
        title.setText(R.string.event_detail_title);

        // Closed in onDestroy.
        realm = Realm.getDefaultInstance();

        // The Parcelable path shows the event without a Realm lookup, and the Realm instance is
        // still opened for onDestroy to close.
        Event event = getIntent().getParcelableExtra(Constant.BUNDLE_EVENT_OBJECT);
        if (event != null) {
            showEvent(event);
        } else {
            eventId = getIntent().getLongExtra("eventId", 0);
            fairId = getIntent().getLongExtra("fairId", 0);
            loadEvent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void loadEvent() {
        // findFirst gives null when no event has this id.
        Event event = realm.where(Event.class).equalTo("id", eventId).findFirst();
        if (event == null) {
            fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
            // One download is tried for a missing or stale fair; otherwise there is nothing to show.
            if (!downloaded && fairId != 0 && (fair == null || fair.isNeedUpdate())) {
                downloadFair();
            } else {
                finish();
            }
            return;
        }
        showEvent(event);
    }

    private void showEvent(Event event) {
        ArrayList<EventDetail> details = new ArrayList<>();
        addDetail(details, R.string.event_detail_name, event.getName());
        // Converted only when present, so getConvertedDate is never given null.
        if (event.getEventDate() != null) {
            addDetail(details, R.string.event_detail_date, DateTimeUtility.getConvertedDate(event.getEventDate()));
        }
        // The concatenation is never null or blank, so this row is listed even when both times are
        // missing.
        addDetail(details, R.string.event_detail_time, event.getStartTime() + " - " + event.getEndTime());
        addDetail(details, R.string.event_detail_type, event.getEventType());
        // Only Turkish uses the Turkish location text, as in the event list.
        String location = Locale.getDefault().getLanguage().equals("tr") ? event.getLocationTr() : event.getLocationEn();
        addDetail(details, R.string.event_detail_location, location);
        if (event.getStand() != null) {
            addDetail(details, R.string.event_detail_stand, event.getStand().toString(this));
        }
        addDetail(details, R.string.event_detail_speaker, event.getSpeaker());
        addDetail(details, R.string.event_detail_moderator, event.getModerator());
        addDetail(details, R.string.event_detail_organizer, event.getOrganizer());
        addDetail(details, R.string.event_detail_info, event.getInfo());

        // Rows appear in the order of the addDetail calls above.
        RecyclerView recyclerView = findViewById(R.id.event_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new EventDetailAdapter(this, details));
    }

    /**
     * Empty or missing values are left out.
     */
    private void addDetail(ArrayList<EventDetail> details, int titleRes, String description) {
        // Whitespace-only text counts as empty because of the trim.
        if (description != null && !description.trim().isEmpty()) {
            details.add(new EventDetail(getString(titleRes), description));
        }
    }

    private void downloadFair() {
        // Set before the connectivity check, so an offline attempt also counts as the one try.
        downloaded = true;
        if (NetworkUtil.isConnected(this)) {
            progressDialog = FairUtil.downloadFairDetail(this, realm, fairId, fair, new FairUtil.FairDetailListener() {
                @Override
                public void onFairDetail(boolean stored) {
                    // Stored data leads to a second lookup; a failed download closes the screen.
                    if (stored) {
                        loadEvent();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            // Offline, no list is built here; what happens next depends on the dialog NetworkUtil
            // shows.
            NetworkUtil.showNoInternetDialog(this, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
