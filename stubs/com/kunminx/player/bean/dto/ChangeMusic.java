package com.kunminx.player.bean.dto;

/**
 * Stand-in for the player library's track-change value (not served here): plain data.
 */
public class ChangeMusic {
    private final String img;

    public ChangeMusic(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
