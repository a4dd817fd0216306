/*
 * Plain mutable holder of a card id, its name and its selected flag, with no checks on any of
 * them.
 */
package de.galrimex.ecm.ui.shops;

/**
 * A card offered in the shop form; selected cards are linked to the shop (shop_card_relation).
 */
public final class SelectableItem {
    public int cardId;
    public String name;
    public boolean selected;
}
