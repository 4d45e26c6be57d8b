package dialog;

/**
 * Shows that work is under way.
 */
public interface LoadingIndicator {

    void setTitle(int title);

    void showDialog();
}
