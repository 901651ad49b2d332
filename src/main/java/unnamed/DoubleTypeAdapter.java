/*
 * Codec for nullable numbers: reads a JSON null as null and anything else as a Double, and writes
 * a null value as JSON null.
 */
package unnamed;

import java.io.IOException;

public final class DoubleTypeAdapter extends Codec {
    @Override
    public final Object read(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        if (jsonReaderWrapper.peek() == com.google.gson2.c.b.NULL) {
            jsonReaderWrapper.nextNull();
            return null;
        }
        return Double.valueOf(jsonReaderWrapper.nextDouble());
    }

    @Override
    public final void write(JsonWriterWrapper jsonWriterWrapper, Object value) throws IOException {
        Number number = (Number) value;
        if (number == null) {
            jsonWriterWrapper.nullValue();
            return;
        }
        // The double value goes through DoubleChecks.check first, but the original Number, not the
        // double, is what gets written.
        DoubleChecks.check(number.doubleValue());
        jsonWriterWrapper.value(number);
    }

    public DoubleTypeAdapter() {
    }
}
