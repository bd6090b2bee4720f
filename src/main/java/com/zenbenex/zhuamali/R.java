package com.zenbenex.zhuamali;

public final class R {
  public static final class drawable {
    public static int background_none = 2131230841;

    public static int bg_000000_30_32 = 2131230842;

    public static int bg_000000_40_radius_14 = 2131230843;

    public static int bg_000000_80_radius_20 = 2131230844;

    public static int bg_00000_30_r_20_border = 2131230845;

    public static int bg_00000_30_r_20_stroke_ffffff_30 = 2131230846;

    public static int bg_00000_30_r_4 = 2131230847;

    public static int bg_121321_80_radius_27 = 2131230848;

    public static int bg_1d1e21 = 2131230849;

    public static int bg_1d1e21_r_16_border = 2131230850;

    public static int bg_1d1e21_radius_16 = 2131230851;

    public static int bg_1d1e21_radius_20 = 2131230852;

    public static int bg_1d1e21_radius_50_stroke1 = 2131230853;

    public static int bg_1d1e21_radius_left_60 = 2131230854;

    public static int bg_1d1e21_radius_top_16 = 2131230855;

    public static int bg_1d1e21_radius_top_60 = 2131230856;

    public static int bg_2d2d2d_12 = 2131230857;

    public static int bg_2d2d2d_22 = 2131230858;

    public static int bg_2d2d2d_r_8 = 2131230859;

    public static int bg_2d2d2d_radius_10 = 2131230860;

    public static int bg_2d2d2d_radius_12 = 2131230861;

    public static int bg_2d2d2d_radius_26 = 2131230862;

    public static int bg_2d2d2d_radius_top_16 = 2131230863;

    public static int bg_2d2d2d_stroke_3_radius_10 = 2131230864;

    public static int bg_2d2d2d_stroke_fffff20_16_radius = 2131230865;

    public static int bg_2d2d2d_top_radius_20 = 2131230866;

    public static int bg_323335_16 = 2131230867;

    public static int bg_323335_16_radius = 2131230868;

    public static int bg_323335_30_radius = 2131230869;

    public static int bg_343434_9 = 2131230870;

    public static int bg_353535_r_13 = 2131230871;

    public static int bg_414141_90_radius_58 = 2131230872;

    public static int bg_444444_50_radius_20 = 2131230873;

    public static int bg_444444_r_8 = 2131230874;

    public static int bg_444444_radius_16 = 2131230875;

    public static int bg_444444_radius_2 = 2131230876;

    public static int bg_444444_radius_20 = 2131230877;

    public static int bg_6d54f4_radius_38 = 2131230878;

    public static int bg_747480_radius_7 = 2131230879;

    public static int bg_908aff_radius_26 = 2131230880;

    public static int bg_album_bottom = 2131230881;

    public static int bg_album_bottom2 = 2131230882;

    public static int bg_album_bottom3 = 2131230883;

    public static int bg_anniversary_style_gradient = 2131230884;

    public static int bg_anniversary_style_selected = 2131230885;

    public static int bg_appointment_name = 2131230886;

    public static int bg_appointment_name_selected = 2131230887;

    public static int bg_avatar = 2131230888;

    public static int bg_avatar_virtual = 2131230889;

    public static int bg_b1ff01_radius_50 = 2131230890;

    public static int bg_base_dialog = 2131230891;

    public static int bg_base_dialog_333333_bottom_16_button = 2131230892;

    public static int bg_base_dialog_333333_button = 2131230893;

    public static int bg_base_dialog_333333_top_16_button = 2131230894;

    public static int bg_base_dialog_button = 2131230895;

    public static int bg_base_dialog_purple_button = 2131230896;

    public static int bg_base_dialog_top_right_radius_16 = 2131230897;

    public static int bg_base_toolbar_rig_botton = 2131230898;

    public static int bg_base_toolbar_rig_no_botton = 2131230899;

    public static int bg_base_white_dialog = 2131230900;

    public static int bg_black_stroke_2d2d2d_16_radius = 2131230901;

    public static int bg_botton_select_common = 2131230902;

    public static int bg_button_common = 2131230903;

    public static int bg_chat_tools = 2131230904;

    public static int bg_conversation = 2131230905;

    public static int bg_conversation_activity_update = 2131230906;

