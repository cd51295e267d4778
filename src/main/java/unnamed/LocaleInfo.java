/*
 * Immutable language and country pair, filled from Locale getLanguage and getCountry.
 */
package unnamed;

public final class LocaleInfo {

    public final String language;
    public final String country;

    public LocaleInfo(String language, String country) {
        this.language = language;
        this.country  = country;
    }
}
