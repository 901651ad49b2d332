/*
 * Holds one JSON primitive, a Number, String or Boolean with Characters kept as one-character
 * Strings, and converts between these forms on demand. Every constructor routes through setValue,
 * which validates the type. Equality and hashing treat integral numbers by their long value and
 * other numbers by their double value, so boxed values of different classes can compare equal.
 */
package unnamed;

import java.math.BigInteger;

final public class PrimitiveValue extends JsonValueNode {
    /**
     * Consulted by setValue only for values that are neither Number nor String; a Boolean passes
     * through the Boolean.class entry.
     */
    public static final Class<?>[] PRIMITIVE_TYPES = {int.class, long.class, short.class, float.class, double.class, byte.class,
            boolean.class, char.class, Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class,
            Boolean.class, Character.class};
    public Object value;

    public PrimitiveValue(Boolean bool) {
        setValue(bool);
    }

    public PrimitiveValue(Number number) {
        setValue(number);
    }

    public PrimitiveValue(Object obj) {
        setValue(obj);
    }

    public PrimitiveValue(String str) {
        setValue(str);
    }

    public final boolean getAsBoolean() {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        // Non-Boolean values go through their string form, where only "true" in any letter case
        // gives true; for example, the number 1 yields false.
        return Boolean.parseBoolean(getAsString());
    }

    public final Number getAsNumber() {
        Object obj = value;
        // A String value is wrapped in a new com.google.gson2.a.f built from its text; any other
        // value is cast to Number, so a Boolean throws ClassCastException.
        return obj instanceof String ? new com.google.gson2.a.f((String) value) : (Number) obj;
    }

    public final String getAsString() {
        Object obj = value;
        if (obj instanceof Number) {
            return getAsNumber().toString();
        }
        return obj instanceof Boolean ? ((Boolean) obj).toString() : (String) obj;
    }

    public final void setValue(Object obj) {
        if (obj instanceof Character) {
            // Characters are stored as one-character Strings, so 'a' and "a" produce equal values.
            obj = String.valueOf(((Character) obj).charValue());
        } else {
            boolean valid = true;
            // Any value that is neither Number nor String must match a PRIMITIVE_TYPES entry; a
            // null value throws NullPointerException at getClass.
            if (!(obj instanceof Number) && !(obj instanceof String)) {
                Class<?> type = obj.getClass();
                Class<?>[] types = PRIMITIVE_TYPES;
                int length = types.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        valid = false;
                        break;
                    } else if (types[i].isAssignableFrom(type)) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            // valid stays true on any match, including the Number and String fast path, and is
            // false only when the scan ran off the end of PRIMITIVE_TYPES.
            ArgumentChecks.checkArgument(valid);
        }
        this.value = obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrimitiveValue primitiveValue = (PrimitiveValue) obj;
        if (this.value == null) {
            return primitiveValue.value == null;
        }
        // Integral values compare by long value, so Integer 5 and Long 5 are equal.
        if (isIntegral(this) && isIntegral(primitiveValue)) {
            return getAsNumber().longValue() == primitiveValue.getAsNumber().longValue();
        }
        Object ownValue = this.value;
        // If either side is not a Number, plain equals decides, so the String "5" never equals the
        // number 5.
        if (!(ownValue instanceof Number) || !(primitiveValue.value instanceof Number)) {
            return ownValue.equals(primitiveValue.value);
        }
        // Remaining number pairs compare as doubles, so Integer 2 equals Double 2.0; two NaNs
        // count as equal even though NaN != NaN.
        double ownDouble = getAsNumber().doubleValue();
        double otherDouble = primitiveValue.getAsNumber().doubleValue();
        if (ownDouble != otherDouble) {
            return Double.isNaN(ownDouble) && Double.isNaN(otherDouble);
        }
        return true;
    }

    public static boolean isIntegral(PrimitiveValue primitiveValue) {
        Object obj = primitiveValue.value;
        if (!(obj instanceof Number)) {
            return false;
        }
        Number number = (Number) obj;
        return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
    }

    @Override // java.lang.Object
    public int hashCode() {
        long bits;
        // setValue rejects null, so this branch is reached only when the public field was set to
        // null directly.
        if (this.value == null) {
            return 31;
        }
        // Integral values hash their long and other numbers their double bits, so Integer 2 and
        // Long 2 share a hash; either way the high 32 bits are XORed into the low 32.
        if (isIntegral(this)) {
            bits = getAsNumber().longValue();
        } else {
            Object obj = this.value;
            if (!(obj instanceof Number)) {
                return obj.hashCode();
            }
            bits = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        return (int) ((bits >>> 32) ^ bits);
    }
}
