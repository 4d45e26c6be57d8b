package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog around an input view; OK hands the input to the listener.
 */
public abstract class InputDialog<T> extends AlertDialog {

    public interface OnConfirmListener<T> {
        void onConfirm(T result);
    }

    private OnConfirmListener<T> onConfirmListener;

    protected InputDialog(Context context, View view) {
        super(context);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(getResult());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    protected abstract T getResult();

    public void setOnConfirmListener(OnConfirmListener<T> onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
