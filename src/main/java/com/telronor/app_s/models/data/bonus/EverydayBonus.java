/*
 * Declares an empty class that holds no state and has no methods.
 */
package com.telronor.app_s.models.data.bonus;

public class EverydayBonus {
}
