/*
 * Declares an empty class with no fields, methods or data.
 */
package com.telronor.app_s.models.data.raffle_item;

public class RaffleCampaign {

}
