package common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import kds.core.KdsPrefs;

public class ConfigHelper {

    /**
     * Applies the language stored under prefLang to the context's resources.
     */
    public static void updateConfiguration(Context context) {
        String language = new KdsPrefs(context).getLanguage();
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(new Locale(language));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
