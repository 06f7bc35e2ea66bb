/*
 * Holds a flat table of named int constants that other code uses by name instead of by number; it
 * has no methods, no state and no required call order. The 652 values fill the range 2131361792
 * through 2131362443 with no gaps and no repeats, so each number in that range maps back to
 * exactly one name and no number outside it maps to any. Each value equals 2131361792 plus the
 * zero-based position of its name when all names are sorted by character code, even though the
 * last twenty declarations are listed out of that order. Every field is a static final int set
 * from a literal, so the compiler copies the numbers into each class that uses them, and callers
 * see a changed value only after they are recompiled.
 */
package com.pridaria.multiproject;

/**
 * Declared final so no subclass can add constants or hide these with same-named fields. With no
 * constructor written, Java supplies a public no-argument one, but an instance would carry no
 * state, so every member is reached through the class name. Because no two fields share a value,
 * any of them can appear together as case labels in one switch statement without a duplicate-label
 * compile error.
 */
public final class ViewIds {
    /**
     * Upper-case names come first because capital letters (codes 65 to 90) sort before lower-case
     * ones (97 to 122). ALT is position 0 in that order and so takes the lowest value in the
     * class: 2131361792 + 0 = 2131361792.
     */
    public static final int ALT = 2131361792;
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int CTRL = 2131361795;
    public static final int FUNCTION = 2131361796;
    public static final int META = 2131361797;
    public static final int SHIFT = 2131361798;
    public static final int SYM = 2131361799;
    /**
     * TOP_END precedes TOP_START because after the shared prefix 'E' sorts before 'S'. TOP_START
     * closes the upper-case run at position 9, which is 2131361801.
     */
    public static final int TOP_END = 2131361800;
    public static final int TOP_START = 2131361801;
    /**
     * This is the first lower-case name, at position 10, so 2131361792 + 10 = 2131361802.
     */
    public static final int accessibility_action_clickable_span = 2131361802;
    /**
     * The numeric suffixes of the names below are compared as text, not as numbers. Digit '1'
     * sorts before '2', so _1 is followed by _10 through _19 before _2 appears, and values do not
     * grow with the suffix.
     */
    public static final int accessibility_custom_action_0 = 2131361803;
    public static final int accessibility_custom_action_1 = 2131361804;
    /**
     * Worked example: _10 sits at position 13, after the ten upper-case names, the clickable span,
     * _0 and _1. That gives 2131361805, which is ten below the value of _2, 2131361815.
     */
    public static final int accessibility_custom_action_10 = 2131361805;
    public static final int accessibility_custom_action_11 = 2131361806;
    public static final int accessibility_custom_action_12 = 2131361807;
    public static final int accessibility_custom_action_13 = 2131361808;
    public static final int accessibility_custom_action_14 = 2131361809;
    public static final int accessibility_custom_action_15 = 2131361810;
    public static final int accessibility_custom_action_16 = 2131361811;
    public static final int accessibility_custom_action_17 = 2131361812;
    public static final int accessibility_custom_action_18 = 2131361813;
    public static final int accessibility_custom_action_19 = 2131361814;
    public static final int accessibility_custom_action_2 = 2131361815;
    public static final int accessibility_custom_action_20 = 2131361816;
    public static final int accessibility_custom_action_21 = 2131361817;
    public static final int accessibility_custom_action_22 = 2131361818;
    public static final int accessibility_custom_action_23 = 2131361819;
    public static final int accessibility_custom_action_24 = 2131361820;
    public static final int accessibility_custom_action_25 = 2131361821;
    public static final int accessibility_custom_action_26 = 2131361822;
    public static final int accessibility_custom_action_27 = 2131361823;
    public static final int accessibility_custom_action_28 = 2131361824;
    public static final int accessibility_custom_action_29 = 2131361825;
    public static final int accessibility_custom_action_3 = 2131361826;
    public static final int accessibility_custom_action_30 = 2131361827;
    public static final int accessibility_custom_action_31 = 2131361828;
    /**
     * _4 follows _31 because, after the shared prefix, '4' sorts after '3'. The 32 names ending in
     * _0 to _31 occupy 2131361803 through 2131361834 without a gap.
     */
    public static final int accessibility_custom_action_4 = 2131361829;
    public static final int accessibility_custom_action_5 = 2131361830;
    public static final int accessibility_custom_action_6 = 2131361831;
    public static final int accessibility_custom_action_7 = 2131361832;
    public static final int accessibility_custom_action_8 = 2131361833;
    public static final int accessibility_custom_action_9 = 2131361834;
    /**
     * action0 comes before every action_ name because digit '0' (code 48) sorts below the
     * underscore (95). Its position, 43, gives 2131361835.
     */
    public static final int action0 = 2131361835;
    public static final int action_bar = 2131361836;
    public static final int action_bar_activity_content = 2131361837;
    public static final int action_bar_container = 2131361838;
    public static final int action_bar_root = 2131361839;
    public static final int action_bar_spinner = 2131361840;
    public static final int action_bar_subtitle = 2131361841;
    public static final int action_bar_title = 2131361842;
    public static final int action_container = 2131361843;
    public static final int action_context_bar = 2131361844;
    public static final int action_divider = 2131361845;
    public static final int action_image = 2131361846;
    public static final int action_menu_divider = 2131361847;
    public static final int action_menu_presenter = 2131361848;
    public static final int action_mode_bar = 2131361849;
    public static final int action_mode_bar_stub = 2131361850;
    public static final int action_mode_close_button = 2131361851;
    public static final int action_text = 2131361852;
    /**
     * actions follows action_text, although it is the shorter name, because at the seventh
     * character the underscore (95) sorts below 's' (115).
     */
    public static final int actions = 2131361853;
    public static final int activity_chooser_view_content = 2131361854;
    public static final int activity_entry_fragment_container = 2131361855;
    /**
     * activity_main precedes activity_main_app_toolbar and the other longer names because a name
     * that is a prefix of another sorts first. Its position, 64, gives 2131361856.
     */
    public static final int activity_main = 2131361856;
    public static final int activity_main_app_toolbar = 2131361857;
    public static final int activity_main_bottom_bar = 2131361858;
    public static final int activity_main_bottom_logo = 2131361859;
    public static final int activity_main_drawer_layout = 2131361860;
    public static final int activity_main_fragment_container = 2131361861;
    public static final int activity_main_home_button = 2131361862;
    public static final int activity_main_map_button = 2131361863;
    public static final int activity_main_navigation_drawer = 2131361864;
    public static final int activity_main_progress_view = 2131361865;
    public static final int activity_main_scan_qr_code_button = 2131361866;
    public static final int activity_register_app_toolbar = 2131361867;
    public static final int activity_register_fragment_container = 2131361868;
    public static final int activity_register_progress_overlay = 2131361869;
    /**
     * add is a prefix of the next two names and so comes first. The three hold 2131361870,
     * 2131361871 and 2131361872.
     */
    public static final int add = 2131361870;
    public static final int add_card_button = 2131361871;
    public static final int add_proximity_card_number = 2131361872;
    public static final int adjust_height = 2131361873;
    /**
     * adjust_width ends the first unbroken stretch at 2131361874. The next four numbers,
     * 2131361875 to 2131361878, belong to the agreement constants declared near the end of the
     * class.
     */
    public static final int adjust_width = 2131361874;
    /**
     * alertTitle resumes at 2131361879 = 2131361792 + 87, its position once the four agreement
     * names that sort before it are counted. Its capital 'T' plays no part against alignBounds,
     * because the two names already differ at 'e' versus 'i'.
     */
    public static final int alertTitle = 2131361879;
    public static final int alignBounds = 2131361880;
    public static final int alignMargins = 2131361881;
    public static final int all = 2131361882;
    public static final int always = 2131361883;
    public static final int amu_text = 2131361884;
    public static final int async = 2131361885;
    public static final int auto = 2131361886;
    public static final int barrier = 2131361887;
    public static final int base_header = 2131361888;
    public static final int base_height_guide = 2131361889;
    public static final int base_progress = 2131361890;
    public static final int base_web_view = 2131361891;
    public static final int beginning = 2131361892;
    public static final int bike_code_container = 2131361893;
    public static final int blocking = 2131361894;
    public static final int bottom = 2131361895;
    /**
     * buttonPanel sorts before the button_ names because capital 'P' (80) is below the underscore
     * (95). That places it at 2131361896 and button_bike_type_check_box at 2131361897.
     */
    public static final int buttonPanel = 2131361896;
    public static final int button_bike_type_check_box = 2131361897;
    public static final int button_bike_type_click_interceptor = 2131361898;
    public static final int button_bike_type_image = 2131361899;
    public static final int button_bike_type_rl = 2131361900;
    public static final int button_bike_type_text = 2131361901;
    public static final int button_check_icon = 2131361902;
    public static final int button_check_text = 2131361903;
    public static final int cancel_action = 2131361904;
    public static final int cancel_button = 2131361905;
    public static final int card_image = 2131361906;
    public static final int card_number = 2131361907;
    public static final int center = 2131361908;
    public static final int center_horizontal = 2131361909;
    public static final int center_vertical = 2131361910;
    public static final int chains = 2131361911;
    public static final int checkbox = 2131361912;
    public static final int checked = 2131361913;
    public static final int chip = 2131361914;
    public static final int chip_group = 2131361915;
    public static final int choice_grid = 2131361916;
    public static final int chronometer = 2131361917;
    public static final int clear_text = 2131361918;
    public static final int click_area = 2131361919;
    public static final int clip_horizontal = 2131361920;
    /**
     * clip_vertical holds 2131361921. The number after it, 2131361922, is held by
     * closures_info_text further down, whose name sorts between "clip" and "clus".
     */
    public static final int clip_vertical = 2131361921;
    /**
     * Resumes at 2131361923 after that one-number gap.
     */
    public static final int cluster_view_image = 2131361923;
    public static final int collapseActionView = 2131361924;
    public static final int confirm_button = 2131361925;
    public static final int container = 2131361926;
    public static final int content = 2131361927;
    public static final int contentPanel = 2131361928;
    public static final int coordinator = 2131361929;
    public static final int custom = 2131361930;
    /**
     * customPanel precedes the custom_checkbox names because 'P' (80) is below '_' (95), which
     * gives 2131361931 and then 2131361932.
     */
    public static final int customPanel = 2131361931;
    public static final int custom_checkbox_newsletter_check = 2131361932;
    public static final int custom_checkbox_newsletter_text = 2131361933;
    public static final int custom_checkbox_root = 2131361934;
    public static final int cut = 2131361935;
    public static final int dark = 2131361936;
    public static final int date_picker_actions = 2131361937;
    public static final int decor_content_parent = 2131361938;
    public static final int default_activity_button = 2131361939;
    public static final int design_bottom_sheet = 2131361940;
    public static final int design_menu_item_action_area = 2131361941;
    public static final int design_menu_item_action_area_stub = 2131361942;
    public static final int design_menu_item_text = 2131361943;
    public static final int design_navigation_view = 2131361944;
    /**
     * The dialog_ names are grouped only by sorting. Their values rise by one per name from
     * 2131361945 to 2131361974, and the number itself carries nothing about which dialog a name
     * belongs to beyond its sort position.
     */
    public static final int dialog_agreement_accept = 2131361945;
    public static final int dialog_agreement_close = 2131361946;
    public static final int dialog_agreement_get_rules = 2131361947;
    public static final int dialog_button = 2131361948;
    public static final int dialog_fill_details_close = 2131361949;
    public static final int dialog_fill_details_ok = 2131361950;
    public static final int dialog_info_title = 2131361951;
    public static final int dialog_no_internet_close = 2131361952;
    public static final int dialog_no_internet_warning = 2131361953;
    public static final int dialog_no_permissions_close = 2131361954;
    public static final int dialog_no_permissions_goto_settings = 2131361955;
    public static final int dialog_no_permissions_missing_permissions_text = 2131361956;
    public static final int dialog_outside_system_warning_accept = 2131361957;
    public static final int dialog_outside_system_warning_cancel = 2131361958;
    public static final int dialog_problem_reported_close = 2131361959;
    public static final int dialog_problem_reported_message = 2131361960;
    public static final int dialog_problem_reported_take_photo = 2131361961;
    public static final int dialog_problem_reported_title = 2131361962;
    public static final int dialog_return_confirm_bike_number = 2131361963;
    public static final int dialog_return_confirm_close_button = 2131361964;
    public static final int dialog_return_confirm_confirm_button = 2131361965;
    public static final int dialog_return_confirm_station_name_text = 2131361966;
    public static final int dialog_return_success_close_button = 2131361967;
    public static final int dialog_return_success_rating_bar = 2131361968;
    public static final int dialog_return_success_report_problem_button = 2131361969;
    public static final int dialog_scan_result_bike_number_textview = 2131361970;
    public static final int dialog_scan_result_cancel_button = 2131361971;
    public static final int dialog_scan_result_rent_button = 2131361972;
    public static final int dialog_send_photo_accept_button = 2131361973;
    public static final int dialog_send_photo_cancel_button = 2131361974;
    public static final int dialong_no_internet_message = 2131361975;
    public static final int dimensions = 2131361976;
    public static final int direct = 2131361977;
    /**
     * disableHome at 2131361978 is followed by a gap at 2131361979. drawer_menu_recycler fills it
     * because "dr" sorts after "di", and "dra" sorts before "dro".
     */
    public static final int disableHome = 2131361978;
    public static final int dropdown_menu = 2131361980;
    public static final int edit_query = 2131361981;
    public static final int element_bg = 2131361982;
    public static final int end = 2131361983;
    public static final int end_padder = 2131361984;
    public static final int enterAlways = 2131361985;
    public static final int enterAlwaysCollapsed = 2131361986;
    public static final int exitUntilCollapsed = 2131361987;
    public static final int expand_activities_button = 2131361988;
    public static final int expanded_menu = 2131361989;
    public static final int fade = 2131361990;
    public static final int fill = 2131361991;
    public static final int fill_horizontal = 2131361992;
    public static final int fill_vertical = 2131361993;
    public static final int filled = 2131361994;
    /**
     * filter_chip sorts before the filters_ names because '_' (95) is lower than 's' (115). Those
     * three take 2131361996 to 2131361998, so fitToContents resumes at 2131361999.
     */
    public static final int filter_chip = 2131361995;
    public static final int fitToContents = 2131361999;
    public static final int fixed = 2131362000;
    public static final int flexzone_return_dialog_check_button = 2131362001;
    public static final int flexzone_return_dialog_close_button = 2131362002;
    public static final int flexzone_return_dialog_confirm_button = 2131362003;
    public static final int forever = 2131362004;
    /**
     * The fragment_ names form the longest run without a gap, 145 names from 2131362005 to
     * 2131362149. Under the sort-position rule, adding one new name anywhere shifts every later
     * value up by one, and callers compiled earlier would still hold the old numbers.
     */
    public static final int fragment_city_card_add_progress_bar = 2131362005;
    public static final int fragment_contact_header = 2131362006;
    public static final int fragment_contact_us_web_view = 2131362007;
    public static final int fragment_find_bike_header = 2131362008;
    public static final int fragment_find_bike_list = 2131362009;
    public static final int fragment_find_bike_progress_view = 2131362010;
    public static final int fragment_find_station_map = 2131362011;
    public static final int fragment_forgot_pin_header = 2131362012;
    public static final int fragment_forgot_pin_info = 2131362013;
    public static final int fragment_how_it_works_header = 2131362014;
    public static final int fragment_how_it_works_web_view = 2131362015;
    public static final int fragment_login_api_key_switch = 2131362016;
    public static final int fragment_login_api_text_view = 2131362017;
    public static final int fragment_login_app_version = 2131362018;
    public static final int fragment_login_custom_toast_layout = 2131362019;
    public static final int fragment_login_forgot_pin = 2131362020;
    /**
     * The three language constants sort by their two-letter endings, de, en and pl, so they hold
     * 2131362021, 2131362022 and 2131362023.
     */
    public static final int fragment_login_language_de = 2131362021;
    public static final int fragment_login_language_en = 2131362022;
    public static final int fragment_login_language_pl = 2131362023;
    public static final int fragment_login_login_button = 2131362024;
    public static final int fragment_login_mobile_number_edit = 2131362025;
    public static final int fragment_login_pin_edit = 2131362026;
    public static final int fragment_login_progress_view = 2131362027;
    public static final int fragment_login_register_button = 2131362028;
    public static final int fragment_login_server_switch = 2131362029;
    public static final int fragment_login_toast_message_text = 2131362030;
    public static final int fragment_main_how_it_works = 2131362031;
    public static final int fragment_main_rent_return = 2131362032;
    public static final int fragment_main_scan_qr_code = 2131362033;
    public static final int fragment_main_stations_map = 2131362034;
    public static final int fragment_main_terms_of_use_pricing = 2131362035;
    public static final int fragment_main_top_up = 2131362036;
    public static final int fragment_my_account_account_settings = 2131362037;
    public static final int fragment_my_account_header = 2131362038;
    public static final int fragment_my_account_newsletter = 2131362039;
    public static final int fragment_my_account_progress_bar = 2131362040;
    public static final int fragment_my_account_progress_view = 2131362041;
    public static final int fragment_my_account_redeem_coupon = 2131362042;
    public static final int fragment_my_account_remind_pin = 2131362043;
    public static final int fragment_my_account_rental_history = 2131362044;
    public static final int fragment_my_account_resources = 2131362045;
    public static final int fragment_my_account_status = 2131362046;
    public static final int fragment_my_account_top_up = 2131362047;
    public static final int fragment_my_account_user_data = 2131362048;
    public static final int fragment_news_header = 2131362049;
    public static final int fragment_news_list = 2131362050;
    public static final int fragment_news_progress_bar = 2131362051;
    public static final int fragment_recover_pin_app_toolbar = 2131362052;
    public static final int fragment_recover_pin_confirm_button = 2131362053;
    public static final int fragment_recover_pin_phone_number = 2131362054;
    public static final int fragment_recover_pin_progress_view = 2131362055;
    public static final int fragment_redeem_coupon_coupon_edit = 2131362056;
    public static final int fragment_redeem_coupon_header = 2131362057;
    public static final int fragment_redeem_coupon_info = 2131362058;
    public static final int fragment_redeem_coupon_progress_view = 2131362059;
    public static final int fragment_redeem_coupon_redeem_button = 2131362060;
    public static final int fragment_register_change_domain_confirm_button = 2131362061;
    public static final int fragment_register_change_domain_domain_list = 2131362062;
    public static final int fragment_register_change_domain_prompt = 2131362063;
    public static final int fragment_register_city = 2131362064;
    public static final int fragment_register_domain_accept = 2131362065;
    public static final int fragment_register_domain_show = 2131362066;
    public static final int fragment_register_domain_summary_city_name = 2131362067;
    public static final int fragment_register_email = 2131362068;
    public static final int fragment_register_final_login_button = 2131362069;
    public static final int fragment_register_final_pin_edit = 2131362070;
    public static final int fragment_register_first_name = 2131362071;
    public static final int fragment_register_inputs_proceed = 2131362072;
    public static final int fragment_register_last_name = 2131362073;
    public static final int fragment_register_number = 2131362074;
    public static final int fragment_register_pesel = 2131362075;
    public static final int fragment_register_street = 2131362076;
    public static final int fragment_register_subscription_header = 2131362077;
    public static final int fragment_register_zip_code = 2131362078;
    public static final int fragment_remind_pin_confirm_button = 2131362079;
    public static final int fragment_remind_pin_header = 2131362080;
    public static final int fragment_remind_pin_info = 2131362081;
    public static final int fragment_remind_pin_phone_number = 2131362082;
    public static final int fragment_remind_pin_progress_view = 2131362083;
    public static final int fragment_rent_bike_bike_number = 2131362084;
    public static final int fragment_rent_bike_header = 2131362085;
    public static final int fragment_rent_bike_progress_bar = 2131362086;
    public static final int fragment_rent_bike_rent_bike = 2131362087;
    public static final int fragment_rent_bike_scan = 2131362088;
    public static final int fragment_rent_by_map_map_view = 2131362089;
    public static final int fragment_rent_by_station_bikes_data_view = 2131362090;
    public static final int fragment_rent_by_station_list = 2131362091;
    public static final int fragment_rent_by_station_no_bikes_text = 2131362092;
    /**
     * Sorting "progress" before "rent" puts this name at 2131362093, one below
     * fragment_rent_by_station_rent_button at 2131362094.
     */
    public static final int fragment_rent_by_station_progress_vew = 2131362093;
    public static final int fragment_rent_by_station_rent_button = 2131362094;
    public static final int fragment_rent_by_station_scrollview = 2131362095;
    public static final int fragment_rent_by_station_station_name = 2131362096;
    public static final int fragment_rent_history_header = 2131362097;
    public static final int fragment_rent_history_header_layout = 2131362098;
    public static final int fragment_rent_history_list = 2131362099;
    public static final int fragment_rent_history_progress = 2131362100;
    public static final int fragment_rent_history_refresh = 2131362101;
    public static final int fragment_rent_summary_calories = 2131362102;
    public static final int fragment_rent_summary_co_saved = 2131362103;
    public static final int fragment_rent_summary_cost = 2131362104;
    public static final int fragment_rent_summary_map = 2131362105;
    public static final int fragment_rent_summary_map_container = 2131362106;
    public static final int fragment_rent_summary_map_fix = 2131362107;
    public static final int fragment_rent_summary_progress = 2131362108;
    public static final int fragment_report_detail_info = 2131362109;
    public static final int fragment_report_problem_button = 2131362110;
    public static final int fragment_report_problem_errors_list = 2131362111;
    public static final int fragment_report_problem_header = 2131362112;
    public static final int fragment_report_problem_message_edit = 2131362113;
    public static final int fragment_report_problem_number_edit = 2131362114;
    public static final int fragment_report_problem_progress_view = 2131362115;
    public static final int fragment_report_problem_send_message = 2131362116;
    public static final int fragment_return_bike_continue_button = 2131362117;
    public static final int fragment_return_bike_message = 2131362118;
    public static final int fragment_return_bike_station_number_edit = 2131362119;
    public static final int fragment_return_bike_stations_recycler = 2131362120;
    public static final int fragment_return_map_container = 2131362121;
    public static final int fragment_return_map_fix = 2131362122;
    public static final int fragment_return_progress_view = 2131362123;
    public static final int fragment_scan_qr_code_flashlight_button = 2131362124;
    public static final int fragment_scan_qr_code_scanner_view = 2131362125;
    public static final int fragment_single_news_header = 2131362126;
    public static final int fragment_single_news_web_view = 2131362127;
    public static final int fragment_stations_map_map_view = 2131362128;
    public static final int fragment_stations_map_progress_bar = 2131362129;
    public static final int fragment_terms_pricing_progress = 2131362130;
    public static final int fragment_terms_pricing_web_view = 2131362131;
    public static final int fragment_top_up_header = 2131362132;
    public static final int fragment_top_up_progress_bar = 2131362133;
    public static final int fragment_top_up_webview = 2131362134;
    public static final int fragment_user_details_city = 2131362135;
    public static final int fragment_user_details_country = 2131362136;
    public static final int fragment_user_details_country_wrapper = 2131362137;
    public static final int fragment_user_details_email = 2131362138;
    public static final int fragment_user_details_first_name = 2131362139;
    public static final int fragment_user_details_focus_blocker = 2131362140;
    public static final int fragment_user_details_header = 2131362141;
    public static final int fragment_user_details_language = 2131362142;
    public static final int fragment_user_details_language_wrapper = 2131362143;
    public static final int fragment_user_details_last_name = 2131362144;
    public static final int fragment_user_details_pesel = 2131362145;
    public static final int fragment_user_details_progress_view = 2131362146;
    public static final int fragment_user_details_street = 2131362147;
    public static final int fragment_user_details_update_button = 2131362148;
    public static final int fragment_user_details_zip_code = 2131362149;
    public static final int ghost_view = 2131362150;
    public static final int ghost_view_holder = 2131362151;
    public static final int gone = 2131362152;
    public static final int group_divider = 2131362153;
    public static final int groups = 2131362154;
    public static final int height = 2131362155;
    public static final int hideable = 2131362156;
    public static final int home = 2131362157;
    /**
     * home precedes homeAsUp as its prefix, at 2131362157 and 2131362158. horizontal follows
     * because 'm' sorts before 'r'.
     */
    public static final int homeAsUp = 2131362158;
    public static final int horizontal = 2131362159;
    public static final int hybrid = 2131362160;
    public static final int icon = 2131362161;
    public static final int icon_group = 2131362162;
    public static final int icon_only = 2131362163;
    public static final int ifRoom = 2131362164;
    public static final int image = 2131362165;
    public static final int imageView = 2131362166;
    /**
     * imageView10 and imageView11 (2131362167 and 2131362168) come before imageView2 (2131362169)
     * because the suffixes compare as text. Values depend only on which names exist, so imageView6
     * at 2131362173 is followed directly by imageView8 at 2131362174.
     */
    public static final int imageView10 = 2131362167;
    public static final int imageView11 = 2131362168;
    public static final int imageView2 = 2131362169;
    public static final int imageView3 = 2131362170;
    public static final int imageView4 = 2131362171;
    public static final int imageView5 = 2131362172;
    public static final int imageView6 = 2131362173;
    public static final int imageView8 = 2131362174;
    public static final int imageView9 = 2131362175;
    /**
     * info at 2131362176 is followed by a four-number gap, 2131362177 to 2131362180. info_message,
     * info_negative, info_neutral and info_positive, declared at the end, fill it.
     */
    public static final int info = 2131362176;
    /**
     * info_return_title at 2131362181 sorts before info_title, so 2131362182 is left for
     * info_title, declared at the end, and input_edit resumes at 2131362183.
     */
    public static final int info_return_title = 2131362181;
    public static final int input_edit = 2131362183;
    public static final int input_extra_icon = 2131362184;
    public static final int input_info = 2131362185;
    public static final int input_layout = 2131362186;
    public static final int invisible = 2131362187;
    public static final int italic = 2131362188;
    public static final int item_touch_helper_previous_elevation = 2131362189;
    /**
     * The l_shadow_ names sort after item_touch_helper_previous_elevation and before labeled
     * because, after 'l', the underscore (95) is lower than 'a' (97). They take 2131362190 to
     * 2131362193.
     */
    public static final int l_shadow_bottom = 2131362190;
    public static final int l_shadow_left = 2131362191;
    public static final int l_shadow_right = 2131362192;
    public static final int l_shadow_top = 2131362193;
    public static final int labeled = 2131362194;
    public static final int largeLabel = 2131362195;
    public static final int left = 2131362196;
    public static final int light = 2131362197;
    /**
     * line1 and line3 are adjacent at 2131362198 and 2131362199. linearLayout2 follows them
     * because at the fifth character the digits sort before 'a'.
     */
    public static final int line1 = 2131362198;
    public static final int line3 = 2131362199;
    public static final int linearLayout2 = 2131362200;
    /**
     * listMode at 2131362201 sorts before the list_ names because capital 'M' (77) is below '_'
     * (95). list_header and list_header_top take the next two numbers, so list_item starts at
     * 2131362204.
     */
    public static final int listMode = 2131362201;
    public static final int list_item = 2131362204;
    public static final int list_item_domain_city = 2131362205;
    public static final int list_item_domain_name = 2131362206;
    public static final int list_item_find_bike_distance = 2131362207;
    public static final int list_item_find_bike_place = 2131362208;
    public static final int list_item_navigation_drawer_menu_name = 2131362209;
    public static final int list_item_news_image_arrow = 2131362210;
    public static final int list_item_news_text = 2131362211;
    public static final int list_item_open_rental_bike_number = 2131362212;
    public static final int list_item_open_rental_duration = 2131362213;
    public static final int list_item_open_rental_lock_code = 2131362214;
    public static final int list_item_open_rental_return_bike_button = 2131362215;
    public static final int list_item_rent_history_bike_number = 2131362216;
    public static final int list_item_rent_history_bike_number_text = 2131362217;
    public static final int list_item_rent_history_bike_type = 2131362218;
    public static final int list_item_rent_history_code = 2131362219;
    public static final int list_item_rent_history_code_text = 2131362220;
    public static final int list_item_rent_history_data_end = 2131362221;
    public static final int list_item_rent_history_data_start = 2131362222;
    public static final int list_item_rent_history_duration = 2131362223;
    public static final int list_item_rent_history_end_time_container = 2131362224;
    public static final int list_item_rent_history_image_arrow = 2131362225;
    public static final int list_item_rent_history_park = 2131362226;
    public static final int list_item_rent_history_park2 = 2131362227;
    public static final int list_item_rent_history_price = 2131362228;
    public static final int list_item_rent_history_price_text = 2131362229;
    public static final int list_item_rent_history_return_button = 2131362230;
    public static final int list_item_rent_history_time_end = 2131362231;
    public static final int list_item_rent_history_time_label = 2131362232;
    public static final int list_item_rent_history_time_start = 2131362233;
    public static final int list_item_station_bike_icon = 2131362234;
    public static final int list_item_station_bike_number = 2131362235;
    public static final int list_item_station_bike_type = 2131362236;
    public static final int logo_left = 2131362237;
    public static final int markwon_drawables_scheduler = 2131362238;
    public static final int markwon_tables_scheduler = 2131362239;
    public static final int masked = 2131362240;
    public static final int media_actions = 2131362241;
    public static final int message = 2131362242;
    public static final int middle = 2131362243;
    public static final int mini = 2131362244;
    public static final int month_grid = 2131362245;
    public static final int month_navigation_bar = 2131362246;
    public static final int month_navigation_fragment_toggle = 2131362247;
    public static final int month_navigation_next = 2131362248;
    public static final int month_navigation_previous = 2131362249;
    public static final int month_title = 2131362250;
    /**
     * The mtrl_ names land before multiply because 't' sorts before 'u'. They hold 2131362251 to
     * 2131362270.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362251;
    public static final int mtrl_calendar_days_of_week = 2131362252;
    public static final int mtrl_calendar_frame = 2131362253;
    public static final int mtrl_calendar_main_pane = 2131362254;
    public static final int mtrl_calendar_months = 2131362255;
    public static final int mtrl_calendar_selection_frame = 2131362256;
    public static final int mtrl_calendar_text_input_frame = 2131362257;
    public static final int mtrl_calendar_year_selector_frame = 2131362258;
    public static final int mtrl_card_checked_layer_id = 2131362259;
    public static final int mtrl_child_content_container = 2131362260;
    public static final int mtrl_internal_children_alpha_tag = 2131362261;
    public static final int mtrl_picker_fullscreen = 2131362262;
    public static final int mtrl_picker_header = 2131362263;
    public static final int mtrl_picker_header_selection_text = 2131362264;
    public static final int mtrl_picker_header_title_and_selection = 2131362265;
    public static final int mtrl_picker_header_toggle = 2131362266;
    public static final int mtrl_picker_text_input_date = 2131362267;
    public static final int mtrl_picker_text_input_range_end = 2131362268;
    public static final int mtrl_picker_text_input_range_start = 2131362269;
    public static final int mtrl_picker_title_text = 2131362270;
    public static final int multiply = 2131362271;
    public static final int navigation_header_container = 2131362272;
    public static final int never = 2131362273;
    /**
     * noScroll at 2131362274 and none at 2131362276 leave 2131362275 for no_items_view. Its '_'
     * (95) sorts between 'S' (83) and 'n' (110).
     */
    public static final int noScroll = 2131362274;
    public static final int none = 2131362276;
    public static final int normal = 2131362277;
    public static final int notification_background = 2131362278;
    public static final int notification_main_column = 2131362279;
    public static final int notification_main_column_container = 2131362280;
    public static final int off = 2131362281;
    public static final int on = 2131362282;
    public static final int onLeft = 2131362283;
    public static final int onRight = 2131362284;
    public static final int outline = 2131362285;
    public static final int packed = 2131362286;
    public static final int page_container = 2131362287;
    public static final int parallax = 2131362288;
    public static final int parent = 2131362289;
    public static final int parentPanel = 2131362290;
    public static final int parent_matrix = 2131362291;
    public static final int parking_dialog_close_button = 2131362292;
    public static final int parking_dialog_instruction_text = 2131362293;
    public static final int parking_dialog_view_park_button = 2131362294;
    public static final int parking_dialog_warning_text = 2131362295;
    public static final int password_toggle = 2131362296;
    public static final int peekHeight = 2131362297;
    public static final int percent = 2131362298;
    public static final int pin = 2131362299;
    /**
     * point ends a stretch at 2131362300. proceed_button and proceed_closures take 2131362301 and
     * 2131362302, sorting before progress_circular because "proc" precedes "prog".
     */
    public static final int point = 2131362300;
    public static final int progress_circular = 2131362303;
    public static final int progress_horizontal = 2131362304;
    public static final int radio = 2131362305;
    public static final int rent_dialog_bike_number_text = 2131362306;
    public static final int rent_dialog_close_button = 2131362307;
    public static final int rent_dialog_lock_code_text = 2131362308;
    public static final int rent_dialog_report_problem_button = 2131362309;
    public static final int rent_summary_bike_no = 2131362310;
    public static final int rent_summary_time = 2131362311;
    public static final int resume_dialog_close_button = 2131362312;
    public static final int resume_dialog_view_button = 2131362313;
    public static final int return_dialog_close_button = 2131362314;
    public static final int return_dialog_header = 2131362315;
    public static final int return_dialog_info_text = 2131362316;
    public static final int return_dialog_instruction_text = 2131362317;
    public static final int return_dialog_warning_text = 2131362318;
    public static final int right = 2131362319;
    public static final int right_icon = 2131362320;
    public static final int right_side = 2131362321;
    public static final int rounded = 2131362322;
    public static final int satellite = 2131362323;
    public static final int save_non_transition_alpha = 2131362324;
    public static final int save_overlay_view = 2131362325;
    public static final int scale = 2131362326;
    public static final int scan_card_button = 2131362327;
    public static final int scan_dialog_header = 2131362328;
    public static final int scanner_impl = 2131362329;
    public static final int scanner_toggle_light = 2131362330;
    public static final int scanner_view_port = 2131362331;
    public static final int screen = 2131362332;
    /**
     * These five names run from 2131362333 to 2131362337. The bare prefix scroll comes first, then
     * the capitals in letter order 'I', 'I', 'V', then scrollable with lower-case 'a'.
     */
    public static final int scroll = 2131362333;
    public static final int scrollIndicatorDown = 2131362334;
    public static final int scrollIndicatorUp = 2131362335;
    public static final int scrollView = 2131362336;
    public static final int scrollable = 2131362337;
    public static final int search_badge = 2131362338;
    public static final int search_bar = 2131362339;
    public static final int search_button = 2131362340;
    public static final int search_close_btn = 2131362341;
    public static final int search_edit_frame = 2131362342;
    public static final int search_go_btn = 2131362343;
    public static final int search_mag_icon = 2131362344;
    public static final int search_plate = 2131362345;
    public static final int search_src_text = 2131362346;
    public static final int search_voice_btn = 2131362347;
    public static final int select_dialog_listview = 2131362348;
    public static final int selected = 2131362349;
    public static final int shortcut = 2131362350;
    public static final int showCustom = 2131362351;
    public static final int showHome = 2131362352;
    public static final int showTitle = 2131362353;
    public static final int skipCollapsed = 2131362354;
    public static final int slide = 2131362355;
    public static final int smallLabel = 2131362356;
    public static final int snackbar_action = 2131362357;
    public static final int snackbar_text = 2131362358;
    public static final int snap = 2131362359;
    public static final int snapMargins = 2131362360;
    public static final int spacer = 2131362361;
    public static final int spinner_item_valid_text = 2131362362;
    public static final int split_action_bar = 2131362363;
    public static final int spread = 2131362364;
    public static final int spread_inside = 2131362365;
    public static final int src_atop = 2131362366;
    public static final int src_in = 2131362367;
    public static final int src_over = 2131362368;
    public static final int standard = 2131362369;
    public static final int start = 2131362370;
    public static final int status_bar_latest_event_content = 2131362371;
    public static final int stretch = 2131362372;
    public static final int submenuarrow = 2131362373;
    public static final int submit_area = 2131362374;
    public static final int summary_bg_1 = 2131362375;
    public static final int summary_bg_2 = 2131362376;
    public static final int summary_container = 2131362377;
    public static final int summary_date = 2131362378;
    public static final int tabMode = 2131362379;
    public static final int tag_accessibility_actions = 2131362380;
    public static final int tag_accessibility_clickable_spans = 2131362381;
    public static final int tag_accessibility_heading = 2131362382;
    public static final int tag_accessibility_pane_title = 2131362383;
    public static final int tag_screen_reader_focusable = 2131362384;
    public static final int tag_transition_group = 2131362385;
    public static final int tag_unhandled_key_event_manager = 2131362386;
    public static final int tag_unhandled_key_listeners = 2131362387;
    public static final int terrain = 2131362388;
    public static final int test_checkbox_android_button_tint = 2131362389;
    public static final int test_checkbox_app_button_tint = 2131362390;
    /**
     * The order text, text2, textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart, then the
     * textView names follows digits before capitals and then 'E' < 'S' < 'V'. text_input_end_icon
     * comes after every textView because '_' (95) is above 'V' (86), and textinput_counter follows
     * because 'i' (105) is above '_'.
     */
    public static final int text = 2131362391;
    public static final int text2 = 2131362392;
    public static final int textEnd = 2131362393;
    public static final int textSpacerNoButtons = 2131362394;
    public static final int textSpacerNoTitle = 2131362395;
    public static final int textStart = 2131362396;
    /**
     * textView3 through textView8 hold 2131362397 to 2131362401. As with the imageView names, only
     * names that exist get numbers, so textView4 and textView6 are consecutive at 2131362398 and
     * 2131362399.
     */
    public static final int textView3 = 2131362397;
    public static final int textView4 = 2131362398;
    public static final int textView6 = 2131362399;
    public static final int textView7 = 2131362400;
    public static final int textView8 = 2131362401;
    public static final int text_input_end_icon = 2131362402;
    public static final int text_input_start_icon = 2131362403;
    public static final int textinput_counter = 2131362404;
    public static final int textinput_error = 2131362405;
    public static final int textinput_helper_text = 2131362406;
    public static final int time = 2131362407;
    public static final int title = 2131362408;
    public static final int titleDividerNoCustom = 2131362409;
    public static final int title_template = 2131362410;
    /**
     * top at 2131362411 and topPanel at 2131362412 are followed by a gap at 2131362413, which
     * top_bar_recycler fills, so touch_outside resumes at 2131362414.
     */
    public static final int top = 2131362411;
    public static final int topPanel = 2131362412;
    public static final int touch_outside = 2131362414;
    public static final int transition_current_scene = 2131362415;
    public static final int transition_layout_save = 2131362416;
    public static final int transition_position = 2131362417;
    public static final int transition_scene_layoutid_cache = 2131362418;
    public static final int transition_transform = 2131362419;
    public static final int unchecked = 2131362420;
    public static final int uniform = 2131362421;
    public static final int unlabeled = 2131362422;
    public static final int up = 2131362423;
    public static final int useLogo = 2131362424;
    public static final int vertical = 2131362425;
    public static final int view_app_toolbar_back = 2131362426;
    public static final int view_app_toolbar_logo = 2131362427;
    public static final int view_app_toolbar_settings = 2131362428;
    public static final int view_basic_header_header_text = 2131362429;
    public static final int view_map_station_arrow_right = 2131362430;
    public static final int view_map_station_description = 2131362431;
    public static final int view_map_station_main_container = 2131362432;
    public static final int view_map_station_name = 2131362433;
    public static final int view_map_station_walk_time = 2131362434;
    public static final int view_offset_helper = 2131362435;
    public static final int visible = 2131362436;
    public static final int webview = 2131362437;
    /**
     * After the shared "wi", the letters 'd', 'n' and 't' decide the order of wide, width, window
     * and withText, which take 2131362438 to 2131362441; wide precedes width because 'e' sorts
     * before 't'.
     */
    public static final int wide = 2131362438;
    public static final int width = 2131362439;
    public static final int window = 2131362440;
    public static final int withText = 2131362441;
    public static final int wrap = 2131362442;
    /**
     * Last name in sort order, so it holds the highest value: 2131361792 + 651 = 2131362443. That
     * is below the int maximum of 2147483647, so none of these literals overflows.
     */
    public static final int wrap_content = 2131362443;
    /**
     * From here the declarations leave sorted order, and each remaining constant fills one of the
     * gaps left above, so the whole class still covers the range once. A static final field set
     * from a literal does not depend on declaration order, so listing these last changes nothing
     * for users. agreement_checkbox takes 2131361875, the number right after adjust_width.
     */
    public static final int agreement_checkbox = 2131361875;
    public static final int agreement_headers = 2131361876;
    public static final int agreement_recycler = 2131361877;
    /**
     * agreements_info comes after agreement_recycler because 's' (115) is above '_' (95). It fills
     * 2131361878, the last number before alertTitle.
     */
    public static final int agreements_info = 2131361878;
    /**
     * Fills 2131361922, between clip_vertical and cluster_view_image.
     */
    public static final int closures_info_text = 2131361922;
    /**
     * Fills 2131361979, between disableHome and dropdown_menu.
     */
    public static final int drawer_menu_recycler = 2131361979;
    /**
     * The three filters_ names fill 2131361996 to 2131361998, after filter_chip and before
     * fitToContents.
     */
    public static final int filters_bike = 2131361996;
    public static final int filters_icon = 2131361997;
    public static final int filters_recycler = 2131361998;
    /**
     * info_message through info_positive fill 2131362177 to 2131362180, in the same order in which
     * their names sort.
     */
    public static final int info_message = 2131362177;
    public static final int info_negative = 2131362178;
    public static final int info_neutral = 2131362179;
    public static final int info_positive = 2131362180;
    /**
     * Fills 2131362182. It sorts after info_return_title because 't' follows 'r', and before
     * input_edit because 'f' precedes 'p'.
     */
    public static final int info_title = 2131362182;
    /**
     * These two fill 2131362202 and 2131362203, between listMode and list_item. The shorter name
     * comes first because it is a prefix of the longer one.
     */
    public static final int list_header = 2131362202;
    public static final int list_header_top = 2131362203;
    /**
     * Fills 2131362275, between noScroll and none.
     */
    public static final int no_items_view = 2131362275;
    /**
     * proceed_button and proceed_closures fill 2131362301 and 2131362302, between point and
     * progress_circular.
     */
    public static final int proceed_button = 2131362301;
    public static final int proceed_closures = 2131362302;
    /**
     * Fills the last gap, 2131362413. With it the 652 values cover 2131361792 to 2131362443
     * exactly once, so a lookup from number to name finds one name for every number in that range.
     */
    public static final int top_bar_recycler = 2131362413;
}
