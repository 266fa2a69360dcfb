package com.zalrizo.android.data.models.autocomplete;

public interface AutocompleteBase {

    String getAutocompleteValue();
    String getAutocompleteTitle();

}
