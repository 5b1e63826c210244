package unnamed;

/**
 * Holds the Lua runtime, the game scene, the state (1 while the scene is shown) and the load
 * phase. The first use runs game.lua, which defines gameLoad and GAME_PRELOAD.
 */
public final class GameEngine {
    private static GameEngine instance;
    private final LuaRuntime luaRuntime = new LuaRuntime();
    private GameScene scene;
    private int state;
    private int phase;

    public static synchronized GameEngine getInstance() {
        if (instance == null) {
            instance = new GameEngine();
            instance.luaRuntime.call(LuaRuntime.load("game.lua", instance.luaRuntime.getGlobals()), null, null, null);
        }
        return instance;
    }

    public LuaRuntime getLuaRuntime() {
        return luaRuntime;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setScene(GameScene scene) {
        this.scene = scene;
    }

    public GameScene getScene() {
        return scene;
    }

    /** Makes scene the one that the canvas shows while the state is 1. */
    public void showScene(GameScene scene) {
        this.scene = scene;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
