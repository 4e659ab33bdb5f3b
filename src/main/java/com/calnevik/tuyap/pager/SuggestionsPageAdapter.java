package com.calnevik.tuyap.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.fragment.SuggestionsFragment;

/**
 * A single tab, titled with the exhibitors string.
 */
public class SuggestionsPageAdapter extends FragmentPagerAdapter {

    private long fairId;
    private Context context;

    public SuggestionsPageAdapter(FragmentManager fm, Context context, long fairId) {
        super(fm);
        this.fairId = fairId;
        this.context = context;
    }

    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
        // String.valueOf on a null title yields the text "null", so every position in range needs
        // a case in getPageTitle.
        return SuggestionsFragment.newInstance(fairId, String.valueOf(getPageTitle(position)));
    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.favorites_exhibitors);
            default:
                return null;
        }
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        // Raising this needs new cases in getPageTitle.
        return 1;
    }

}
