/*
 * Pooled mutable pair of doubles. getInstance takes an object from a shared pool created with
 * capacity 64 and sets its coordinates, and recycleInstance returns it to that pool. An instance
 * must not be used after it is recycled, because the pool can hand it out again.
 */
package unnamed;

public final class PointD extends ObjectPool.PoolObject {

    public double x = 0.0;
    public double y = 0.0;

    public PointD() {

    }

    public static ObjectPool<PointD> POOL = ObjectPool.create(64, new PointD());

    static {
        // Sets the pool's replenish percentage to 0.5 once, when the class loads.
        POOL.replenishPercentage = (0.5f);
    }

    /**
     * Overwrites both coordinates, so values left by a previous user never leak through.
     */
    public static PointD getInstance(double x, double y) {
        PointD result = POOL.get();
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycleInstance(PointD instance) {
        POOL.recycle(instance);
    }

    /**
     * Called to make new objects, each starting at 0, 0.
     */
    @Override
    public final ObjectPool.PoolObject createInstance() {
        return new PointD();
    }

    @Override
    public String toString() {
        return StringBuilders.startingWith("MPPointD, x: ").append(x).append(", y: ").append(y).toString();
    }
}
