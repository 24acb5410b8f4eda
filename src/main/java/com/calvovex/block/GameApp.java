/*
 * Application class that adds nothing to the GameApp it extends.
 */
package com.calvovex.block;

public class GameApp extends com.weltaria.game.GameApp{

    public GameApp(){
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
