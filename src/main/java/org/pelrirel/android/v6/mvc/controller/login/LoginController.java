/*
 * Starts login requests through LoginAsyncService and passes each successful result to
 * updateListener; errors go to the controller's callback through AbstractAsyncServiceCallback. A
 * new service object is made for every call. The Callback is captured when the request starts,
 * while updateListener is read only when the result arrives, so both should be set before calling.
 * A successful password login or guest login stores its credentials in shared preferences, and
 * autoLogin sends every stored credential in one request.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/**
 * Login results go to updateListener. A login that succeeds stores what it used, so that the next
 * start logs in by itself.
 */
public class LoginController extends AbstractController {
    /**
     * Preference keys for the stored credentials: login and guestLogin write them, and autoLogin
     * reads them back.
     */
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String GUEST_USERNAME = "org.pelrirel.android.v6.GUEST_USERNAME";
    private static final String HAS_PARTNER_LOGIN = "has_partner_login";

    /**
     * Service whose success only forwards the result, for requests that store nothing; the
     * controller's callback is captured at this point.
     */
    private LoginAsyncService createService() {
        return AsyncServiceFactory.createAsyncService(LoginAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        updateListener.updateReceived(result, null);
                    }
                });
    }

    public void loadLanguages() {
        createService().loadLanguages();
    }

    /**
     * Logs in with whatever credential is stored; the server takes the first that it accepts.
     */
    public void autoLogin() {
        // Each missing credential is sent as an empty string, so the request carries all five
        // parameters; the partner flag falls back to false.
        String googleAccount = SharedPreferencesUtil.getGoogleAccount();
        createService().autoLogin(SharedPreferencesUtil.getString(USERNAME, ""),
                SharedPreferencesUtil.getString(PASSWORD, ""),
                SharedPreferencesUtil.getString(GUEST_USERNAME, ""),
                googleAccount == null ? "" : googleAccount,
                SharedPreferencesUtil.getBoolean(HAS_PARTNER_LOGIN, false));
    }

    public void login(final String username, final String password) {
        LoginAsyncService service = AsyncServiceFactory.createAsyncService(LoginAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Saved only on success, so a failed login leaves the stored credentials
                        // as they were; they are written before the view is updated.
                        SharedPreferencesUtil.saveString(USERNAME, username);
                        SharedPreferencesUtil.saveString(PASSWORD, password);
                        updateListener.updateReceived(result, null);
                    }
                });
        service.login(username, password);
    }

    public void guestLogin() {
        LoginAsyncService service = AsyncServiceFactory.createAsyncService(LoginAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The server makes the guest's username; it is what the next start logs
                        // in with.
                        SharedPreferencesUtil.saveString(GUEST_USERNAME, ((LoginEntity) result).getUsername());
                        updateListener.updateReceived(result, null);
                    }
                });
        service.guestLogin();
    }

    public void viberLogin(String token) {
        // Nothing is stored for a Viber login.
        createService().viberLogin(token);
    }
}
