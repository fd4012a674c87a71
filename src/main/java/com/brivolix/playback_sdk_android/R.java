package com.brivolix.playback_sdk_android;

public final class R {

    private R() {
    }

    public static final class layout {
        public static final int player_view = 2131559099;

        private layout() {
        }
    }

    public static final class style {
        public static final int CustomCastExpandedController = 2132083185;
        public static final int CustomCastIntroOverlay = 2132083186;
        public static final int CustomCastMiniController = 2132083187;
        public static final int TextAppearance_CustomCastIntroOverlay_Button = 2132083520;
        public static final int TextAppearance_CustomCastIntroOverlay_Title = 2132083521;
        public static final int Theme_CastVideosTheme = 2132083652;

        private style() {
        }
    }

    public static final class string {
        public static final int control_notification_channel = 2132017553;

        private string() {
        }
    }

    public static final class id {
        public static final int playerContainer = 2131363999;
        public static final int playerView = 2131364009;

        private id() {
        }
    }
}
