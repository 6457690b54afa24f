/*
 * Declares a single no-argument callback invoked through call().
 */
package app.listener;

public interface Callback {
    void call();
}
