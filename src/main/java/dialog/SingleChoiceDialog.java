package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * One of the names, checked at the selected index; choosing one hands its index on and closes.
 */
public class SingleChoiceDialog extends ChoiceDialog<Integer> {

    private final String[] names;
    private final int selected;

    public SingleChoiceDialog(Context context, String[] names, int selected) {
        super(context);
        this.names = names;
        this.selected = selected;
    }

    @Override
    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(names, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSelectListener.onSelect(which);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
