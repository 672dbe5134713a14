package app;

/**
 * A monitoring plugin handed in by the host app; its id is reported in the session start request.
 */
public interface Plugin {

    String getId();
}
