/*
 * Declares an empty final class with no fields or methods.
 */
package app.di.provider;

public final class ProviderModule {
}
