/*
 * Builds a TavernLoadBuyTicketsEntity from the buy-tickets JSON: the reward and sold-ticket
 * counts, the available gold and diamonds, and an array of ticket packs. Each element of the
 * ticketPacks array goes through an anonymous NodeParser, which converts it to a JsonObject and
 * hands it to parseTicketPack. That method copies the pack's price, amount and item-count fields
 * into a TicketPack.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;

public class TavernLoadBuyTicketsEntityParser extends AbstractEntityParser<TavernLoadBuyTicketsEntity> {
    /**
     * The public key names can be read by other classes. Ticket pack keys are looked up inside
     * each pack object; the others are read from the top-level object.
     */
    public static final String IOITEMS = "ioItems";
    public static final String IO_ITEM_COUNT = "ioItemCount";
    public static final String TAVERNENTITY_AVAILABLE_GOLD = "availableGold";
    private static final String TAVERNENTITY_REWARD = "reward";
    private static final String TAVERNENTITY_SOLDTICKETS = "soldTickets";
    private static final String TAVERNENTITY_TICKETPACKS = "ticketPacks";
    public static final String TAVERN_AVAILABLE_DIAMONDS = "availableDiamonds";
    public static final String TICKETPACKS_AMOUNT = "amount";
    private static final String TICKETPACKS_DIAMONDS = "diamonds";
    private static final String TICKETPACKS_GOLD = "gold";

    @Override
    protected TavernLoadBuyTicketsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        TavernLoadBuyTicketsEntity tavernEntity = new TavernLoadBuyTicketsEntity();
        int reward = parseInt(json, TAVERNENTITY_REWARD);
        tavernEntity.setReward(reward);
        int soldTickets = parseInt(json, TAVERNENTITY_SOLDTICKETS);
        tavernEntity.setSoldTickets(soldTickets);
        // parseArray calls the anonymous parser once per array element. Gson's getAsJsonObject
        // throws IllegalStateException for an element that is not a JSON object, so the array must
        // hold objects only.
        TavernLoadBuyTicketsEntity.TicketPack[] ticketPacks = parseArray(json, TAVERNENTITY_TICKETPACKS,
                new BaseParser.NodeParser<TavernLoadBuyTicketsEntity.TicketPack>() {
                    @Override
                    public TavernLoadBuyTicketsEntity.TicketPack parseNode(JsonElement node) {
                        return parseTicketPack(node.getAsJsonObject());
                    }
                });
        tavernEntity.setTicketPacks(ticketPacks);
        // Available gold and diamonds are read as longs, while the per-pack prices are ints.
        long availableGold = parseLong(json, TAVERNENTITY_AVAILABLE_GOLD);
        tavernEntity.setAvailableGold(availableGold);
        long availableDiamonds = parseLong(json, TAVERN_AVAILABLE_DIAMONDS);
        tavernEntity.setAvailableDiamonds(availableDiamonds);

        return tavernEntity;
    }

    /**
     * Returns null for a null object; otherwise returns a TicketPack whose diamonds, gold and
     * amount come from the same-named keys.
     */
    private TavernLoadBuyTicketsEntity.TicketPack parseTicketPack(JsonObject json) {
        TavernLoadBuyTicketsEntity.TicketPack ticketPack;

        if (json == null) {
            ticketPack = null;
        } else {
            ticketPack = new TavernLoadBuyTicketsEntity.TicketPack();
            int diamonds = parseInt(json, TICKETPACKS_DIAMONDS);
            ticketPack.setDiamonds(diamonds);
            int gold = parseInt(json, TICKETPACKS_GOLD);
            ticketPack.setGold(gold);
            int amount = parseInt(json, TICKETPACKS_AMOUNT);
            ticketPack.setAmount(amount);
            // The ioItemCount key is stored through setItemCountCost, the one field whose setter
            // name differs from its key.
            int itemCount = parseInt(json, IO_ITEM_COUNT);
            ticketPack.setItemCountCost(itemCount);
        }
        return ticketPack;
    }

}
