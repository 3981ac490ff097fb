/*
 * Passes a kind and a code to AppUtils.localeEntryFor and returns the Language entry it finds.
 */
package app.util;

import locale.Language;

/**
 * Resolves a locale code to the app's Language entry.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Language resolve(int kind, String code) {
        return AppUtils.localeEntryFor(kind, code);
    }
}
