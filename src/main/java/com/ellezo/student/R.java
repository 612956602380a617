package com.ellezo.student;

public final class R {
    private R() {
    }

    public static final class color {
        public static int app_bg = 2131034141;
        public static int black = 2131034146;
        public static int gold_accent = 2131034216;
        public static int gold_accent_dark = 2131034217;
        public static int navy_dark = 2131034871;
        public static int surface_dark = 2131034888;
        public static int text_primary = 2131034895;
        public static int text_secondary = 2131034896;
        public static int white = 2131034899;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_black_circle = 2131165305;
        public static int bg_glass_card = 2131165306;
        public static int bg_gold_button = 2131165307;
        public static int bg_gold_ring = 2131165308;
        public static int bg_input_field = 2131165309;
        public static int bg_input_field_focused = 2131165310;
        public static int bg_light_rays = 2131165311;
        public static int bg_premium_gradient = 2131165312;
        public static int bg_premium_splash_gradient = 2131165313;
        public static int bg_radial_glow = 2131165314;
        public static int campus_bg = 2131165323;
        public static int ic_arrow_right = 2131165351;
        public static int ic_eye_hide = 2131165354;
        public static int ic_eye_show = 2131165355;
        public static int ic_launcher_background = 2131165357;
        public static int ic_launcher_foreground = 2131165358;
        public static int ic_lightning = 2131165359;
        public static int ic_lock = 2131165360;
        public static int ic_person = 2131165368;
        public static int ic_shield = 2131165370;
        public static int ic_verified_badge = 2131165371;
        public static int school_logo = 2131165443;
        public static int selector_input_field = 2131165444;

        private drawable() {
        }
    }

    public static final class id {
        public static int background_campus = 2131230809;
        public static int btn_forgot = 2131230821;
        public static int btn_login_layout = 2131230822;
        public static int btn_login_text = 2131230823;
        public static int btn_toggle_password = 2131230824;
        public static int cb_remember = 2131230830;
        public static int et_password = 2131230907;
        public static int et_username = 2131230908;
        public static int features_row = 2131230913;
        public static int gold_progress = 2131230932;
        public static int header_section = 2131230939;
        public static int ic_pass = 2131230946;
        public static int ic_user = 2131230947;
        public static int light_rays = 2131230971;
        public static int loading_layout = 2131230977;
        public static int login_card = 2131230978;
        public static int login_overlay = 2131230979;
        public static int login_spinner = 2131230980;
        public static int logo_container = 2131230981;
        public static int logo_glow = 2131230982;
        public static int logo_glow_ring = 2131230983;
        public static int offline_layout = 2131231063;
        public static int particle_container = 2131231089;
        public static int progress_bar = 2131231099;
        public static int retry_button = 2131231106;
        public static int splash_logo = 2131231154;
        public static int splash_root = 2131231155;
        public static int swipe_refresh = 2131231177;
        public static int text_container = 2131231199;
        public static int txt_app_role = 2131231225;
        public static int txt_error = 2131231226;
        public static int txt_loading = 2131231227;
        public static int txt_preparing = 2131231228;
        public static int txt_school_name = 2131231229;
        public static int webview = 2131231244;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_splash = 2131427357;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int exit_cancel = 2131755068;
        public static int exit_message = 2131755069;
        public static int exit_title = 2131755070;
        public static int exit_yes = 2131755071;
        public static int loading_label = 2131755079;
        public static int offline_message = 2131755180;
        public static int offline_title = 2131755181;
        public static int preparing_label = 2131755187;
        public static int retry_btn = 2131755188;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_ElleZoApp = 2131821169;
        public static int Theme_ElleZoApp_Splash = 2131821170;

        private style() {
        }
    }

    public static final class xml {
        public static int provider_paths = 2131951616;

        private xml() {
        }
    }
}
