/*
 * Robolectric tests that show TutorialRewardDialog over a freshly built launcher Activity and read
 * back which panels, dividers and bottom padding the dialog's view ends up with. reward() builds
 * one RewardData in which only the kind-selecting fields vary, show() attaches the dialog and
 * flushes the fragment transaction, and shown() turns the visibility of a list of views into a
 * string of 1s and 0s that the assertions compare. The taken counter is shared by every dialog
 * shown in a test, so the closing assertions depend on how many callbacks came before.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.LauncherActivity;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialRewardDialogTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own Activity and a taken
	 * count that starts at zero.
	 */
	private final Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
	/**
	 * Incremented by the callback that show() passes to getInstance, so it counts how often any
	 * dialog in the current test reported its reward taken.
	 */
	private int taken;

	/**
	 * Amount and count are fixed at 12500 and 30, which is why the panels read "12,500" and "30";
	 * the test that chooses a kind shows a resourceType of 0 or -1, a null army type and a
	 * developmentId of 0 each leave their kind unchosen.
	 */
	private static RewardData reward(int resourceType, RewardData.ArmyType armyType, int developmentId, String description) {
		RewardData reward = new RewardData();
		reward.setResourceType(resourceType);
		reward.setResourceAmount(12500);
		reward.setArmyType(armyType);
		reward.setArmyCount(30);
		reward.setDevelopmentId(developmentId);
		reward.setDescription(description);
		return reward;
	}

	private TutorialRewardDialog show(RewardData... rewards) {
		// The title is fixed, and every dialog gets the same counting callback.
		TutorialRewardDialog dialog = TutorialRewardDialog.getInstance("Well done", rewards, () -> taken++);
		dialog.show(activity.getFragmentManager(), "reward");
		// Flushing the transaction makes the dialog's view exist on return, so the helpers can
		// call getView() at once.
		activity.getFragmentManager().executePendingTransactions();
		return dialog;
	}

	/**
	 * Characters follow the order of ids; for example "010" means only the second view is VISIBLE,
	 * while INVISIBLE and GONE both give 0.
	 */
	private static String shown(TutorialRewardDialog dialog, int... ids) {
		StringBuilder shown = new StringBuilder();
		for (int id : ids) {
			shown.append(dialog.getView().findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
		}
		return shown.toString();
	}

	/**
	 * Order is top, vertical, bottom, so "001" means only the bottom divider shows.
	 */
	private static String dividers(TutorialRewardDialog dialog) {
		return shown(dialog, R.id.tutorial_reward_divider_top, R.id.tutorial_reward_divider_vertical,
				R.id.tutorial_reward_divider_bottom);
	}

	/**
	 * The tests below compare this bottom padding of the scroll view with 0 or with the dp40
	 * dimension.
	 */
	private static int extraPadding(TutorialRewardDialog dialog) {
		return dialog.getView().findViewById(R.id.dialog_tutorial_reward_scroll).getPaddingBottom();
	}

	@Test
	public void rewardsLandInTheirPanelsAndTakingReportsOnce() {
		// One reward of each kind: a resource, an army, a development with a name, and one with
		// only a description, which lands in the bottom panel as a plain TextView.
		TutorialRewardDialog dialog = show(reward(1, null, 0, null), reward(0, RewardData.ArmyType.KNIGHT, 0, null),
				reward(0, null, 3, "Barracks"), reward(0, null, 0, "A new friend"));
		assertEquals("Well done", ((TextView) dialog.getView().findViewById(R.id.dialog_tutorial_reward_title)).getText());
		ViewGroup resource = (ViewGroup) ((ViewGroup) dialog.getView().findViewById(R.id.tutorial_reward_panel_resources)).getChildAt(0);
		// The amount is shown with a grouping separator.
		assertEquals("12,500", ((TextView) resource.findViewById(R.id.item_tutorial_reward_text)).getText());
		ViewGroup army = (ViewGroup) ((ViewGroup) dialog.getView().findViewById(R.id.tutorial_reward_panel_units)).getChildAt(0);
		assertEquals("30", ((TextView) army.findViewById(R.id.item_tutorial_reward_text)).getText());
		// The unit icon is checked through its bitmap, which must be 72 by 96 pixels.
		Bitmap unit = ((BitmapDrawable) ((ImageView) army.findViewById(R.id.item_tutorial_reward_icon)).getDrawable()).getBitmap();
		assertEquals(72, unit.getWidth());
		assertEquals(96, unit.getHeight());
		ViewGroup development = (ViewGroup) ((ViewGroup) dialog.getView().findViewById(R.id.tutorial_reward_panel_developments)).getChildAt(0);
		assertEquals("Barracks", ((TextView) development.findViewById(R.id.item_tutorial_reward_text)).getText());
		TextView text = (TextView) ((ViewGroup) dialog.getView().findViewById(R.id.tutorial_reward_panel_bottom)).getChildAt(0);
		assertEquals("A new friend", text.getText());
		// With all four kinds present all three dividers show and no padding is added.
		assertEquals("111", dividers(dialog));
		assertEquals(0, extraPadding(dialog));

		dialog.getView().findViewById(R.id.dialog_tutorial_reward_take_button).performClick();
		// Dismissal is completed on the main looper, so it has to be idled before the dialog's
		// state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// getDialog() may be null once the dialog is dismissed, so the check treats null as
		// closed.
		assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
		assertEquals(1, taken);

		TutorialRewardDialog backPressed = show(reward(0, null, 0, "Gold"));
		// Back on a second dialog must also reach the callback, which raises the shared count to
		// 2.
		backPressed.getDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, taken);
	}

	@Test
	public void dividersStandOnlyBetweenVisibleSectionsAndASingleSectionGetsPadding() {
		// Read from resources so the expected padding does not depend on screen density.
		int dp40 = activity.getResources().getDimensionPixelOffset(R.dimen.dp40);
		TutorialRewardDialog resourceOnly = show(reward(1, null, 0, null));
		// A single resource reward shows no divider and gets the extra padding.
		assertEquals("000", dividers(resourceOnly));
		assertEquals(dp40, extraPadding(resourceOnly));
		TutorialRewardDialog armyAndDevelopment = show(reward(0, RewardData.ArmyType.ARCHER, 0, null), reward(0, null, 2, "Wall"));
		// Army beside development shows only the vertical divider and still gets the padding.
		assertEquals("010", dividers(armyAndDevelopment));
		assertEquals(dp40, extraPadding(armyAndDevelopment));
		TutorialRewardDialog resourceAndText = show(reward(2, null, 0, null), reward(0, null, 0, "Bonus"));
		// A resource with a text reward shows only the top divider and no padding.
		assertEquals("100", dividers(resourceAndText));
		assertEquals(0, extraPadding(resourceAndText));
		TutorialRewardDialog developmentAndText = show(reward(0, null, 2, "Wall"), reward(0, null, 0, "Bonus"));
		// A development with a text reward shows only the bottom divider.
		assertEquals("001", dividers(developmentAndText));
	}

	@Test
	public void aRewardsKindIsChosenResourceThenArmyThenDevelopment() {
		// Order is resources, units, developments, bottom, so each result string has one character
		// per panel.
		int[] ids = {R.id.tutorial_reward_panel_resources, R.id.tutorial_reward_panel_units,
				R.id.tutorial_reward_panel_developments, R.id.tutorial_reward_panel_bottom};
		// A resourceType of 3 wins even though an army type and development are also set.
		assertEquals("1000", shown(show(reward(3, RewardData.ArmyType.SWORDSMAN, 4, "All")), ids));
		assertEquals("0100", shown(show(reward(0, RewardData.ArmyType.SWORDSMAN, 4, "All")), ids));
		// With resourceType -1 and no army type, developmentId 4 decides.
		assertEquals("0010", shown(show(reward(-1, null, 4, "All")), ids));
		// With no kind chosen the description goes to the bottom panel.
		assertEquals("0001", shown(show(reward(-1, null, 0, "All")), ids));
	}
}
