/*
 * Service interface that returns a RandomProvider for the class passed in.
 */
package app.random.spi;

public interface RandomProviderFactory {
    RandomProvider createProvider(Class<?> cls);
}