    public static int bg_conversation_whisper = 2131230907;

    public static int bg_create_group = 2131230908;

    public static int bg_dialog_add_group_item = 2131230909;

    public static int bg_dialog_material_normal = 2131230910;

    public static int bg_dialog_vip = 2131230911;

    public static int bg_dialog_vip_arr = 2131230912;

    public static int bg_dialog_vip_off = 2131230913;

    public static int bg_edit_cursor = 2131230914;

    public static int bg_edit_image_dash = 2131230915;

    public static int bg_edit_labels = 2131230916;

    public static int bg_error_layout_button = 2131230917;

    public static int bg_f0578e_r20 = 2131230918;

    public static int bg_f2f2f7_r_8 = 2131230919;

    public static int bg_feedback = 2131230920;

    public static int bg_feedback_text_new = 2131230921;

    public static int bg_ff4e4e_20 = 2131230922;

    public static int bg_ff4e4e_50 = 2131230923;

    public static int bg_ff4e4e_radius_50 = 2131230924;

    public static int bg_ff7e20_radius_50 = 2131230925;

    public static int bg_ffa6fb_radius_50 = 2131230926;

    public static int bg_ffffff1_radius_13 = 2131230927;

    public static int bg_ffffff_0 = 2131230928;

    public static int bg_ffffff_10 = 2131230929;

    public static int bg_ffffff_10_r_20 = 2131230930;

    public static int bg_ffffff_10_radius_10 = 2131230931;

    public static int bg_ffffff_16_button = 2131230932;

    public static int bg_ffffff_20_radius_2 = 2131230933;

    public static int bg_ffffff_30_50 = 2131230934;

    public static int bg_ffffff_30_50_stroke_1 = 2131230935;

    public static int bg_ffffff_50 = 2131230936;

    public static int bg_ffffff_50_radius_50 = 2131230937;

    public static int bg_ffffff_50_radius_50_stroke1 = 2131230938;

    public static int bg_ffffff_5_radius_16 = 2131230939;

    public static int bg_ffffff_5_radius_30 = 2131230940;

    public static int bg_ffffff_5_radius_6 = 2131230941;

    public static int bg_ffffff_80_radius_6 = 2131230942;

    public static int bg_ffffff_r_12 = 2131230943;

    public static int bg_ffffff_radius_10 = 2131230944;

    public static int bg_ffffff_radius_2 = 2131230945;

    public static int bg_ffffff_radius_20 = 2131230946;

    public static int bg_ffffff_radius_50 = 2131230947;

    public static int bg_fission_details = 2131230948;

    public static int bg_friend_floor_footer_l = 2131230949;

    public static int bg_friend_floor_footer_n = 2131230950;

    public static int bg_friend_floor_header_l = 2131230951;

    public static int bg_friend_floor_header_n = 2131230952;

    public static int bg_friend_invite_l = 2131230953;

    public static int bg_friend_invite_n = 2131230954;

    public static int bg_friend_list_title_l_26 = 2131230955;

    public static int bg_friend_list_title_n_26 = 2131230956;

    public static int bg_friend_no_line = 2131230957;

    public static int bg_friend_no_line_top = 2131230958;

    public static int bg_friend_room_1 = 2131230959;

    public static int bg_friend_room_2 = 2131230960;

    public static int bg_friend_room_3 = 2131230961;

    public static int bg_friend_room_4 = 2131230962;

    public static int bg_group_list_guide = 2131230963;

    public static int bg_group_list_item = 2131230964;

    public static int bg_group_list_item_selected = 2131230965;

    public static int bg_group_tools_anniversary_shadow = 2131230966;

    public static int bg_input = 2131230967;

    public static int bg_input_left = 2131230968;

    public static int bg_input_random_gif_desc = 2131230969;

    public static int bg_input_right = 2131230970;

    public static int bg_input_text = 2131230971;

    public static int bg_input_text_indicator = 2131230972;

    public static int bg_invite = 2131230973;

    public static int bg_item_friend_invite = 2131230974;

    public static int bg_label_selector = 2131230975;

    public static int bg_layer_selected = 2131230976;

    public static int bg_leave_group_button = 2131230977;

    public static int bg_leave_group_cancel = 2131230978;

    public static int bg_loading_dialog = 2131230979;

    public static int bg_login = 2131230980;

