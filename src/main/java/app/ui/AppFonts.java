/*
 * Loads one font family's weights and condensed variants from the app's assets and exposes them as
 * public Typeface fields for screens to read. The family prefix comes from the application's
 * fontName, reached through BaseTranslatedActivity.instance, so that instance must be set before
 * the first construction. getInstance builds the shared object on first use, and the constructor
 * also stores itself in the static field, so a later direct construction replaces the shared one.
 * The alias fields reuse the same Typeface objects as the main fields.
 */
package app.ui;

import android.graphics.Typeface;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import addquestion.BaseTranslatedActivity;

public final class AppFonts
{
	public Typeface	thinTypeface;
	public Typeface	italicTypeface;
	public Typeface	regularTypeface;
	public Typeface	mediumTypeface;
	public Typeface	lightTypeface;
	public Typeface	lightItalicTypeface;
	public Typeface	boldTypeface;
	public Typeface	blackTypeface;
	public Typeface	condensedBoldTypeface;
	public Typeface	condensedBoldItalicTypeface;
	public Typeface	condensedLightTypeface;
	public Typeface	condensedItalicTypeface;
	public Typeface	condensedRegularTypeface;
	/** The same faces under the names that some screens read. */
	public Typeface	bold, medium, regular, condensedItalic, titleFont, bodyFont, titleTypeface, labelTypeface,
			valueTypeface, blackFont, semiBold, mediumFont;
	/**
	 * Holds the most recently constructed AppFonts; getInstance creates a new one only while this
	 * is null.
	 */
	public static AppFonts		instance;

	public AppFonts()
	{
		instance = this;
		// Asset path prefix without extension; for example fontName "Sans" gives "fonts/Sans",
		// which the lines below turn into "fonts/Sans-Bold.ttf" or "fonts/SansCondensed-Bold.ttf".
		final String f = "fonts/" + ((WikiQuizApplication) BaseTranslatedActivity.instance).fontName;
		// Typeface.createFromAsset throws when the asset file is missing, so every listed weight
		// must ship in the fonts folder or construction fails.
		this.thinTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "-Thin.ttf");
		this.blackTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "-Black.ttf");
		this.boldTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "-Bold.ttf");
		Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "-BoldItalic.ttf");
		this.italicTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "-Italic.ttf");
		this.lightTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "-Light.ttf");
		this.lightItalicTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "-LightItalic.ttf");
		this.mediumTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "-Medium.ttf");
		Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "-MediumItalic.ttf");
		this.regularTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "-Regular.ttf");
		// Condensed files append "Condensed" straight onto the family name, with no hyphen before
		// it, and only then the weight suffix.
		this.condensedBoldTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "Condensed-Bold.ttf");
		this.condensedBoldItalicTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "Condensed-BoldItalic.ttf");
		this.condensedItalicTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "Condensed-Italic.ttf");
		this.condensedLightTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "Condensed-Light.ttf");
		this.condensedRegularTypeface = Typeface.createFromAsset(((WikiQuizApplication) BaseTranslatedActivity.instance).getAssets(), f + "Condensed-Regular.ttf");
		// The aliases are assigned the Typeface objects, not linked to the fields, so reassigning
		// boldTypeface later leaves bold, titleFont and titleTypeface on the old face.
		this.bold = this.titleFont = this.titleTypeface = this.boldTypeface;
		this.medium = this.mediumFont = this.semiBold = this.valueTypeface = this.mediumTypeface;
		this.regular = this.bodyFont = this.labelTypeface = this.regularTypeface;
		this.condensedItalic = this.condensedItalicTypeface;
		this.blackFont = this.blackTypeface;
	}

	public static AppFonts instance()
	{
		return getInstance();
	}

	public static final AppFonts getInstance()
	{
		if (AppFonts.instance == null)
		{
			AppFonts.instance = new AppFonts();
		}
		return AppFonts.instance;
	}
}
