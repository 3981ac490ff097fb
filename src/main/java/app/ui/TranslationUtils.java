/*
 * Translates strings through the static BaseTranslatedActivity.instance, which must be set before
 * any call. Resource ids are first resolved to the activity's string and then passed to translate.
 * The other id-based methods only delegate to getTranslation or getTranslationFormatted.
 */
package app.ui;

import addquestion.BaseTranslatedActivity;

public final class TranslationUtils
{
	/**
	 * Gets the translation from the resources id
	 */
	public static String getTranslation(final int stringId)
	{
		final BaseTranslatedActivity ba = BaseTranslatedActivity.instance;
		return ba.translate(ba.getString(stringId));
	}
	
	/**
	 * Translate plain text
	 */
	public static String translate(final String originalText)
	{
		return BaseTranslatedActivity.instance.translate(originalText);
	}
	
	/**
	 * Translates a format string resource, turning "%@" placeholders into "%s"
	 */
	public static String getTranslationFormatted(int stringId) {
		
		final BaseTranslatedActivity ba = BaseTranslatedActivity.instance;
		String trans = ba.translate(ba.getString(stringId));

	    // For example "%@ of %@" becomes "%s of %s", ready for String.format.
	    return trans.replace("%@", "%s");
	}

	public static String translate(final int stringId)
	{
		return getTranslation(stringId);
	}

	public static String getFormatString(int stringId) {
		return getTranslationFormatted(stringId);
	}

	public static String getFormatTranslation(int stringId) {
		return getTranslationFormatted(stringId);
	}
}
