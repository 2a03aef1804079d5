/*
 * Plain bean for one track as the host sends it: id, source, title and image as strings, with
 * getters and setters and no checks. Being Serializable, it can be put into a Bundle or an Intent
 * extra as is.
 */
package com.example.uni_plugin_music_player.use;

import java.io.Serializable;

/**
 * One track of the list that the host hands to MusicTool.openTheAudioPlayer.
 */
public class OutMusic implements Serializable {
    private String id;
    private String source;
    private String title;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
