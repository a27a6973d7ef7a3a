/*
 * Converts boxed primitive values to plain primitives. When the box is null, it returns zero, or
 * false for Boolean, instead of throwing the NullPointerException that plain auto-unboxing would
 * raise.
 */
package android.databinding;

public class DynamicUtil {
    public DynamicUtil() {
    }

    public static byte safeUnbox(Byte obj) {
        return (byte)(obj == null?0:obj.byteValue());
    }

    public static char safeUnbox(Character obj) {
        return (char)(obj == null?0:obj.charValue());
    }

    public static double safeUnbox(Double obj) {
        return obj == null?0.0D:obj.doubleValue();
    }

    public static float safeUnbox(Float obj) {
        return obj == null?0.0F:obj.floatValue();
    }

    public static int safeUnbox(Integer obj) {
        return obj == null?0:obj.intValue();
    }

    public static long safeUnbox(Long obj) {
        return obj == null?0L:obj.longValue();
    }

    public static short safeUnbox(Short obj) {
        return (short)(obj == null?0:obj.shortValue());
    }

    /**
     * A null Boolean maps to false, matching the zero default used by the numeric overloads.
     */
    public static boolean safeUnbox(Boolean obj) {
        return obj == null?false:obj.booleanValue();
    }
}
