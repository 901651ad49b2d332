/*
 * Maps each KVariance ordinal to a case number for switching on variance: INVARIANT to 1, IN to 2
 * and OUT to 3. The array is sized from values(), so any entry left unset reads 0.
 */
package unnamed;

import kotlin.reflect.KVariance;

public final class KVarianceSwitchMapHolder {
    public static final int[] $SwitchMap$kotlin$reflect$KVariance = new int[KVariance.values().length];

    static {
        $SwitchMap$kotlin$reflect$KVariance[KVariance.INVARIANT.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$KVariance[KVariance.IN.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$KVariance[KVariance.OUT.ordinal()] = 3;
    }
}
