package com.garredor.halma;

public final class R {
    public static final class array {
        public static final int colorentries=0x7f060002;
        public static final int colorvalues=0x7f060003;
        public static final int langentries=0x7f060004;
        public static final int langvalues=0x7f060005;
        public static final int moveentries=0x7f060000;
        public static final int movevalues=0x7f060001;
        public static final int pref_example_list_titles=0x7f060006;
        public static final int pref_example_list_values=0x7f060007;
        public static final int pref_sync_frequency_titles=0x7f060008;
        public static final int pref_sync_frequency_values=0x7f060009;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int background3=0x7f020000;
        public static final int background4=0x7f020001;
        public static final int background_black=0x7f020002;
        public static final int background_red=0x7f020003;
        public static final int background_white=0x7f020004;
        public static final int blackpiece=0x7f020005;
        public static final int board1=0x7f020006;
        public static final int board2=0x7f020007;
        public static final int board3=0x7f020008;
        public static final int boardm=0x7f020009;
        public static final int custom_btn_black=0x7f02000a;
        public static final int custom_btn_blue=0x7f02000b;
        public static final int custom_btn_red=0x7f02000c;
        public static final int custom_btn_white=0x7f02000d;
        public static final int green=0x7f02000e;
        public static final int halma_title=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int music_off=0x7f020011;
        public static final int music_on=0x7f020012;
        public static final int orange=0x7f020013;
        public static final int redpiece=0x7f020014;
        public static final int select=0x7f020015;
        public static final int sound_off=0x7f020016;
        public static final int sound_on=0x7f020017;
        public static final int status=0x7f020018;
    }
    public static final class id {
        public static final int about=0x7f0b0015;
        public static final int btnExit=0x7f0b0003;
        public static final int btnRules=0x7f0b0002;
        public static final int btnSettings=0x7f0b0001;
        public static final int btnStartC=0x7f0b0005;
        public static final int btnStartP=0x7f0b0004;
        public static final int credits=0x7f0b0016;
        public static final int imageView1=0x7f0b0000;
        public static final int ivBoard=0x7f0b0009;
        public static final int pager_title_strip=0x7f0b0007;
        public static final int seekBarPrefBarContainer=0x7f0b0012;
        public static final int seekBarPrefSeekBar=0x7f0b0013;
        public static final int seekBarPrefUnitsLeft=0x7f0b0011;
        public static final int seekBarPrefUnitsRight=0x7f0b000f;
        public static final int seekBarPrefValue=0x7f0b0010;
        public static final int settings=0x7f0b0014;
        public static final int tv1_1=0x7f0b0008;
        public static final int tv1_2=0x7f0b000a;
        public static final int tv2_1=0x7f0b000b;
        public static final int tv2_2=0x7f0b000c;
        public static final int tv3_1=0x7f0b000d;
        public static final int tv3_2=0x7f0b000e;
        public static final int viewpager=0x7f0b0006;
    }
    public static final class layout {
        public static final int activity_game=0x7f030000;
        public static final int activity_game_black=0x7f030001;
        public static final int activity_game_red=0x7f030002;
        public static final int activity_game_white=0x7f030003;
        public static final int activity_page_view=0x7f030004;
        public static final int myfragment=0x7f030005;
        public static final int myfragment2=0x7f030006;
        public static final int myfragment3=0x7f030007;
        public static final int seek_bar_preference=0x7f030008;
    }
    public static final class menu {
        public static final int menu1=0x7f0a0000;
    }
    public static final class raw {
        public static final int backloop=0x7f050000;
        public static final int defeat=0x7f050001;
        public static final int qsliding=0x7f050002;
        public static final int victory=0x7f050003;
    }
    public static final class string {
        public static final int action_settings=0x7f080009;
        public static final int app_name=0x7f080000;
        public static final int back_to_menu=0x7f080016;
        public static final int end_black=0x7f08003a;
        public static final int end_comp=0x7f08003b;
        public static final int end_draw_1=0x7f080037;
        public static final int end_draw_2=0x7f080038;
        public static final int end_else1=0x7f08003f;
        public static final int end_else2=0x7f080040;
        public static final int end_else3=0x7f080041;
        public static final int end_else4=0x7f080042;
        public static final int end_moves=0x7f08003e;
        public static final int end_movesup=0x7f080043;
        public static final int end_red=0x7f08003c;
        public static final int end_thanks=0x7f080044;
        public static final int end_wonin=0x7f08003d;
        public static final int end_you=0x7f080039;
        public static final int game_compturn=0x7f080013;
        public static final int game_hint=0x7f080011;
        public static final int game_invalid=0x7f080014;
        public static final int game_move=0x7f080012;
        public static final int game_quit=0x7f080017;
        public static final int game_quit_no=0x7f080018;
        public static final int game_quit_yes=0x7f080019;
        public static final int game_rules=0x7f08001a;
        public static final int game_rules2=0x7f08001b;
        public static final int game_rules3=0x7f08001c;
        public static final int game_undo=0x7f080010;
        public static final int gameover=0x7f080015;
        public static final int menu_computer=0x7f080025;
        public static final int menu_exit=0x7f080022;
        public static final int menu_player=0x7f080024;
        public static final int menu_rules=0x7f080023;
        public static final int menu_settings=0x7f080021;
        public static final int page1_1=0x7f08000a;
        public static final int page1_2=0x7f08000b;
        public static final int page2_1=0x7f08000c;
        public static final int page2_2=0x7f08000d;
        public static final int page3_1=0x7f08000e;
        public static final int page3_2=0x7f08000f;
        public static final int pref_default_display_name=0x7f08004a;
        public static final int pref_description_social_recommendations=0x7f080048;
        public static final int pref_header_data_sync=0x7f08004c;
        public static final int pref_header_general=0x7f080046;
        public static final int pref_header_notifications=0x7f08004f;
        public static final int pref_ringtone_silent=0x7f080052;
        public static final int pref_title_add_friends_to_messages=0x7f08004b;
        public static final int pref_title_display_name=0x7f080049;
        public static final int pref_title_new_message_notifications=0x7f080050;
        public static final int pref_title_ringtone=0x7f080051;
        public static final int pref_title_social_recommendations=0x7f080047;
        public static final int pref_title_sync_frequency=0x7f08004d;
        public static final int pref_title_system_sync_settings=0x7f08004e;
        public static final int pref_title_vibrate=0x7f080053;
        public static final int rate1=0x7f08001d;
        public static final int rate2=0x7f08001e;
        public static final int rate3=0x7f08001f;
        public static final int rate4=0x7f080020;
        public static final int set_bestmove=0x7f080033;
        public static final int set_classic=0x7f080034;
        public static final int set_classic_amount=0x7f080036;
        public static final int set_classic_sum=0x7f080035;
        public static final int set_game=0x7f08002c;
        public static final int set_general=0x7f080026;
        public static final int set_lang=0x7f080027;
        public static final int set_music=0x7f08002d;
        public static final int set_music_sum=0x7f08002e;
        public static final int set_possiblemoves=0x7f080032;
        public static final int set_rulespop=0x7f08002a;
        public static final int set_rulespop_sum=0x7f08002b;
        public static final int set_sounds=0x7f08002f;
        public static final int set_sounds_sum=0x7f080030;
        public static final int set_theme=0x7f080028;
        public static final int set_theme_sum=0x7f080029;
        public static final int set_undo=0x7f080031;
        public static final int title_activity_settings=0x7f080045;
        public static final int turn_black=0x7f080001;
        public static final int turn_comp=0x7f080002;
        public static final int turn_red=0x7f080003;
        public static final int turn_you=0x7f080004;
        public static final int win_black=0x7f080005;
        public static final int win_comp=0x7f080006;
        public static final int win_red=0x7f080007;
        public static final int win_you=0x7f080008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int btnStyleBlack=0x7f090004;
        public static final int btnStyleBlue=0x7f090002;
        public static final int btnStyleRed=0x7f090003;
        public static final int btnStyleWhite=0x7f090005;
    }
    public static final class xml {
        public static final int mypreferences=0x7f040000;
        public static final int pref_data_sync=0x7f040001;
        public static final int pref_general=0x7f040002;
        public static final int pref_headers=0x7f040003;
        public static final int pref_notification=0x7f040004;
    }
}
