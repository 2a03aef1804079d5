package com.example.uni_plugin_file_chooser;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int tv_1 = 0x7f0a02ba;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_choose_file = 0x7f0d001c;

    public static final int activity_test = 0x7f0d001e;
  }
}
