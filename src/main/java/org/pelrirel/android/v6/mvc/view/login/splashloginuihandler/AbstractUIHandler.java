/*
 * Defines the contract for one variant of the splash login screen. It covers lifecycle hooks
 * (attach, create, view creation), UI set-up, updates from the controller and the locale,
 * animation control, and two shared fade helpers. Both subclasses look up their views in initUI
 * and use those references in later update and refresh calls, so they need initUI to run first.
 */
package org.pelrirel.android.v6.mvc.view.login.splashloginuihandler;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginUIHelper;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.util.AnimationsUtil;

public abstract class AbstractUIHandler {

    /**
     * Fades the view to fully transparent over the short duration without changing its visibility,
     * so it stays VISIBLE at alpha 0. The listener goes on the view's shared animator and replaces
     * any earlier one.
     */
    protected void hideView(View viewToHide, Animator.AnimatorListener listener) {
        viewToHide.animate().alpha(0.0f).setDuration(AnimationsUtil.DURATION_SHORT)
                .setListener(listener);
    }

    /**
     * Visibility is set to VISIBLE first because a GONE or INVISIBLE view would not appear even at
     * alpha 1. Passing null as the listener clears one left by an earlier hideView on the same
     * view.
     */
    protected void showView(View viewToShow, Animator.AnimatorListener listener) {
        viewToShow.setVisibility(View.VISIBLE);
        viewToShow.animate().alpha(1.0f).setDuration(AnimationsUtil.DURATION_SHORT)
                .setListener(listener);
    }

    public abstract void onAttach(Activity activity, LoginUIHelper.StupidInterface stupidity);

    public abstract void onCreate(Bundle savedInstanceState, LoginController controller,
            SplashLoginView splashLoginView);

    public abstract View onCreateView(View inflatedView, Activity activity, boolean animationLoaded);

    public abstract void onLocaleChanged(Locale locale, Context context);

    public abstract int getViewLayoutId();

    public abstract void initUI(Activity activity, View view, Bundle params,
            boolean isNetworkAvailable, View.OnClickListener clickListener);

    public abstract void updateUI(LoginEntity model);

    public abstract void startAnimations();

    public abstract void refreshLoginState(SplashLoginView splashLoginView, Bundle params);

    public abstract <E extends Serializable, C extends IOController> void updateReceived(
            Object model, Bundle params);

    public abstract void refresh(Bundle params);

    public abstract void initOnClickListener(boolean actionInProgress);

    public abstract void clearAnimations();
}
