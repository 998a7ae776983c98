/*
 * Immutable card definition: id, lucky or permanent type, and the translation keys for its title
 * and description.
 */
package com.example.corruptioncards.card;

public record CardData(String id, CardType type, String titleKey, String descKey) {
}
