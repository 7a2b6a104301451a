/*
 * Holds lookup tables keyed by hyphenated locale tags such as "en-GB" and hands them out from one
 * shared instance obtained through getInstance. Each table is built by a private builder on the
 * first call to its getter and cached in a field, so later calls return the same map object. Two
 * tables, display names and short-code-to-full-tag, depend on the extended setting reported by
 * AppConfig.isExtended for the application instance, and they are rebuilt whenever that setting
 * differs from the one they were last built for. findLocaleKey searches the short-code table by
 * substring to turn a short code back into a full tag.
 */
package com.prideren.Helps.locale;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.EotuApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The private constructor makes getInstance the only source of an object. Every map field starts
 * null until its getter fills it.
 */
public class LocaleMapper {

    /**
     * Set once by getInstance and never reset by this class, so all callers share the same cached
     * tables.
     */
    private static LocaleMapper instance;

    /**
     * Maps a locale tag to the language's own name for itself. getDisplayNames fills this field,
     * and the entries depend on the extended setting. The field is public, so reading it before
     * the getter has run gives null.
     */
    public Map<String, String> displayNames = null;

    /**
     * Maps a locale tag to a language code whose length varies, for example "de" for de-DE and
     * "dan" for da-DK. Both Arabic tags share one value, and all six English tags share another.
     */
    public Map<String, String> isoCodes = null;

    /**
     * Filled by getBcp47Tags. Most values equal their keys, but the Chinese tags gain language and
     * script subtags.
     */
    public Map<String, String> bcp47Tags = null;

    /**
     * Filled by getLocaleTags. It covers fewer tags than bcp47Tags and uses shorter Chinese forms.
     */
    public Map<String, String> localeTags = null;

    /**
     * Filled by getSameCodes. It folds regional variants onto one representative tag.
     */
    public Map<String, String> sameCodes = null;

    /**
     * Filled by getSupportedLocales. Every key maps to itself.
     */
    public Map<String, String> supportedLocales = null;

    /**
     * Filled by getShareCardTexts. Each key maps to a caption in that locale's language.
     */
    public Map<String, String> shareCardTexts = null;

    /**
     * Filled by getCountryCodes. Each key maps to a lowercase region code.
     */
    public Map<String, String> countryCodes = null;

    /**
     * Filled by getShortToFullMap. It is rebuilt whenever the extended setting changes.
     */
    private Map<String, String> shortToFullMap = null;

    /**
     * Filled by getShortCodes. findLocaleKey searches it.
     */
    private Map<String, String> shortCodes = null;

    /**
     * Builds nothing, so each table is created only when its getter is first called.
     */
    private LocaleMapper() {}

