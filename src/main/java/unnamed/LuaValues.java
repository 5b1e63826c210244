/*
 * Converts LuaJ values to Java: numbers to a boxed Double and any value to a Java string.
 */
package unnamed;

import org.luaj.vm2.LuaValue;

public final class LuaValues {
    public static Double toNumber(LuaValue value) {
        return Double.valueOf(value.todouble());
    }

    public static String toStr(LuaValue value) {
        return value.tojstring();
    }
}
