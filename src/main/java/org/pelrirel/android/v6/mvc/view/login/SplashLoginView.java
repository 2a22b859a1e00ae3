/*
 * Login screen fragment that hands its layout and look to a store-chosen AbstractUIHandler and its
 * logins to a LoginController. onAttach picks the handler, onCreate builds the controller with
 * this fragment as its callback and listener, and the later lifecycle steps pass the view,
 * arguments and network state on to the handler. Button clicks start a Google, Viber, account or
 * guest login behind a progress dialog; an update or an error closes that dialog, and updates go
 * to the handler.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.AbstractUIHandler;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.GoogleUIHandler;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.ViberUIHandler;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

import stub.signin.GoogleSignIn;
import stub.signin.ViberSignIn;

/**
 * The login screen. What it shows and how it logs in depends on the store: a Viber build hosts a
 * ViberUIHandler, every other build a GoogleUIHandler.
 */
public class SplashLoginView extends Fragment implements View.OnClickListener, IOController.Callback,
        IOController.UpdateListener, LoginUIHelper.StupidInterface {

    /**
     * Chosen in onAttach, so every later lifecycle method relies on onAttach having run first.
     */
    private AbstractUIHandler handler;
    private LoginController controller;
    private ProgressDialog loadDialog;
    /**
     * When set, logins start without a progress dialog; closeLoadDialog then has nothing to
     * dismiss.
     */
    private boolean shouldSkipLoadDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (ReleaseConfigurations.CURRENT_STORE == ReleaseConfigurations.Store.VIBER) {
            handler = new ViberUIHandler();
        } else {
            handler = new GoogleUIHandler();
        }
        handler.onAttach(activity, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new controller per fragment instance; this fragment receives both its results and its
        // updates.
        controller = new LoginController();
        controller.setCallback(this);
        controller.setUpdateListener(this);
        handler.onCreate(savedInstanceState, controller, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on the handler; it is not attached to container, as the Fragment
        // attaches it itself.
        View view = inflater.inflate(handler.getViewLayoutId(), container, false);
        // savedInstanceState != null tells the handler the fragment is being restored rather than
        // created fresh.
        return handler.onCreateView(view, getActivity(), savedInstanceState != null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler.initUI(getActivity(), view, getArguments(), isNetworkAvailable(), this);
        // After initUI, so the login state is refreshed on views that are already set up.
        handler.refreshLoginState(this, getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, with the same arguments as at creation.
        handler.refresh(getArguments());
    }

    @Override
    public void onDestroyView() {
        // Animations are cleared before the view goes away.
        handler.clearAnimations();
        super.onDestroyView();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as offline, as does one that is not connected.
        return info != null && info.isConnected();
    }

    public void setShouldSkipLoadDialog(boolean shouldSkipLoadDialog) {
        this.shouldSkipLoadDialog = shouldSkipLoadDialog;
    }

    private void showLoadDialog() {
        if (!shouldSkipLoadDialog) {
            loadDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
        }
    }

    private void closeLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            // Cleared so a second close, or one after a skipped dialog, does nothing.
            loadDialog = null;
        }
    }

    public void autoLogin() {
        showLoadDialog();
        controller.autoLogin();
    }

    public void viberLogin(String token) {
        showLoadDialog();
        controller.viberLogin(token);
    }

    @Override
    public void onClick(View v) {
        // The handler is told a click is in progress; updateReceived tells it false again once an
        // answer arrives. Ids other than these four change nothing else.
        handler.initOnClickListener(true);
        switch (v.getId()) {
            case R.id.start_game_btn:
                // The signed-in Google account is saved before logging in, which makes
                // hasGoogleSignIn true for a non-empty account.
                SharedPreferencesUtil.saveGoogleAccount(GoogleSignIn.getAccount());
                autoLogin();
                break;
            case R.id.my_account_btn:
                showAccountDialog();
                break;
            case R.id.viber_connect:
                String token = SharedPreferencesUtil.getViberToken();
                // With no stored token, a new one is fetched, saved, and Viber auto sign-in turned
                // on, so a stored token is reused next time.
                if (token == null || token.equals("")) {
                    token = ViberSignIn.getToken();
                    SharedPreferencesUtil.saveViberToken(token);
                    SharedPreferencesUtil.saveViberAutoSignIn(true);
                }
                viberLogin(token);
                break;
            case R.id.play_as_guest:
                showLoadDialog();
                controller.guestLogin();
                break;
        }
    }

    private void showAccountDialog() {
        final Context context = getActivity();
        final EditText username = new EditText(context);
        username.setHint(R.string.username);
        final EditText password = new EditText(context);
        password.setHint(R.string.password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(username);
        fields.addView(password);
        new AlertDialog.Builder(context).setTitle(R.string.btn_splash_view_login_imperia).setView(fields)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = username.getText().toString();
                        String pass = password.getText().toString();
                        // If either field is empty, only a toast shows and no login starts.
                        if (name.equals("") || pass.equals("")) {
                            Toast.makeText(context, R.string.login_fields_empty, Toast.LENGTH_SHORT).show();
                        } else {
                            showLoadDialog();
                            controller.login(name, pass);
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Login results come through updateReceived; LoginController opens no view.
     */
    @Override
    public <E extends Serializable> void onResult(ViewAndModel<E> viewAndModel) {
    }

    @Override
    public void onServiceError(String message) {
        closeLoadDialog();
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object model, Bundle params) {
        closeLoadDialog();
        // Clears the click state set in onClick before the handler sees the answer.
        handler.initOnClickListener(false);
        if (model instanceof LoginEntity) {
            // A LoginEntity updates the handler's UI first; every model, of any type, then reaches
            // handler.updateReceived.
            handler.updateUI((LoginEntity) model);
        }
        handler.updateReceived(model, params);
    }

    @Override
    public void onLanguageChosen(Locale locale) {
        Resources resources = getActivity().getResources();
        // A copy, so the resources' own Configuration is not changed in place; updateConfiguration
        // then applies the new locale.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The handler is told only after the resources already use the new locale.
        handler.onLocaleChanged(locale, getActivity());
    }
}