    /**
     * Returns a fresh insertion-ordered map with 32 tags, or 48 tags when isFullVersion is true.
     * The 16 extra tags are interleaved at fixed positions, so iteration order is stable for
     * either setting. Only getDisplayNames calls this builder.
     */
    private Map<String, String> buildDisplayNames(boolean isFullVersion) {
        Map<String, String> displayNames = new LinkedHashMap<String, String>();
        displayNames.put("ar-EG", "العربية");
        displayNames.put("ar-SA", "العربية");
        // Extended-only entries. When the setting is off, these tags are absent and get returns
        // null for them.
        if (isFullVersion) {
            displayNames.put("bn-BD", "বাংলা (বাংলাদেশ)");
            displayNames.put("bn-IN", "বাংলা (ভারত)");
            displayNames.put("cs-CZ", "\u010cesky");
        }
        displayNames.put("da-DK", "Dansk");
        displayNames.put("de-AT", "Deutsch Austria");
        displayNames.put("de-DE", "Deutsch");
        displayNames.put("en-AU", "Australian English");
        displayNames.put("en-CA", "Canadian English");
        displayNames.put("en-GB", "British English");
        displayNames.put("en-IN", "Indian English");
        displayNames.put("en-IE", "Irish English");
        displayNames.put("en-US", "American English");
        displayNames.put("es-ES", "Español");
        displayNames.put("es-MX", "Español mexicano");
        if (isFullVersion) {
            displayNames.put("et-EE", "Eesti keel");
            displayNames.put("el-GR", "Ελληνικά");
            displayNames.put("es-US", "Español american");
        }
        displayNames.put("fi-FI", "suomalainen");
        displayNames.put("fr-CA", "Canadien Français");
        displayNames.put("fr-FR", "Français");
        if (isFullVersion) {
            displayNames.put("hu-HU", "magyar");
            displayNames.put("id-ID", "bahasa Indonesia");
            displayNames.put("km-KH", "\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a");
            displayNames.put("ne-NP", "नेपाली");
        }
        displayNames.put("hi-IN", "हिंदी");
        displayNames.put("it-IT", "italiana");
        displayNames.put("ja-JP", "日本語");
        displayNames.put("ko-KR", "한국어");
        displayNames.put("pt-BR", "Português brasileiro");
        displayNames.put("pt-PT", "Português");
        displayNames.put("nb-NO", "norsk språk");
        displayNames.put("nl-NL", "Nederlands");
        displayNames.put("pl-PL", "Polski");
        if (isFullVersion) {
            displayNames.put("ro-RO", "românesc");
        }
        displayNames.put("ru-RU", "русский");
        displayNames.put("sv-SE", "svenska");
        displayNames.put("th-TH", "ไทย");
        displayNames.put("tr-TR", "Türk dili");
        if (isFullVersion) {
            displayNames.put("si-LK", "සිංහල");
            displayNames.put("sk-SK", "slovenský");
            displayNames.put("tl-PH", "Filipino");
            displayNames.put("vi-VN", "Tiếng Việt");
            displayNames.put("uk-UA", "Українська");
        }
        displayNames.put("zh-TW", "中文繁體");
        displayNames.put("zh-HK", "中文粤语");
        displayNames.put("zh-CN", "中文简体");
        return displayNames;
    }

    /**
     * Synchronized on the class, so threads racing on the first call still end up with one
     * instance. Later calls just return the cached field.
     */
    public synchronized static LocaleMapper getInstance() {
        if (instance == null)
            instance = new LocaleMapper();
        return instance;
    }

    /**
     * Not gated by the extended setting, so hu-HU, ro-RO and vi-VN are present even when
     * getDisplayNames omits them. Tags such as hi-IN, tr-TR and nb-NO have no entry here, so get
     * returns null for them. The key zh-SC appears elsewhere only in the country-code table.
     */
    private Map<String, String> buildIsoCodes() {
        Map<String, String> isoCodes = new LinkedHashMap<String, String>();
        isoCodes.put("ar-SA", "ara");
        isoCodes.put("ar-EG", "ara");
        isoCodes.put("cs-CZ", "cs");
        isoCodes.put("da-DK", "dan");
        isoCodes.put("de-DE", "de");
        isoCodes.put("en-AU", "en");
        isoCodes.put("en-CA", "en");
        isoCodes.put("en-GB", "en");
        isoCodes.put("en-IN", "en");
        isoCodes.put("en-IE", "en");
        isoCodes.put("en-US", "en");
        isoCodes.put("el-GR", "el");
        isoCodes.put("es-ES", "spa");
        isoCodes.put("es-MX", "spa");
        isoCodes.put("es-US", "spa");
        isoCodes.put("fi-FI", "fin");
        isoCodes.put("fr-CA", "fra");
        isoCodes.put("fr-FR", "fra");
        isoCodes.put("hu-HU", "hu");
        isoCodes.put("it-IT", "it");
        isoCodes.put("ja-JP", "jp");
        isoCodes.put("ko-KR", "kor");
        isoCodes.put("nl-NL", "nl");
        isoCodes.put("pl-PL", "pl");
        isoCodes.put("pt-BR", "pt");
        isoCodes.put("pt-PT", "pt");
        isoCodes.put("ro-RO", "rom");
        isoCodes.put("ru-RU", "ru");
        isoCodes.put("sv-SE", "swe");
        isoCodes.put("th-TH", "th");
        isoCodes.put("vi-VN", "vie");
        isoCodes.put("zh-TW", "cht");
        isoCodes.put("zh-HK", "yue");
        isoCodes.put("zh-CN", "zh");
        isoCodes.put("zh-SC", "zh");
        return isoCodes;
    }

