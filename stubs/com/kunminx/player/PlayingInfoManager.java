package com.kunminx.player;

/**
 * Stand-in for the player library's play-mode type (the library is not served here).
 */
public class PlayingInfoManager {
    public enum RepeatMode {
        LIST_CYCLE, SINGLE_CYCLE, RANDOM
    }
}
