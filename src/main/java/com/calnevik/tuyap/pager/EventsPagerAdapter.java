/*
 * Builds one tab per calendar day from a start date to an end date, then sorts the given events
 * into those days by matching their formatted date labels. The LinkedHashMap keeps days in
 * insertion order. keyList and valuesList copy its keys and lists so that a page position maps to
 * the same day for both titles and fragments. getCurrentItem picks today's tab when the range
 * contains it, and the first tab otherwise.
 */
package com.calnevik.tuyap.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calnevik.tuyap.fragment.EventListFragment;
import com.calnevik.tuyap.model.Event;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class EventsPagerAdapter extends FragmentPagerAdapter{

    private LinkedHashMap<String, ArrayList<Event>> eventsMap = new LinkedHashMap<>();
    private long fairId;
    private long venueId;
    private List<String> keyList;
    List<ArrayList<Event>> valuesList;

    /**
     * The pattern has no year, so days a year apart format alike and share one map key and tab.
     */
    private DateFormat dateFormat = new SimpleDateFormat("MMM d");

    public EventsPagerAdapter(FragmentManager fm, long fairId, long venueId, Date startDate, Date endDate, ArrayList<Event> events) {
        super(fm);
        this.fairId = fairId;
        this.venueId = venueId;
        // When startDate is after endDate no days are added, getCount returns 0, and keyList and
        // valuesList stay unset.
        if (startDate.getTime() > endDate.getTime()) {
            return;
        }

        long dayInMillis = 24 * 60 * 60 * 1000;
        // Example: a start of Mar 1 00:00 and an end of Mar 3 00:00 give Mar 1, Mar 2 and Mar 3.
        // If the end time falls earlier in its day than the start time, the last day is dropped,
        // because the loop steps in whole 24-hour blocks.
        for(long milliSeconds=startDate.getTime(); milliSeconds <= endDate.getTime(); milliSeconds += dayInMillis){
            Date thisDay = new Date(milliSeconds);
            String title = dateFormat.format(thisDay);
            ArrayList<Event> dayEvents = new ArrayList<>();
            eventsMap.put(title, dayEvents);
        }

        for(Event e:events){
            String title = dateFormat.format(e.getEventDate());
            // An event dated outside the range has no matching label and is dropped.
            if(eventsMap.containsKey(title)) eventsMap.get(title).add(e);
        }

        this.keyList = new ArrayList<>(eventsMap.keySet());
        this.valuesList = new ArrayList<>(eventsMap.values());
    }

    @Override
    public Fragment getItem(int position) {
        ArrayList<Event> events = valuesList.get(position);
        return EventListFragment.newInstance(fairId, venueId, events);
    }

    @Override
    public int getCount() {
        return eventsMap.keySet().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return keyList.get(position);
    }

    public int getCurrentItem(){
        Date today = new Date();
        String title = dateFormat.format(today);
        if(eventsMap.containsKey(title)) return keyList.indexOf(title);
        else return 0;
    }
}
