package org.spigotmc.plugins.modulo.sleepers.utils;

import java.nio.charset.StandardCharsets;

import net.md_5.bungee.api.ChatColor;

/**
 * Carries a string in a lore line that shows no text: each hex digit of its UTF-8 bytes is written
 * as a colour code, between a start and an end marker that are colour codes too.
 */
public class HiddenStringUtils {

    private static final String START = "" + ChatColor.RESET + ChatColor.UNDERLINE + ChatColor.RESET;
    private static final String END = "" + ChatColor.RESET + ChatColor.ITALIC + ChatColor.RESET;

    public static String encodeString(String hiddenString) {
        StringBuilder line = new StringBuilder(START);
        for (byte b : hiddenString.getBytes(StandardCharsets.UTF_8)) {
            for (char digit : String.format("%02x", b).toCharArray()) {
                line.append(ChatColor.COLOR_CHAR).append(digit);
            }
        }
        return line.append(END).toString();
    }

    public static boolean hasHiddenString(String input) {
        return input != null && input.indexOf(START) > -1 && input.indexOf(END, input.indexOf(START)) > -1;
    }

    public static String extractHiddenString(String input) {
        int start = input.indexOf(START) + START.length();
        String hex = input.substring(start, input.indexOf(END, start)).replace(String.valueOf(ChatColor.COLOR_CHAR), "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
