/*
 * Declares no members; it only extends BaseOption under its own type.
 */
package unnamed;

public interface ExtractorOption extends BaseOption {
}