    /**
     * ar-SA maps to ar-EG and de-AT maps to de-DE, while every other key maps to itself. Tags
     * missing here, such as cs-CZ or en-IE, give null from get, so this table does not cover every
     * displayed locale.
     */
    private Map<String, String> buildSameCodes() {
        Map<String, String> sameCodes = new LinkedHashMap<String, String>();
        sameCodes.put("ar-EG", "ar-EG");
        // Example: get("ar-SA") returns "ar-EG", the same value as get("ar-EG").
        sameCodes.put("ar-SA", "ar-EG");
        sameCodes.put("ca-ES", "ca-ES");
        sameCodes.put("da-DK", "da-DK");
        sameCodes.put("de-AT", "de-DE");
        sameCodes.put("de-DE", "de-DE");
        sameCodes.put("en-AU", "en-AU");
        sameCodes.put("en-CA", "en-CA");
        sameCodes.put("en-GB", "en-GB");
        sameCodes.put("en-IN", "en-IN");
        sameCodes.put("en-US", "en-US");
        sameCodes.put("es-ES", "es-ES");
        sameCodes.put("es-MX", "es-MX");
        sameCodes.put("fi-FI", "fi-FI");
        sameCodes.put("fr-CA", "fr-CA");
        sameCodes.put("fr-FR", "fr-FR");
        sameCodes.put("hi-IN", "hi-IN");
        sameCodes.put("it-IT", "it-IT");
        sameCodes.put("ja-JP", "ja-JP");
        sameCodes.put("ko-KR", "ko-KR");
        sameCodes.put("nb-NO", "nb-NO");
        sameCodes.put("nl-NL", "nl-NL");
        sameCodes.put("pl-PL", "pl-PL");
        sameCodes.put("pt-BR", "pt-BR");
        sameCodes.put("pt-PT", "pt-PT");
        sameCodes.put("ru-RU", "ru-RU");
        sameCodes.put("sv-SE", "sv-SE");
        sameCodes.put("th-TH", "th-TH");
        sameCodes.put("tr-TR", "tr-TR");
        sameCodes.put("zh-TW", "zh-TW");
        sameCodes.put("zh-HK", "zh-HK");
        sameCodes.put("zh-CN", "zh-CN");
        return sameCodes;
    }

    /**
     * Because this is an identity map, containsKey or a non-null get tells whether a tag is
     * listed. It includes ca-ES, de-CH and he-IL, which have no display name.
     */
    private Map<String, String> buildSupportedLocales() {
        Map<String, String> supportedLocales = new LinkedHashMap<String, String>();
        supportedLocales.put("ar-EG", "ar-EG");
        supportedLocales.put("ar-SA", "ar-SA");
        supportedLocales.put("ca-ES", "ca-ES");
        supportedLocales.put("cs-CZ", "cs-CZ");
        supportedLocales.put("da-DK", "da-DK");
        supportedLocales.put("de-AT", "de-AT");
        supportedLocales.put("de-CH", "de-CH");
        supportedLocales.put("de-DE", "de-DE");
        supportedLocales.put("el-GR", "el-GR");
        supportedLocales.put("en-AU", "en-AU");
        supportedLocales.put("en-CA", "en-CA");
        supportedLocales.put("en-GB", "en-GB");
        supportedLocales.put("en-IE", "en-IE");
        supportedLocales.put("en-IN", "en-IN");
        supportedLocales.put("en-US", "en-US");
        supportedLocales.put("es-ES", "es-ES");
        supportedLocales.put("es-MX", "es-MX");
        supportedLocales.put("fi-FI", "fi-FI");
        supportedLocales.put("fr-CA", "fr-CA");
        supportedLocales.put("fr-FR", "fr-FR");
        supportedLocales.put("he-IL", "he-IL");
        supportedLocales.put("hi-IN", "hi-IN");
        supportedLocales.put("hu-HU", "hu-HU");
        supportedLocales.put("id-ID", "id-ID");
        supportedLocales.put("it-IT", "it-IT");
        supportedLocales.put("ja-JP", "ja-JP");
        supportedLocales.put("ko-KR", "ko-KR");
        supportedLocales.put("nb-NO", "nb-NO");
        supportedLocales.put("nl-NL", "nl-NL");
        supportedLocales.put("pl-PL", "pl-PL");
        supportedLocales.put("pt-BR", "pt-BR");
        supportedLocales.put("pt-PT", "pt-PT");
        supportedLocales.put("ro-RO", "ro-RO");
        supportedLocales.put("ru-RU", "ru-RU");
        supportedLocales.put("sk-SK", "sk-SK");
        supportedLocales.put("sv-SE", "sv-SE");
        supportedLocales.put("th-TH", "th-TH");
        supportedLocales.put("tr-TR", "tr-TR");
        supportedLocales.put("zh-TW", "zh-TW");
        supportedLocales.put("zh-HK", "zh-HK");
        supportedLocales.put("zh-CN", "zh-CN");
        return supportedLocales;
    }

