package com.telronor.app_s.models.data.autocompletion;

/**
 * An earlier entry offered again in an input field.
 */
public class Autocompletion implements AutocompleteBase {

    private final String title;
    private final String value;

    public Autocompletion(String title, String value) {
        this.title = title;
        this.value = value;
    }

    @Override
    public String getAutocompleteTitle() {
        return title;
    }

    @Override
    public String getAutocompleteValue() {
        return value;
    }
}
