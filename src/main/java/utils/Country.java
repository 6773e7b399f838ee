/*
 * Immutable holder created per entry by Utility.getCountries(). Serializable lets ActivityDetails
 * receive it as an intent extra.
 */
package utils;

import java.io.Serializable;

/**
 * A VPN location: its name, the VPN SDK's country code and a flag drawable.
 */
public class Country implements Serializable {
    private final String name;
    private final String code;
    /**
     * A drawable resource id, handed straight to setImageResource().
     */
    private final int flag;

    public Country(String name, String code, int flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }
}