    /**
     * Mostly identity, with five rewrites: de-AT becomes de-DE, tl-PH becomes fil-PH, and each
     * Chinese tag gains language and script parts. For example, zh-TW gives "cmn-Hant-TW" and
     * zh-HK gives "yue-Hant-HK".
     */
    private Map<String, String> buildBcp47Tags() {
        Map<String, String> bcp47Tags = new LinkedHashMap<String, String>();
        bcp47Tags.put("ar-EG", "ar-EG");
        bcp47Tags.put("ar-SA", "ar-SA");
        bcp47Tags.put("bn-BD", "bn-BD");
        bcp47Tags.put("bn-IN", "bn-IN");
        bcp47Tags.put("cs-CZ", "cs-CZ");
        bcp47Tags.put("da-DK", "da-DK");
        bcp47Tags.put("de-AT", "de-DE");
        bcp47Tags.put("de-DE", "de-DE");
        bcp47Tags.put("el-GR", "el-GR");
        bcp47Tags.put("en-AU", "en-AU");
        bcp47Tags.put("en-CA", "en-CA");
        bcp47Tags.put("en-GB", "en-GB");
        bcp47Tags.put("en-IN", "en-IN");
        bcp47Tags.put("en-IE", "en-IE");
        bcp47Tags.put("en-US", "en-US");
        bcp47Tags.put("es-ES", "es-ES");
        bcp47Tags.put("es-MX", "es-MX");
        bcp47Tags.put("es-US", "es-US");
        bcp47Tags.put("et-EE", "et-EE");
        bcp47Tags.put("fi-FI", "fi-FI");
        bcp47Tags.put("fr-CA", "fr-CA");
        bcp47Tags.put("fr-FR", "fr-FR");
        bcp47Tags.put("hi-IN", "hi-IN");
        bcp47Tags.put("hu-HU", "hu-HU");
        bcp47Tags.put("id-ID", "id-ID");
        bcp47Tags.put("it-IT", "it-IT");
        bcp47Tags.put("ja-JP", "ja-JP");
        bcp47Tags.put("km-KH", "km-KH");
        bcp47Tags.put("ko-KR", "ko-KR");
        bcp47Tags.put("nb-NO", "nb-NO");
        bcp47Tags.put("ne-NP", "ne-NP");
        bcp47Tags.put("nl-NL", "nl-NL");
        bcp47Tags.put("pl-PL", "pl-PL");
        bcp47Tags.put("pt-BR", "pt-BR");
        bcp47Tags.put("pt-PT", "pt-PT");
        bcp47Tags.put("ro-RO", "ro-RO");
        bcp47Tags.put("ru-RU", "ru-RU");
        bcp47Tags.put("sv-SE", "sv-SE");
        bcp47Tags.put("si-LK", "si-LK");
        bcp47Tags.put("sk-SK", "sk-SK");
        bcp47Tags.put("th-TH", "th-TH");
        bcp47Tags.put("tl-PH", "fil-PH");
        bcp47Tags.put("tr-TR", "tr-TR");
        bcp47Tags.put("uk-UA", "uk-UA");
        bcp47Tags.put("vi-VN", "vi-VN");
        bcp47Tags.put("zh-TW", "cmn-Hant-TW");
        bcp47Tags.put("zh-HK", "yue-Hant-HK");
        bcp47Tags.put("zh-CN", "cmn-Hans-CN");
        return bcp47Tags;
    }

