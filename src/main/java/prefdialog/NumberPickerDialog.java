/*
 * Uses one NumberPicker as the whole dialog body and returns the chosen value as its decimal
 * string.
 */
package prefdialog;

import android.content.Context;
import android.widget.NumberPicker;

import dialog.InputDialog;

/**
 * Picks a number from min to max; OK gives it as text.
 */
public class NumberPickerDialog extends InputDialog<String> {

    private final NumberPicker picker;

    /**
     * The arguments come with max before min. The value is set last, so the range it must fit is
     * already in place.
     */
    public NumberPickerDialog(Context context, int max, int min, int current) {
        this(context, new NumberPicker(context));
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(current);
    }

    /**
     * Takes the picker as a parameter so that one instance serves both super and the field.
     */
    private NumberPickerDialog(Context context, NumberPicker picker) {
        super(context, picker);
        this.picker = picker;
    }

    @Override
    protected String getResult() {
        return String.valueOf(picker.getValue());
    }
}