    public static int bg_login_button = 2131230981;

    public static int bg_login_ed = 2131230982;

    public static int bg_login_ed_error = 2131230983;

    public static int bg_login_in = 2131230984;

    public static int bg_login_password = 2131230985;

    public static int bg_main_group_select = 2131230986;

    public static int bg_main_group_tips = 2131230987;

    public static int bg_main_message_tips = 2131230988;

    public static int bg_material_bg = 2131230989;

    public static int bg_material_normal = 2131230990;

    public static int bg_material_selected = 2131230991;

    public static int bg_material_selector = 2131230992;

    public static int bg_mine_setting_default = 2131230993;

    public static int bg_my_friend_page_l = 2131230994;

    public static int bg_my_friend_page_n = 2131230995;

    public static int bg_new_group_invite = 2131230996;

    public static int bg_new_version_title = 2131230997;

    public static int bg_new_version_title_cn = 2131230998;

    public static int bg_new_version_title_tw = 2131230999;

    public static int bg_pass_login_button = 2131231000;

    public static int bg_phone = 2131231001;

    public static int bg_price_9 = 2131231002;

    public static int bg_profile_oval_white = 2131231003;

    public static int bg_ractangle_000000 = 2131231004;

    public static int bg_ractangle_1d1e21 = 2131231005;

    public static int bg_radius_50_stroke1_f20 = 2131231006;

    public static int bg_recycler_no_more = 2131231007;

    public static int bg_right_1d1f21_radius_46 = 2131231008;

    public static int bg_room_list_footer = 2131231009;

    public static int bg_school_ed = 2131231010;

    public static int bg_select_base_toolbar_rig_bottom = 2131231011;

    public static int bg_select_info = 2131231012;

    public static int bg_select_info_alien = 2131231013;

    public static int bg_select_info_man = 2131231014;

    public static int bg_select_info_onfidential = 2131231015;

    public static int bg_select_info_woman = 2131231016;

    public static int bg_selector_2d2d2d_radius_10 = 2131231017;

    public static int bg_selector_ffffff80_5 = 2131231018;

    public static int bg_share_copy = 2131231019;

    public static int bg_share_wechat = 2131231020;

    public static int bg_splash_go_button = 2131231021;

    public static int bg_splash_new = 2131231022;

    public static int bg_splash_shadow = 2131231023;

    public static int bg_store_subscribe_buttom = 2131231024;

    public static int bg_tag_gradient1 = 2131231025;

    public static int bg_tag_gradient2 = 2131231026;

    public static int bg_tag_gradient3 = 2131231027;

    public static int bg_tag_gradient4 = 2131231028;

    public static int bg_tags_dialog = 2131231029;

    public static int bg_toast_normal = 2131231030;

    public static int bg_transparent_border1_radius_20 = 2131231031;

    public static int bg_transparent_border2_radius_20 = 2131231032;

    public static int bg_tv_tips = 2131231033;

    public static int bg_upgrade = 2131231034;

    public static int bg_upgrade_buttom = 2131231035;

    public static int bg_upgrade_title_im = 2131231036;

    public static int bg_vip_buttom = 2131231037;

    public static int bg_vip_tag = 2131231038;

    public static int bg_white_r10 = 2131231039;

    public static int bg_white_r12 = 2131231040;

    public static int bg_white_radius_top_16 = 2131231041;

    public static int border_ffffff_50_radius_16 = 2131231042;

    public static int btn_group_tool_select = 2131231047;

    public static int btn_invite_friend_select = 2131231048;

    public static int btn_purple_enable = 2131231049;

    public static int btn_white_enable = 2131231054;

    public static int chat_tools_selected = 2131231055;

    public static int chat_tools_unselected = 2131231056;

    public static int cursor_shape = 2131231059;

    public static int custom_radiobutton = 2131231060;

    public static int custom_radiobutton_bg = 2131231061;

    public static int custom_switch_thumb = 2131231062;

    public static int custom_switch_track = 2131231063;

    public static int custom_thumb_off = 2131231064;

    public static int custom_thumb_on = 2131231065;

    public static int custom_track_off = 2131231066;

    public static int custom_track_on = 2131231067;

    public static int dashed_line = 2131231068;

    public static int default_label_bg = 2131231070;

    public static int dialog_add_friends = 2131231076;