    /**
     * Narrower than the BCP 47 table: it has no Arabic tags and no entries for de-AT, en-CA,
     * en-IE, es-MX, fr-CA or pt-PT, so get returns null for those. Chinese values keep short forms
     * except zh-HK, which becomes "yue-HK", and tl-PH again becomes "fil-PH".
     */
    private Map<String, String> buildLocaleTags() {
        Map<String, String> localeTags = new LinkedHashMap<String, String>();
        localeTags.put("bn-BD", "bn-BD");
        localeTags.put("bn-IN", "bn-IN");
        localeTags.put("cs-CZ", "cs-CZ");
        localeTags.put("da-DK", "da-DK");
        localeTags.put("de-DE", "de-DE");
        localeTags.put("el-GR", "el-GR");
        localeTags.put("en-AU", "en-AU");
        localeTags.put("en-GB", "en-GB");
        localeTags.put("en-IN", "en-IN");
        localeTags.put("en-US", "en-US");
        localeTags.put("es-ES", "es-ES");
        localeTags.put("es-US", "es-US");
        localeTags.put("et-EE", "et-EE");
        localeTags.put("fi-FI", "fi-FI");
        localeTags.put("fr-FR", "fr-FR");
        localeTags.put("hi-IN", "hi-IN");
        localeTags.put("hu-HU", "hu-HU");
        localeTags.put("id-ID", "id-ID");
        localeTags.put("it-IT", "it-IT");
        localeTags.put("ja-JP", "ja-JP");
        localeTags.put("ko-KR", "ko-KR");
        localeTags.put("km-KH", "km-KH");
        localeTags.put("nb-NO", "nb-NO");
        localeTags.put("ne-NP", "ne-NP");
        localeTags.put("nl-NL", "nl-NL");
        localeTags.put("pl-PL", "pl-PL");
        localeTags.put("pt-BR", "pt-BR");
        localeTags.put("ro-RO", "ro-RO");
        localeTags.put("ru-RU", "ru-RU");
        localeTags.put("si-LK", "si-LK");
        localeTags.put("sk-SK", "sk-SK");
        localeTags.put("sv-SE", "sv-SE");
        localeTags.put("th-TH", "th-TH");
        localeTags.put("tl-PH", "fil-PH");
        localeTags.put("tr-TR", "tr-TR");
        localeTags.put("uk-UA", "uk-UA");
        localeTags.put("vi-VN", "vi-VN");
        localeTags.put("zh-CN", "zh-CN");
        localeTags.put("zh-HK", "yue-HK");
        localeTags.put("zh-TW", "zh-TW");
        return localeTags;
    }

