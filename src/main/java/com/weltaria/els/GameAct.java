/*
 * Shows the game layout and does no further setup; it adds no state or lifecycle handling to the
 * base Activity.
 */
package com.weltaria.els;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the game activity: the game's own engine is not in this source, so this only shows
 * a plain game-area placeholder.
 */
public class GameAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
    }
}
