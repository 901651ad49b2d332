/*
 * Callback that receives a ConfirmButtonConfig on each click.
 */
package unnamed;

public interface ClickListener {
    void onClick(ConfirmButtonConfig config);
}
