/*
 * Lays out three numeric fields in one row, filled from KdsPrefs in fifteen-, ten- and five-minute
 * order, and joins their raw texts when the base dialog asks for its result.
 */
package prefdialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import dialog.InputDialog;
import kds.core.KdsPrefs;

/**
 * Three minute thresholds, the stored ones shown first; OK gives them as "a,b,c".
 */
public class MinutesDialog extends InputDialog<String> {

    private final EditText[] minutes;

    public MinutesDialog(Context context) {
        this(context, new LinearLayout(context));
    }

    /**
     * The layout comes in as a parameter so that one instance can go to super and then be filled
     * here, since no local can be created before the super call.
     */
    private MinutesDialog(Context context, LinearLayout layout) {
        super(context, layout);
        KdsPrefs settings = new KdsPrefs(context);
        int[] stored = {settings.getFifteenMinutes(), settings.getTenMinutes(), settings.getFiveMinutes()};
        minutes = new EditText[stored.length];
        for (int i = 0; i < stored.length; i++) {
            minutes[i] = new EditText(context);
            minutes[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            minutes[i].setText(String.valueOf(stored[i]));
            // Width 0 with weight 1 splits the row into three equal columns.
            layout.addView(minutes[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected String getResult() {
        // Texts are joined unchecked, so an emptied field gives an empty part; for example 15,
        // nothing and 5 yield "15,,5".
        return minutes[0].getText() + "," + minutes[1].getText() + "," + minutes[2].getText();
    }
}
