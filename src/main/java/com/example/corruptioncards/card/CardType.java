package com.example.corruptioncards.card;

/**
 * A LUCKY card lasts until the next daily deal; a PERMANENT card stays for good.
 */
public enum CardType {
    LUCKY, PERMANENT
}
