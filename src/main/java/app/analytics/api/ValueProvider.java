/*
 * Contract for an object that reports one integer through getValue.
 */
package app.analytics.api;

public interface ValueProvider {

    int getValue();
}
