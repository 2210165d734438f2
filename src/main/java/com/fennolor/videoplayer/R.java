package com.fennolor.videoplayer;

public final class R {
    private R() {}

    public static final class color {
        public static final int hotarea_popup_bg_color = 2131099916;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_vertical_margin = 2131165267;
        public static final int media_controller_view_height = 2131166554;

        private dimen() {}
    }

    public static final class drawable {
        public static final int biz_video_bar_bg = 2131230936;
        public static final int click_video_pause_selector = 2131231134;
        public static final int click_video_play_selector = 2131231135;
        public static final int enlarge_video = 2131231337;
        public static final int ic_back_white = 2131231483;
        public static final int new_pause_video = 2131231847;
        public static final int new_pause_video_press = 2131231848;
        public static final int new_play_video = 2131231849;
        public static final int new_play_video_press = 2131231850;
        public static final int seek_progress = 2131232167;
        public static final int seek_thumb = 2131232168;
        public static final int seek_thumb_normal = 2131232169;
        public static final int seek_thumb_press = 2131232170;
        public static final int shrink_video = 2131232259;
        public static final int title_gradient_bg = 2131232367;
        public static final int video_progress = 2131232442;

        private drawable() {}
    }

    public static final class id {
        public static final int back = 2131296422;
        public static final int bottom_control = 2131296471;
        public static final int bottom_progressbar = 2131296475;
        public static final int cover = 2131296689;
        public static final int current = 2131296697;
        public static final int fullscreen = 2131296915;
        public static final int jcvideoplayer = 2131297396;
        public static final int loading = 2131297587;
        public static final int parentview = 2131297754;
        public static final int progress = 2131297795;
        public static final int start = 2131298279;
        public static final int surfaceView = 2131298309;
        public static final int thumb = 2131298391;
        public static final int title = 2131298397;
        public static final int title_container = 2131298402;
        public static final int total = 2131298422;

        private id() {}
    }

    public static final class layout {
        public static final int activity_video_fullscreen = 2131492999;
        public static final int video_control_view = 2131493541;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131886183;

        private string() {}
    }
}