    public static int dialog_ic_close = 2131231077;

    public static int edittext_cursor_white = 2131231078;

    public static int fission_dialog_title = 2131231080;

    public static int fission_dialog_title1 = 2131231081;

    public static int gradient_background = 2131231082;

    public static int gradient_group_list = 2131231083;

    public static int ic_add_friend_arr = 2131231084;

    public static int ic_add_friend_list = 2131231085;

    public static int ic_add_friend_page_share = 2131231086;

    public static int ic_add_friend_page_share_red = 2131231087;

    public static int ic_add_friend_search = 2131231088;

    public static int ic_appointment_keyboard = 2131231089;

    public static int ic_avatar_default = 2131231091;

    public static int ic_avatar_error = 2131231092;

    public static int ic_close_7 = 2131231101;

    public static int ic_destroyed_avatar = 2131231102;

    public static int ic_fission_user_defalut = 2131231103;

    public static int ic_fission_view_time = 2131231104;

    public static int ic_fission_view_time_ok = 2131231105;

    public static int ic_friend_offline = 2131231106;

    public static int ic_friend_online = 2131231107;

    public static int ic_friend_online_selector = 2131231108;

    public static int ic_labels_add = 2131231110;

    public static int ic_labels_delete = 2131231111;

    public static int ic_launcher_background = 2131231112;

    public static int ic_launcher_dramaly = 2131231113;

    public static int ic_launcher_foreground = 2131231114;

    public static int ic_launcher_splash = 2131231115;

    public static int ic_login_avatar = 2131231116;

    public static int ic_login_edit_email = 2131231117;

    public static int ic_login_edit_phone = 2131231118;

    public static int ic_login_emil = 2131231119;

    public static int ic_login_key = 2131231120;

    public static int ic_login_phone = 2131231121;

    public static int ic_login_robot = 2131231122;

    public static int ic_message_center_add_friend = 2131231126;

    public static int ic_message_center_ok = 2131231127;

    public static int ic_my_friend_add_firend = 2131231132;

    public static int ic_net_error_top = 2131231133;

    public static int ic_notify_sysyem_message = 2131231134;

    public static int ic_recovery_buy = 2131231135;

    public static int ic_select_main_home_page = 2131231137;

    public static int ic_select_main_mark_page = 2131231138;

    public static int ic_select_main_my_page = 2131231139;

    public static int ic_store_vip = 2131231140;

    public static int icon_add_friend = 2131231141;

    public static int icon_add_friend_black = 2131231142;

    public static int icon_add_group_tools = 2131231143;

    public static int icon_add_photo_finish = 2131231144;

    public static int icon_add_pic_white = 2131231145;

    public static int icon_add_status = 2131231146;

    public static int icon_addfriend_search = 2131231147;

    public static int icon_album_default_avatar = 2131231148;

    public static int icon_album_destroyed = 2131231149;

    public static int icon_anniversary_style2_bg = 2131231150;

    public static int icon_anniversary_style5_module = 2131231151;

    public static int icon_anniversary_style6_module = 2131231152;

    public static int icon_anniversary_style7_module = 2131231153;

    public static int icon_anniversary_style8_module = 2131231154;

    public static int icon_anniversary_style9_module = 2131231155;

    public static int icon_anniversary_style_default = 2131231156;

    public static int icon_appointment_bg_default = 2131231157;

    public static int icon_appointment_bullet_chat_offline = 2131231158;

    public static int icon_appointment_edit = 2131231159;

    public static int icon_appointment_exit = 2131231160;

    public static int icon_appointment_input = 2131231161;

    public static int icon_appointment_more = 2131231162;

    public static int icon_appointment_music = 2131231163;

    public static int icon_appointment_music_black = 2131231164;

    public static int icon_appointment_rank = 2131231165;

    public static int icon_appointment_ranking2 = 2131231166;

    public static int icon_appointment_shadow = 2131231167;

    public static int icon_appointment_shrink = 2131231168;

    public static int icon_appointment_theme = 2131231169;

    public static int icon_appointment_time = 2131231170;

    public static int icon_appointment_top_arr = 2131231171;

    public static int icon_appointment_voice = 2131231172;

    public static int icon_appointment_whispers = 2131231173;

    public static int icon_arrow_right_white = 2131231174;

