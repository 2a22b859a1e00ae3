/*
 * Turns the JSON object for the quests screen into a QuestsEntity. Each top-level key is read with
 * an inherited parse helper and its value goes straight to the matching setter. The nested reward
 * object is handed to parseReward, which in turn hands its resources object to parseResources, so
 * the result is a three-level tree of QuestsEntity, Reward and Resources. Either nested reader
 * yields null when getJsonObject finds no object, so users of the entity must allow a null reward
 * or null resources. How a missing or mistyped scalar key is treated is left to the inherited
 * helpers.
 */
package org.pelrirel.android.v6.gson.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;

public class QuestsEntityParser extends AbstractEntityParser<QuestsEntity> {

	/**
	 * Key names in the incoming JSON: the QUESTSHOMEENTITY_ keys are read from the top-level
	 * object, REWARD_ keys from the reward object, and RESOURCES_ keys from the resources object
	 * nested inside the reward.
	 */
	private static final String QUESTSHOMEENTITY_ACTIVETAB = "activeTab";
	private static final String QUESTSHOMEENTITY_AREQUESTSCOMPLETED = "areQuestsCompleted";
	private static final String QUESTSHOMEENTITY_AVAILABLETABS = "availableTabs";
	private static final String QUESTSHOMEENTITY_COMPLETEDQUESTCOUNT = "completedQuestCount";
	private static final String QUESTSHOMEENTITY_COMPLETEDQUESTSTABS = "completedQuestsTabs";
	private static final String QUESTSHOMEENTITY_DESCRIPTION = "description";
	private static final String QUESTSHOMEENTITY_GOAL = "goal";
	private static final String QUESTSHOMEENTITY_IMGNUMBER = "imgNumber";
	private static final String QUESTSHOMEENTITY_ISCURRENTQUESTCOMPLETED = "isCurrentQuestCompleted";
	private static final String QUESTSHOMEENTITY_NEXTGOAL = "nextGoal";
	private static final String QUESTSHOMEENTITY_POINTS = "points";
	private static final String QUESTSHOMEENTITY_PROGRESSSTATE = "progressState";
	private static final String QUESTSHOMEENTITY_PROGRESSTARGET = "progressTarget";
	private static final String QUESTSHOMEENTITY_REWARD = "reward";
	private static final String QUESTSHOMEENTITY_TITLE = "title";
	/**
	 * REWARD_DIAMONDS is looked up only inside the reward object, so a top-level diamonds key
	 * would not be read.
	 */
	private static final String REWARD_DIAMONDS = "diamonds";
	private static final String REWARD_PREMIUM = "premium";
	private static final String REWARD_RESOURCES = "resources";
	private static final String RESOURCES_GOLD = "gold";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_WOOD = "wood";
	private static final String QUESTSHOMEENTITY_SHARE_REWARD_MULTIPLIER = "shareRewardMultiplier";
	private static final String QUESTSHOMEENTITY_CAN_SHARE = "canShare";

