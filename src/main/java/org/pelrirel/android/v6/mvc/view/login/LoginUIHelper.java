/*
 * Runs the login screen's language button and marching soldiers. After getInstance picks the class
 * by store, the caller sets the controller and StupidInterface and calls init, which wires the
 * button to ask the controller for languages. updateReceived lists them; the pick is saved under
 * the language key, which setLanguageFlag reads, and passed on as a Locale. Button and soldier
 * methods skip views a layout lacks.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/**
 * The phone login screen's language button and soldiers animation. Its views are looked up with
 * null checks, as not every layout has them.
 */
public class LoginUIHelper {
    /**
     * Preference key shared by setLanguageFlag and the dialog's choice, so a saved pick decides
     * the flag shown later.
     */
    private static final String LANGUAGE = "language";

    private final Activity activity;
    /**
     * Told of the chosen Locale; must be set before the player picks from the language list.
     */
    private StupidInterface stupidity;
    private LoginController controller;
    private ImageButton langBtn;
    private View soldiersLayout;
    private ObjectAnimator soldiersAnimator;
    private AlertDialog languageDialog;

    protected LoginUIHelper(Activity activity) {
        this.activity = activity;
    }

    public static LoginUIHelper getInstance(Activity activity) {
        // Viber builds get the ViberLoginUIHelper subclass; every other store gets the base class.
        if (ReleaseConfigurations.CURRENT_STORE == ReleaseConfigurations.Store.VIBER) {
            return new ViberLoginUIHelper(activity);
        }
        return new LoginUIHelper(activity);
    }

    public void setStupidity(StupidInterface stupidity) {
        this.stupidity = stupidity;
    }

    public void setController(LoginController controller) {
        this.controller = controller;
    }

    public void init(View view, boolean isNetworkAvailable, boolean fromSettings, int currentVersion) {
        soldiersLayout = view.findViewById(R.id.soldiers_layout);
        langBtn = (ImageButton) view.findViewById(R.id.lang_btn);
        if (langBtn != null) {
            // Offline the button stays disabled, since a click asks the controller for languages.
            langBtn.setEnabled(isNetworkAvailable);
            langBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads controller at click time, so setController must have run by the first
                    // click.
                    controller.loadLanguages();
                }
            });
        }
    }

    /**
     * Shows the flag of the chosen language, or else of the language the resources are in.
     */
    public void setLanguageFlag() {
        if (langBtn != null) {
            String language = SharedPreferencesUtil.getString(LANGUAGE,
                    activity.getResources().getConfiguration().locale.getLanguage());
            // Only "de" shows the German flag: with nothing saved and a French locale, language is
            // "fr" and the English flag is shown.
            langBtn.setImageResource("de".equals(language) ? R.drawable.flag_de : R.drawable.flag_en);
        }
    }

    /**
     * The languages have come: the player picks one from a list.
     */
    public void updateReceived(Object result, Bundle params) {
        // result must be a LoginLanguageEntity, or the cast throws ClassCastException.
        final LoginLanguageEntity.Language[] languages = ((LoginLanguageEntity) result).getLanguages();
        String[] names = new String[languages.length];
        // names keeps the order of languages, so the index which from the list picks the matching
        // entry.
        for (int i = 0; i < languages.length; i++) {
            names[i] = languages[i].getName();
        }
        languageDialog = new AlertDialog.Builder(activity).setTitle(R.string.choose_language)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = languages[which].getCode();
                        // Stored before the callback, so a later setLanguageFlag reads the new
                        // code.
                        SharedPreferencesUtil.saveString(LANGUAGE, code);
                        stupidity.onLanguageChosen(new Locale(code));
                    }
                }).show();
    }

    public boolean isLangDialogShown() {
        return languageDialog != null && languageDialog.isShowing();
    }

    public void closeLanguageDialog() {
        languageDialog.dismiss();
    }

    public void hideLangBtn() {
        if (langBtn != null) {
            // INVISIBLE, not GONE, so the button keeps its place and the layout does not shift.
            langBtn.setVisibility(View.INVISIBLE);
        }
    }

    public void showLangBtn() {
        if (langBtn != null) {
            langBtn.setVisibility(View.VISIBLE);
        }
    }

    public void startAnimations() {
        if (soldiersLayout != null) {
            // Moves the soldiers up by soldiers_march_height over 1000 ms and back again with
            // REVERSE, repeating without end until stopAnimations.
            soldiersAnimator = ObjectAnimator.ofFloat(soldiersLayout, View.TRANSLATION_Y, 0f,
                    -activity.getResources().getDimension(R.dimen.soldiers_march_height));
            soldiersAnimator.setDuration(1000);
            soldiersAnimator.setRepeatCount(ValueAnimator.INFINITE);
            soldiersAnimator.setRepeatMode(ValueAnimator.REVERSE);
            soldiersAnimator.start();
        }
    }

    public void stopAnimations() {
        if (soldiersAnimator != null) {
            // cancel stops the soldiers where they are, without jumping to the end value.
            soldiersAnimator.cancel();
        }
    }

    public void setHpdiDevicesProperties() {
        setLangBtnSize(R.dimen.lang_btn_size_hdpi);
    }

    public void setMdpiDevicesProperties() {
        setLangBtnSize(R.dimen.lang_btn_size_mdpi);
    }

    private void setLangBtnSize(int dimenId) {
        if (langBtn != null) {
            // Square size in pixels from the dimension; setLayoutParams makes the new width and
            // height take effect.
            int size = activity.getResources().getDimensionPixelSize(dimenId);
            ViewGroup.LayoutParams params = langBtn.getLayoutParams();
            params.width = size;
            params.height = size;
            langBtn.setLayoutParams(params);
        }
    }

    /**
     * Told of the language that the player chose.
     */
    public interface StupidInterface {
        void onLanguageChosen(Locale locale);
    }
}