    public static int icon_at_down_arrow = 2131231175;

    public static int icon_audio_downloading = 2131231176;

    public static int icon_audio_nomal = 2131231177;

    public static int icon_audio_pause = 2131231178;

    public static int icon_audio_playing = 2131231179;

    public static int icon_avatar_audio = 2131231180;

    public static int icon_avatar_x = 2131231181;

    public static int icon_back = 2131231182;

    public static int icon_back_white = 2131231183;

    public static int icon_bg_group_qrcode_default = 2131231185;

    public static int icon_bg_group_qrcode_gradient = 2131231186;

    public static int icon_browse_list_more = 2131231187;

    public static int icon_bullet_chat = 2131231188;

    public static int icon_bullet_whisper = 2131231189;

    public static int icon_chat_album = 2131231190;

    public static int icon_chat_anniversary = 2131231191;

    public static int icon_chat_expert = 2131231192;

    public static int icon_close_activity = 2131231193;

    public static int icon_conversation_detail_arrow = 2131231194;

    public static int icon_conversation_emoji = 2131231195;

    public static int icon_conversation_more = 2131231196;

    public static int icon_conversation_send_pic = 2131231197;

    public static int icon_conversation_user_destroy = 2131231198;

    public static int icon_conversation_voice = 2131231199;

    public static int icon_crown = 2131231200;

    public static int icon_dialog_black_close = 2131231201;

    public static int icon_dialog_close = 2131231202;

    public static int icon_dialog_close_small = 2131231203;

    public static int icon_dialog_galbum_del_broken = 2131231204;

    public static int icon_dialog_top_rectangle = 2131231205;

    public static int icon_dialog_upgrade_title = 2131231206;

    public static int icon_drama_ly_widget_default = 2131231207;

    public static int icon_drama_ly_widget_logout = 2131231208;

    public static int icon_drama_ly_widget_preview = 2131231209;

    public static int icon_dress_up = 2131231210;

    public static int icon_edit_mine_avatar = 2131231211;

    public static int icon_edit_photo_ratio = 2131231212;

    public static int icon_edit_photo_reset = 2131231213;

    public static int icon_edit_photo_rotate_left = 2131231214;

    public static int icon_edit_photo_rotate_right = 2131231215;

    public static int icon_emoji_sticker_normal = 2131231216;

    public static int icon_emoji_sticker_selected = 2131231217;

    public static int icon_empty = 2131231218;

    public static int icon_expert_card_right_bg = 2131231219;

    public static int icon_feedback_left = 2131231220;

    public static int icon_feedback_right = 2131231221;

    public static int icon_finish = 2131231222;

    public static int icon_gender_boy = 2131231223;

    public static int icon_gender_girl = 2131231224;

    public static int icon_group_album_tool_bg_1 = 2131231225;

    public static int icon_group_anniversary_add_picture = 2131231226;

    public static int icon_group_anniversary_tool_bg_1 = 2131231227;

    public static int icon_group_anniversary_tool_bg_2 = 2131231228;

    public static int icon_group_at_all = 2131231229;

    public static int icon_group_detail_leave = 2131231230;

    public static int icon_group_list_footer = 2131231231;

    public static int icon_group_list_guide_room = 2131231232;

    public static int icon_group_member_add = 2131231233;

    public static int icon_group_member_delete = 2131231234;

    public static int icon_group_rename_title = 2131231235;

    public static int icon_group_select = 2131231236;

    public static int icon_group_select_arrow = 2131231237;

    public static int icon_group_tool_anniversary_bg = 2131231238;

    public static int icon_group_tool_item_selected = 2131231239;

    public static int icon_group_tool_item_selected_used = 2131231240;

    public static int icon_group_tool_item_un_selected = 2131231241;

    public static int icon_history_buy_vip = 2131231242;

    public static int icon_home_tab_flat = 2131231243;

    public static int icon_home_tab_flat_no = 2131231244;

    public static int icon_home_tab_mark = 2131231245;

    public static int icon_home_tab_mark_no = 2131231246;

    public static int icon_home_tab_me = 2131231247;

    public static int icon_home_tab_me_no = 2131231248;

    public static int icon_id_copy = 2131231249;

    public static int icon_image_edit_done = 2131231250;

    public static int icon_info_alien = 2131231251;

