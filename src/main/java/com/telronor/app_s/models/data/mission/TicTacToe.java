/*
 * Declares an empty type with no fields or methods.
 */
package com.telronor.app_s.models.data.mission;

public class TicTacToe {
}
