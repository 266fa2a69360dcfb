/*
 * Pairs a list of country strings with a list of partners. Both lists start empty, so a missing
 * key leaves an empty list instead of null.
 */
package com.telronor.app_s.models.data.partners_items;

import java.util.ArrayList;
import java.util.List;

public class Members {

    private List<String> countries = new ArrayList<>();
    private List<Member> partners = new ArrayList<>();

    public List<String> getCountries() {
        return countries;
    }

    public List<Member> getPartners() {
        return partners;
    }
}
