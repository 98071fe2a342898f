package com.sellavik.app.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pinyin initials of Chinese names, for sorting by letter.
 * <p>
 * The first-level characters of GB2312 (0xB0A1..0xD7F9) are ordered by pinyin, so a character's
 * initial follows from where its GBK code falls among the first codes of each letter. Second-level
 * characters are ordered by radical instead; the surnames among them are listed here with their
 * initials, as are surnames whose usual reading differs from their dictionary reading.
 */
public class ChineseToPYLetter {

    /** First GB2312 code of each initial in LETTERS, then the end of the first level. */
    private static final int[] LETTER_CODES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** Surnames outside the first level. */
    private static final String EXTRA_CHARS = "邝缪濮邬芮蒯阚亓逄佘訾郦禤郗郜鄢冼瞿蔺琚邸晏闫覃岑臧佟茆隗郏宓谯殳滕雎缑笪璩妫嵇郇蒉荀郄禚呙颛扈晁";
    private static final String EXTRA_LETTERS = "KMPWRKKQPSZLXXGYXQLJDYYQCZTMWJMQSTJGDQGJXKXQZGZHC";

    /** Surnames read differently from their first-level position, used for a name's first character. */
    private static final String SURNAME_CHARS = "单解仇区查翟秘乐";
    private static final String SURNAME_LETTERS = "SXQOZZBY";

    private static final Map<Character, Character> EXTRA = pairs(EXTRA_CHARS, EXTRA_LETTERS);
    private static final Map<Character, Character> SURNAMES = pairs(SURNAME_CHARS, SURNAME_LETTERS);

    private ChineseToPYLetter() {
    }

    /**
     * One uppercase initial per character of name, e.g. "张三" gives ["Z", "S"]. The first
     * character is read as a surname (so "单" gives "S"). Latin letters give themselves in upper
     * case; digits, symbols and characters that can't be placed give "#". Null or "" gives an empty
     * list.
     */
    public static List<String> getLetter(String name) {
        List<String> letters = new ArrayList<>();
        if (name == null) return letters;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            Character surname = i == 0 ? SURNAMES.get(c) : null;
            letters.add(String.valueOf(surname != null ? surname : initial(c)));
        }
        return letters;
    }

    private static char initial(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        Character extra = EXTRA.get(c);
        if (extra != null) return extra;
        if (c < 0x80) return '#';
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return '#';
        }
        // GB2312 characters take two bytes, both in 0xA1..0xFE.
        if (bytes.length != 2 || (bytes[1] & 0xFF) < 0xA1) return '#';
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= LETTER_CODES[i] && code < LETTER_CODES[i + 1]) {
                return LETTERS.charAt(i);
            }
        }
        return '#';
    }

    private static Map<Character, Character> pairs(String chars, String letters) {
        Map<Character, Character> map = new HashMap<>();
        for (int i = 0; i < chars.length(); i++) {
            map.put(chars.charAt(i), letters.charAt(i));
        }
        return map;
    }
}