    public static int icon_info_alien_no = 2131231252;

    public static int icon_info_man = 2131231253;

    public static int icon_info_man_no = 2131231254;

    public static int icon_info_onfidential = 2131231255;

    public static int icon_info_onfidential_no = 2131231256;

    public static int icon_info_woman = 2131231257;

    public static int icon_info_woman_no = 2131231258;

    public static int icon_initiate_chat = 2131231259;

    public static int icon_input_ban = 2131231260;

    public static int icon_input_dialog_close = 2131231261;

    public static int icon_input_send_enable = 2131231262;

    public static int icon_input_send_normal = 2131231263;

    public static int icon_invite = 2131231264;

    public static int icon_invite_btn_right = 2131231265;

    public static int icon_invite_friend_normal = 2131231266;

    public static int icon_invite_friend_selected = 2131231267;

    public static int icon_itme_mark_more = 2131231268;

    public static int icon_layer_close = 2131231269;

    public static int icon_layer_rotation = 2131231270;

    public static int icon_left_close = 2131231271;

    public static int icon_login_delete = 2131231272;

    public static int icon_login_refresh = 2131231273;

    public static int icon_main_group_album_tool_pic = 2131231274;

    public static int icon_main_guide_close = 2131231275;

    public static int icon_main_mall = 2131231276;

    public static int icon_main_room_add_friend = 2131231277;

    public static int icon_main_room_list = 2131231278;

    public static int icon_mall_new = 2131231279;

    public static int icon_mark_add = 2131231280;

    public static int icon_mark_edit = 2131231281;

    public static int icon_mark_like = 2131231282;

    public static int icon_mark_like_list = 2131231283;

    public static int icon_mark_like_nomal = 2131231284;

    public static int icon_mark_loading_icon = 2131231285;

    public static int icon_mark_refresh_icon = 2131231286;

    public static int icon_material_clear = 2131231287;

    public static int icon_material_picture = 2131231288;

    public static int icon_material_picture_select = 2131231289;

    public static int icon_material_purchase = 2131231290;

    public static int icon_member_more_arrow = 2131231291;

    public static int icon_message_send_error = 2131231292;

    public static int icon_mine_page_card = 2131231293;

    public static int icon_mine_page_info = 2131231294;

    public static int icon_mine_page_install_widget = 2131231295;

    public static int icon_mine_page_mall = 2131231296;

    public static int icon_mine_page_purchase_record = 2131231297;

    public static int icon_mine_page_setting = 2131231298;

    public static int icon_mine_page_stamp = 2131231299;

    public static int icon_mood_cuddle_bg = 2131231300;

    public static int icon_mood_cuddle_nomal = 2131231301;

    public static int icon_mood_cuddle_unread = 2131231302;

    public static int icon_msg_hand_left = 2131231303;

    public static int icon_msg_hand_right = 2131231304;

    public static int icon_msg_picture_bg = 2131231305;

    public static int icon_my_fruiend_more = 2131231306;

    public static int icon_name_update = 2131231307;

    public static int icon_new_group_add = 2131231308;

    public static int icon_new_group_invite = 2131231309;

    public static int icon_new_main_mall = 2131231310;

    public static int icon_notice = 2131231311;

    public static int icon_ntab_bg_color_normal = 2131231312;

    public static int icon_ntab_bg_color_selected = 2131231313;

    public static int icon_ntab_body_normal = 2131231314;

    public static int icon_ntab_body_selected = 2131231315;

    public static int icon_ntab_cloth_normal = 2131231316;

    public static int icon_ntab_cloth_selected = 2131231317;

    public static int icon_ntab_emoji_normal = 2131231318;

    public static int icon_ntab_emoji_selected = 2131231319;

    public static int icon_ntab_face_normal = 2131231320;

    public static int icon_ntab_face_selected = 2131231321;

    public static int icon_ntab_hand_normal = 2131231322;

    public static int icon_ntab_hand_selected = 2131231323;

    public static int icon_ntab_mood_normal = 2131231324;

    public static int icon_ntab_mood_selected = 2131231325;

    public static int icon_ntab_msg_normal = 2131231326;

    public static int icon_ntab_msg_selected = 2131231327;

    public static int icon_ntab_picture_normal = 2131231328;

    public static int icon_ntab_picture_selected = 2131231329;

