package unnamed;

public final class EdgeValueFinder implements Mapper {
    // Takes (key, value) pairs and returns the value after the first positive key, else the last element.
    @Override
    public final Object apply(Object obj) {
        float[] fArr = (float[]) obj;
        // The loop stops one short of the end so i + 1 stays in range. An empty array throws at
        // index -1.
        int length = fArr.length - 1;
        for (int i = 0; i < length; i += 2) {
            if (fArr[i] > 0.0f) {
                return fArr[i + 1];
            }
        }
        return fArr[length];
    }
}
