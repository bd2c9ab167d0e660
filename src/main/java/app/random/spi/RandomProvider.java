package app.random.spi;

/**
 * Marker for what a RandomProviderFactory creates; it declares no members.
 */
public interface RandomProvider {
}
