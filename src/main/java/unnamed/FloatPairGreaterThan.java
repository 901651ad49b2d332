package unnamed;

// 实现 Mapper 接口
public final class FloatPairGreaterThan implements Mapper {
    /**
     * The input must be a float[] of at least two elements. The result is a boxed Float.
     */
    @Override
    public final Object apply(Object input) {
        float[] pair = (float[]) input;
        // 第一个元素大于第二个元素时返回 1.0f，否则返回 0.0f
        return pair[0] > pair[1] ? 1.0f : 0.0f;
    }
}
