package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

/** The game's Lua state on LuaJ: its globals, calls into Lua and scripts from the resources. */
public final class LuaRuntime {
    private static final Globals globals = JsePlatform.standardGlobals();

    public LuaTable getGlobals() {
        return globals;
    }

    /** Calls fn with three Java values and gives its first result, or null for nil. */
    public Object call(LuaFunction fn, Object a, Object b, Object c) {
        LuaValue result = fn.invoke(LuaValue.varargsOf(new LuaValue[] {
                CoerceJavaToLua.coerce(a), CoerceJavaToLua.coerce(b), CoerceJavaToLua.coerce(c)})).arg1();
        return result.isnil() ? null : result;
    }

    /** Compiles the Lua text of resource name into a function that runs in env. */
    public static LuaFunction load(String name, LuaTable env) {
        InputStream in = LuaRuntime.class.getResourceAsStream("/" + name);
        try {
            try {
                return (LuaFunction) globals.load(new InputStreamReader(in, "UTF-8"), name, env);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(name + ": " + e);
        }
    }
}
