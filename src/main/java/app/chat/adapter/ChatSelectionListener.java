/*
 * Callback contract that reports a selected category as a plain string.
 */
package app.chat.adapter;

public interface ChatSelectionListener {
    void onSelect(String category);
}
