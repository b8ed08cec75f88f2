package com.elvania.videoreverse;

public final class R {
    private R() {}

    public static final class attr {
        public static int hori_listview_dividerWidth = 2130903282;

        private attr() {
        }
    }

    public static final class color {
        public static int background = 2131034140;
        public static int background_ad = 2131034141;
        public static int background_progress_color = 2131034146;
        public static int background_video_color = 2131034147;
        public static int black_translucent = 2131034148;
        public static int colorAccent = 2131034165;
        public static int colorPrimary = 2131034166;
        public static int colorPrimaryDark = 2131034167;
        public static int color_seektransperent_bg = 2131034168;
        public static int color_text = 2131034169;
        public static int color_text2 = 2131034170;
        public static int color_text_empty_output = 2131034171;
        public static int color_videoouter = 2131034172;
        public static int divider_color = 2131034201;
        public static int gnt_ad_green = 2131034206;
        public static int gnt_black = 2131034207;
        public static int gnt_blue = 2131034208;
        public static int gnt_gray = 2131034209;
        public static int gnt_green = 2131034210;
        public static int gnt_outline = 2131034211;
        public static int gnt_red = 2131034212;
        public static int gnt_test_background_color = 2131034213;
        public static int gnt_test_background_color_2 = 2131034214;
        public static int gnt_white = 2131034215;
        public static int line_button = 2131034218;
        public static int line_color = 2131034219;
        public static int progress_color = 2131034268;
        public static int red = 2131034269;
        public static int selected_color = 2131034276;
        public static int shadow_color = 2131034277;
        public static int text_color_1_new = 2131034284;
        public static int text_color_2_new = 2131034285;
        public static int top_bottom = 2131034288;
        public static int white = 2131034289;

        private color() {
        }
    }

    public static final class dimen {
        public static int btn_height_overlay = 2131099725;
        public static int btn_play_pause_size = 2131099726;
        public static int btn_width_overlay = 2131099727;
        public static int frames_video_height = 2131099787;
        public static int img_height_overlay = 2131099795;
        public static int next_btn_font = 2131099847;
        public static int txt_height_overlay = 2131099871;
        public static int vidspeed_seek_hw = 2131099872;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int add_song = 2131165275;
        public static int album_default = 2131165278;
        public static int app_icon = 2131165279;
        public static int background_seekbar = 2131165282;
        public static int camera = 2131165283;
        public static int circular_progress_bar = 2131165284;
        public static int cross = 2131165304;
        public static int default_music = 2131165305;
        public static int default_video = 2131165306;
        public static int edit = 2131165313;
        public static int fast_icon = 2131165314;
        public static int feedback = 2131165315;
        public static int first_image = 2131165316;
        public static int first_screen_icon = 2131165317;
        public static int first_screen_more_icon = 2131165318;
        public static int firstsreenbgimage = 2131165319;
        public static int gallery = 2131165320;
        public static int ic_action_add_audio = 2131165323;
        public static int ic_action_search = 2131165324;
        public static int ic_add_shpae = 2131165325;
        public static int ic_cancel_shape = 2131165326;
        public static int ic_circle = 2131165327;
        public static int ic_delete_white_24dp = 2131165328;
        public static int ic_launcher_background = 2131165329;
        public static int ic_launcher_foreground = 2131165330;
        public static int ic_more = 2131165331;
        public static int ic_my_studio = 2131165335;
        public static int ic_oval_shape = 2131165336;
        public static int ic_select_camera = 2131165337;
        public static int ic_select_video_shape = 2131165338;
        public static int ic_selected_camera = 2131165339;
        public static int ic_share_white_24dp = 2131165340;
        public static int ic_studio_shape = 2131165341;
        public static int icon_seek_bar = 2131165342;
        public static int icon_video = 2131165343;
        public static int icon_video_pause_black = 2131165344;
        public static int icon_video_play_black = 2131165345;
        public static int icon_video_selected = 2131165346;
        public static int icon_video_unselected = 2131165347;
        public static int line_shape = 2131165348;
        public static int main_done = 2131165349;
        public static int more_apps = 2131165350;
        public static int music_background = 2131165353;
        public static int music_thumbbar = 2131165354;
        public static int my_studio = 2131165355;
        public static int pause = 2131165369;
        public static int pause_audio = 2131165370;
        public static int play = 2131165371;
        public static int play_audio = 2131165372;
        public static int purchase = 2131165373;
        public static int rate = 2131165374;
        public static int rate_love = 2131165375;
        public static int rate_star = 2131165376;
        public static int search = 2131165377;
        public static int seeka = 2131165378;
        public static int seekb = 2131165379;
        public static int select_video = 2131165380;
        public static int select_video_gradiant = 2131165381;
        public static int share = 2131165382;
        public static int slow_icon = 2131165383;
        public static int speedbar = 2131165384;
        public static int star = 2131165385;
        public static int videorange_leftthumb = 2131165388;
        public static int videorange_rightthumb = 2131165389;

