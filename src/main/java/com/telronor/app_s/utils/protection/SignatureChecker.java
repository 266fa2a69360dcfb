/*
 * Compares a hex digest of the app's first signature with a stored expected value, then marks the
 * device normal or patched through DeviceMarker. validateAppSignature fetches the package info by
 * reflection, SignatureTransformer turns the signatures array into a list, and getSHA1 hashes the
 * first entry through bytesToHex. A full run adds three GlobalCounter steps, plus one from
 * SignatureWrapper.
 */
package com.telronor.app_s.utils.protection;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SignatureChecker {

    /**
     * Compared with equalsIgnoreCase, so its letter case does not have to match the uppercase hex
     * output.
     */
    private static final String EXPECTED_SIGNATURE = Decoder.decode("");


    /**
     * Gets a digest object from a static two-String factory on a class loaded by name. It feeds
     * that object all the bytes in one update call and returns the digest as hex.
     */
    @NonNull
    private static String getSHA1(byte[] bytes) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        GlobalCounter.increment();
        Class security = Class.forName(Decoder.decode(""));
        Method getInstance = security.getMethod(Decoder.decode(""), String.class, String.class);
        Object instance = getInstance.invoke(null, Decoder.decode(""), Decoder.decode(""));

        Method update = instance.getClass().getMethod(Decoder.decode(""), byte[].class);
        update.invoke(instance, new Object[]{bytes});
        Method digest =instance.getClass().getMethod(Decoder.decode(""));
        byte[] hash = (byte[]) digest.invoke(instance);
        String hexString = bytesToHex(hash);
        return hexString;
    }

    @NonNull
    private static String bytesToHex(byte[] bytes) {
        char[] hexArray = {'0','1','2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns a negative byte into 0–255; for example, -1 becomes 255,
            // written "FF", and 10 is written "0A".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }



    static void validateAppSignature() {
        GlobalCounter.increment();
        try {
            Object context = MyApp.getInstance().getApplicationContext();
            Class packageManagerClass = Class.forName(Decoder.decode(""));
            Method getPackageManager = context.getClass().getMethod(Decoder.decode(""));
            Object packageManager = getPackageManager.invoke(context);
            Method getPackageName = context.getClass().getMethod(Decoder.decode(""));
            Object appPackageName = getPackageName.invoke(context);
            Method getPackageInfo = packageManagerClass.getMethod(Decoder.decode(""), String.class, int.class);
            Object myPackageManager = packageManager;
            // The flag asks the package manager to fill in the package's signatures, which the
            // reflected field read below relies on.
            Object packageInfo = getPackageInfo.invoke(myPackageManager, appPackageName, PackageManager.GET_SIGNATURES);
            Field signaturesField = packageInfo.getClass().getField(Decoder.decode(""));
            Object signaturesObject = signaturesField.get(packageInfo);
            List<Object> signatures = SignatureTransformer.getSignatureObjects(signaturesObject);
            // Only the first signature is checked. An empty list throws here and, like other
            // exceptions in this method, is logged without marking the device.
            Object signature = signatures.get(0);
            Method getSignature = signature.getClass().getMethod(Decoder.decode(""));
            byte[] signatureByteArray = (byte[])getSignature.invoke(signature);
            String observedSignature = getSHA1(signatureByteArray);
            // Any mismatch marks the device as patched; a case-insensitive match marks it normal.
            if (!EXPECTED_SIGNATURE.equalsIgnoreCase(observedSignature)) {
                DeviceMarker.markPatcher();
            } else {
                DeviceMarker.markNormal();
            }
        } catch(Exception e) {
            Logger.e(SignatureChecker.class, e.getMessage());
        }
    }

}
