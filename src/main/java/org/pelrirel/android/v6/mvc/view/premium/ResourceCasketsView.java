package org.pelrirel.android.v6.mvc.view.premium;

import android.app.Fragment;

/**
 * Its screen lies outside this code; the controllers only name it.
 */
public class ResourceCasketsView extends Fragment {
}
