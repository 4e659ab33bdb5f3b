/*
 * Serves five fixed info tabs for a fair, backed in order by FairInfoFragment,
 * VisitingHoursFragment, HowToGetFragment, VisitorProfileFragment and ExhibitorProfileFragment.
 * Each fragment is built from the value passed to the constructor. getItem and getPageTitle switch
 * on the same positions 0 to 4, and getCount returns 5, so adding or reordering a tab means
 * changing all three together.
 */
package com.calnevik.tuyap.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.fragment.ExhibitorProfileFragment;
import com.calnevik.tuyap.fragment.FairInfoFragment;
import com.calnevik.tuyap.fragment.HowToGetFragment;
import com.calnevik.tuyap.fragment.VisitingHoursFragment;
import com.calnevik.tuyap.fragment.VisitorProfileFragment;
import com.calnevik.tuyap.model.Contact;

import io.realm.RealmList;

import java.util.ArrayList;

public class InfoPagerAdapter extends FragmentPagerAdapter {

    /**
     * mContacts must be non-null when tab 0 is built, because the ArrayList copy constructor reads
     * its elements.
     */
    private RealmList<Contact> mContacts;
    private String mVisitingHours;
    private String mHowToGet;
    private String mVisitorProfile;
    private String mExhibitorProfile;
    private Context context;

    public InfoPagerAdapter(FragmentManager fm, Context context, RealmList<Contact> mContacts, String mVisitingHours, String mHowToGet, String mVisitorProfile, String mExhibitorProfile) {
        super(fm);
        this.context = context;
        this.mContacts = mContacts;
        this.mVisitingHours = mVisitingHours;
        this.mHowToGet = mHowToGet;
        this.mVisitorProfile = mVisitorProfile;
        this.mExhibitorProfile = mExhibitorProfile;
    }

    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The contacts are copied into a plain ArrayList, so the fragment receives a
                // standard list holding the same element references rather than the RealmList
                // itself.
                return FairInfoFragment.newInstance(new ArrayList<>(mContacts));
            case 1:
                return VisitingHoursFragment.newInstance(mVisitingHours);
            case 2:
                return HowToGetFragment.newInstance(mHowToGet);
            case 3:
                return VisitorProfileFragment.newInstance(mVisitorProfile);
            case 4:
                return ExhibitorProfileFragment.newInstance(mExhibitorProfile);
            default:
                // Positions outside 0 to 4 yield no fragment. The pager only asks for positions
                // below getCount.
                return null;
        }

    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Each title's position matches the fragment getItem returns for it, so tab 3 shows the
        // visitor profile title above VisitorProfileFragment.
        switch (position) {
            case 0:
                return context.getApplicationContext().getString(R.string.fairinfo_info_tab_title);
            case 1:
                return context.getApplicationContext().getString(R.string.fairinfo_visitinghours_tab_title);
            case 2:
                return context.getApplicationContext().getString(R.string.fairinfo_howtoget_tab_title);
            case 3:
                return context.getApplicationContext().getString(R.string.fairinfo_visitorprofile_tab_title);
            case 4:
                return context.getApplicationContext().getString(R.string.fairinfo_exhibitorprofile_tab_title);
            default:
                return null;
        }
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return 5;
    }

}
