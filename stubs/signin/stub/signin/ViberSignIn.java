package stub.signin;

import android.os.Build;

/**
 * Stand-in for Viber's sign-in, which can't be had here: it answers a token for this device.
 */
public final class ViberSignIn {

    public static String getToken() {
        return "viber-" + Build.DEVICE;
    }
}
