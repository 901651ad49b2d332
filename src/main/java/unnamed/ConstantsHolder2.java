/*
 * Exposes Preset.DEFAULT as a constant, so implementers can refer to DEFAULT unqualified.
 */
package unnamed;

public interface ConstantsHolder2 {
    public static final Preset DEFAULT = Preset.DEFAULT;
}