    public static int icon_pay_protocol_selected = 2131231330;

    public static int icon_pay_protocol_unselected = 2131231331;

    public static int icon_pay_selected = 2131231332;

    public static int icon_photo_desc_more = 2131231333;

    public static int icon_pic_preview_seclected = 2131231334;

    public static int icon_pic_preview_unseclected = 2131231335;

    public static int icon_pip_close = 2131231336;

    public static int icon_popup_go_add_friend = 2131231337;

    public static int icon_popup_go_chat = 2131231338;

    public static int icon_popup_go_scan = 2131231339;

    public static int icon_popup_top_arrow = 2131231340;

    public static int icon_post_mark_add_picture = 2131231341;

    public static int icon_post_mark_pic_delete = 2131231342;

    public static int icon_post_mark_text = 2131231343;

    public static int icon_qrcode_bg2 = 2131231344;

    public static int icon_qrcode_bg3 = 2131231345;

    public static int icon_random_gift_bg = 2131231346;

    public static int icon_reedit = 2131231347;

    public static int icon_remote_user_bg = 2131231348;

    public static int icon_room_decoration = 2131231349;

    public static int icon_room_history_normal = 2131231350;

    public static int icon_room_history_selected = 2131231351;

    public static int icon_room_list_history = 2131231352;

    public static int icon_save_firend_square = 2131231353;

    public static int icon_save_locale = 2131231354;

    public static int icon_save_more = 2131231355;

    public static int icon_save_wechat = 2131231356;

    public static int icon_scan_line = 2131231357;

    public static int icon_scan_mine_album = 2131231358;

    public static int icon_scan_mine_qr = 2131231359;

    public static int icon_search_friend_is = 2131231360;

    public static int icon_search_friend_no = 2131231361;

    public static int icon_send_close = 2131231362;

    public static int icon_send_fail = 2131231363;

    public static int icon_send_success = 2131231364;

    public static int icon_setting = 2131231365;

    public static int icon_setting_basic_information = 2131231366;

    public static int icon_setting_buy = 2131231367;

    public static int icon_setting_exit = 2131231368;

    public static int icon_setting_feedback = 2131231369;

    public static int icon_setting_friend = 2131231370;

    public static int icon_setting_haircut = 2131231371;

    public static int icon_setting_install_system_notification = 2131231372;

    public static int icon_setting_install_system_notification_unread = 2131231373;

    public static int icon_setting_install_widget = 2131231374;

    public static int icon_setting_logout = 2131231375;

    public static int icon_setting_my_card = 2131231376;

    public static int icon_setting_my_friend = 2131231377;

    public static int icon_setting_name_update = 2131231378;

    public static int icon_setting_nickname = 2131231379;

    public static int icon_setting_non_vip = 2131231380;

    public static int icon_setting_privacy = 2131231381;

    public static int icon_setting_protocol = 2131231382;

    public static int icon_setting_share = 2131231383;

    public static int icon_setting_vip = 2131231384;

    public static int icon_sex_alien = 2131231385;

    public static int icon_share_app_image1 = 2131231386;

    public static int icon_share_app_image2 = 2131231387;

    public static int icon_share_app_image3 = 2131231388;

    public static int icon_share_card_bg1 = 2131231389;

    public static int icon_share_card_bg3 = 2131231390;

    public static int icon_share_card_front_bg = 2131231391;

    public static int icon_share_card_front_bg2 = 2131231392;

    public static int icon_share_card_front_bg3 = 2131231393;

    public static int icon_share_copy_link = 2131231394;

    public static int icon_share_more = 2131231395;

    public static int icon_share_qr = 2131231396;

    public static int icon_share_scan = 2131231397;

    public static int icon_share_wechat = 2131231398;

    public static int icon_share_wechat_group = 2131231399;

    public static int icon_share_wechat_square = 2131231400;

    public static int icon_stamp_dramaly = 2131231401;

    public static int icon_stamp_like_normal_remote = 2131231402;

    public static int icon_stamp_like_remote = 2131231403;

    public static int icon_stamp_zm_btn = 2131231404;

    public static int icon_stamp_zm_text = 2131231405;

    public static int icon_switch_track = 2131231406;

    public static int icon_tab_bottom_indicator = 2131231407;

    public static int icon_tab_buy = 2131231408;

