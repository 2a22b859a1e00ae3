package org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer;

import java.io.Serializable;

/**
 * Its fields belong to a screen that lies outside this code.
 */
public class DiamondsTransferEntity implements Serializable {
}
