package app.listeners;

/**
 * Told the current item count when a list binds its last row, so the screen can load the next page.
 */
public interface ValueListener {

    void onValueChanged(int value);
}
