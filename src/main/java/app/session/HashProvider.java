package app.session;

/**
 * HashProvider provides hash calculated for various resources deployed.
 */
public interface HashProvider {
}
