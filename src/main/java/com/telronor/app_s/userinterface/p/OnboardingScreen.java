/*
 * Entry activity for onboarding: on a fresh start it shows an intro fragment when terms were
 * accepted before and the onboarding fragment otherwise. Hosted fragments call
 * startDetectEmulators with a continuation. The emulator check reports a metrics event, passes its
 * verdict to the native init, and only then runs that continuation. initInfo stores a device key
 * and device info, then runs three validation wrappers in a fixed order. The native library loads
 * in a static block, so it is present before any instance can call init.
 */
package com.telronor.app_s.userinterface.p;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.framgia.android.emulator.EmulatorDetector;
import com.telronor.app_s.MyApp;
import com.telronor.app_s.R;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.userinterface.b.BaseActivity;
import com.telronor.app_s.utils.YandexMetricsUtils;
import com.telronor.app_s.utils.protection.DeviceMarker;
import com.telronor.app_s.utils.protection.EmulatorWrapper;
import com.telronor.app_s.utils.protection.GlobalCounter;
import com.telronor.app_s.utils.protection.LuckyPatcherWrapper;
import com.telronor.app_s.utils.protection.SignatureWrapper;

public class OnboardingScreen extends BaseActivity {
    /**
     * Set in onCreate and read inside the detection callback, so detection has to start after
     * onCreate.
     */
    private String className;
    private Preferences preferences;

    public OnboardingScreen() {
        // Built from the application instance because an activity has no base context until the
        // framework attaches it after construction.
        this.preferences = new PreferencesImpl(MyApp.getInstance());
    }

    static {
        System.loadLibrary("my-secure");
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_template_container);
        // Slash-separated class name, e.g. "com.telronor.app_s.userinterface.p.OnboardingScreen"
        // becomes "com/telronor/app_s/userinterface/p/OnboardingScreen".
        this.className = OnboardingScreen.class.getName().replace(".", "/");
        // On recreation the fragment manager restores the previous fragment, so only a fresh start
        // picks one.
        if(savedInstanceState == null) {
            Preferences preferences = new PreferencesImpl(this);
            boolean isTermsAccepted = preferences.isTermsAccepted();
            if (isTermsAccepted) {
                this.replaceFragment(IntroFragment.newInstance());
            } else {
                this.replaceFragment(OnboardingFragment.newInstance());
            }
        }

    }

    public void startDetectEmulators(Runnable runAfterDetect) {
        this.detectEmulators(runAfterDetect);
    }

    private void detectEmulators(Runnable runAfterDetect) {
        // Telephony checks and debug output are off. The radio check follows a stored preference,
        // and the metrics event reports the same flag.
        EmulatorDetector.with(this).setCheckTelephony(false).setDebug(false).setRadioCheckActive(this.preferences.isEnableNewEmulatorDetectorWithRadioCheck())
                .detect((isEmulator) -> {
            // Order inside the callback: bump the counter, report the event, run the native init
            // with the literal "false" and the verdict as strings, and only then run the caller's
            // continuation.
            GlobalCounter.increment();
            this.logCompareNewEmulatorDetection(isEmulator);
            this.init(String.valueOf(false), String.valueOf(isEmulator), this.className);
            runAfterDetect.run();
        });
    }

    private void logCompareNewEmulatorDetection(Boolean isEmulator) {
        // Concatenation turns a null radio version into the text "null", which has four letters.
        String radio = "" + Build.getRadioVersion();
        int counter = 0;
        boolean defaultValue = false;

        for(int i = 0; i < radio.length(); ++i) {
            if(Character.isLetter(radio.charAt(i))) {
                ++counter;
            }
        }

        // The second argument is true only when the radio string has no letters. For example,
        // "21.53" gives 0 letters and true, while "null" gives 4 and false.
        YandexMetricsUtils.reportDetectEmulatorEvent(isEmulator, counter <= 0 ? true : defaultValue,this.preferences.isEnableNewEmulatorDetectorWithRadioCheck());
    }

    /**
     * Stores the key in preferences and the info in DeviceMarker, then runs the emulator,
     * signature and patcher validations in that order.
     */
    public void initInfo(String key, String info) {
        GlobalCounter.increment();
        Preferences prefs = new PreferencesImpl(this);
        prefs.setDeviceKey(key);
        DeviceMarker.setDeviceInfo(info);
        EmulatorWrapper.validateEmulator();
        SignatureWrapper.validateAppSignature();
        LuckyPatcherWrapper.validatePatcher();
    }

    /**
     * Implemented in the "my-secure" library loaded above. detectEmulators calls it with
     * string-encoded booleans and the slash-separated class name.
     */
    native void init(String str1, String str2, String className);
}
