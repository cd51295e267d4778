/*
 * Carries the partner, WebView, optional verification scripts and reference data that a session is
 * built from. The public factory always passes null scripts and a null content URL, so every
 * context made through it is an HTML impression with an empty script list and an empty id map. The
 * private constructor fills those collections and picks NATIVE only when it is given a script
 * list. Getters return read-only views of both collections.
 */
package unnamed;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AdSessionContext {

    private final Partner partner;
    private final List<VerificationScript> verificationScripts = new ArrayList<>();
    private final Map<String, VerificationScript> scriptsById = new HashMap<>();

    private final WebView webView;
    private final String contentUrl;

    private final ImpressionType impressionType;
    private final String customReferenceData;

    private AdSessionContext(Partner partner,
                             WebView webView,
                             String contentUrl,
                             List<VerificationScript> verificationScripts,
                             String customReferenceData) {

        this.partner = partner;
        this.webView = webView;
        this.contentUrl = contentUrl;

        // The impression type depends only on whether a list was given: a non-null list, even an
        // empty one, yields NATIVE, and null yields HTML.
        if (verificationScripts != null) {
            this.verificationScripts.addAll(verificationScripts);
            for (VerificationScript rescource : verificationScripts) {
                // Each script gets a fresh random UUID as its key, so the same script object
                // listed twice gets two entries, and keys differ between contexts.
                this.scriptsById.put(UUID.randomUUID().toString(), rescource);
            }
            impressionType = ImpressionType.NATIVE;
        }
        else {
            impressionType = ImpressionType.HTML;
        }

        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext create(Partner partner,
                                          WebView webView,
                                          String customReferenceData) {

        Preconditions.checkNotNull(partner, StringDecoder.decode("bwd/GSyB78cghB+2UshggA"));
        Preconditions.checkNotNull(webView, StringDecoder.decode("1oYQKAjhYQz75+Uv+SWdsQ"));

        // Null reference data is allowed and skips the check; otherwise checkMaxLength caps it at
        // 256 characters.
        if (customReferenceData != null) {
            Preconditions.checkMaxLength(customReferenceData, 256,
                    StringDecoder.decode("fJokb1MHPIZJdeRlb9PgaGaSs1C9FhfArbswPyI/PKXKg7zzX/SuHEAlBUgAzPTPdbUncso8GZrXOsqRjL0VWQ"));
        }

        String contentUrl = null;

        return new AdSessionContext(partner, webView, contentUrl, null, customReferenceData);
    }

    public Partner getPartner() {
        return partner;
    }

    public List<VerificationScript> getVerificationScripts() {
        return Collections.unmodifiableList(verificationScripts);
    }

    public Map<String, VerificationScript> getScriptsById() {
        return Collections.unmodifiableMap(scriptsById);
    }

    public WebView getWebView() {
        return webView;
    }

    public String getCustomReferenceData() {
        return customReferenceData;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public ImpressionType getImpressionType() {
        return impressionType;
    }

}
