/*
 * Drives a Registration through AsyncTask's phases: onPreExecute reports the start, doInBackground
 * calls the blocking register, and onPostExecute passes its code back.
 */
package task;

import android.app.Activity;
import android.os.AsyncTask;

import register.Registration;

/**
 * Runs a registration off the UI thread and reports its start and end on the UI thread.
 */
public class RegisterTask extends AsyncTask<Void, Void, String> {

    private final Registration registration;
    /**
     * Used only to check, once the result arrives, whether the screen is finishing.
     */
    private final Activity activity;

    public RegisterTask(Registration registration, Activity activity) {
        this.registration = registration;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        registration.reportStart();
    }

    @Override
    protected String doInBackground(Void... params) {
        return registration.register();
    }

    @Override
    protected void onPostExecute(String code) {
        // A closed screen hears nothing more.
        if (!activity.isFinishing()) {
            // A null code reaches the success listener; anything else goes to the error listener.
            registration.reportResult(code);
        }
    }
}
