/*
 * Callback interface whose implementers receive the Country object passed when a country is
 * clicked.
 */
package utils;

public interface CountryClickListener {
    void onCountryClick(Country country);
}
