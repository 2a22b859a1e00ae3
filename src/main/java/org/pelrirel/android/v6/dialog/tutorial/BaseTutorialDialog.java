package org.pelrirel.android.v6.dialog.tutorial;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;

/**
 * A tutorial dialog shows the view that its subclass inflates.
 */
public abstract class BaseTutorialDialog extends DialogFragment {

	public static final String ARG_TITLE = "arg_title";
	private CustomScrollView scrollableContent;

	protected abstract IORelativeLayout inflateDialogView(LayoutInflater inflater);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateDialogView(inflater);
	}

	protected void setScrollableContent(CustomScrollView scrollableContent) {
		this.scrollableContent = scrollableContent;
	}

	/**
	 * Plays the system click from the activity's window, which is still shown when the dialog's
	 * own window has gone.
	 */
	protected void playButtonSound() {
		getActivity().getWindow().getDecorView().playSoundEffect(SoundEffectConstants.CLICK);
	}
}
