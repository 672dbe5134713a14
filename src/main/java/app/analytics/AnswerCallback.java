package app.analytics;

/**
 * Takes the user's answer to a start-up dialog (such as "YES" to load again, "OK" to go on); callers
 * must cast it to the expected type.
 */
public interface AnswerCallback {
    void onResult(Object answer);
}
