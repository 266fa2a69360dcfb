/*
 * Reads a public static String field by reflection, with class and field names from Decoder, and
 * scores it 1 if it equals either of two decoded values or contains any of four more, else 0. A
 * hit also calls DeviceMarker.markEmulator before returning, so a positive result has a side
 * effect beyond the return value.
 */
package com.telronor.app_s.utils.protection.emulator_checkers;

import com.telronor.app_s.utils.protection.Decoder;
import com.telronor.app_s.utils.protection.DeviceMarker;
import com.telronor.app_s.utils.protection.GlobalCounter;

import java.lang.reflect.Field;

public class EmulatorChecker2 {

    public static int check() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        GlobalCounter.increment();
        String P1 = Decoder.decode("");
        String P2 = Decoder.decode("");

        Class<?> c = Class.forName(P1);
        Field f = c.getField(P2);
        String s = (String) f.get(null);
        String V1 = Decoder.decode("");
        String V2 = Decoder.decode("");
        String V3 = Decoder.decode("");
        String V4 = Decoder.decode("");
        String V5 = Decoder.decode("");
        String V6 = Decoder.decode("");
        boolean res = (s.equals(V1) || s.equals(V2) || s.contains(V3) || s.contains(V4) || s.contains(V5) || s.contains(V6));
        if (res) DeviceMarker.markEmulator();
        return res ? 1 : 0;
    }
}
