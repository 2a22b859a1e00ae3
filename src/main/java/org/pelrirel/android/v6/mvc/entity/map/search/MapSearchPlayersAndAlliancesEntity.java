package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

/**
 * Its fields belong to a screen that lies outside this code.
 */
public class MapSearchPlayersAndAlliancesEntity implements Serializable {
}
