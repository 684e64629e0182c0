package eu.evrezo.rallycrossultimatefree;

public final class R {
    private R() {}

    public static final class drawable
    {
        private drawable() {}

        public static int ic_launcher=0x7f07009a;
        public static int splash=0x7f07015a;
        public static int webview_close=0x7f07015e;
    }
    public static final class id
    {
        private id() {}

        public static int mainLayout = 0x7f08007d;
        public static int progressRound = 0x7f0800cc;
        public static int splashscreen = 0x7f0800e9;
    }
    public static final class layout
    {
        private layout() {}

        public static int play = 0x7f0b0041;
    }
    public static final class mipmap
    {
        private mipmap() {}

        public static int ic_launcher=0x7f0c0000;
        public static int ic_launcher_round=0x7f0c0001;
    }
    public static final class raw
    {
        private raw() {}

        public static int datas_zip=0x7f0d0000;
    }
    public static final class string
    {
        private string() {}

        public static int app_id=0x7f0e001c;
        public static int app_name=0x7f0e001d;
        public static int package_name=0x7f0e0070;
    }

    public static final class style
    {
        private style() {}

        public static int AppTheme_Fullscreen = 0x7f0f0005;
    }
}
