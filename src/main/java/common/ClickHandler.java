package common;

import android.content.res.Resources;
import android.view.View;

/**
 * A click listener whose subclasses say what a click does in handleClick.
 */
public abstract class ClickHandler implements View.OnClickListener {

    protected final Resources resources;

    public ClickHandler(Resources resources) {
        this.resources = resources;
    }

    protected abstract void handleClick();

    @Override
    public void onClick(View view) {
        handleClick();
    }
}
