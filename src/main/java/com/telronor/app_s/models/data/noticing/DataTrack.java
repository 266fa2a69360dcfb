package com.telronor.app_s.models.data.noticing;

/**
 * An entry of the tracked-apps list kept in the preferences.
 */
public class DataTrack {
}