        private drawable() {
        }
    }

    public static final class id {
        public static int CancleButton = 2131230722;
        public static int DoneButton = 2131230723;
        public static int MainadView = 2131230726;
        public static int VideoDurationNew = 2131230729;
        public static int VideoResolutionNew = 2131230730;
        public static int VideoSizeNew = 2131230731;
        public static int VideoThumbnailFrameLayout = 2131230732;
        public static int VideoThumbnailNew = 2131230733;
        public static int VideoThumbnailNewDummy = 2131230734;
        public static int VideoTitleNew = 2131230735;
        public static int ad_advertiser = 2131230788;
        public static int ad_app_icon = 2131230789;
        public static int ad_attribution = 2131230790;
        public static int ad_body = 2131230791;
        public static int ad_call_to_action = 2131230792;
        public static int ad_headline = 2131230793;
        public static int ad_icon = 2131230794;
        public static int ad_media = 2131230795;
        public static int ad_price = 2131230796;
        public static int ad_stars = 2131230797;
        public static int ad_store = 2131230798;
        public static int ad_view = 2131230799;
        public static int adcontainer = 2131230800;
        public static int ads_container = 2131230804;
        public static int btnDeleteView = 2131230818;
        public static int btn_cancel = 2131230819;
        public static int btn_done = 2131230820;
        public static int btn_more = 2131230821;
        public static int btn_rate = 2131230822;
        public static int centerText = 2131230825;
        public static int duration = 2131230849;
        public static int edt_search = 2131230851;
        public static int feedback_btn = 2131230858;
        public static int htab_appbar = 2131230870;
        public static int htab_maincontent = 2131230871;
        public static int htab_toolbar = 2131230872;
        public static int image = 2131230877;
        public static int image_frame = 2131230878;
        public static int img_add_audio = 2131230879;
        public static int img_delete = 2131230880;
        public static int img_search = 2131230881;
        public static int img_share = 2131230882;
        public static int inflate_allsong_imgSongThumb = 2131230883;
        public static int inflate_allsong_row = 2131230884;
        public static int inflate_allsong_textsongArtisName = 2131230885;
        public static int inflate_allsong_textsongname = 2131230886;
        public static int input_layout_search = 2131230888;
        public static int itemDelete = 2131230890;
        public static int itemEdit = 2131230891;
        public static int itemShare = 2131230892;
        public static int linear_add_audio = 2131230901;
        public static int linear_select_camera = 2131230902;
        public static int linear_select_studio = 2131230903;
        public static int linear_select_video = 2131230904;
        public static int linearbottem = 2131230905;
        public static int mplayer_curpos = 2131230912;
        public static int mplayer_layout_magic_id = 2131230913;
        public static int mplayer_maxpos = 2131230914;
        public static int mplayer_progress = 2131230915;
        public static int mplayer_seekbar = 2131230916;
        public static int native_ad_container = 2131230920;
        public static int play_pause = 2131230933;
        public static int progressBar = 2131230934;
        public static int progressLayout = 2131230935;
        public static int radioButton1 = 2131231048;
        public static int radioButton2 = 2131231049;
        public static int radioButton3 = 2131231050;
        public static int radioGroup = 2131230939;
        public static int radio_with_audio = 2131230940;
        public static int radio_without_audio = 2131230941;
        public static int recycler_allSongs = 2131230942;
        public static int relative_layout = 2131230943;
        public static int relative_layout_error = 2131230944;
        public static int rv_bucket = 2131230948;
        public static int rv_video = 2131230949;
        public static int socialContext = 2131230980;
        public static int textView1 = 2131231010;
        public static int textView2 = 2131231011;
        public static int textView3 = 2131231012;
        public static int textView4 = 2131231013;
        public static int textView5 = 2131231014;
        public static int textprogress = 2131231019;
        public static int thumb = 2131231020;
        public static int title = 2131231022;
        public static int tv_error = 2131231033;
        public static int tv_songname = 2131231051;
        public static int videoView1 = 2131231038;
        public static int videoplayer = 2131231039;
        public static int videorage_leftthumb_time = 2131231040;
        public static int videorage_rightthumb_time = 2131231041;
        public static int videoviewParent = 2131231042;
        public static int windowedseekbar = 2131231047;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_allsongs = 2131427356;
        public static int activity_bucket = 2131427357;
        public static int activity_home_new = 2131427358;
        public static int activity_in_app = 2131427359;
        public static int activity_launcher_screen = 2131427360;
        public static int activity_searchvideo = 2131427361;
        public static int activity_video = 2131427362;
        public static int activity_videoreverse = 2131427363;
        public static int ad_unified = 2131427364;
        public static int ad_unified_list = 2131427365;
        public static int ads_item = 2131427367;
        public static int dialog_progress = 2131427385;
        public static int dialog_trim_audio = 2131427407;
        public static int item_bucket = 2131427386;
        public static int item_song = 2131427387;
        public static int item_video_list = 2131427388;
        public static int layout_rating_dialog = 2131427389;
        public static int media_item = 2131427390;
        public static int mplayer = 2131427391;
        public static int video_thumb_itme_layout = 2131427404;
        public static int videoplayer_activity = 2131427405;
        public static int videorange_seekbar_view = 2131427406;

