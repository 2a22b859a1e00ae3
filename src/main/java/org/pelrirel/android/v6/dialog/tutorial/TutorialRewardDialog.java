/*
 * Tutorial dialog that lists reward items in resource, army, development and plain-text panels,
 * then tells a listener once when it is dismissed. getInstance stores the given text under
 * ARG_TITLE and the reward array in the arguments; inflateDialogView reads them back, shows the
 * text in the title view, adds one view per reward and then sets divider visibility and padding
 * from which panels ended up visible. The take button only dismisses; onDismiss plays the sound
 * and fires the listener, guarded by clicked.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class TutorialRewardDialog extends BaseTutorialDialog {

	public static String ARG_REWARD_DATA = "arg_reward_data";
	private boolean clicked;
	private ViewGroup developmentPanel;
	private ViewGroup resourcesPanel;
	private ViewGroup armyPanel;
	private ViewGroup bottomPanel;
	private View topDivider;
	private View bottomDivider;
	private View verticalDivider;
	private CustomScrollView container;

	private OnTutorialRewardTakenListener onTutorialRewardTakenListener;

	public static TutorialRewardDialog getInstance(String dismissButtonText, RewardData[] data, OnTutorialRewardTakenListener onTutorialRewardTakenListener) {
		TutorialRewardDialog dialog = new TutorialRewardDialog();
		Bundle arguments = new Bundle();
		arguments.putString(BaseTutorialDialog.ARG_TITLE, dismissButtonText);
		arguments.putSerializable(TutorialRewardDialog.ARG_REWARD_DATA, data);
		dialog.setArguments(arguments);
		dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		// The listener is held only in this field, not in the arguments bundle.
		dialog.onTutorialRewardTakenListener = onTutorialRewardTakenListener;
		return dialog;
	}

	@Override
	protected IORelativeLayout inflateDialogView(LayoutInflater inflater) {
		IORelativeLayout view = (IORelativeLayout) inflater.inflate(R.layout.dialog_tutorial_reward, null);
		resourcesPanel = (ViewGroup) view.findViewById(R.id.tutorial_reward_panel_resources);
		developmentPanel = (ViewGroup) view.findViewById(R.id.tutorial_reward_panel_developments);
		armyPanel = (ViewGroup) view.findViewById(R.id.tutorial_reward_panel_units);
		bottomPanel = (ViewGroup) view.findViewById(R.id.tutorial_reward_panel_bottom);
		topDivider = view.findViewById(R.id.tutorial_reward_divider_top);
		verticalDivider = view.findViewById(R.id.tutorial_reward_divider_vertical);
		bottomDivider = view.findViewById(R.id.tutorial_reward_divider_bottom);
		Bundle args = getArguments();
		String title = args.getString(ARG_TITLE);
		TextView titleTextView = (TextView) view.findViewById(R.id.dialog_tutorial_reward_title);
		titleTextView.setText(title);
		container = (CustomScrollView) view.findViewById(R.id.dialog_tutorial_reward_scroll);
		setScrollableContent(container);
		RewardData[] rewards = (RewardData[]) args.getSerializable(ARG_REWARD_DATA);
		// An empty array adds nothing, leaving every panel at its layout visibility.
		for (RewardData reward : rewards) {
			addRewardView(inflater, reward);
		}

		// Must follow the loop, because it reads the panel visibility that addRewardView sets.
		setDividerVisibility();
		IOButton takeRewardButton = (IOButton) view.findViewById(R.id.dialog_tutorial_reward_take_button);
		takeRewardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		doTakeReward();
	}

	private void doTakeReward() {
		// Guards against repeated dismiss callbacks, so the sound and listener run at most once
		// per dialog instance.
		if (!clicked) {
			playButtonSound();
			fireOnTutorialRewardTaken();
			clicked = true;
		}
	}

	private void setDividerVisibility() {
		boolean hasResources = resourcesPanel.getVisibility() == View.VISIBLE;
        boolean hasArmy = armyPanel.getVisibility() == View.VISIBLE;
        boolean hasDevelopments = developmentPanel.getVisibility() == View.VISIBLE;
        boolean hasBottom = bottomPanel.getVisibility() == View.VISIBLE;

		// The top divider shows only when resources are present together with any other panel.
		if (hasResources && (hasArmy || hasDevelopments || hasBottom)) {
			topDivider.setVisibility(View.VISIBLE);
		}

        // The vertical divider needs both development and army panels visible.
        if (hasDevelopments && hasArmy) {
            verticalDivider.setVisibility(View.VISIBLE);
        }

		if (hasBottom && (hasArmy || hasDevelopments)) {
			bottomDivider.setVisibility(View.VISIBLE);
		}

		// Army and development together count as one section: resources alone, army plus
		// development, or bottom alone give true; resources plus bottom gives false.
		boolean onlyOneSection = hasResources && !hasArmy && !hasDevelopments && !hasBottom
				|| (hasArmy || hasDevelopments) && !hasResources && !hasBottom
				|| hasBottom && !hasArmy && !hasDevelopments && !hasResources;

		if (onlyOneSection) {
			int paddingBot = getResources().getDimensionPixelOffset(R.dimen.dp40);
			// Adds dp40 to the existing bottom padding instead of replacing it.
			container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), container.getPaddingBottom() + paddingBot);
		}
	}

	private void addRewardView(LayoutInflater inflater, RewardData reward) {
		View view;
		ViewGroup panel;
		Bitmap bitmap;
		int preferredSize;
		String text;
		// Checks run in this order, so the first match picks the panel: a reward with a positive
		// resource type goes to resources even if it also has an army type or development id.
		if (reward.getResourceType() > 0) {
			view = inflater.inflate(R.layout.item_tutorial_reward_resource, null);
			panel = resourcesPanel;
			int imgRes = IconUtils.getResourceIconBig(reward.getResourceType());
			bitmap = BitmapFactory.decodeResource(getResources(), imgRes);
			preferredSize = getResources().getDimensionPixelSize(R.dimen.tutorial_reward_resource_preferred_height);
			text = NumberUtils.formatResource(reward.getResourceAmount());
		} else if (reward.getArmyType() != null) {
			view = inflater.inflate(R.layout.item_tutorial_reward_army, null);
			panel = armyPanel;
			bitmap = ImageUtil.getUnitImg(getActivity(), reward.getArmyType().getCode(), false);
			preferredSize = getResources().getDimensionPixelSize(R.dimen.tutorial_reward_army_preferred_height);
			text = NumberUtils.formatResource(reward.getArmyCount());
		} else if (reward.getDevelopmentId() > 0) {
			view = inflater.inflate(R.layout.item_tutorial_reward_development, null);
			panel = developmentPanel;
			bitmap = ImageUtil.getDevelopmentImg(reward.getDevelopmentId(), true);
			preferredSize = getResources().getDimensionPixelSize(R.dimen.tutorial_reward_developments_preferred_height);
			text = reward.getDescription();
		} else {
			String description = reward.getDescription();
			TextView tv = new TextView(getActivity());
			tv.setText(description);
			bottomPanel.addView(tv);
			if (bottomPanel.getVisibility() != View.VISIBLE) {
				bottomPanel.setVisibility(View.VISIBLE);
			}
			return;
		}
		ImageView icon = (ImageView) view.findViewById(R.id.item_tutorial_reward_icon);
		TextView tv_amount = (TextView) view.findViewById(R.id.item_tutorial_reward_text);
		int width = preferredSize;
		// The icon width is fixed to preferredSize and its height keeps the aspect ratio: a
		// 200×100 bitmap with preferredSize 80 gives coef 0.4 and height 40.
		float coef = preferredSize / (float) bitmap.getWidth();
		int height = (int) (bitmap.getHeight() * coef);
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		icon.setImageBitmap(bitmap);
		tv_amount.setText(text);
		// Each item gets the same horizontal margin on both sides inside its panel.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = getResources().getDimensionPixelOffset(R.dimen.tutorial_reward_margin_horizontal);
		params.leftMargin = margin;
		params.rightMargin = margin;
		panel.addView(view, params);
		// A panel is shown only once it holds at least one item, which setDividerVisibility then
		// relies on.
		if (panel.getVisibility() != View.VISIBLE) {
			panel.setVisibility(View.VISIBLE);
		}
	}

	private void fireOnTutorialRewardTaken() {
		if (onTutorialRewardTakenListener != null)
			onTutorialRewardTakenListener.onTutorialRewardTaken();
	}

	public interface OnTutorialRewardTakenListener {
		void onTutorialRewardTaken();
	}

}
