/*
 * Bean for one tutorial reward. Which fields matter depends on the kind of reward, and unused
 * fields keep their defaults: 0 for numbers, null for armyType and description.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

/**
 * One reward of a tutorial step: a resource, an army, a development or only a description.
 */
public class RewardData implements Serializable {
	private int resourceType;
	/**
	 * The amount is a long, while the type, army count and development id are ints.
	 */
	private long resourceAmount;
	private ArmyType armyType;
	private int armyCount;
	private int developmentId;
	private String description;

	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public long getResourceAmount() {
		return resourceAmount;
	}

	public void setResourceAmount(long resourceAmount) {
		this.resourceAmount = resourceAmount;
	}

	public ArmyType getArmyType() {
		return armyType;
	}

	public void setArmyType(ArmyType armyType) {
		this.armyType = armyType;
	}

	public int getArmyCount() {
		return armyCount;
	}

	public void setArmyCount(int armyCount) {
		this.armyCount = armyCount;
	}

	public int getDevelopmentId() {
		return developmentId;
	}

	public void setDevelopmentId(int developmentId) {
		this.developmentId = developmentId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Each army type carries a fixed int code, for example ARCHER is 2. The codes start at 1, but
	 * ordinal() starts at 0, so code and ordinal must not be swapped.
	 */
	public enum ArmyType {
		SWORDSMAN(1), ARCHER(2), KNIGHT(3);

		private final int code;

		ArmyType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}
}
