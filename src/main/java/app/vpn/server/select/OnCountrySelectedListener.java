/*
 * A one-method callback, so Kotlin callers can pass a lambda for it.
 */
package app.vpn.server.select;

/**
 * Receives the chosen entry's countryName, either a country code or "autoConnect".
 */
public interface OnCountrySelectedListener {
    public void onCountrySelected(String countryName);
}
