/*
 * Game activity that the host activity groups embed; it adds nothing to GameAct.
 */
package com.calvovex.xxooappsdk;

import android.os.Bundle;

import com.weltaria.els.GameAct;

public class ChildActivity extends GameAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
