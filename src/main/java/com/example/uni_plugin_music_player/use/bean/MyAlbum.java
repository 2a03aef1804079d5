/*
 * Serializable album bean: an id and the list of MyMusic tracks that PlayerManager indexes into. A
 * null list counts as empty there. MyMusic holds a track's id, URL, title and cover, and compares
 * by all four fields.
 */
package com.example.uni_plugin_music_player.use.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The tracks that PlayerManager plays, as one album.
 */
public class MyAlbum implements Serializable {
    private String albumId;
    /**
     * PlayerManager reads this list by index through the album it holds and keeps no copy, so
     * changing the list after loadAlbum changes what plays.
     */
    private List<MyMusic> musics;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public List<MyMusic> getMusics() {
        return musics;
    }

    public void setMusics(List<MyMusic> musics) {
        this.musics = musics;
    }

    public static class MyMusic implements Serializable {
        private String musicId;
        private String url;
        private String title;
        private String coverImg;

        public String getMusicId() {
            return musicId;
        }

        public void setMusicId(String musicId) {
            this.musicId = musicId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        @Override
        public boolean equals(Object o) {
            // instanceof also rejects null, so equals(null) is false.
            if (!(o instanceof MyMusic)) {
                return false;
            }
            MyMusic other = (MyMusic) o;
            // Null-safe value equality over all four fields: tracks with the same fields count as
            // the same item, which affects PlaylistAdapter's position lookup.
            return Objects.equals(musicId, other.musicId) && Objects.equals(url, other.url)
                    && Objects.equals(title, other.title) && Objects.equals(coverImg, other.coverImg);
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields, so equal tracks hash equally.
            return Objects.hash(musicId, url, title, coverImg);
        }
    }
}
