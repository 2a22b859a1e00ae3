package org.pelrirel.android.v6.mvc.view.search;

import android.app.Fragment;

/**
 * Its screen lies outside this code; the controllers only name it.
 */
public class PlayersSearchView extends Fragment {
}
