/*
 * Loads the caskets screen with one GET to /premium/caskets, with no parameters, and parses the
 * reply into ResourceCasketsEntity.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncService;

public class ResourceCasketsAsyncService extends AbstractAsyncService {

	public void loadCaskets() {
		request("/premium/caskets", ResourceCasketsEntity.class);
	}
}
