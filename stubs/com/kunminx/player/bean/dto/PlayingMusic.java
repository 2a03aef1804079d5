package com.kunminx.player.bean.dto;

/**
 * Stand-in for the player library's progress value (not served here): plain data, times as mm:ss
 * and position and duration in ms.
 */
public class PlayingMusic {
    private final String nowTime;
    private final String allTime;
    private final int playerPosition;
    private final int duration;

    public PlayingMusic(String nowTime, String allTime, int playerPosition, int duration) {
        this.nowTime = nowTime;
        this.allTime = allTime;
        this.playerPosition = playerPosition;
        this.duration = duration;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getAllTime() {
        return allTime;
    }

    public int getPlayerPosition() {
        return playerPosition;
    }

    public int getDuration() {
        return duration;
    }
}
