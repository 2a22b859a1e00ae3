/*
 * Maps each login action to one GET path and result type; every method except loadLanguages parses
 * into LoginEntity, and each argument goes out as a query pair.
 */
package org.pelrirel.android.v6.mvc.service.login;

import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncService;

public class LoginAsyncService extends AbstractAsyncService {

    public void loadLanguages() {
        request("/login/languages", LoginLanguageEntity.class);
    }

    public void autoLogin(String username, String password, String guestUsername, String googleAccount,
            boolean partnerLogin) {
        // partnerLogin is boxed and sent as the text true or false, and the credentials travel in
        // the query string of a GET.
        request("/login/auto", LoginEntity.class, "username", username, "password", password,
                "guestUsername", guestUsername, "googleAccount", googleAccount, "partnerLogin", partnerLogin);
    }

    public void login(String username, String password) {
        request("/login", LoginEntity.class, "username", username, "password", password);
    }

    public void guestLogin() {
        request("/login/guest", LoginEntity.class);
    }

    public void viberLogin(String token) {
        request("/login/viber", LoginEntity.class, "token", token);
    }
}
