/*
 * Maps a float pair to a boxed 1.0F when the first value is smaller than the second, and to 0.0F
 * otherwise.
 */
package unnamed;

public final class LessThanEvaluator implements Mapper
{

    @Override
    public final Object apply(Object obj)
    {
        float result = 0.0F;
        float values[] = (float[])obj;
        // Only indexes 0 and 1 are read, and a NaN in either one gives 0.0F.
        if (values[0] < values[1])
        {
            result = 1.0F;
        }
        return result;
    }
}
