/*
 * Runs the token-based splash login variant. onCreateView shows a full-screen frame with an
 * animated logo and schedules a Runnable, created in onCreate, that hides the frame and re-enables
 * the load dialog after the animation. initUI looks up the connect and guest buttons and sets
 * their state from the token in SharedPreferencesUtil.getViberToken(). refreshLoginState decides
 * auto-login through shouldDoAutoLogin, which also rewrites stored flags, then either hides the
 * buttons and calls viberLogin with the token or shows them. onCreate must precede onCreateView,
 * because onCreateView uses the handler that onCreate creates.
 */
package org.pelrirel.android.v6.mvc.view.login.splashloginuihandler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginUIHelper;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.mvc.view.login.ViberLoginUIHelper;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.PackageUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class ViberUIHandler extends AbstractUIHandler {

    private Button playAsGuest;
    private Button connectWithViber;
    private ImageView casket;
    /**
     * Null on tablets since onAttach only fetches it on phones. The cast throws unless
     * LoginUIHelper.getInstance returns a ViberLoginUIHelper.
     */
    private ViberLoginUIHelper uiHelper;
    private ImageView btnLogo;
    private ImageView viberLogo;
    private FrameLayout viberFrame;
    private Handler handler;
    private Runnable runnable;
    private ViewGroup loginUIRoot;

    @Override
    public void onAttach(Activity activity, LoginUIHelper.StupidInterface stupidity) {
        if (!DisplayUtil.isTablet(activity)) {
            uiHelper = (ViberLoginUIHelper) LoginUIHelper.getInstance(activity);
            uiHelper.setStupidity(stupidity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LoginController controller,
            final SplashLoginView splashLoginView) {
        // The load dialog is suppressed while the splash frame plays, and the delayed Runnable
        // switches it back on.
        splashLoginView.setShouldSkipLoadDialog(true);
        handler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                splashLoginView.setShouldSkipLoadDialog(false);
                // The Runnable reads viberFrame and loginUIRoot when it fires, so it uses the
                // values that onCreateView assigns later. If the frame is null, only the dialog
                // flag changes.
                if (viberFrame != null) {
                    viberFrame.setVisibility(View.GONE);
                    if (loginUIRoot != null) {
                        loginUIRoot.setBackgroundResource(R.drawable.viber_bgr_landscape_d);
                    }
                }
            }
        };
        if (uiHelper != null) {
            uiHelper.setController(controller);
        }
    }

    @Override
    public View onCreateView(View inflatedView, Activity activity, boolean animationLoaded) {
        viberFrame = (FrameLayout) inflatedView.findViewById(R.id.viber_frame);
        viberFrame.setVisibility(View.VISIBLE);
        viberLogo = (ImageView) inflatedView.findViewById(R.id.iv_logo);
        activity.getMainLooper().getThread().setPriority(Thread.MAX_PRIORITY);
        // The cast requires the logo ImageView's drawable to be an AnimationDrawable.
        final AnimationDrawable animationDrawable = (AnimationDrawable) viberLogo.getDrawable();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                animationDrawable.start();
            }
        });
        // Hide the splash frame once the logo animation has played, plus a short pause
        long duration = animationDrawable.getDuration(0) * animationDrawable.getNumberOfFrames() + 1700;
        // Only the first frame's duration is multiplied by the frame count: 10 frames of 100 ms
        // give 1000 + 1700 = 2700 ms before the Runnable runs.
        handler.postDelayed(runnable, duration);
        // Looked up on the Activity rather than the inflated view, so it is null unless the
        // Activity already holds login_ui_root. The Runnable checks for that.
        loginUIRoot = (ViewGroup) activity.findViewById(R.id.login_ui_root);
        return inflatedView;
    }

    @Override
    public void initUI(Activity activity, View view, Bundle params, boolean isNetworkAvailable,
            View.OnClickListener clickListener) {
        connectWithViber = (Button) view.findViewById(R.id.viber_connect);
        connectWithViber.setOnClickListener(clickListener);
        playAsGuest = (Button) view.findViewById(R.id.play_as_guest);
        playAsGuest.setOnClickListener(clickListener);
        casket = (ImageView) view.findViewById(R.id.viber_casket);
        btnLogo = (ImageView) view.findViewById(R.id.btn_logo);
        // Runs after the four view lookups above, so proceedWithViewsProcessing passes and the
        // token state is applied at once.
        updateLoginViewState();

        if (uiHelper != null) {
            int currentVersion = ReleaseUtil.getVersionCode(activity);
            boolean fromSettings = params != null && params.containsKey("from_settings");
            uiHelper.init(view, isNetworkAvailable, fromSettings, currentVersion);
        }
        if (uiHelper != null) {
            uiHelper.setLanguageFlag();
        }
        // On tablets the language button is removed and the background is made transparent. The
        // local loginUIRoot is a different view from the field of the same name.
        if (DisplayUtil.isTablet(activity)) {
            ImageButton ibtn = (ImageButton) view.findViewById(R.id.lang_btn);
            ibtn.setVisibility(View.GONE);
            RelativeLayout loginUIRoot = (RelativeLayout) view
                    .findViewById(R.id.new_login_view_splash);
            loginUIRoot.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void updateLoginViewState() {
        String token = SharedPreferencesUtil.getViberToken();
        if (proceedWithViewsProcessing()) {
            // A non-empty token shows only the login action. A null or empty token brings back the
            // guest button, the casket and the language button.
            if (token != null && !token.equals("")) {
                playAsGuest.setVisibility(View.INVISIBLE);
                connectWithViber.setText(R.string.viber_login);
                casket.setVisibility(View.INVISIBLE);
                if (uiHelper != null) {
                    uiHelper.hideLangBtn();
                }
            } else {
                playAsGuest.setVisibility(View.VISIBLE);
                connectWithViber.setText(R.string.viber_connect);
                casket.setVisibility(View.VISIBLE);
                if (uiHelper != null) {
                    uiHelper.showLangBtn();
                }
            }
        }
    }

    private boolean proceedWithViewsProcessing() {
        // False until initUI has looked up these three views, which makes updateLoginViewState do
        // nothing before then.
        return playAsGuest != null && connectWithViber != null && casket != null;
    }

    @Override
    public void updateUI(LoginEntity model) {
        if (uiHelper != null) {
            uiHelper.setLanguageFlag();
        }
    }

    @Override
    public void refreshLoginState(SplashLoginView splashLoginView, Bundle params) {
        Context context = splashLoginView.getContext();
        // Called before updateLoginViewState because it can clear the stored token, so the view
        // state reflects the token value it leaves behind.
        boolean shouldDoAutoLogin = shouldDoAutoLogin(context);
        updateLoginViewState();
        if (shouldDoAutoLogin) {
            // connectWithViber and btnLogo are used without null checks here, so initUI must have
            // run first.
            connectWithViber.setVisibility(View.INVISIBLE);
            btnLogo.setVisibility(View.INVISIBLE);
            if (uiHelper != null) {
                uiHelper.hideLangBtn();
            }
            splashLoginView.viberLogin(SharedPreferencesUtil.getViberToken());
        } else {
            connectWithViber.setVisibility(View.VISIBLE);
            btnLogo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object result,
            Bundle savedInstanceState) {
        if (result instanceof LoginLanguageEntity) {
            if (uiHelper != null) {
                uiHelper.updateReceived(result, savedInstanceState);
            }
        }
    }

    @Override
    public void refresh(Bundle params) {
        if (uiHelper != null) {
            uiHelper.setLanguageFlag();
        }
    }

    @Override
    public void initOnClickListener(boolean actionInProgress) {
        if (uiHelper != null && actionInProgress && uiHelper.isLangDialogShown()) {
            uiHelper.closeLanguageDialog();
        }
    }

    @Override
    public void clearAnimations() {
    }

    @Override
    public void startAnimations() {
    }

    @Override
    public void onLocaleChanged(Locale locale, Context context) {
        if (uiHelper != null) {
            uiHelper.setLanguageFlag();
        }
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.viber_login_view_splash_screen;
    }

    public boolean shouldDoAutoLogin(Context context) {
        boolean shouldDoAutoLogin = false;
        // Side effects by case: when isViberInstalled is false, the token is cleared. With no
        // token, the auto sign-in flag is turned off. With a token, a set force flag returns true
        // once and is reset; otherwise the saved auto sign-in flag decides.
        if (PackageUtil.isViberInstalled(context)) {
            String token = SharedPreferencesUtil.getViberToken();
            if (token != null && !token.equals("")) {
                if (SharedPreferencesUtil.hasForceViberAutoSignIn()) {
                    shouldDoAutoLogin = true;
                    SharedPreferencesUtil.saveForceViberAutoSignIn(false);
                } else {
                    shouldDoAutoLogin = SharedPreferencesUtil.hasViberAutoSignIn();
                }
            } else {
                SharedPreferencesUtil.saveViberAutoSignIn(false);
            }
        } else {
            SharedPreferencesUtil.saveViberToken("");
        }
        return shouldDoAutoLogin;
    }
}
