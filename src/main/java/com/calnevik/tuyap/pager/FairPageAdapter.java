/*
 * Turns a list of fairs into city tabs, one per distinct trimmed city name, each showing a
 * FairListFragment for that city. The constructor calls getNumberOfTabs, which fills cityNames and
 * sets the tab count, so cityNames is built before getItem or getPageTitle run. Calling
 * getNumberOfTabs again rebuilds cityNames without updating mNumOfTabs.
 */
package com.calnevik.tuyap.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calnevik.tuyap.fragment.FairListFragment;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.singleton.Utils;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;

public class FairPageAdapter extends FragmentStatePagerAdapter {

    Fragment fragment = null;
    int mNumOfTabs;
    Realm realm;
    RealmList<Fair> fairs;
    ArrayList<String> cityNames;

    public FairPageAdapter(RealmList<Fair> fairs, FragmentManager fm) {
        super(fm);
        this.fairs = fairs;
        this.mNumOfTabs = getNumberOfTabs();
        this.realm = Realm.getDefaultInstance();
    }

    @Override
    public Fragment getItem(int position) {
        // The loop matches only when position is below mNumOfTabs. Any other position returns the
        // fragment the field kept from an earlier call, or null if none was built.
        for(int i = 0; i < mNumOfTabs; i++){
            if(i == position){
                fragment = FairListFragment.newInstance(cityNames.get(position));
                break;
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cityNames.get(position);
    }

    public int getNumberOfTabs(){

        cityNames = new ArrayList<>();

        for(int i=0; i < fairs.size(); i++){
            Fair fair = fairs.get(i);
            // Every fair needs a non-null city. Trimming merges " Ankara" with "Ankara", but the
            // contains check is case-sensitive.
            String cityName = fair.getCity().trim();
            if(!cityNames.contains(cityName)) cityNames.add(cityName);
        }

        // Istanbul always comes first, the other cities follow in Turkish alphabetical order
        if(cityNames.size() > 1){
            // With two or more cities, "İSTANBUL" goes back at index 0 when a fair lists it. A
            // single city is left as it is.
            boolean hasIstanbul = cityNames.remove("İSTANBUL");
            // The Collator compares by the rules of Utils.localeTr rather than by raw char values,
            // as String.compareTo would.
            Collator collator = Collator.getInstance(Utils.localeTr);
            Collections.sort(cityNames, collator);
            if(hasIstanbul) cityNames.add(0, "İSTANBUL");
        }

        return cityNames.size();
    }
}
