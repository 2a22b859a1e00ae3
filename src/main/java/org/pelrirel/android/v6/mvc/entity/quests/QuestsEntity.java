/*
 * Holds the state of one quests tab as a plain serializable bean that AbstractAsyncService's Gson
 * fills through the registered QuestsEntityParser. Every field has a getter and a setter. The
 * nested Reward and Resources classes hold what completing the quest pays out.
 */
package org.pelrirel.android.v6.mvc.entity.quests;

import java.io.Serializable;

/**
 * One quests tab: the current quest, its reward and the player's points.
 */
public class QuestsEntity implements Serializable {
	private int id;
	private boolean areQuestsCompleted;
	private int completedQuestCount;
	private int activeTab;
	/**
	 * Integer[] rather than int[], which is the type BaseParser.parseArray returns with
	 * NodeParser.INT_NODE_PARSER; when unset it is null rather than empty, so readers check for
	 * null first.
	 */
	private Integer[] availableTabs;
	private Integer[] completedQuestsTabs;
	/**
	 * A long, unlike the int counts, so it can hold values past the int limit of 2147483647.
	 */
	private long points;
	/**
	 * The boolean fields keep their is or are prefix, so their getters are
	 * getIsCurrentQuestCompleted and getAreQuestsCompleted rather than isX.
	 */
	private boolean isCurrentQuestCompleted;
	private int imgNumber;
	private String title;
	private String description;
	private String goal;
	/**
	 * Nothing here ties progressState to progressTarget, so code that divides one by the other
	 * must handle a target of 0.
	 */
	private int progressTarget;
	private int progressState;
	/**
	 * Null until set. Reward and Resources implement Serializable, so the entity can be serialized
	 * together with them.
	 */
	private Reward reward;
	private String nextGoal;
	/**
	 * A byte, so it holds only -128 to 127, the type that BaseParser.parseByte returns.
	 */
	private byte shareRewardMultiplier;
	private boolean canShare;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean getAreQuestsCompleted() {
		return areQuestsCompleted;
	}

	public void setAreQuestsCompleted(boolean areQuestsCompleted) {
		this.areQuestsCompleted = areQuestsCompleted;
	}

	public int getCompletedQuestCount() {
		return completedQuestCount;
	}

	public void setCompletedQuestCount(int completedQuestCount) {
		this.completedQuestCount = completedQuestCount;
	}

	public int getActiveTab() {
		return activeTab;
	}

	public void setActiveTab(int activeTab) {
		this.activeTab = activeTab;
	}

	public Integer[] getAvailableTabs() {
		return availableTabs;
	}

	public void setAvailableTabs(Integer[] availableTabs) {
		this.availableTabs = availableTabs;
	}

	public Integer[] getCompletedQuestsTabs() {
		return completedQuestsTabs;
	}

	public void setCompletedQuestsTabs(Integer[] completedQuestsTabs) {
		this.completedQuestsTabs = completedQuestsTabs;
	}

	public long getPoints() {
		return points;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public boolean getIsCurrentQuestCompleted() {
		return isCurrentQuestCompleted;
	}

	public void setIsCurrentQuestCompleted(boolean isCurrentQuestCompleted) {
		this.isCurrentQuestCompleted = isCurrentQuestCompleted;
	}

	public int getImgNumber() {
		return imgNumber;
	}

	public void setImgNumber(int imgNumber) {
		this.imgNumber = imgNumber;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGoal() {
		return goal;
	}

	public void setGoal(String goal) {
		this.goal = goal;
	}

	public int getProgressTarget() {
		return progressTarget;
	}

	public void setProgressTarget(int progressTarget) {
		this.progressTarget = progressTarget;
	}

	public int getProgressState() {
		return progressState;
	}

	public void setProgressState(int progressState) {
		this.progressState = progressState;
	}

	public Reward getReward() {
		return reward;
	}

	public void setReward(Reward reward) {
		this.reward = reward;
	}

	public String getNextGoal() {
		return nextGoal;
	}

	public void setNextGoal(String nextGoal) {
		this.nextGoal = nextGoal;
	}

	public byte getShareRewardMultiplier() {
		return shareRewardMultiplier;
	}

	public void setShareRewardMultiplier(byte shareRewardMultiplier) {
		this.shareRewardMultiplier = shareRewardMultiplier;
	}

	public boolean getCanShare() {
		return canShare;
	}

	public void setCanShare(boolean canShare) {
		this.canShare = canShare;
	}

	public static class Reward implements Serializable {
		private Resources resources;
		private int diamonds;
		/**
		 * A String, unlike the numeric rewards; it is null when unset.
		 */
		private String premium;

		public Resources getResources() {
			return resources;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		public int getDiamonds() {
			return diamonds;
		}

		public void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}

		public String getPremium() {
			return premium;
		}

		public void setPremium(String premium) {
			this.premium = premium;
		}

		/**
		 * Four resource amounts, each an int that stays 0 when never set.
		 */
		public static class Resources implements Serializable {
			private int wood;
			private int iron;
			private int stone;
			private int gold;

			public int getWood() {
				return wood;
			}

			public void setWood(int wood) {
				this.wood = wood;
			}

			public int getIron() {
				return iron;
			}

			public void setIron(int iron) {
				this.iron = iron;
			}

			public int getStone() {
				return stone;
			}

			public void setStone(int stone) {
				this.stone = stone;
			}

			public int getGold() {
				return gold;
			}

			public void setGold(int gold) {
				this.gold = gold;
			}
		}
	}
}