	@Override
	protected QuestsEntity deserializeEntity(JsonObject json, Type typeOfT,
			JsonDeserializationContext context) {

		QuestsEntity questsHomeEntity = new QuestsEntity();
		// The id key is written inline rather than through a constant, so renaming the key means
		// editing this literal.
		int id = parseInt(json, "id");
		questsHomeEntity.setId(id);

		boolean areQuestsCompleted = parseBoolean(json,
				QUESTSHOMEENTITY_AREQUESTSCOMPLETED);
		questsHomeEntity.setAreQuestsCompleted(areQuestsCompleted);

		int completedQuestCount = parseInt(json,
				QUESTSHOMEENTITY_COMPLETEDQUESTCOUNT);
		questsHomeEntity.setCompletedQuestCount(completedQuestCount);

		int activeTab = parseInt(json, QUESTSHOMEENTITY_ACTIVETAB);
		questsHomeEntity.setActiveTab(activeTab);

		// Both tab lists are parsed element by element with the shared integer node parser, giving
		// boxed Integer arrays because parseArray returns the node parser's element type.
		Integer[] availableTabs = parseArray(json,
				QUESTSHOMEENTITY_AVAILABLETABS,
				BaseParser.NodeParser.INT_NODE_PARSER);
		questsHomeEntity.setAvailableTabs(availableTabs);

		Integer[] completedQuestsTabs = parseArray(json,
				QUESTSHOMEENTITY_COMPLETEDQUESTSTABS,
				BaseParser.NodeParser.INT_NODE_PARSER);
		questsHomeEntity.setCompletedQuestsTabs(completedQuestsTabs);

		// Points are read as a long, unlike the int counters around them, so a value above
		// 2147483647 still fits.
		long points = parseLong(json, QUESTSHOMEENTITY_POINTS);
		questsHomeEntity.setPoints(points);

		boolean isCurrentQuestCompleted = parseBoolean(json,
				QUESTSHOMEENTITY_ISCURRENTQUESTCOMPLETED);
		questsHomeEntity.setIsCurrentQuestCompleted(isCurrentQuestCompleted);

		int imgNumber = parseInt(json, QUESTSHOMEENTITY_IMGNUMBER);
		questsHomeEntity.setImgNumber(imgNumber);

		String title = parseString(json, QUESTSHOMEENTITY_TITLE);
		questsHomeEntity.setTitle(title);

		String description = parseString(json, QUESTSHOMEENTITY_DESCRIPTION);
		questsHomeEntity.setDescription(description);

		String goal = parseString(json, QUESTSHOMEENTITY_GOAL);
		questsHomeEntity.setGoal(goal);

		// Target and state are stored as two separate ints, for example 10 and 3; no ratio or
		// percentage is computed here.
		int progressTarget = parseInt(json, QUESTSHOMEENTITY_PROGRESSTARGET);
		questsHomeEntity.setProgressTarget(progressTarget);

		int progressState = parseInt(json, QUESTSHOMEENTITY_PROGRESSSTATE);
		questsHomeEntity.setProgressState(progressState);

		// Yields either a filled Reward or null when the reward object is absent, so setReward may
		// receive null.
		QuestsEntity.Reward reward = parseReward(json,
				QUESTSHOMEENTITY_REWARD);
		questsHomeEntity.setReward(reward);

        String nextGoal = parseString(json, QUESTSHOMEENTITY_NEXTGOAL);
        questsHomeEntity.setNextGoal(nextGoal);

		// The multiplier is held as a byte, so any value stored here lies in -128..127.
		byte shareRewardMultiplier = parseByte(json, QUESTSHOMEENTITY_SHARE_REWARD_MULTIPLIER);
		questsHomeEntity.setShareRewardMultiplier(shareRewardMultiplier);

		boolean canShare = parseBoolean(json, QUESTSHOMEENTITY_CAN_SHARE);
		questsHomeEntity.setCanShare(canShare);

		return questsHomeEntity;
	}

	/**
	 * Looks up propertyName as a nested object on obj. If getJsonObject returns null, the whole
	 * reward is null; otherwise a Reward is filled from that object's resources, diamonds and
	 * premium keys.
	 */
	private QuestsEntity.Reward parseReward(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		QuestsEntity.Reward reward;
		if (json == null) {
			reward = null;
		} else {

			reward = new QuestsEntity.Reward();
			QuestsEntity.Reward.Resources resources = parseResources(
					json, REWARD_RESOURCES);
			reward.setResources(resources);
			int diamonds = parseInt(json, REWARD_DIAMONDS);
			reward.setDiamonds(diamonds);
			// Premium is kept as a string, not parsed as a number or flag.
			String premium = parseString(json, REWARD_PREMIUM);
			reward.setPremium(premium);
		}
		return reward;
	}

	/**
	 * Same shape as parseReward one level lower: returns null when the resources object is absent,
	 * otherwise wood, iron, stone and gold are each read as ints from it.
	 */
	private QuestsEntity.Reward.Resources parseResources(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		QuestsEntity.Reward.Resources resources;
		if (json == null) {
			resources = null;
		} else {

			resources = new QuestsEntity.Reward.Resources();
			int wood = parseInt(json, RESOURCES_WOOD);
			resources.setWood(wood);
			int iron = parseInt(json, RESOURCES_IRON);
			resources.setIron(iron);
			int stone = parseInt(json, RESOURCES_STONE);
			resources.setStone(stone);
			int gold = parseInt(json, RESOURCES_GOLD);
			resources.setGold(gold);
		}
		return resources;
	}
}
