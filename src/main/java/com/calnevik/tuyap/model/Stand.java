/*
 * A Realm-stored exhibition stand record that can also be passed between Android components as a
 * Parcelable. Its fields go into and come out of a Parcel in one fixed order, and CREATOR rebuilds
 * instances through the protected Parcel constructor. compareTo orders stands by hall, numerically
 * where possible, then by stand number. toString(Context) builds a localized one-line label.
 */
package com.calnevik.tuyap.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnevik.tuyap.R;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Stand extends RealmObject implements Parcelable {

    /**
     * id is the Realm primary key, so two stored stands cannot share the same value.
     */
    @PrimaryKey
    private Long id;
    private String name;
    private String hallName;
    private String standNumber;
    private Long roomId;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public Stand(){}

    public Stand(Long id, String name,
                 String hallName, String standNumber, Long roomId){
        this.id = id;
        this.name = name;
        this.hallName = hallName;
        this.standNumber = standNumber;
        this.roomId = roomId;
    }

    /**
     * Fields go out in the order id, name, hallName, standNumber, roomId, and Stand(Parcel) must
     * read them back in exactly that order. writeLong takes a primitive, so id and roomId are
     * unboxed here and must be non-null.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(hallName);
        out.writeString(standNumber);
        out.writeLong(roomId);
    }

    /**
     * Reads the values in the order writeToParcel wrote them, boxing the two longs back into id
     * and roomId.
     */
    protected Stand(Parcel in) {
        id = in.readLong();
        name = in.readString();
        hallName = in.readString();
        standNumber = in.readString();
        roomId = in.readLong();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getStandNumber() {
        return standNumber;
    }

    public void setStandNumber(String standNumber) {
        this.standNumber = standNumber;
    }

    /**
     * Android calls createFromParcel to rebuild a Stand from a parcel, and newArray to allocate
     * arrays of them.
     */
    public static final Creator<Stand> CREATOR = new Creator<Stand>() {
        public Stand createFromParcel(Parcel in) {
            return new Stand(in);
        }

        public Stand[] newArray(int size) {
            return new Stand[size];
        }
    };

    /**
     * Halls order numerically when both hall names parse as ints, so "2" comes before "10".
     * Otherwise they order as text, where "10" comes before "2". A null hall name fails the parse
     * and counts as non-numeric, ordering as the text "null".
     */
    public int compareTo(Stand stand){
        String hallId1 = this.getHallName();
        String hallId2 = stand.getHallName();
        boolean hall1numeric = false;
        boolean hall2numeric = false;
        try{
            Integer.parseInt(hallId1);
            hall1numeric = true;
        }
        catch (Exception e) {
        }
        try{
            Integer.parseInt(hallId2);
            hall2numeric = true;
        }
        catch (Exception e) {
        }
        if(hall1numeric && hall2numeric){
            // Both strings already parsed in the try blocks above, so these calls do not throw.
            int intHall1Id = Integer.valueOf(hallId1).intValue();
            int intHall2Id = Integer.valueOf(hallId2).intValue();
            if (intHall1Id < intHall2Id) {
                return -1;
            }
            else if (intHall1Id > intHall2Id) {
                return 1;
            }
            else {
                // When the hall numbers are equal, ties break on standNumber as text, so "10"
                // sorts before "9". This stand's standNumber must be non-null here.
                return this.getStandNumber().compareTo(stand.getStandNumber());
            }
        }
        else{
            return String.valueOf(hallId1).compareTo(String.valueOf(hallId2));
        }
    }

    public String toString(Context context){
        // Example: hallName "3" and standNumber "A12" give the hall label, " 3", then ", ", the
        // stand label and " A12". name is appended only when standNumber is null or empty. When
        // both are empty, the label ends after the hall.
        String standString = context.getString(R.string.hall) + " " + hallName;
        if(standNumber != null && !standNumber.isEmpty()) standString += ", " + context.getString(R.string.stand) + " " + standNumber;
        else if(name != null && !name.isEmpty()) standString += ", " + name;
        return standString;
    }

}
