/*
 * Holds one fair event with Turkish and English variants of each text, plus its date, start and
 * end times, an optional stand and a favourite flag. Most text getters choose a language through
 * localized, which reads the default locale on every call, so the same object can return different
 * text after a language change. The location is instead exposed in both languages as stored. The
 * Parcel constructor and writeToParcel must list the fields in the same order.
 */
package com.calnevik.tuyap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Locale;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An event of a fair, stored by Realm with id as the primary key. Parcelable so the event list
 * can hand an event to its detail screen. Events order by date, then by start time as text.
 */
public class Event extends RealmObject implements Parcelable, Comparable<Event> {

    /**
     * Realm's primary key, so no two stored events share an id.
     */
    @PrimaryKey
    private long id;
    /**
     * Kept separate from id and carried through the Parcel, but not used when comparing events.
     */
    private long tuyapId;
    private String titleTr;
    private String titleEn;
    /**
     * May be null in storage; in a Parcel it travels as -1.
     */
    private Date eventDate;
    /**
     * Held as text and compared only as a string, so "9:00" sorts after "10:00" because '9' comes
     * after '1'.
     */
    private String startTime;
    private String endTime;
    private String eventTypeTr;
    private String eventTypeEn;
    private String infoTr;
    private String infoEn;
    private String moderatorTr;
    private String moderatorEn;
    private String organizerTr;
    private String organizerEn;
    private String speakerTr;
    private String speakerEn;
    private String locationTr;
    private String locationEn;
    /**
     * Parcelled as a nested Parcelable, so Stand has to support that as well.
     */
    private Stand stand;
    /**
     * Written to a Parcel as one byte: 1 for true, 0 for false.
     */
    private boolean favourite;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public Event() {}

    public Event(long id, long tuyapId, String titleTr, String titleEn, Date eventDate, String startTime,
                 String endTime, String eventTypeTr, String eventTypeEn, String infoTr, String infoEn,
                 String moderatorTr, String moderatorEn, String organizerTr, String organizerEn,
                 String speakerTr, String speakerEn, String locationTr, String locationEn,
                 Stand stand, boolean favourite) {
        this.id = id;
        this.tuyapId = tuyapId;
        this.titleTr = titleTr;
        this.titleEn = titleEn;
        this.eventDate = eventDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventTypeTr = eventTypeTr;
        this.eventTypeEn = eventTypeEn;
        this.infoTr = infoTr;
        this.infoEn = infoEn;
        this.moderatorTr = moderatorTr;
        this.moderatorEn = moderatorEn;
        this.organizerTr = organizerTr;
        this.organizerEn = organizerEn;
        this.speakerTr = speakerTr;
        this.speakerEn = speakerEn;
        this.locationTr = locationTr;
        this.locationEn = locationEn;
        this.stand = stand;
        this.favourite = favourite;
    }

    /**
     * The read order must match writeToParcel field by field. A missing date travels as -1.
     */
    protected Event(Parcel in) {
        id = in.readLong();
        tuyapId = in.readLong();
        titleTr = in.readString();
        titleEn = in.readString();
        long date = in.readLong();
        // The -1 marker maps back to null; any other value is read as milliseconds since the
        // epoch.
        eventDate = date == -1 ? null : new Date(date);
        startTime = in.readString();
        endTime = in.readString();
        eventTypeTr = in.readString();
        eventTypeEn = in.readString();
        infoTr = in.readString();
        infoEn = in.readString();
        moderatorTr = in.readString();
        moderatorEn = in.readString();
        organizerTr = in.readString();
        organizerEn = in.readString();
        speakerTr = in.readString();
        speakerEn = in.readString();
        locationTr = in.readString();
        locationEn = in.readString();
        // Stand's class loader is passed so the nested object can be rebuilt; a stand written as
        // null reads back as null.
        stand = in.readParcelable(Stand.class.getClassLoader());
        // Any non-zero byte reads as true.
        favourite = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(tuyapId);
        dest.writeString(titleTr);
        dest.writeString(titleEn);
        // Sits in the same position as the readLong in the Parcel constructor; a field added here
        // without a matching read there shifts every later read.
        dest.writeLong(eventDate == null ? -1 : eventDate.getTime());
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(eventTypeTr);
        dest.writeString(eventTypeEn);
        dest.writeString(infoTr);
        dest.writeString(infoEn);
        dest.writeString(moderatorTr);
        dest.writeString(moderatorEn);
        dest.writeString(organizerTr);
        dest.writeString(organizerEn);
        dest.writeString(speakerTr);
        dest.writeString(speakerEn);
        dest.writeString(locationTr);
        dest.writeString(locationEn);
        dest.writeParcelable(stand, flags);
        dest.writeByte((byte) (favourite ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild events, and arrays of events, from a Parcel.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Only the language code "tr" selects the Turkish text; any other locale gets the English one.
     */
    private static String localized(String en, String tr) {
        // Read on each call, so a change of device language takes effect without reloading the
        // event.
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            // With locale tr_TR, getName returns titleTr; with en_US or de_DE it returns titleEn,
            // even when that text is null.
            case "tr": return tr;
            default: return en;
        }
    }

    public long getId() {
        return id;
    }

    public long getTuyapId() {
        return tuyapId;
    }

    /**
     * The title in the default locale's language.
     */
    public String getName() {
        return localized(titleEn, titleTr);
    }

    public Date getEventDate() {
        return eventDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEventType() {
        return localized(eventTypeEn, eventTypeTr);
    }

    public String getInfo() {
        return localized(infoEn, infoTr);
    }

    public String getModerator() {
        return localized(moderatorEn, moderatorTr);
    }

    public String getOrganizer() {
        return localized(organizerEn, organizerTr);
    }

    public String getSpeaker() {
        return localized(speakerEn, speakerTr);
    }

    /**
     * Unlike the other text getters, the location does not go through localized, so the caller
     * chooses the language.
     */
    public String getLocationTr() {
        return locationTr;
    }

    public String getLocationEn() {
        return locationEn;
    }

    public Stand getStand() {
        return stand;
    }

    public boolean isFavourite() {
        return favourite;
    }

    /**
     * Changes only this object; on a managed Realm object this must run inside a write
     * transaction.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * By date, then by start time compared as text ("09:00" before "10:00"). Dates must be
     * non-null.
     */
    @Override
    public int compareTo(Event event) {
        // Negative when this event's date is earlier than the other's.
        int result = eventDate.compareTo(event.getEventDate());
        if (result == 0) {
            // Reached only when the dates are equal; both start times must then be non-null.
            return startTime.compareTo(event.getStartTime());
        }
        return result;
    }
}
