package fragment;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Base of the settings fragments.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
}