    /**
     * Several keys share one caption; for example, all six English tags map to the same text. Tags
     * with no entry, among them hi-IN, tr-TR and de-AT, yield null from get, so a caller must
     * supply its own fallback.
     */
    private Map<String, String> buildShareCardTexts() {
        Map<String, String> shareCardTexts = new LinkedHashMap<String, String>();
        shareCardTexts.put("ar-EG",
                "\u0645\u0634\u0627\u0631\u0643\u0647 \u0628\u0637\u0627\u0642\u0629 \u062a\u0639\u0631\u064a\u0641 \u0627\u0644\u0645\u0647\u0646\u0629");
        shareCardTexts.put("ar-SA",
                "\u0645\u0634\u0627\u0631\u0643\u0647 \u0628\u0637\u0627\u0642\u0629 \u062a\u0639\u0631\u064a\u0641 \u0627\u0644\u0645\u0647\u0646\u0629");
        shareCardTexts.put("cs-CZ", "Sdílení vizitky");
        shareCardTexts.put("da-DK", "Dele et visitkort");
        shareCardTexts.put("de-DE", "Freigeben einer Visitenkarte");
        shareCardTexts.put("en-AU", "Share a business card");
        shareCardTexts.put("en-CA", "Share a business card");
        shareCardTexts.put("en-GB", "Share a business card");
        shareCardTexts.put("en-IN", "Share a business card");
        shareCardTexts.put("en-IE", "Share a business card");
        shareCardTexts.put("en-US", "Share a business card");
        shareCardTexts.put("el-GR", "Μοιραστείτε μια επαγγελματική κάρτα");
        shareCardTexts.put("es-ES", "Comparte una tarjeta de visita");
        shareCardTexts.put("es-MX", "Comparte una tarjeta de visita");
        shareCardTexts.put("es-US", "Comparte una tarjeta de visita");
        shareCardTexts.put("fi-FI", "Jaettu käyntikortti");
        shareCardTexts.put("fr-CA", "Partagé une carte de visite");
        shareCardTexts.put("fr-FR", "Partagé une carte de visite");
        shareCardTexts.put("hu-HU", "Megosztott egy névjegykártyát");
        shareCardTexts.put("it-IT", "Condividere un biglietto da visita");
        shareCardTexts.put("ja-JP", "名刺を一枚共有した");
        shareCardTexts.put("ko-KR", "나눌 명함을 한 장");
        shareCardTexts.put("nl-NL", "Heeft een visitekaartje gedeeld");
        shareCardTexts.put("pl-PL", "dzielić się swoją wizytówkę");
        shareCardTexts.put("pt-BR", "Compartilhou um cartão de visita");
        shareCardTexts.put("pt-PT", "Compartilhou um cartão de visita");
        shareCardTexts.put("ro-RO", "A împărtășit o carte de vizită");
        shareCardTexts.put("ru-RU",
                "\u043f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f\u00a0\u00a0\u0432\u0438\u0437\u0438\u0442\u043a\u0443");
        shareCardTexts.put("sv-SE", "dela en kort");
        shareCardTexts.put("th-TH", "แชร์นามบัตร");
        shareCardTexts.put("vi-VN", "Chia sẻ một tấm danh thiếp");
        shareCardTexts.put("zh-TW", "分享了一張名片");
        shareCardTexts.put("zh-HK", "分享咗一张卡片");
        shareCardTexts.put("zh-CN", "分享了一张名片");
        return shareCardTexts;
    }

    /**
     * Maps a full tag to the short code used as a key in the short-to-full map. The mapping is not
     * one-to-one: pt-BR and pt-PT both give "pt", and zh-HK and zh-TW both give "zh_tw". Going
     * back through getShortToFullMap therefore yields pt-PT and zh-TW for those codes.
     */
    private Map<String, String> buildShortCodes() {
        Map<String, String> shortCodes = new LinkedHashMap<String, String>();
        shortCodes.put("ar-SA", "ar");
        shortCodes.put("bn-BD", "bn");
        shortCodes.put("cs-CZ", "cs");
        shortCodes.put("da-DK", "da");
        shortCodes.put("de-DE", "de");
        shortCodes.put("el-GR", "el");
        shortCodes.put("en-GB", "en");
        shortCodes.put("es-ES", "es");
        shortCodes.put("et-EE", "et");
        shortCodes.put("fi-FI", "fi");
        shortCodes.put("fr-FR", "fr");
        shortCodes.put("hi-IN", "hi");
        shortCodes.put("hu-HU", "hu");
        shortCodes.put("id-ID", "id");
        shortCodes.put("it-IT", "it");
        shortCodes.put("ja-JP", "ja");
        shortCodes.put("ko-KR", "ko");
        shortCodes.put("km-KH", "km");
        shortCodes.put("nb-NO", "nb");
        shortCodes.put("ne-NP", "ne");
        shortCodes.put("nl-NL", "nl");
        shortCodes.put("pl-PL", "pl");
        shortCodes.put("pt-BR", "pt");
        shortCodes.put("pt-PT", "pt");
        shortCodes.put("ro-RO", "ro");
        shortCodes.put("ru-RU", "ru");
        shortCodes.put("si-LK", "si");
        shortCodes.put("sk-SK", "sk");
        shortCodes.put("sv-SE", "sv");
        shortCodes.put("th-TH", "th");
        shortCodes.put("tl-PH", "fil");
        shortCodes.put("tr-TR", "tr");
        shortCodes.put("uk-UA", "uk");
        shortCodes.put("vi-VN", "vi");
        // The Chinese short codes are the only values here with an underscore. findLocaleKey
        // compares against the hyphenated keys, never these values.
        shortCodes.put("zh-CN", "zh_cn");
        shortCodes.put("zh-HK", "zh_tw");
        shortCodes.put("zh-TW", "zh_tw");
        return shortCodes;
    }

