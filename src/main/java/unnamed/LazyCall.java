/*
 * Function1 that defers one of two static calls until apply runs, choosing the call by the kind
 * that each constructor sets.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class LazyCall implements Function1
{
    public final int kind;
    public final int argument;
    public final Object target;

    @Override
    public final Object apply()
    {
        // Kind 0 passes the a3 target and argument to a3.h; kind 1 passes argument and the String
        // target to g.b. Either result is returned unchanged.
        switch (this.kind)
        {
            case 0:
                return com.hihonor.hianalytics.hnha.a3.h((com.hihonor.hianalytics.hnha.a3) target, argument);
            default:
                return com.hihonor.hianalytics.hnha.g.b(argument, (String) target);
        }
    }

    public LazyCall(com.hihonor.hianalytics.hnha.a3 a3, int i)
    {
        kind = 0;
        target = a3;
        argument = i;
    }

    public LazyCall(int i, String s)
    {
        kind = 1;
        argument = i;
        target = s;
    }
}
