/*
 * Shows the fair's contact list and a lite-mode Google map centred on the fair's city.
 * onCreateView binds the views and then sets up the contacts; this step also reads the city of the
 * fair, found through the fair id in shared preferences, from Realm. It then adds a map child
 * fragment and asks for the map asynchronously. onMapReady chooses coordinates by exact comparison
 * of that city against fixed upper-case names. setupContacts runs before setupFragment, so
 * fairCity is already set when the map callback fires. onDestroyView removes the map child
 * fragment again.
 */
package com.calnevik.tuyap.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.ContactListAdapter;
import com.calnevik.tuyap.model.Contact;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import java.util.ArrayList;

public class FairInfoFragment extends Fragment implements OnMapReadyCallback {

    @BindView(R.id.how_to_get_contacts_recyclerview)
    RecyclerView contactsRecyclerView;

    /**
     * The list is stored under "contacts" and read back in setupContacts.
     */
    public static FairInfoFragment newInstance(@NonNull ArrayList<Contact> contacts) {
        FairInfoFragment fragment = new FairInfoFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("contacts", contacts);
        fragment.setArguments(args);
        return fragment;
    }

    private Unbinder unbinder;

    /**
     * Trimmed city name. It stays null when no fair id is stored, when no matching Fair exists, or
     * when the Fair has no city.
     */
    private String fairCity;
    private GoogleMap gmap;
    /**
     * Created once and kept in this field, so it is reused when the view is recreated.
     */
    private SupportMapFragment mapFragment;


    /**
     * A stored fair id of 0 means no fair is selected, and the Realm query is skipped. The city
     * string is read before realm.close(), since managed Realm objects cannot be used after their
     * Realm is closed.
     */
    private void setupCity(Context context) {
        long fairId = SharedPreferenceUtility.getFairId(context);
        if (fairId != 0) {
            Realm realm = Realm.getDefaultInstance();
            Fair fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
            if (fair != null) {
                fairCity = fair.getCity();
                if (fairCity != null) {
                    fairCity = fairCity.trim();
                }
            }
            realm.close();
        }
    }

    private void setupContacts() {
        Context context = getContext();
        setupCity(context);
        // getArguments() must hold the "contacts" list set by newInstance.
        ArrayList<Contact> contacts = getArguments().getParcelableArrayList("contacts");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        contactsRecyclerView.setLayoutManager(linearLayoutManager);
        ContactListAdapter contactListAdapter = new ContactListAdapter(contacts, context, null);
        contactsRecyclerView.setAdapter(contactListAdapter);

        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.fairListDivider)
                .marginResId(R.dimen.exhibitor_detail_divider_margin_left,
                        R.dimen.exhibitor_detail_divider_margin_right)
                .sizeResId(R.dimen.divider_height)
                .build();
        contactsRecyclerView.addItemDecoration(divider);
        // Starts the list scrolled to its first contact.
        contactsRecyclerView.scrollToPosition(0);
    }

    @SuppressLint("CommitTransaction")
    private void setupFragment() {
        FragmentTransaction fragTr = getChildFragmentManager().beginTransaction();
        if (mapFragment == null) {
            GoogleMapOptions googleMapOptions = new GoogleMapOptions();
            // Lite mode draws the map as a static image.
            googleMapOptions.liteMode(true);
            mapFragment = SupportMapFragment.newInstance(googleMapOptions);
        }
        // The same mapFragment instance is added into R.id.gmap_fragment each time a view is
        // created. This works only because onDestroyView removes it again.
        fragTr.add(R.id.gmap_fragment, mapFragment);
        fragTr.commit();
        // onMapReady is called on this fragment once the map is available.
        mapFragment.getMapAsync(this);
        getActivity().getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        gmap = googleMap;

        // Default location, replaced by the fair city's location when it is known.
        LatLng location = new LatLng(41.0243612, 28.6239721);
        // The match is exact and case-sensitive on the trimmed name. For example, " BURSA " trims
        // to "BURSA" and selects the Bursa coordinates, while "Bursa" matches nothing and keeps
        // the default location.
        if (fairCity != null) {
            if (fairCity.equals("ADANA")) {
                location = new LatLng(37.058019, 35.246233);
            } else if (fairCity.equals("BURSA")) {
                location = new LatLng(40.230772, 29.067779);
            } else if (fairCity.equals("KONYA")) {
                location = new LatLng(37.946333, 32.561963);
            } else if (fairCity.equals("DİYARBAKIR")) {
                location = new LatLng(37.981869, 40.150940);
            } else if (fairCity.equals("SAMSUN")) {
                location = new LatLng(41.229511, 36.453101);
            } else if (fairCity.equals("ERZURUM")) {
                location = new LatLng(39.9147192, 41.2370234);
            } else if (fairCity.equals("ESKİŞEHİR")) {
                location = new LatLng(39.751947, 30.594338);
            } else if (fairCity.equals("KAYSERİ")) {
                location = new LatLng(38.732997, 35.3660413);
            } else if (fairCity.equals("KOCAELİ")) {
                location = new LatLng(40.7510798, 29.9447189);
            } else if (fairCity.equals("İZMİR")) {
                location = new LatLng(38.347428, 27.120333);
            }
        }
        // Zoom level 8, with a single marker at the chosen location.
        gmap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 8));
        gmap.addMarker(new MarkerOptions().position(location));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupContacts();
        setupFragment();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The map fragment is removed so that setupFragment can add the same instance again when
        // the view is recreated. commitAllowingStateLoss lets the removal go through even after
        // the state has been saved.
        FragmentTransaction fragTransaction = getChildFragmentManager().beginTransaction();
        fragTransaction.remove(mapFragment);
        fragTransaction.commitAllowingStateLoss();
    }
}
