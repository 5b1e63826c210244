/*
 * Shows a progress bar that moves one step per drawProgress call, while tick asks for redraws so
 * each frame does a slice of loading. The bar's position, size and colour come from the table that
 * the Lua function gameLoad returns when called with this screen. Mode 0 loads one GAME_PRELOAD
 * asset per step, mode 1 builds and prepares a GameScene over ten steps before showing it, and
 * mode 2 only fills the bar over totalSteps steps. Each mode closes the screen when it is done.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;

public final class LoadProgress extends Screen implements Updatable {
    private int step;
    private int totalSteps;
    private int stepCount;
    private int mode;
    private int barX;
    private int barY;
    private int barWidth;
    private int barHeight;
    private int barColor;
    
    private LuaTable preloadScript;
    
    public LoadProgress(int mode, int totalSteps) {
        setEnabled(true);
        this.mode = mode;
        this.totalSteps = totalSteps;
        // Step at which mode 1 prepares the new scene; this only happens if it is reached before
        // step 10.
        stepCount = RandomUtil.nextInt(7) + 2;
        
        GameEngine engine = GameEngine.getInstance();
        LuaFunction fn = (LuaFunction)
            (engine.getLuaRuntime().getGlobals().get("gameLoad"));
        
        LuaTable result = (LuaTable)engine.getLuaRuntime().call(fn,this, null, null);
        // Without a table the bar fields stay 0.
        if(result != null){
            barX = (int)LuaValues.toNumber(result.get("x")).longValue();
            barY = (int)LuaValues.toNumber(result.get("y")).longValue();
            barWidth = (int)LuaValues.toNumber(result.get("width")).longValue();
            barHeight = (int)LuaValues.toNumber(result.get("height")).longValue();
            barColor = (int)LuaValues.toNumber(result.get("color")).longValue();
        }
        if(this.mode == 0) {
            preloadScript = (LuaTable)GameEngine.getInstance().getLuaRuntime().getGlobals().get("GAME_PRELOAD");
            GameEngine.getInstance().setPhase(0);
        }
    }

    public final void drawProgress(Graphics g) {
        super.drawProgress(g);
        if(mode == 0) {
            GameEngine engine = GameEngine.getInstance();
            // Lua tables are 1-based, so step 0 reads entry 1; a name with none of the three
            // extensions loads nothing but still counts as a step.
            String asset = LuaValues.toStr(preloadScript.get(step + 1));
            int assetCount = preloadScript.length();
            if(asset.endsWith(".xani")) {
                AnimationLoader.load(asset);
            } else if(asset.endsWith(".xmod")) {
                ModelLoader.load(asset);
            } else  if(asset.endsWith(".png")) {
                ImageLoader.load(asset);
            }
            step++;

            g.setColor(barColor);
            g.drawRect(barX, barY, barWidth, barHeight);
            // Integer division: width 100 over 3 assets fills 33 per step, ending at 99.
            g.fillRect(barX, barY, (barWidth / assetCount) * step, barHeight);
            // After the last asset the three scripts run in this order, then the screen closes.
            if (step == assetCount){
                LuaRuntime runtime = engine.getLuaRuntime();
                runtime.call(LuaRuntime.load("GameItem.luac",runtime.getGlobals()), null, null,null);
                runtime.call(LuaRuntime.load("global.luac", runtime.getGlobals()), null, null,null);
                runtime.call(LuaRuntime.load("GameTask.luac", runtime.getGlobals()), null, null,null);
                close();
            }
            
        } else if (mode == 1) {
            GameEngine engine = GameEngine.getInstance();
            // The close check comes before drawing, so the closing call still draws the bar; step
            // 0 creates the scene and step stepCount prepares it with totalSteps.
            if (step >= 10){
                close();
                engine.showScene(engine.getScene());
                engine.setState(1);
            }
            g.setColor(barColor);
            g.drawRect(barX,barY, barWidth,barHeight);
            g.fillRect(barX,barY, (barWidth/10)*step, barHeight);
            
            if(step == 0){
                engine.setScene(new GameScene());
            } else if (step == stepCount){
                engine.getScene().prepare(totalSteps);
            }
            step++;
            return;
        }else if (mode==2){
            if(step >= totalSteps){
                close();
            }
            
            g.setColor(barColor);
            g.drawRect(barX,barY, barWidth,barHeight);
            g.fillRect(barX,barY, (barWidth/totalSteps)*step, barHeight);
            step++;
        }
    }
    
    public final void tick() {
        redraw();
    }
}
