/*
 * Declares an empty class with no fields, methods or data.
 */
package com.telronor.app_s.models.data.partners_items;

public class MemberCampaign {

}
