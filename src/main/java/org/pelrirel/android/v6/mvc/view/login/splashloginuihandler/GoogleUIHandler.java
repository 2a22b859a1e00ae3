/*
 * Drives the phone and tablet forms of the store-based splash login screen, handing most phone
 * work to a LoginUIHelper instance that is only fetched when the device is not a tablet. onAttach
 * obtains the helper and onCreate gives it the controller. initUI stores the hint and button views
 * that updateUI, onLocaleChanged and refreshLoginState later use. refreshLoginState reads saved
 * credentials from shared preferences and either starts auto-login while cross-fading from the
 * buttons to the hint, or cross-fades back to the buttons and the language button.
 */
package org.pelrirel.android.v6.mvc.view.login.splashloginuihandler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginUIHelper;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class GoogleUIHandler extends AbstractUIHandler {

    private TextView hintTv;
    private Button startGameBtn;
    private Button myAccBtn;
    private View btnsContainer;
    /**
     * Null on tablets because onAttach only fetches it on phones, and every use below is guarded
     * by a null check.
     */
    private LoginUIHelper uiHelper;
    private ImageView splashLogo;

    @Override
    public void onAttach(Activity activity, LoginUIHelper.StupidInterface stupidity) {
        if (!DisplayUtil.isTablet(activity)) {
            uiHelper = LoginUIHelper.getInstance(activity);
            uiHelper.setStupidity(stupidity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LoginController controller,
            SplashLoginView splashLoginView) {
        if (uiHelper != null) {
            uiHelper.setController(controller);
        }
    }

    @Override
    public View onCreateView(View inflatedView, Activity activity, boolean animationLoaded) {
        // On tablets whose animation is already loaded, the button container and both buttons are
        // shown at once. Phones and tablets without the loaded animation get the inflated view
        // back unchanged.
        if (DisplayUtil.isTablet(activity)) {
            if (animationLoaded) {
                View btnsContainer = inflatedView.findViewById(R.id.login_btns_container);
                btnsContainer.setVisibility(View.VISIBLE);
                View startGameBtn = inflatedView.findViewById(R.id.start_game_btn);
                startGameBtn.setVisibility(View.VISIBLE);
                View myAccBtn = inflatedView.findViewById(R.id.my_account_btn);
                myAccBtn.setVisibility(View.VISIBLE);
            }
        }
        return inflatedView;
    }

    @Override
    public void initUI(Activity activity, View view, Bundle params, boolean isNetworkAvailable,
            View.OnClickListener clickListener) {
        // initAnimatedViews stores hintTv, btnsContainer and both buttons. updateUI,
        // onLocaleChanged and refreshLoginState dereference these without null checks.
        setLogoForStore(view, activity);
        initAnimatedViews(view, clickListener);
        if (uiHelper != null) {
            int currentVersion = ReleaseUtil.getVersionCode(activity);
            // Only the presence of the from_settings key matters, not its value.
            boolean fromSettings = params != null && params.containsKey("from_settings");
            uiHelper.init(view, isNetworkAvailable, fromSettings, currentVersion);
        }
        if (!DisplayUtil.isTablet(activity) && DisplayUtil.getDimentions() == 2) {
            setHpdiDevicesProperties();
        }
        if (uiHelper != null) {
            uiHelper.setLanguageFlag();
        }
        // Phones where getDimentions() returns 1 get the layout adjustments instead of
        // startAnimations, so no helper animation is started for them here. Tablets take the else
        // branch, where startAnimations does nothing because uiHelper is null.
        if (!DisplayUtil.isTablet(activity)
                && DisplayUtil.getDimentions() == 1) {
            setMdpiDevicesProperties(view);
        } else {
            startAnimations();
        }
    }

    private void setLogoForStore(View view, Activity activity) {
        splashLogo = (ImageView) view.findViewById(R.id.logo_login_view);
        // The logo is hidden only for the CAFE_BAZAAR store on phones.
        if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) && !DisplayUtil.isTablet(activity)) {
            splashLogo.setVisibility(View.INVISIBLE);
        }
    }

    private void initAnimatedViews(View view, View.OnClickListener clickListener) {
        hintTv = (TextView) view.findViewById(R.id.hint_bar);
        btnsContainer = view.findViewById(R.id.login_btns_container);
        startGameBtn = (Button) view.findViewById(R.id.start_game_btn);
        startGameBtn.setOnClickListener(clickListener);
        myAccBtn = (Button) view.findViewById(R.id.my_account_btn);
        myAccBtn.setOnClickListener(clickListener);
    }

    @Override
    public void updateUI(LoginEntity model) {
        if (uiHelper != null) {
            uiHelper.setLanguageFlag();
        }
        // A null model only refreshes the language flag and leaves the hint text as it was.
        if (model != null) {
            String hintStr = model.getHint();
            hintTv.setText(hintStr);
        }
    }

    private void setHpdiDevicesProperties() {
        if (uiHelper != null) {
            uiHelper.setHpdiDevicesProperties();
        }
    }

    private void setMdpiDevicesProperties(View view) {
        if (uiHelper != null) {
            uiHelper.setMdpiDevicesProperties();
        }
        // Hides the logo block and sets the soldiers layout to 210 dp through dpToPx, for example
        // 420 px at density 2.0.
        RelativeLayout logo = (RelativeLayout) view.findViewById(R.id.logo_layout);
        logo.setVisibility(View.INVISIBLE);

        RelativeLayout soldiersLayout = (RelativeLayout) view.findViewById(R.id.soldiers_layout);
        ViewGroup.LayoutParams paramsLayout = soldiersLayout.getLayoutParams();
        paramsLayout.height = dpToPx(210F);
        soldiersLayout.setLayoutParams(paramsLayout);
        RelativeLayout mainLayout = (RelativeLayout) view
                .findViewById(R.id.new_login_view_splash);
        // The img_splash background is applied for every store except CAFE_BAZAAR.
        if (!ReleaseConfigurations.CURRENT_STORE.equals(
                ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            mainLayout.setBackgroundResource(R.drawable.img_splash);
        }
    }

    @Override
    public void startAnimations() {
        if (uiHelper != null) {
            uiHelper.startAnimations();
        }
    }

    public int dpToPx(float dp) {
        // Uses the system display density rather than an Activity's, and the cast truncates: 210
        // dp at density 1.33 gives 279.3, returned as 279.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public boolean shouldDoAutoLogin() {
        boolean shouldDoAutoLogin = false;
        boolean hasPartnerLogin = SharedPreferencesUtil.getBoolean("has_partner_login", false);
        String savedUsername = SharedPreferencesUtil.getString("username", null);
        String savedPassword = SharedPreferencesUtil.getString("password", null);
        String guestUsername = SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);

        // Any one source is enough: a non-empty username with a non-empty password, the
        // partner-login flag, a non-empty guest username, or a stored Google sign-in. A username
        // with an empty password and nothing else gives false.
        if ((savedUsername != null && !savedUsername.equals("") && savedPassword != null
                && !savedPassword.equals("")) || hasPartnerLogin
                || (guestUsername != null && !guestUsername.equals(""))
                || SharedPreferencesUtil.hasGoogleSignIn()) {
            shouldDoAutoLogin = true;
        }
        return shouldDoAutoLogin;
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object result,
            Bundle savedInstanceState) {
        // Only language results are forwarded, and any other result type is ignored.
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
        // Despite its name this registers no listener. It only closes the language dialog when an
        // action is in progress and the dialog is open.
        if (uiHelper != null && actionInProgress && uiHelper.isLangDialogShown()) {
            uiHelper.closeLanguageDialog();
        }
    }

    @Override
    public void clearAnimations() {
        if (uiHelper != null) {
            uiHelper.stopAnimations();
        }
    }

    @Override
    public void onLocaleChanged(Locale locale, Context context) {
        startGameBtn.setText(context.getString(R.string.btn_splash_view_login_google));
        myAccBtn.setText(context.getString(R.string.btn_splash_view_login_imperia));
        if (uiHelper != null) {
            uiHelper.setLanguageFlag();
        }
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.new_login_view_splash_screen;
    }

    @Override
    public void refreshLoginState(final SplashLoginView splashLoginView, Bundle params) {
        boolean isRegisterDialogRequested = false;
        if (params != null) {
            // getBoolean returns false when the key is absent, so the register request is off by
            // default.
            isRegisterDialogRequested = params.getBoolean("param_show_register_dialog");
        }
        // A requested register dialog takes priority over saved credentials and keeps the buttons
        // on screen instead of logging in.
        if (shouldDoAutoLogin() && !isRegisterDialogRequested) {
            // The hint fades in only after the buttons finish fading out, but autoLogin is called
            // right away without waiting for the animation.
            hideView(btnsContainer, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showView(hintTv, null);
                }
            });
            if (uiHelper != null) {
                uiHelper.hideLangBtn();
            }
            splashLoginView.autoLogin();
        } else {
            // This is the reverse cross-fade: the language button comes back together with the
            // buttons once the hint has faded out.
            hideView(hintTv, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showView(btnsContainer, null);
                    if (uiHelper != null) {
                        uiHelper.showLangBtn();
                    }
                }
            });
        }
    }
}
