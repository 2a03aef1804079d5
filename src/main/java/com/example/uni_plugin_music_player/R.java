package com.example.uni_plugin_music_player;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int anim_bottom_to_top_in = 0x7f01000c;

    public static final int anim_bottom_to_top_out = 0x7f01000d;
  }

  public static final class attr {
    private attr() {}

    public static final int backgroundColor = 0x7f040049;

    public static final int circleAlpha = 0x7f0400bb;

    public static final int drawableColor = 0x7f040152;

    public static final int isCircleDraw = 0x7f0401fd;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f060021;

    public static final int colorAccent = 0x7f06002f;

    public static final int colorPrimary = 0x7f060030;

    public static final int colorPrimaryDark = 0x7f060031;

    public static final int color_333 = 0x7f060032;

    public static final int color_666 = 0x7f060033;

    public static final int gray = 0x7f060071;

    public static final int light_gray = 0x7f060083;

    public static final int transparent = 0x7f06027a;

    public static final int white = 0x7f060285;
  }

  public static final class dimen {
    private dimen() {}

    public static final int sliding_up_header = 0x7f070264;

    public static final int sliding_up_header_land = 0x7f070265;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bar_selector_white = 0x7f08005a;

    public static final int bg_album_default = 0x7f08005b;

    public static final int bg_home = 0x7f08005c;

    public static final int ic_action_pause = 0x7f08012d;

    public static final int ic_action_play = 0x7f08012e;

    public static final int ic_close_white = 0x7f080130;

    public static final int ic_menu_black_48dp = 0x7f080135;

    public static final int ic_music_note_black_48dp = 0x7f08013a;

    public static final int ic_next_dark = 0x7f08013b;

    public static final int ic_player = 0x7f08013c;

    public static final int ic_previous_dark = 0x7f08013d;

    public static final int ic_progress = 0x7f08013e;

    public static final int ic_search_black_48dp = 0x7f08013f;

    public static final int icon_audio_nex = 0x7f080141;

    public static final int icon_audio_privous = 0x7f080142;

    public static final int icon_disk = 0x7f080143;

    public static final int icon_play_button_pause = 0x7f080144;

    public static final int icon_play_button_start = 0x7f080145;

    public static final int icon_play_mode_list = 0x7f080146;

    public static final int icon_play_mode_single = 0x7f080147;

    public static final int icon_play_mode_suiji = 0x7f080148;

    public static final int icon_signal = 0x7f080149;

    public static final int iocn_menu = 0x7f080151;

    public static final int loading_animation = 0x7f080152;

    public static final int nav_back_white = 0x7f08016f;

    public static final int progressbar_color = 0x7f08017f;

    public static final int round_8_white = 0x7f080183;
  }

  public static final class id {
    private id() {}

    public static final int album_art = 0x7f0a0053;

    public static final int album_disk = 0x7f0a0054;

    public static final int btn_close = 0x7f0a0070;

    public static final int custom_toolbar = 0x7f0a00a7;

    public static final int gl_ov_05 = 0x7f0a014c;

    public static final int ic_play_list = 0x7f0a015d;

    public static final int icon_container = 0x7f0a015f;

    public static final int iv_bg = 0x7f0a0177;

    public static final int iv_cover = 0x7f0a0178;

    public static final int iv_play_status = 0x7f0a017f;

    public static final int mode = 0x7f0a01ba;

    public static final int next = 0x7f0a01e3;

    public static final int play_pause = 0x7f0a0201;

    public static final int player_album_art = 0x7f0a0203;

    public static final int player_albumname = 0x7f0a0204;

    public static final int player_author_name = 0x7f0a0205;

    public static final int player_close = 0x7f0a0206;

    public static final int player_next = 0x7f0a0207;

    public static final int player_pause = 0x7f0a0208;

    public static final int player_play = 0x7f0a0209;

    public static final int player_previous = 0x7f0a020a;

    public static final int player_progress_bar = 0x7f0a020b;

    public static final int player_song_name = 0x7f0a020d;

    public static final int popup_menu = 0x7f0a020e;

    public static final int previous = 0x7f0a0212;

    public static final int progress = 0x7f0a0213;

    public static final int root_view = 0x7f0a0229;

    public static final int rv = 0x7f0a022c;

    public static final int seek_bottom = 0x7f0a0242;

    public static final int topContainer = 0x7f0a02af;

    public static final int tv_cancel = 0x7f0a02bd;

    public static final int tv_confirm = 0x7f0a02bf;

    public static final int tv_music_current_time = 0x7f0a02c6;

    public static final int tv_music_end_time = 0x7f0a02c7;

    public static final int tv_title = 0x7f0a02ce;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_play_music = 0x7f0d001d;

    public static final int adapter_play_item = 0x7f0d0021;

    public static final int notify_player_big = 0x7f0d00ab;

    public static final int notify_player_small = 0x7f0d00ac;

    public static final int play_list_dialog_fragment = 0x7f0d00ad;
  }

  public static final class string {
    private string() {}

    public static final int name_test = 0x7f1101dd;

    public static final int network_not_good = 0x7f1101de;

    public static final int notify_of_play = 0x7f1101df;

    public static final int play = 0x7f1101e5;
  }

  public static final class style {
    private style() {}

    public static final int AnimDownToTop = 0x7f120005;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] PlayPauseView = { 0x7f040049, 0x7f0400bb, 0x7f040152, 0x7f0401fd };

    public static final int PlayPauseView_backgroundColor = 0;

    public static final int PlayPauseView_circleAlpha = 1;

    public static final int PlayPauseView_drawableColor = 2;

    public static final int PlayPauseView_isCircleDraw = 3;
  }
}