    /**
     * The lazy pattern used by most getters: build the map when the field is null, then return
     * that same object every time. Any change a caller makes to the returned map therefore
     * persists for later callers.
     */
    public Map<String, String> getIsoCodes() {
        if (isoCodes == null)
            isoCodes = buildIsoCodes();
        return isoCodes;
    }

    /**
     * Same lazy build-once pattern as getIsoCodes.
     */
    public Map<String, String> getSupportedLocales() {
        if (supportedLocales == null)
            supportedLocales = buildSupportedLocales();
        return supportedLocales;
    }

    /**
     * This getter caches the map, whereas the public buildCountryCodes returns a new map on each
     * call.
     */
    public Map<String, String> getCountryCodes() {
        if (countryCodes == null)
            countryCodes = buildCountryCodes();
        return countryCodes;
    }

    // Last extended-language setting the short-to-full map was built for
    private boolean cachedFlag = false;

    // Last extended-language setting the display-name map was built for
    private boolean displayNamesFlag = false;

    /**
     * Reads the extended setting on every call and rebuilds when the map is missing or was built
     * for the other setting. Example: a first call with false builds the 18-entry base map. A
     * later call with true finds cachedFlag false, sees the difference, and rebuilds with 24
     * entries, adding cs, el, et, hu, ro and vi.
     */
    public Map<String, String> getShortToFullMap() {
        boolean isFullVersion = AppConfig.isExtended(EotuApplication.getInstance());
        if (shortToFullMap == null || cachedFlag != isFullVersion) {
            // cachedFlag starts false, but the map is null on the first call, so the flag's
            // starting value never decides the first build.
            cachedFlag = isFullVersion;
            shortToFullMap = buildShortToFullMap(isFullVersion);
        }
        return shortToFullMap;
    }

    /**
     * Same lazy build-once pattern as getIsoCodes.
     */
    public Map<String, String> getBcp47Tags() {
        if (bcp47Tags == null)
            bcp47Tags = buildBcp47Tags();
        return bcp47Tags;
    }

    /**
     * Same lazy build-once pattern as getIsoCodes.
     */
    public Map<String, String> getLocaleTags() {
        if (localeTags == null)
            localeTags = buildLocaleTags();
        return localeTags;
    }

    /**
     * Follows the same rebuild rule as getShortToFullMap. Example: switching the setting from true
     * to false shrinks the result from 48 to 32 entries on the next call. A caller still holding
     * the earlier map keeps the old object, because the field is replaced rather than edited.
     */
    public Map<String, String> getDisplayNames() {
        boolean isFullVersion = AppConfig.isExtended(EotuApplication.getInstance());
        // displayNamesFlag is kept apart from the flag of getShortToFullMap, so each getter
        // rebuilds its own map when the setting changes.
        if (displayNames == null || displayNamesFlag != isFullVersion) {
            displayNamesFlag = isFullVersion;
            displayNames = buildDisplayNames(isFullVersion);
        }
        return displayNames;
    }

    /**
     * Same lazy build-once pattern as getIsoCodes.
     */
    public Map<String, String> getShareCardTexts() {
        if (shareCardTexts == null)
            shareCardTexts = buildShareCardTexts();
        return shareCardTexts;
    }

    /**
     * Same lazy build-once pattern as getIsoCodes. findLocaleKey reads this table through this
     * getter.
     */
    public Map<String, String> getShortCodes() {
        if (shortCodes == null)
            shortCodes = buildShortCodes();
        return shortCodes;
    }

