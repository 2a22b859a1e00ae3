/*
 * Plain bean for the tavern ticket screen, filled by the TavernLoadBuyTicketsEntityParser
 * registered in AbstractAsyncService's Gson. Each TicketPack holds an amount with its diamond,
 * gold and item-count figures.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;

/**
 * The ticket-buying screen: the reward, the sold tickets, the packs on offer and the balances.
 */
public class TavernLoadBuyTicketsEntity implements Serializable {
	private int reward;
	private int soldTickets;
	/**
	 * Null until set, not an empty array, so readers check for null before looping.
	 */
	private TicketPack[] ticketPacks;
	/**
	 * The balances are long while the pack figures are int, so comparing a balance with a pack
	 * figure widens the int to long.
	 */
	private long availableGold;
	private long availableDiamonds;

	public int getReward() {
		return reward;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public int getSoldTickets() {
		return soldTickets;
	}

	public void setSoldTickets(int soldTickets) {
		this.soldTickets = soldTickets;
	}

	public TicketPack[] getTicketPacks() {
		return ticketPacks;
	}

	public void setTicketPacks(TicketPack[] ticketPacks) {
		this.ticketPacks = ticketPacks;
	}

	public long getAvailableGold() {
		return availableGold;
	}

	public void setAvailableGold(long availableGold) {
		this.availableGold = availableGold;
	}

	public long getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(long availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public static class TicketPack implements Serializable {
		private int diamonds;
		private int gold;
		private int amount;
		/**
		 * Separate from the diamond and gold figures; it stays 0 when never set.
		 */
		private int itemCountCost;

		public int getDiamonds() {
			return diamonds;
		}

		public void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getAmount() {
			return amount;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public int getItemCountCost() {
			return itemCountCost;
		}

		public void setItemCountCost(int itemCountCost) {
			this.itemCountCost = itemCountCost;
		}
	}
}
