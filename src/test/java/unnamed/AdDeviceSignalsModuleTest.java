/*
 * Checks what the SDK context's device signals report on a Robolectric device: the device model,
 * the stored consent flag, the app's package name and an empty advertising id. It also checks that
 * building the signal map throws UnsupportedOperationException with an
 * UnsupportedEncodingException as its cause.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Build;

import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device signals: the device and app facts and the user's stored consent; the signal map (and its
 * encoded form) stops at the first URL-encoded value.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDeviceSignalsModuleTest {

    private final SdkContext sdk = new SdkContext(RuntimeEnvironment.getApplication(), "key");

    @Test
    public void deviceAndAppInfoCarryTheDeviceTheAppAndTheStoredConsent() {
        // Consent is stored before the signals are read, so the device info is expected to carry
        // it as Boolean.TRUE.
        AppLovinPrivacySettings.setHasUserConsent(true, RuntimeEnvironment.getApplication());
        DeviceSignals signals = sdk.getDeviceSignals();

        DeviceSignals.DeviceInfo device = signals.getDeviceInfo();
        assertEquals(Build.MODEL, device.model);
        assertEquals(Boolean.TRUE, device.hasUserConsent);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), signals.getAppInfo().packageName);
        // The expected advertising id is an empty string, not null.
        assertEquals("", signals.getAdvertisingInfo().advertisingId);
    }

    @Test
    public void signalMapEndsWhereStringUtils2UrlEncodesWithTheEmptiedCharset() {
        try {
            // The call is expected to throw, so reaching the fail line means the map was built
            // without error.
            sdk.getDeviceSignals().collectSignals(null, false, true);
            fail("StringUtils2.urlEncode:175 names an emptied charset");
        } catch (UnsupportedOperationException expected) {
            // The encoding failure arrives wrapped, so the check is on the cause rather than on
            // the thrown type.
            assertTrue(expected.getCause() instanceof java.io.UnsupportedEncodingException);
        }
    }
}
