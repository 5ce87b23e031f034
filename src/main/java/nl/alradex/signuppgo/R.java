package nl.alradex.signuppgo;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bg_designer=0x7f040000;
        public static final int bg_pin_setup=0x7f040001;
        public static final int bg_wizard=0x7f040002;
        public static final int black=0x7f040003;
        public static final int button_blue=0x7f040004;
        public static final int button_blue_pressed=0x7f040005;
        public static final int default_actionbar=0x7f040006;
        public static final int default_main_bg=0x7f040007;
        public static final int email_state_bad_req=0x7f040008;
        public static final int email_state_pending=0x7f040009;
        public static final int email_state_sent=0x7f04000a;
        public static final int mpblue=0x7f04000b;
        public static final int network_error_message=0x7f04000c;
        public static final int settings_bg=0x7f04000d;
        public static final int sidemenu_grey_child=0x7f04000e;
        public static final int sidemenu_grey_group=0x7f04000f;
        public static final int text_black=0x7f040010;
        public static final int text_grey=0x7f040011;
        public static final int text_section=0x7f040012;
        public static final int welcome_text=0x7f040013;
    }
    public static final class dimen {

        public static final int activity_horizontal_margin=0x7f050000;

        public static final int activity_vertical_margin=0x7f050001;

        public static final int button_big_margin_leftright=0x7f050002;

        public static final int button_height_big=0x7f050003;

        public static final int button_pin_textsize=0x7f050004;

        public static final int button_width_big=0x7f050005;

        public static final int color_circle_border=0x7f050006;

        public static final int color_circle_designer_diam=0x7f050007;

        public static final int color_circle_picker_diam=0x7f050008;

        public static final int color_picker_simple_row_margin=0x7f050009;

        public static final int corner_radius_highlight_selected=0x7f05000a;

        public static final int corner_radius_ui_elements=0x7f05000b;

        public static final int fragment_side_default_margin=0x7f05000c;

        public static final int grid_image_preview_padding=0x7f05000d;

        public static final int grid_image_sidesize=0x7f05000e;

        public static final int grid_layout_padding=0x7f05000f;

        public static final int list_side_default_margin=0x7f050010;

        public static final int logo_image_height=0x7f050011;

        public static final int logo_image_width=0x7f050012;

        public static final int navigation_drawer_width=0x7f050013;

        public static final int preview_highlighted_item_minheight=0x7f050014;

        public static final int preview_highlighted_item_minwidth=0x7f050015;

        public static final int preview_highlighted_item_padding_leftright=0x7f050016;

        public static final int preview_highlighted_item_padding_topbottom=0x7f050017;

        public static final int settings_fragment_padding=0x7f050018;

        public static final int settings_menuitem_block_margin=0x7f050019;

        public static final int settings_text_menuitem_paddingleft=0x7f05001a;

        public static final int sidemenu_list_item_height=0x7f05001b;

        public static final int sidemenu_textsize_child=0x7f05001c;

        public static final int sidemenu_textsize_group=0x7f05001d;

        public static final int subscribe_color_status_margin_left=0x7f05001e;

        public static final int subscribe_color_status_margin_right=0x7f05001f;

        public static final int subscribe_color_status_radius=0x7f050020;

        public static final int subscribe_color_status_side=0x7f050021;

        public static final int subscribe_color_status_sidemenu_selected_white=0x7f050022;

        public static final int subscribe_color_status_sidemenu_side=0x7f050023;

        public static final int textview_textsize_med=0x7f050024;

        public static final int textview_textsize_premed=0x7f050025;

        public static final int welcome_longtext_margin_leftright=0x7f050026;
    }
    public static final class drawable {
        public static final int btn_pin_normal=0x7f020000;
        public static final int btn_pin_pressed=0x7f020001;
        public static final int btn_wizard_focused=0x7f020002;
        public static final int btn_wizard_normal=0x7f020003;
        public static final int btn_wizard_pressed=0x7f020004;
        public static final int color_indicator_bad_req=0x7f020005;
        public static final int color_indicator_bad_req_selected=0x7f020006;
        public static final int color_indicator_pending=0x7f020007;
        public static final int color_indicator_pending_selected=0x7f020008;
        public static final int color_indicator_sent=0x7f020009;
        public static final int color_indicator_sent_selected=0x7f02000a;
        public static final int drawer_shadow=0x7f02000b;
        public static final int highlighter_stroke_transpwhite=0x7f02000c;
        public static final int highlighter_stroke_white=0x7f02000d;
        public static final int ic_backspace=0x7f02000e;
        public static final int ic_bg_choose=0x7f02000f;
        public static final int ic_bg_choose_focused=0x7f020010;
        public static final int ic_choose=0x7f020011;
        public static final int ic_designer=0x7f020012;
        public static final int ic_designer_selected=0x7f020013;
        public static final int ic_dialog_alert_holo_dark=0x7f020014;
        public static final int ic_drawer=0x7f020015;
        public static final int ic_key_pin=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int ic_lock=0x7f020018;
        public static final int ic_menu_delete=0x7f020019;
        public static final int ic_page_indicator1=0x7f02001a;
        public static final int ic_page_indicator2=0x7f02001b;
        public static final int ic_page_indicator3=0x7f02001c;
        public static final int ic_pagecount_blue=0x7f02001d;
        public static final int ic_pagecount_gray=0x7f02001e;
        public static final int ic_pagecount_white=0x7f02001f;
        public static final int ic_settings=0x7f020020;
        public static final int ic_settings_selected=0x7f020021;
        public static final int ic_subscribers_n=0x7f020022;
        public static final int ic_subscribers_n_selected=0x7f020023;
        public static final int ic_unlock=0x7f020024;
        public static final int im_about_logo_mp=0x7f020025;
        public static final int im_about_logo_ph=0x7f020026;
        public static final int im_lock_wizard=0x7f020027;
        public static final int im_logo_white=0x7f020028;
        public static final int im_logowizard_bl=0x7f020029;
        public static final int img_yourlogo=0x7f02002a;
        public static final int inp_home=0x7f02002b;
        public static final int inp_home_focused=0x7f02002c;
        public static final int pin_char_empty=0x7f02002d;
        public static final int selector_bluebutton=0x7f02002e;
        public static final int selector_button_change_bg=0x7f02002f;
        public static final int selector_image_sidemenu_designer=0x7f020030;
        public static final int selector_image_sidemenu_settings=0x7f020031;
        public static final int selector_image_sidemenu_subscribers=0x7f020032;
        public static final int selector_input_address=0x7f020033;
        public static final int selector_pin_button=0x7f020034;
        public static final int selector_sidemenu_child=0x7f020035;
        public static final int selector_sidemenu_group=0x7f020036;
        public static final int selector_sidemenu_indicator_bar_req=0x7f020037;
        public static final int selector_sidemenu_indicator_pending=0x7f020038;
        public static final int selector_sidemenu_indicator_sent=0x7f020039;
        public static final int selector_sidemenu_text=0x7f02003a;
        public static final int selector_skip_button=0x7f02003b;
        public static final int selector_skip_button_text=0x7f02003c;
        public static final int selector_textmenu_button=0x7f02003d;
        public static final int shape_circle_simplecolor=0x7f02003e;
        public static final int shape_circle_simplecolor_white=0x7f02003f;
        public static final int unlock44x44=0x7f020040;
    }
    public static final class id {
        public static final int action_layout_id_unlock=0x7f09003a;
        public static final int action_lock_admin=0x7f09005e;
        public static final int button_auth_skip=0x7f090020;
        public static final int button_background=0x7f09003b;
        public static final int button_get_started=0x7f090036;
        public static final int button_pin_setup=0x7f090033;
        public static final int button_pin_skip=0x7f09002f;
        public static final int button_reattempt_auth=0x7f090025;
        public static final int button_signup=0x7f09003d;
        public static final int button_successful_connected_startnow=0x7f090038;
        public static final int ckeckbox_settings_item=0x7f090051;
        public static final int container_main=0x7f090003;
        public static final int container_welcome=0x7f090004;
        public static final int edit_input_email=0x7f090045;
        public static final int edit_input_field=0x7f09004d;
        public static final int edit_input_firstname=0x7f090046;
        public static final int edit_input_lastname=0x7f090047;
        public static final int exp_list_sidemenu=0x7f09001f;
        public static final int fourdots_indicator=0x7f090031;
        public static final int fragment_id_navigation_drawer=0x7f090002;
        public static final int gridview=0x7f090009;
        public static final int image_background_main=0x7f09001a;
        public static final int image_background_preview=0x7f090039;
        public static final int image_grid_preview=0x7f09004b;
        public static final int image_lock=0x7f090030;
        public static final int image_logo=0x7f090048;
        public static final int image_logo_welcome=0x7f090034;
        public static final int image_sidemenu_group=0x7f090055;
        public static final int image_subscription_check=0x7f09005a;
        public static final int input_address_root=0x7f090019;
        public static final int input_address_root_core=0x7f09001c;
        public static final int item_delete=0x7f09005d;
        public static final int layout_browser=0x7f090022;
        public static final int layout_id_button_background_preview=0x7f09001e;
        public static final int layout_id_button_color=0x7f090010;
        public static final int layout_id_button_signup_preview=0x7f09003c;
        public static final int layout_id_char_1=0x7f090029;
        public static final int layout_id_char_2=0x7f09002a;
        public static final int layout_id_char_3=0x7f09002b;
        public static final int layout_id_char_4=0x7f09002c;
        public static final int layout_id_checkedmark=0x7f090058;
        public static final int layout_id_drawer=0x7f090000;
        public static final int layout_id_drawer_container=0x7f090001;
        public static final int layout_id_for_proper_margins=0x7f090057;
        public static final int layout_id_fourdots3=0x7f090027;
        public static final int layout_id_input_fields_preview=0x7f090012;
        public static final int layout_id_logo_preview=0x7f09001d;
        public static final int layout_id_pin_buttons=0x7f09002e;
        public static final int layout_id_pin_chars=0x7f090028;
        public static final int layout_id_root_color_picker=0x7f090041;
        public static final int layout_id_section=0x7f09004e;
        public static final int layout_id_sidemenu_checkedmark=0x7f090052;
        public static final int layout_id_simple_colors_container=0x7f090042;
        public static final int layout_id_simple_colors_line1=0x7f090043;
        public static final int layout_id_simple_colors_line2=0x7f090044;
        public static final int layout_id_status_subscriptions=0x7f090008;
        public static final int layout_id_text_color=0x7f09000e;
        public static final int layout_id_top_preview=0x7f09000a;
        public static final int layout_id_transparency=0x7f09000b;
        public static final int layout_setup_auth_content=0x7f090021;
        public static final int list_admin_settings=0x7f090007;
        public static final int list_input_fields=0x7f090013;
        public static final int panel_preview_button_color=0x7f090011;
        public static final int panel_preview_text_color=0x7f09000f;
        public static final int picker_preview_selected_color=0x7f090040;
        public static final int progress_image_preview_loading=0x7f09004c;
        public static final int progressbar_setup_auth=0x7f090026;
        public static final int section_label=0x7f090006;
        public static final int seek_button_transparency=0x7f09000c;
        public static final int switch_enable_custom_logo=0x7f090016;
        public static final int switch_first_name=0x7f090014;
        public static final int switch_last_name=0x7f090015;
        public static final int text_auth_status=0x7f090024;
        public static final int text_button_transparency=0x7f09000d;
        public static final int text_item_take_camera_snapshot=0x7f090017;
        public static final int text_item_take_from_photolib=0x7f090018;
        public static final int text_message=0x7f090049;
        public static final int text_passcode_status=0x7f09002d;
        public static final int text_section_title=0x7f09004f;
        public static final int text_send_status=0x7f09004a;
        public static final int text_set_pin=0x7f090032;
        public static final int text_settings_item=0x7f090050;
        public static final int text_sidemenu_child_list_item=0x7f090054;
        public static final int text_sidemenu_group_header=0x7f090056;
        public static final int text_subscribed_date_time=0x7f09005c;
        public static final int text_subscribed_email=0x7f09005b;
        public static final int text_successful_connected=0x7f090037;
        public static final int text_version_name=0x7f090005;
        public static final int text_welcome=0x7f090035;
        public static final int view_compensate_actionbar_size=0x7f09001b;
        public static final int view_pin_char_empty=0x7f09003e;
        public static final int view_pin_char_filled=0x7f09003f;
        public static final int view_sidemenu_subscribe_indicator=0x7f090053;
        public static final int view_subscribe_indicator=0x7f090059;
        public static final int web_main=0x7f090023;
    }
    public static final class layout {
        public static final int activity_admin=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_welcome=0x7f030002;
        public static final int fragment_about_app=0x7f030003;
        public static final int fragment_about_alradex=0x7f030004;
        public static final int fragment_admin_main=0x7f030005;
        public static final int fragment_admin_settings=0x7f030006;
        public static final int fragment_admin_subscriptions=0x7f030007;
        public static final int fragment_designer_background_root=0x7f030008;
        public static final int fragment_designer_backround_images=0x7f030009;
        public static final int fragment_designer_button=0x7f03000a;
        public static final int fragment_designer_inputfields=0x7f03000b;
        public static final int fragment_designer_logo=0x7f03000c;
        public static final int fragment_input_address=0x7f03000d;
        public static final int fragment_input_address_core=0x7f03000e;
        public static final int fragment_navigation_drawer=0x7f03000f;
        public static final int fragment_oauth_setup=0x7f030010;
        public static final int fragment_pin=0x7f030011;
        public static final int fragment_welcome_pre_pin=0x7f030012;
        public static final int fragment_wizard1_start=0x7f030013;
        public static final int fragment_wizard4_successful=0x7f030014;
        public static final int imageview_bg_preview=0x7f030015;
        public static final int layout_actionbar_settings_locked=0x7f030016;
        public static final int layout_button_bg=0x7f030017;
        public static final int layout_button_signup=0x7f030018;
        public static final int layout_char_pin=0x7f030019;
        public static final int layout_color_picker_dialog=0x7f03001a;
        public static final int layout_inputfields=0x7f03001b;
        public static final int layout_logo=0x7f03001c;
        public static final int layout_status_message=0x7f03001d;
        public static final int newlayout_bottom_elements=0x7f03001e;
        public static final int part_fourdots_four=0x7f03001f;
        public static final int part_fourdots_one=0x7f030020;
        public static final int part_fourdots_three=0x7f030021;
        public static final int part_fourdots_two=0x7f030022;
        public static final int row_grid_preview=0x7f030023;
        public static final int row_input_field=0x7f030024;
        public static final int row_settings=0x7f030025;
        public static final int row_sidemenu_child=0x7f030026;
        public static final int row_sidemenu_group=0x7f030027;
        public static final int row_subscriptions=0x7f030028;
        public static final int view_admin_divider=0x7f030029;
        public static final int view_admin_divider_bold=0x7f03002a;
        public static final int view_settings_divider=0x7f03002b;
    }
    public static final class menu {
        public static final int contextual_menu_subscribers=0x7f080000;
        public static final int main=0x7f080001;
    }
    public static final class string {
        public static final int about_licences=0x7f060000;
        public static final int about_alradex=0x7f060001;
        public static final int about_alradex_title=0x7f060002;
        public static final int about_main_text=0x7f060003;
        public static final int about_title=0x7f060004;
        public static final int about_version=0x7f060005;
        public static final int action_admin_lock=0x7f060006;
        public static final int action_settings=0x7f060007;
        public static final int app_name=0x7f060008;
        public static final int attempt=0x7f060009;
        public static final int auth_already_configured=0x7f06000a;
        public static final int auth_not_configured=0x7f06000b;
        public static final int auth_pls_input_your_code=0x7f06000c;
        public static final int auth_setup_failed=0x7f06000d;
        public static final int auth_setup_network_error=0x7f06000e;
        public static final int auth_successful=0x7f06000f;
        public static final int authorization_reattempt=0x7f060010;
        public static final int bgtabs_color=0x7f060011;
        public static final int bgtabs_wallpaper=0x7f060012;
        public static final int button_authorize=0x7f060013;
        public static final int button_background=0x7f060014;
        public static final int button_color=0x7f060015;
        public static final int button_color_picker_dialog_title=0x7f060016;
        public static final int button_preview=0x7f060017;
        public static final int button_submit=0x7f060018;
        public static final int button_text_color=0x7f060019;
        public static final int button_transp=0x7f06001a;
        public static final int diaglog_save_designer_changes=0x7f06001b;
        public static final int dialog_apply_changes=0x7f06001c;
        public static final int dialog_bad_request_text=0x7f06001d;
        public static final int dialog_bad_request_title=0x7f06001e;
        public static final int dialog_button_title_ok=0x7f06001f;
        public static final int dialog_discard_changes=0x7f060020;
        public static final int dialog_no=0x7f060021;
        public static final int dialog_title_pinlocked=0x7f060022;
        public static final int dialog_yes=0x7f060023;
        public static final int enter_new_passcode=0x7f060024;
        public static final int enter_valid_email=0x7f060025;
        public static final int failed=0x7f060026;
        public static final int inputdialog_btn_ok=0x7f060027;
        public static final int inputdialog_noinet_msg=0x7f060028;
        public static final int inputdialog_noinet_title_success=0x7f060029;
        public static final int inputfields_email_required=0x7f06002a;
        public static final int inputfields_first_name=0x7f06002b;
        public static final int inputfields_label=0x7f06002c;
        public static final int inputfields_last_name=0x7f06002d;
        public static final int inputfields_preview=0x7f06002e;
        public static final int inputfields_toast_subscribed_ok=0x7f06002f;
        public static final int label_hint_email=0x7f060030;
        public static final int label_hint_firstname=0x7f060031;
        public static final int label_hint_lastname=0x7f060032;
        public static final int logo_caption_dialog_select_picture=0x7f060033;
        public static final int logo_enable_custom=0x7f060034;
        public static final int logo_label_customlogo=0x7f060035;
        public static final int logo_preview=0x7f060036;
        public static final int logo_search_in_web=0x7f060037;
        public static final int logo_select_from_photo_library=0x7f060038;
        public static final int logo_take_camera_snapshot=0x7f060039;
        public static final int minute=0x7f06003a;
        public static final int minutes=0x7f06003b;
        public static final int msg_network_error=0x7f06003c;
        public static final int msg_token_deactivated=0x7f06003d;
        public static final int msg_token_invalid_deleted=0x7f06003e;
        public static final int navigation_drawer_empty_resource=0x7f06003f;
        public static final int new_passcode_setup=0x7f060040;
        public static final int passcode_disabled_for=0x7f060041;
        public static final int passcode_successful=0x7f060042;
        public static final int passcodes_dont_match=0x7f060043;
        public static final int repeat_new_passcode=0x7f060044;
        public static final int settings_about_mp=0x7f060045;
        public static final int settings_about_this_app=0x7f060046;
        public static final int settings_change_oauth=0x7f060047;
        public static final int settings_change_pin=0x7f060048;
        public static final int settings_delete_all_subscribers=0x7f060049;
        public static final int settings_delete_all_subscribers_confirm_title=0x7f06004a;
        public static final int settings_deleted_amount=0x7f06004b;
        public static final int settings_oauth_changed=0x7f06004c;
        public static final int settings_pin_changed=0x7f06004d;
        public static final int settings_pin_removed=0x7f06004e;
        public static final int settings_remove_pin=0x7f06004f;
        public static final int settings_section_appinfo=0x7f060050;
        public static final int settings_section_general=0x7f060051;
        public static final int settings_section_security=0x7f060052;
        public static final int settings_set_pin=0x7f060053;
        public static final int settings_show_network_errors=0x7f060054;
        public static final int sidemenu_subtitle_badreq=0x7f060055;
        public static final int sidemenu_subtitle_pending=0x7f060056;
        public static final int sidemenu_subtitle_successful=0x7f060057;
        public static final int sidemenu_title_designer=0x7f060058;
        public static final int sidemenu_title_settings=0x7f060059;
        public static final int sidemenu_title_subscribers=0x7f06005a;
        public static final int status_no_inet=0x7f06005b;
        public static final int subscribed_on=0x7f06005c;
        public static final int subscription_date_format=0x7f06005d;
        public static final int subscription_time_only_format=0x7f06005e;
        public static final int subscriptions_all_no_data=0x7f06005f;
        public static final int subscriptions_long_char=0x7f060060;
        public static final int subscriptions_no_data_bad_req=0x7f060061;
        public static final int subscriptions_no_data_pending=0x7f060062;
        public static final int subscriptions_no_data_successful=0x7f060063;
        public static final int subscriptions_today=0x7f060064;
        public static final int subscriptions_yesterday=0x7f060065;
        public static final int title_standard_pin=0x7f060066;
        public static final int welcome_auth_skip=0x7f060067;
        public static final int welcome_pre_pin_button_set_pincode=0x7f060068;
        public static final int welcome_pre_pin_set_pin_here=0x7f060069;
        public static final int welcome_pre_pin_skip=0x7f06006a;
        public static final int welcome_start_get_started=0x7f06006b;
        public static final int welcome_start_secure_conn=0x7f06006c;
        public static final int welcome_start_welcome=0x7f06006d;
        public static final int welcome_succ_device_connected=0x7f06006e;
        public static final int welcome_succ_no_oauth=0x7f06006f;
        public static final int welcome_succ_start_now=0x7f060070;
        public static final int welcome_succ_success=0x7f060071;
    }
    public static final class style {

        public static final int ActionBarStyleMain=0x7f070000;

        public static final int ActionBarStyleTransparent=0x7f070001;

        public static final int ActionBarTitleTextWhite=0x7f070002;

        public static final int AppThemeCustomActionBar=0x7f070003;

        public static final int AppThemeMainActionBar=0x7f070004;

        public static final int ClickableTextMenuElement=0x7f070005;

        public static final int ClickableTextMenuElementMatchParent=0x7f070006;

        public static final int ClickableTextMenuElementWrapContent=0x7f070007;

        public static final int CustomActionButton=0x7f070008;

        public static final int DesignerElementPreview=0x7f070009;

        public static final int DesignerElementPreviewBox=0x7f07000a;

        public static final int DesignerElementPreviewLabel=0x7f07000b;

        public static final int DesignerRootLayout=0x7f07000c;

        public static final int DesignerTextButtonsGroup=0x7f07000d;

        public static final int MainInputElement=0x7f07000e;

        public static final int PageCountIndicatorItem=0x7f07000f;

        public static final int SelectedDashedLayout=0x7f070010;

        public static final int SelectedDashedLayoutMatchWidth=0x7f070011;

        public static final int SelectedDashedLayoutWrapWidth=0x7f070012;

        public static final int SettingsSectionLabel=0x7f070013;

        public static final int SimpleColorPickerCircle=0x7f070014;

        public static final int SwitchRightSidedDesigner=0x7f070015;

        public static final int TextDesignerTitle=0x7f070016;

        public static final int WizardBlueButton=0x7f070017;

        public static final int WizardBlueButtonMatch=0x7f070018;

        public static final int WizardNoActionBar=0x7f070019;

        public static final int WizardPageIndicator=0x7f07001a;

        public static final int WizardRootLayout=0x7f07001b;
    }
}
