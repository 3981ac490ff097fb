/*
 * Application base that caches the package version name and publishes itself through the static
 * instance. It loads a per-language string table from an XML raw resource, which translate then
 * reads. loadTranslations must run before translate, because translate dereferences the map that
 * loadTranslations creates. Subclasses can fill entries through prepareTranslations, which runs
 * after the empty map exists and before parsing.
 */
package addquestion;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Xml;

import com.iseazy.esgapp.R;

import java.util.Hashtable;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import preferences.AppPreferences;
import preferences.BaseApplication;

public abstract class BaseTranslatedActivity extends BaseApplication{
	
	public String versionName;
	public static BaseTranslatedActivity instance;
	
	
	@Override
	public String getVersionName(){
		// The lookup runs only while nothing is cached. A NameNotFoundException leaves versionName
		// null, so the next call tries again.
		if(versionName==null){
			try {
				PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
				versionName = pi.versionName;				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionName;
		
	}

	@Override
	public void logProcessInfo(){
		// Warms the version-name cache.
		getVersionName();
		android.os.Process.myPid();
	}
	

	public Hashtable<String, Hashtable<String, String>> translations;
	public String language;

	@Override
	public void onSuspend() {}
	
	@Override
	public void onRestore() {}

	@Override
	public void onCreate() {
		// The instance is assigned before the superclass onCreate runs, so anything reached from
		// it can already read this object.
		instance = this;
		logProcessInfo();
		super.onCreate();
		
	}
	
	/**
	 * Looks up txt in the table of the current language. A missing language or key falls back to
	 * txt itself. The result then has each literal backslash-n turned into a newline and each
	 * "//tag" into "<". For example, an untranslated "A\\nB" returns "A", a newline and "B".
	 */
	public final String translate(String txt){
		Hashtable<String, String> strings = this.translations.get(this.language);
		String res = null;
		if(strings!=null){
			res = strings.get(txt);
		}
		if(res==null){
			res = txt;
		}
		res = res.replace("\\n", "\n");
		res = res.replace("//tag", "<");
		return res;
	}

	public final void loadTranslations() {
		this.translations = new Hashtable<String, Hashtable<String,String>>();
		
		prepareTranslations();
		
		Hashtable<String, Hashtable<String, String>> results = translations;
		
		String name = null;
		String language = null;

		try {
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(getResources().openRawResource(R.raw.translations),
					"UTF-8");

			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {

				switch (xpp.getEventType()) {

				case XmlPullParser.START_TAG:

					// name and language carry over between tags. Each value is stored under the
					// most recent resource-entry name and language-entry language, both taken from
					// the element's first attribute.
					if (xpp.getName().equals("resource-entry")) {
						name = xpp.getAttributeValue(0);
					}
					if (xpp.getName().equals("language-entry")) {
						language = xpp.getAttributeValue(0);
						if (!results.containsKey(language)) {
							results.put(language,
									new Hashtable<String, String>());
						}
					}
					if (xpp.getName().equals("value")) {
						// Steps onto the element's content; a value element with no text produces
						// no TEXT event and is skipped.
						xpp.next();

						if (xpp.getEventType() == XmlPullParser.TEXT) {
							String value = xpp.getText();
							results.get(language).put(name, value);
						}
					}
					break;

				}

				xpp.next();
			}
		} catch (Throwable t) {
			// Any failure stops parsing; entries already stored stay in the map.
			t.printStackTrace();
		}
		
		AppPreferences preferences = AppPreferences.instance;
		// A language saved in preferences wins; otherwise the device locale's language code is
		// used as the table key.
		language = preferences != null ? preferences.getLanguage() : null;
		
		this.language = language;
		if (this.language == null)
			this.language = Locale.getDefault().getLanguage();

	}

	public abstract void prepareTranslations();	
	
	
}
