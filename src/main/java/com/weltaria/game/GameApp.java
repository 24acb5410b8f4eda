package com.weltaria.game;

import com.weltaria.common.UserApp;

/**
 * The game's application.
 */
public class GameApp extends UserApp {
}
