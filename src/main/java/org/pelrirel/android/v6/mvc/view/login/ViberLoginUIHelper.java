package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;

/**
 * The helper of a Viber build's login screen, which has no soldiers.
 */
public class ViberLoginUIHelper extends LoginUIHelper {

    ViberLoginUIHelper(Activity activity) {
        super(activity);
    }
}
