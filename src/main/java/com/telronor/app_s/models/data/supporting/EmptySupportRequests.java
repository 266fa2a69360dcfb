/*
 * Class with no fields and only an empty constructor, so it carries no data.
 */
package com.telronor.app_s.models.data.supporting;

public class EmptySupportRequests {

    public EmptySupportRequests() {

    }
}
