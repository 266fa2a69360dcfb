/*
 * Requires every implementer to supply two strings, a title and a value.
 */
package com.telronor.app_s.models.data.autocompletion;

public interface AutocompleteBase {
    String getAutocompleteTitle();

    String getAutocompleteValue();
}
