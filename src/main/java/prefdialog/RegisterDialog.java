/*
 * Builds an alert with the serial as its message and a key field as its view. On every Register
 * press the listener receives a new License pairing that serial with the typed key.
 */
package prefdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.kds.R;
import com.dormevo.pos.product.bean.License;

/**
 * Shows the serial number and takes a key; Register hands both on and leaves the dialog open.
 */
public class RegisterDialog extends AlertDialog {

    public interface OnRegisterListener {
        void onRegister(License license);
    }

    private final License license;
    private final EditText keyText;
    private OnRegisterListener onRegisterListener;

    public RegisterDialog(Context context, License license) {
        super(context);
        this.license = license;
        keyText = new EditText(context);
        keyText.setHint(R.string.lbKey);
        setTitle(R.string.dlgTitleRegistration);
        setMessage(license.getSerialNumber());
        setView(keyText);
        // A null listener still makes the dialog create the positive button; its real click
        // handler is attached in onCreate.
        setButton(BUTTON_POSITIVE, context.getString(R.string.btnRegister), (DialogInterface.OnClickListener) null);
    }

    public void setOnRegisterListener(OnRegisterListener onRegisterListener) {
        this.onRegisterListener = onRegisterListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button exists only after super.onCreate. Replacing its own listener keeps the dialog
        // from closing on click, so a refused key can be corrected and sent again.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before the first click; the License held by the dialog
                // is never changed.
                onRegisterListener.onRegister(new License(license.getSerialNumber(), keyText.getText().toString()));
            }
        });
    }
}
