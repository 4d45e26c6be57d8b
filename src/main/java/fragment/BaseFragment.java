package fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the order fragments.
 */
public abstract class BaseFragment extends Fragment {
}
