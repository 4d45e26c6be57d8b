/*
 * Splits a licence registration into a blocking register call and two report calls that pass its
 * outcome to listeners. A runner calls reportStart, then register off the UI thread, then
 * reportResult with what register returned.
 */
package register;

/**
 * Registers a licence; the listeners hear when it starts and how it ends.
 */
public abstract class Registration {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnSuccessListener {
        void onSuccess();
    }

    public interface OnErrorListener {
        void onError(String code);
    }

    private OnStartListener onStartListener;
    private OnSuccessListener onSuccessListener;
    private OnErrorListener onErrorListener;

    public void setOnStartListener(OnStartListener onStartListener) {
        this.onStartListener = onStartListener;
    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    /**
     * Sends the request; runs off the UI thread.
     *
     * @return null when registered, else the error code
     */
    public abstract String register();

    /**
     * Calls the listener directly, so it has to be set before this runs.
     */
    public void reportStart() {
        onStartListener.onStart();
    }

    /**
     * Null means success; any other value, such as "-1" or "9", reaches the error listener
     * unchanged.
     */
    public void reportResult(String code) {
        if (code == null) {
            onSuccessListener.onSuccess();
        } else {
            onErrorListener.onError(code);
        }
    }
}