    /**
     * Each value is the lowercase region part of its key, except zh-SC, which gives "cn" like
     * zh-CN. Several tags share a value, so the map cannot be inverted uniquely. For example,
     * bn-IN, en-IN and hi-IN all give "in", and en-US and es-US both give "us".
     */
    public Map<String, String> buildCountryCodes() {
        Map<String, String> codes = new LinkedHashMap<String, String>();
        codes.put("ar-EG", "eg");
        codes.put("ar-SA", "sa");
        codes.put("bn-BD", "bd");
        codes.put("bn-IN", "in");
        codes.put("cs-CZ", "cz");
        codes.put("da-DK", "dk");
        codes.put("de-AT", "at");
        codes.put("de-DE", "de");
        codes.put("el-GR", "gr");
        codes.put("en-AU", "au");
        codes.put("en-CA", "ca");
        codes.put("en-GB", "gb");
        codes.put("en-IN", "in");
        codes.put("en-IE", "ie");
        codes.put("en-US", "us");
        codes.put("es-ES", "es");
        codes.put("es-MX", "mx");
        codes.put("es-US", "us");
        codes.put("et-EE", "ee");
        codes.put("fi-FI", "fi");
        codes.put("fr-CA", "ca");
        codes.put("fr-FR", "fr");
        codes.put("hi-IN", "in");
        codes.put("hu-HU", "hu");
        codes.put("id-ID", "id");
        codes.put("it-IT", "it");
        codes.put("ja-JP", "jp");
        codes.put("km-KH", "kh");
        codes.put("ko-KR", "kr");
        codes.put("ne-NP", "np");
        codes.put("nl-NL", "nl");
        codes.put("nb-NO", "no");
        codes.put("pl-PL", "pl");
        codes.put("pt-BR", "br");
        codes.put("pt-PT", "pt");
        codes.put("ro-RO", "ro");
        codes.put("ru-RU", "ru");
        codes.put("sv-SE", "se");
        codes.put("si-LK", "lk");
        codes.put("sk-SK", "sk");
        codes.put("th-TH", "th");
        codes.put("tl-PH", "ph");
        codes.put("tr-TR", "tr");
        codes.put("uk-UA", "ua");
        codes.put("vi-VN", "vn");
        codes.put("zh-TW", "tw");
        codes.put("zh-HK", "hk");
        codes.put("zh-CN", "cn");
        codes.put("zh-SC", "cn");
        return codes;
    }

    /**
     * Picks one full tag per short code, for example "en" to en-GB and "pt" to pt-PT.
     * isFullVersion adds six codes. Codes such as "hi", "tr" and "nb" appear as values in the
     * short-code table but never as keys here, so get returns null for them.
     */
    private Map<String, String> buildShortToFullMap(boolean isFullVersion) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("ar", "ar-SA");
        map.put("da", "da-DK");
        map.put("de", "de-DE");
        map.put("en", "en-GB");
        map.put("es", "es-ES");
        map.put("fi", "fi-FI");
        map.put("fr", "fr-FR");
        map.put("it", "it-IT");
        map.put("ja", "ja-JP");
        map.put("ko", "ko-KR");
        map.put("nl", "nl-NL");
        map.put("pl", "pl-PL");
        map.put("pt", "pt-PT");
        map.put("ru", "ru-RU");
        map.put("sv", "sv-SE");
        map.put("th", "th-TH");
        map.put("zh_cn", "zh-CN");
        map.put("zh_tw", "zh-TW");
        if (isFullVersion) {
            map.put("cs", "cs-CZ");
            map.put("el", "el-GR");
            map.put("et", "et-EE");
            map.put("hu", "hu-HU");
            map.put("ro", "ro-RO");
            map.put("vi", "vi-VN");
        }
        return map;
    }

    /**
     * Scans the short-code table's keys in insertion order and returns the first key whose
     * lowercase form contains shortCode anywhere. Because the match is a substring test over the
     * whole tag, a region can match: "in" finds hi-IN. "pt" returns "pt-BR" because pt-BR is
     * inserted before pt-PT. shortCode itself is not lowercased, so "PT" matches nothing, and a
     * null shortCode makes String.contains throw NullPointerException.
     */
    public String findLocaleKey(String shortCode) {
        for (String key : getShortCodes().keySet()) {
            if (key.toLowerCase().contains(shortCode))
                return key;
        }
        // An empty string, not null, signals that no key matched.
        return "";
    }

    /**
     * Same lazy build-once pattern as getIsoCodes.
     */
    public Map<String, String> getSameCodes() {
        if (sameCodes == null)
            sameCodes = buildSameCodes();
        return sameCodes;
    }
}
