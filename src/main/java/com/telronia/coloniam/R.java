package com.telronia.coloniam;

public final class R {

    private R() {
    }
    public static final class anim {

        private anim() {
        }

        public static int bottom_animation=2130837516;

        public static int fade_in=2130837533;

        public static int top_animation=2130837550;

    }
    public static final class array {

        private array() {
        }

        public static int com_google_android_gms_fonts_certs=2130903040;

        public static int com_google_android_gms_fonts_certs_dev=2130903041;

        public static int com_google_android_gms_fonts_certs_prod=2130903042;

        public static int preloaded_fonts=2130903043;

    }
    public static final class color {

        private color() {
        }

        public static int bijela=2131099681;

        public static int black=2131099682;

        public static int crvena=2131099695;

        public static int plava=2131100397;

        public static int purple_200=2131100406;

        public static int purple_500=2131100407;

        public static int purple_700=2131100408;

        public static int svplava=2131100415;

        public static int teal_200=2131100422;

        public static int teal_700=2131100423;

        public static int zuta1=2131100426;

    }
    public static final class drawable {

        private drawable() {
        }

        public static int ic_launcher_background=2131230859;

        public static int ic_launcher_foreground=2131230860;

        public static int load=2131230869;

        public static int logo_main=2131230870;

        public static int net=2131230930;

        public static int pozadina=2131230943;

        public static int splscr=2131230944;

        public static int thumbnail=2131230946;

        public static int vpnimg=2131230949;

    }
    public static final class font {

        private font() {
        }

        public static int bangers=2131296256;

        public static int fredoka_one=2131296257;

    }
    public static final class id {

        private id() {
        }

        public static int bg=2131361884;

        public static int btnOsvjezi=2131361891;

        public static int font=2131361988;

        public static int hole=2131362003;

        public static int imageView2=2131362014;

        public static int imageView3=2131362015;

        public static int kontrola=2131362026;

        public static int netimg=2131362104;

        public static int nointernet=2131362110;

        public static int nonettxt=2131362112;

        public static int progressBar8=2131362153;

        public static int ucitavanje=2131362274;

        public static int webView=2131362289;

    }
    public static final class layout {

        private layout() {
        }

        public static int activity_main=2131558428;

        public static int activity_maingame=2131558429;

    }
    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher=2131689472;

        public static int ic_launcher_background=2131689473;

        public static int ic_launcher_foreground=2131689474;

        public static int ic_launcher_round=2131689475;

    }
    public static final class raw {

        private raw() {
        }

        public static int load=2131820544;

        public static int muzika=2131820545;

    }
    public static final class string {

        private string() {
        }

        public static int app_id=2131886108;

        public static int app_name=2131886109;

        public static int ops_nema_internetske_konekcije=2131886229;

        public static int osvje_i=2131886230;

        public static int package_name=2131886231;

        public static int slika_nema_interneta=2131886243;

        public static int vpndetected=2131886245;

    }
    public static final class style {

        private style() {
        }

        public static int Theme_Coloniam=2131952161;

    }
}
