/*
 * Declares a start and stop pair for components that can be switched on and off.
 */
package unnamed;

public interface Controller {
    void start();

    void stop();
}
