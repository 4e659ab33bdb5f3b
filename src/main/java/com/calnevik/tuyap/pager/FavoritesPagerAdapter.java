package com.calnevik.tuyap.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.fragment.FavoritesFragment;

/**
 * Four fixed tabs. getCount must equal the number of cases in getPageTitle.
 */
public class FavoritesPagerAdapter extends FragmentPagerAdapter {

    private long fairId;
    private Context context;

    public FavoritesPagerAdapter(FragmentManager fm, Context context, long fairId) {
        super(fm);
        this.fairId = fairId;
        this.context = context;
    }

    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
        // The localized tab title is the fragment's second argument, so that argument changes with
        // the app language.
        return FavoritesFragment.newInstance(fairId, String.valueOf(getPageTitle(position)));
    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.favorites_exhibitors);
            case 1:
                return context.getString(R.string.favorites_product_categories);
            case 2:
                return context.getString(R.string.favorites_products);
            case 3:
                return context.getString(R.string.favorites_events);
            default:
                // Any position past 3 has no title, and getItem would then pass the string "null".
                return null;
        }
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return 4;
    }

}
