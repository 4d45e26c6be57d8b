package dialog;

import android.content.Context;

/**
 * A dialog that offers items to choose from; the choice goes to the listener.
 */
public abstract class ChoiceDialog<T> {

    public interface OnSelectListener<T> {
        void onSelect(T item);
    }

    protected final Context context;
    protected int title;
    protected OnSelectListener<T> onSelectListener;

    protected ChoiceDialog(Context context) {
        this.context = context;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setOnSelectListener(OnSelectListener<T> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public abstract void showDialog();
}
