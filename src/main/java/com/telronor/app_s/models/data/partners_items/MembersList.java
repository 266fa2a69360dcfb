/*
 * Names ArrayList<Members> as a concrete class, so a JSON array can be parsed without a generic
 * type token.
 */
package com.telronor.app_s.models.data.partners_items;

import java.util.ArrayList;

public class MembersList extends ArrayList<Members> {

}
