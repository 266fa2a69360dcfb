package com.telronor.app_s.models.enums;

/**
 * Lists the four lottery type strings, each a plain constant rather than a Java enum.
 */
public class LotteryTypeEnums {
    public static final String MATERIAL_PRIZE = "MaterialPrize";
    public static final String COINS = "Coins";
    public static final String APPLICATION = "Application";
    public static final String STEAM = "Steam";
}
