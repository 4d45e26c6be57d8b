package dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog.
 */
public class LoadingDialog extends ProgressDialog implements LoadingIndicator {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }

    @Override
    public void showDialog() {
        show();
    }
}