    public static int icon_tab_buy_new = 2131231409;

    public static int icon_tab_seclected = 2131231410;

    public static int icon_tab_selected_arrow = 2131231411;

    public static int icon_tab_unseclected = 2131231412;

    public static int icon_tag_add = 2131231413;

    public static int icon_tag_more = 2131231414;

    public static int icon_top_bar_more = 2131231415;

    public static int icon_top_menu_add_friend = 2131231416;

    public static int icon_user_profile_default = 2131231417;

    public static int icon_user_profile_edit = 2131231418;

    public static int icon_visitor_more = 2131231419;

    public static int icon_white_noise_downloading = 2131231420;

    public static int icon_white_noise_no_download = 2131231421;

    public static int icon_white_noise_none = 2131231422;

    public static int icon_widget_album_default = 2131231423;

    public static int icon_widget_anniversary_default = 2131231424;

    public static int icon_widget_chat_default = 2131231425;

    public static int icon_widget_chat_item_select = 2131231426;

    public static int icon_widget_chat_preview = 2131231427;

    public static int icon_widget_chat_select = 2131231428;

    public static int icon_widget_expert_default = 2131231429;

    public static int icon_widget_image_1_1_holder = 2131231430;

    public static int icon_widget_image_4_3_holder = 2131231431;

    public static int icon_widget_stamp_default = 2131231432;

    public static int icon_widget_user_profile_holder = 2131231433;

    public static int icon_wx_pay = 2131231434;

    public static int label_bg = 2131231435;

    public static int label_select_bg = 2131231436;

    public static int label_select_top_bg = 2131231437;

    public static int login_check_image = 2131231438;

    public static int login_uncheck_image = 2131231439;

    public static int mark_refresh_progress_bar = 2131231451;

    public static int msg_read_oval = 2131231462;

    public static int msg_tips_oval = 2131231463;

    public static int notification_small_icon = 2131231511;

    public static int oval_white = 2131231517;

    public static int permission_description_popup_bg = 2131231518;

    public static int pick_tags = 2131231519;

    public static int post_mark_progress_bar = 2131231520;

    public static int prelogin_selector_privacy = 2131231521;

    public static int ps_demo_custom_selector = 2131231537;

    public static int ps_demo_transparent_bg = 2131231538;

    public static int ps_ic_im_normal = 2131231555;

    public static int ps_ic_im_selected = 2131231556;

    public static int ps_im_checkbox_selector = 2131231570;

    public static int ps_im_num_checkbox_selector = 2131231571;

    public static int ps_im_original_checkbox_selector = 2131231572;

    public static int ps_im_original_select = 2131231573;

    public static int ps_im_original_select_normal = 2131231574;

    public static int ps_im_preview_gallery_frame = 2131231575;

    public static int ps_im_select_check = 2131231576;

    public static int ps_select_check = 2131231590;

    public static int radiobutton_checked = 2131231596;

    public static int radiobutton_unchecked = 2131231597;

    public static int scrollbar_vertical_thumb = 2131231912;

    public static int search_input_x = 2131231913;

    public static int selector_at_complete = 2131231914;

    public static int selector_btn_bg = 2131231915;

    public static int selector_chat_tools = 2131231916;

    public static int selector_input_send = 2131231917;

    public static int selector_mark_like = 2131231918;

    public static int selector_mood_cuddle_bg = 2131231919;

    public static int selector_remote_like = 2131231920;

    public static int selector_setting_install_system_notification = 2131231921;

    public static int selector_user_appointment = 2131231922;

    public static int shape_tools_tips = 2131231923;

    public static int sharecard_1 = 2131231924;

    public static int sharecard_10 = 2131231925;

    public static int sharecard_2 = 2131231926;

    public static int sharecard_3 = 2131231927;

    public static int sharecard_4 = 2131231928;

    public static int sharecard_5 = 2131231929;

    public static int sharecard_6 = 2131231930;

    public static int sharecard_7 = 2131231931;

    public static int sharecard_8 = 2131231932;

    public static int sharecard_9 = 2131231933;

    public static int stamp_post_bg_selector = 2131231934;

    public static int store_header_kv_member = 2131231935;

    public static int store_header_kv_tip = 2131231936;

    public static int vip_great_taste = 2131232094;

    private drawable() {
    }
  }
}
