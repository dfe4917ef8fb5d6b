/*
 * Row click listener for the country list that reads the adapter's listener on each click and, if
 * one is set, reports this row's countryName; with a null listener the click does nothing.
 */
package app.vpn.server.select;

import android.view.View;

public final class CountryClickListener implements View.OnClickListener {
    public final CountryListAdapter adapter;
    public final VpnCountryInfo country;

    @Override
    public final void onClick(View it) {
        OnCountrySelectedListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onCountrySelected(this.country.countryName);
        }

    }

    public CountryClickListener(CountryListAdapter adapter, VpnCountryInfo country) {
        this.adapter = adapter;
        this.country = country;
    }
}
