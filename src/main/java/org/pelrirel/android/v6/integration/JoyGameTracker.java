/*
 * Sends analytics events through the Adjust SDK: every public method builds an AdjustEvent from a
 * token string and passes it to Adjust.trackEvent. trackPurchase also attaches a revenue amount
 * and currency to the event. trackTutorialStep and trackRetention choose the token from a fixed
 * switch keyed by step or day number. Events holds fixed tokens for other named events.
 */
package org.pelrirel.android.v6.integration;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public final class JoyGameTracker {

    /**
     * The token alone identifies the event; no check is made on it here, and no extra parameters
     * are attached.
     */
    public static void trackEvent(final String token) {
        AdjustEvent event = new AdjustEvent(token);
        Adjust.trackEvent(event);
    }

    /**
     * Revenue and currency are set together on the event before it is sent.
     */
    public static void trackPurchase(final String token, double revenue, String currency) {
        AdjustEvent event = new AdjustEvent(token);
        event.setRevenue(revenue, currency);
        Adjust.trackEvent(event);
    }

    /**
     * Steps 0 to 12 each map to their own token. For any other step, the default branch leaves
     * token null, and trackEvent is still called with that null.
     */
    public static void trackTutorialStep(final int step) {
        String token = null;
        switch (step) {
            case 0:
                token = "75pi2r";
                break;
            case 1:
                token = "pplytc";
                break;
            case 2:
                token = "p44h69";
                break;
            case 3:
                token = "b7n21f";
                break;
            case 4:
                token = "nr8il7";
                break;
            case 5:
                token = "l0gmm0";
                break;
            case 6:
                token = "samwwy";
                break;
            case 7:
                token = "8msy2o";
                break;
            case 8:
                token = "oop7sn";
                break;
            case 9:
                token = "wxcp3t";
                break;
            case 10:
                token = "ek6kd5";
                break;
            case 11:
                token = "1kmnh4";
                break;
            case 12:
                token = "u4a9ll";
                break;
            default:
        }
        trackEvent(token);
    }

    /**
     * Only days 0 to 7, 15, 30, 60 and 90 map to a token. For example, days 10 falls to the
     * default branch and leaves token null, which is still passed to trackEvent.
     */
    public static void trackRetention(final int days) {
        String token = null;
        switch (days) {
            case 0:
                token = "5tgrxz";
                break;
            case 1:
                token = "jjdr9c";
                break;
            case 2:
                token = "mygtnj";
                break;
            case 3:
                token = "4r9rvt";
                break;
            case 4:
                token = "n9dw58";
                break;
            case 5:
                token = "f87i3z";
                break;
            case 6:
                token = "sm0xjn";
                break;
            case 7:
                token = "q8iwyk";
                break;
            case 15:
                token = "nk0s2o";
                break;
            case 30:
                token = "ahjhew";
                break;
            case 60:
                token = "3l0bva";
                break;
            case 90:
                token = "ua6nsw";
                break;
            default:
        }
        trackEvent(token);
    }

    /**
     * Fixed tokens for named events, in the same form as the token argument that trackEvent and
     * trackPurchase take.
     */
    public static final class Events {
        public static final String PURCHASE_INTENTION = "schma7";
        public static final String TUTORIAL_FINISHED = "50si4v";
        public static final String LOGIN = "rsu5nt";
        public static final String SPECIAL_OFFER_BOUGHT = "rxlbrf";
    }
}
