package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The regions where personal-data consent rules apply (the EU and EEA states, the United Kingdom
 * and Switzerland), as ISO 3166 country codes.
 */
public class WordSet {
    private static final Set<String> LISTED = new HashSet<>(Arrays.asList(
            "at", "be", "bg", "hr", "cy", "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "ie", "it", "lv",
            "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk", "si", "es", "se", "is", "li", "no", "gb", "ch"));

    public static boolean isListed(String word) {
        return word != null && LISTED.contains(word.trim().toLowerCase(Locale.ROOT));
    }
}
