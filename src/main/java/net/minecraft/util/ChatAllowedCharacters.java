/*
 * Tests each char on its own and keeps the allowed ones in order; an empty input gives an empty
 * string.
 */
package net.minecraft.util;

/**
 * The game's filter for typed text, bundled in the mod's jar: section signs, control characters
 * and DEL are dropped.
 */
public class ChatAllowedCharacters {

    public static boolean isAllowedCharacter(char character) {
        // Rejects 167 (the section sign), everything below space, and 127.
        return character != 167 && character >= ' ' && character != 127;
    }

    public static String filterAllowedCharacters(String input) {
        StringBuilder filtered = new StringBuilder();
        for (char character : input.toCharArray()) {
            if (isAllowedCharacter(character)) {
                filtered.append(character);
            }
        }
        return filtered.toString();
    }
}
