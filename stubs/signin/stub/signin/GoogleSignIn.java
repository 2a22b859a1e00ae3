package stub.signin;

import android.os.Build;

/**
 * Stand-in for Google sign-in, which can't be had here: it signs this device's player in at once
 * and answers the account.
 */
public final class GoogleSignIn {

    public static String getAccount() {
        return "player." + Build.DEVICE + "@gmail.com";
    }
}
