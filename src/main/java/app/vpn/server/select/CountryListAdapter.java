/*
 * RecyclerView adapter that shows VpnCountryInfo rows and reports taps through
 * OnCountrySelectedListener. onCreateViewHolder inflates the row layout, and CountryViewHolder
 * caches the row's flag, name and description views. onBindViewHolder fills those views from the
 * list item and puts a new CountryClickListener on the row. A row whose countryName is
 * "autoConnect" is drawn as a fixed auto-choose entry with its own icon. Any other countryName is
 * treated as a region code, turned into a localized country name and mapped to a flag drawable.
 */
package app.vpn.server.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.FlagResources;

import com.sec.light.browser.R;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CountryListAdapter extends RecyclerView.Adapter {
    public final ArrayList<VpnCountryInfo> countries;
    public final OnCountrySelectedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CountryListAdapter.CountryViewHolder holder = (CountryListAdapter.CountryViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Positions outside the list are skipped, so the row keeps its previous texts, icon and
        // click listener.
        if (position >= 0 && position < this.countries.size()) {
            VpnCountryInfo item = this.countries.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "mValues[position]");
            // The "autoConnect" entry gets fixed texts and the best-speed icon instead of a
            // country lookup, and its serverCount is not shown.
            if (Intrinsics.areEqual(item.countryName, "autoConnect")) {
                TextView nameView = holder.nameView;
                // The holder's constructor assigns these fields from non-null lookups, so these
                // throws fire only if a field is later set to null.
                if (nameView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("country_name");
                }

                nameView.setText("Auto Choose");
                TextView descView = holder.descView;
                if (descView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("country_name_desc");
                }

                descView.setText("Find Best Server");
                ImageView flagView = holder.flagView;
                if (flagView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("country_flag");
                }

                flagView.setImageResource(R.drawable.ic_best_speed);
            } else {
                TextView nameView = holder.nameView;
                if (nameView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("country_name");
                }

                String code = item.countryName;
                Intrinsics.checkNotNullParameter(code, "code");
                // The Locale has an empty language and the code as its region, so
                // getDisplayCountry gives that region's name in the default display language, e.g.
                // "Germany" for "DE" on an English device.
                String displayCountry = new Locale("", code).getDisplayCountry();
                Intrinsics.checkNotNullExpressionValue(displayCountry, "loc.displayCountry");
                nameView.setText(displayCountry);
                ImageView flagView = holder.flagView;
                if (flagView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("country_flag");
                }

                flagView.setImageResource(FlagResources.INSTANCE.getFlagResource(item.countryName));
                TextView descView = holder.descView;
                if (descView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("country_name_desc");
                }

                // A count of 12 shows "12 Servers". There is no singular form, so a count of 1
                // shows "1 Servers".
                descView.setText(item.serverCount + " Servers");
            }

            // Each bind makes a new listener tied to this item, so a recycled row always reports
            // the country it currently shows.
            holder.itemView.setOnClickListener(new CountryClickListener(this, item));
        }
    }

    /**
     * Holds the three views that binding changes, looked up once per inflated row so that
     * rebinding a recycled row needs no findViewById calls.
     */
    public static final class CountryViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public TextView descView;

        public CountryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // The outer layout and the speed-flag view are looked up and cast only to check that
            // they exist with the expected type. A missing view throws here, a wrong type fails
            // the cast, and neither view is kept.
            View found = view.findViewById(R.id.country_linearlayout);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.country_linearlayout)");
            LinearLayout countryLayout = (LinearLayout) found;
            found = view.findViewById(R.id.country_speed_flag);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.country_speed_flag)");
            TextView speedFlagView = (TextView) found;
            found = view.findViewById(R.id.country_flag);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.country_flag)");
            this.flagView = (ImageView) found;
            found = view.findViewById(R.id.country_name);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.country_name)");
            this.nameView = (TextView) found;
            found = view.findViewById(R.id.country_name_desc);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.country_name_desc)");
            this.descView = (TextView) found;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the root's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_vpn_server_country_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026ntry_item, parent, false)");
        return new CountryListAdapter.CountryViewHolder(view);
    }

    public CountryListAdapter(ArrayList<VpnCountryInfo> countries, OnCountrySelectedListener listener) {
        super();
        // The list must not be null. The listener may be null, and then taps on rows are ignored.
        Intrinsics.checkNotNullParameter(countries, "mValues");
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }
}
