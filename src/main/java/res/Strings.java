/*
 * Holds two string resource ids as constants so that other code can refer to them under these
 * names.
 */
package res;

import com.dormevo.kds.R;

/**
 * The app settings dialog's default texts, from the easypermissions library's resources.
 */
public final class Strings {

    public static final int defaultRationale = R.string.rationale_ask_again;

    public static final int defaultSettingsTitle = R.string.title_settings_dialog;
}
