package common;

import android.content.Context;

import com.dormevo.kds.R;

import java.util.Arrays;

public class LanguageUtil {

    /**
     * The name of a language code from the language arrays; the code itself when it is not listed.
     */
    public static String getName(Context context, String code) {
        String[] names = context.getResources().getStringArray(R.array.languageName);
        int index = Arrays.asList(context.getResources().getStringArray(R.array.languageValue)).indexOf(code);
        return index < 0 ? code : names[index];
    }
}