        private layout() {
        }
    }

    public static final class menu {
        public static int custom_menu = 2131492864;

        private menu() {
        }
    }

    public static final class string {
        public static int ad_attribution = 2131558439;
        public static int admobId = 2131558440;
        public static int admob_Interstitial_Id = 2131558441;
        public static int admob_Native_advanced_Id = 2131558442;
        public static int app_name = 2131558444;
        public static int cancel = 2131558447;
        public static int crrupted_file_msg = 2131558469;
        public static int default_web_client_id = 2131558470;
        public static int dialog_action_no = 2131558471;
        public static int dialog_action_yes = 2131558472;
        public static int dialog_text_delete = 2131558473;
        public static int dialog_title_delete = 2131558474;
        public static int dialog_title_licenses = 2131558475;
        public static int dialog_title_rename = 2131558476;
        public static int dialog_title_share = 2131558477;
        public static int error_purchage_text = 2131558478;
        public static int firebase_database_url = 2131558484;
        public static int gallery_CamerarecordingsfolderName = 2131558485;
        public static int gallery_CamerarecordingsvideoOrImageName = 2131558486;
        public static int gallery_recording_cancle = 2131558487;
        public static int gallery_recording_failed = 2131558488;
        public static int gcm_defaultSenderId = 2131558489;
        public static int google_api_key = 2131558490;
        public static int google_app_id = 2131558491;
        public static int google_crash_reporting_api_key = 2131558492;
        public static int google_storage_bucket = 2131558493;
        public static int inapp_msg = 2131558495;
        public static int item_already_purchage_text = 2131558496;
        public static int ok = 2131558511;
        public static int permission_rationale_message = 2131558517;
        public static int permission_rationale_title = 2131558518;
        public static int problem_inapp_billing_text = 2131558519;
        public static int project_id = 2131558520;
        public static int purchase_text = 2131558521;
        public static int reverse = 2131558522;
        public static int share_chooser_title = 2131558531;
        public static int share_intent_text = 2131558532;
        public static int successfully_purchage_text = 2131558534;
        public static int successfully_restored_purchage_text = 2131558535;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131623942;
        public static int AppTheme_AdAttribution = 2131623943;
        public static int MyEditTextTheme = 2131624136;
        public static int RadioButtonStyle = 2131624151;
        public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131624268;
        public static int Theme_MyDialog = 2131624298;
        public static int Theme_VideoReverse = 2131624299;
        public static int Video_Trim_SeekBar = 2131624319;
        public static int full_screen_dialog = 2131624441;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130903282};
        public static int HorizontalListView_android_divider = 1;
        public static int HorizontalListView_android_fadingEdgeLength = 0;
        public static int HorizontalListView_android_requiresFadingEdge = 2;
        public static int HorizontalListView_hori_listview_dividerWidth = 3;

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131755008;
        public static int data_extraction_rules = 2131755009;
        public static int provider_paths = 2131755012;

        private xml() {
        }
    }
}
