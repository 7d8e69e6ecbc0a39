/*
 * Gives 1438 int ids fixed names and holds nothing else: there are no methods, no mutable state
 * and no required call order, so any code reads a value directly through the class name. The first
 * 1424 fields are literal ints sorted in ASCII order of their names, each exactly one more than
 * the field above it, running from 2131361792 to 2131363215. The last 14 copy fields of R.id.
 * Their values are therefore settled wherever R.id is compiled, not in this file, and they sit
 * outside the sorted run.
 */
package app.core;

/**
 * The class is declared final and has only static members, so no subclass can add or shadow a name
 * and nothing is stored per instance. A read such as ResourceIds.tv_title resolves to one int for
 * the whole program.
 */
public final class ResourceIds {

  /**
   * The 14 upper-case names come first because ASCII puts every capital letter (65 to 90) before
   * every lower-case one (97 to 122). They hold 2131361792 through 2131361805, so TOP_START is
   * 2131361805 and the first lower-case name, accelerate, continues at 2131361806.
   */
  public static final int ALT = 2131361792;
  /**
   * Every field assigned a literal, like this one, is a compile-time constant, so Java copies the
   * number itself into each class that reads it when that class is compiled. Editing a value here
   * changes nothing in callers until they are recompiled too, and two separately compiled parts
   * can then disagree about the same name.
   */
  public static final int BOTTOM_END = 2131361793;
  public static final int BOTTOM_START = 2131361794;
  public static final int CTRL = 2131361795;
  /**
   * Because the run has no gaps, a value's distance from ALT equals its position in the sorted
   * list. FUNCTION is 2131361796, four above ALT, and it is the fifth name.
   */
  public static final int FUNCTION = 2131361796;
  public static final int META = 2131361797;
  public static final int NO_DEBUG = 2131361798;
  public static final int SHIFT = 2131361799;
  /**
   * Among the capitals the order is still decided character by character. SHIFT precedes SHOW_ALL
   * because I (73) is below O (79), and SHOW_ALL precedes SHOW_PATH because A precedes P. SYM
   * follows SHOW_PROGRESS because Y is above H, which gives SYM the value 2131361803.
   */
  public static final int SHOW_ALL = 2131361800;
  public static final int SHOW_PATH = 2131361801;
  public static final int SHOW_PROGRESS = 2131361802;
  public static final int SYM = 2131361803;
  public static final int TOP_END = 2131361804;
  public static final int TOP_START = 2131361805;
  /**
   * From here on every name starts lower case. The underscore (95) sorts above digits (48 to 57)
   * and capitals but below lower-case letters, and this decides most of the neighbour pairs below.
   * accelerate opens the a names at 2131361806 and automatic closes them at 2131361906, 101 names
   * in all.
   */
  public static final int accelerate = 2131361806;
  /**
   * accessibility_action_clickable_span precedes all the custom-action names because the first
   * character that differs is a in action against c in custom.
   */
  public static final int accessibility_action_clickable_span = 2131361807;
  /**
   * The 32 custom-action ids, with suffixes 0 to 31, fill 2131361808 through 2131361839, but in
   * text order rather than numeric order. _1 is 2131361809, then _10 through _19 take 2131361810
   * to 2131361819, and only after them does _2 get 2131361820. A value therefore cannot be formed
   * by adding the suffix number to _0.
   */
  public static final int accessibility_custom_action_0 = 2131361808;
  public static final int accessibility_custom_action_1 = 2131361809;
  public static final int accessibility_custom_action_10 = 2131361810;
  public static final int accessibility_custom_action_11 = 2131361811;
  public static final int accessibility_custom_action_12 = 2131361812;
  public static final int accessibility_custom_action_13 = 2131361813;
  public static final int accessibility_custom_action_14 = 2131361814;
  public static final int accessibility_custom_action_15 = 2131361815;
  public static final int accessibility_custom_action_16 = 2131361816;
  public static final int accessibility_custom_action_17 = 2131361817;
  public static final int accessibility_custom_action_18 = 2131361818;
  public static final int accessibility_custom_action_19 = 2131361819;
  /**
   * _2 is 2131361820, eleven above _1 rather than one, because ten two-digit names beginning with
   * 1 sort between them. _20 through _29 then follow at 2131361821 to 2131361830, before _3.
   */
  public static final int accessibility_custom_action_2 = 2131361820;
  public static final int accessibility_custom_action_20 = 2131361821;
  public static final int accessibility_custom_action_21 = 2131361822;
  public static final int accessibility_custom_action_22 = 2131361823;
  public static final int accessibility_custom_action_23 = 2131361824;
  public static final int accessibility_custom_action_24 = 2131361825;
  public static final int accessibility_custom_action_25 = 2131361826;
  public static final int accessibility_custom_action_26 = 2131361827;
  public static final int accessibility_custom_action_27 = 2131361828;
  public static final int accessibility_custom_action_28 = 2131361829;
  public static final int accessibility_custom_action_29 = 2131361830;
  public static final int accessibility_custom_action_3 = 2131361831;
  public static final int accessibility_custom_action_30 = 2131361832;
  public static final int accessibility_custom_action_31 = 2131361833;
  /**
   * _4 at 2131361834 is one above _31, not one above _3 (2131361831). For example, _0 plus 2 gives
   * 2131361810, which is _10. Offsetting from _0 by n therefore reaches the wrong name for every n
   * from 2 to 31.
   */
  public static final int accessibility_custom_action_4 = 2131361834;
  public static final int accessibility_custom_action_5 = 2131361835;
  public static final int accessibility_custom_action_6 = 2131361836;
  public static final int accessibility_custom_action_7 = 2131361837;
  public static final int accessibility_custom_action_8 = 2131361838;
  public static final int accessibility_custom_action_9 = 2131361839;
  public static final int acl_layout = 2131361840;
  /**
   * action0 at 2131361841 opens the action names. The digit 0 (48) sorts before D (68) and U (85),
   * which both sort before the underscore (95). So action0, actionDown, actionDownUp and actionUp
   * take 2131361841 to 2131361844, ahead of action_bar at 2131361845.
   */
  public static final int action0 = 2131361841;
  public static final int actionDown = 2131361842;
  /**
   * A name that is a prefix of another always sorts first, so actionDown (2131361842) sits
   * directly before actionDownUp (2131361843). The same rule places chain before chain2 and icon
   * before icon_group.
   */
  public static final int actionDownUp = 2131361843;
  public static final int actionUp = 2131361844;
  /**
   * The 18 names beginning with action_ run from 2131361845 to 2131361862. The plain plural
   * actions then takes 2131361863, after all of them, because the underscore (95) is below s
   * (115).
   */
  public static final int action_bar = 2131361845;
  public static final int action_bar_activity_content = 2131361846;
  public static final int action_bar_container = 2131361847;
  public static final int action_bar_root = 2131361848;
  public static final int action_bar_spinner = 2131361849;
  public static final int action_bar_subtitle = 2131361850;
  public static final int action_bar_title = 2131361851;
  public static final int action_container = 2131361852;
  public static final int action_context_bar = 2131361853;
  public static final int action_divider = 2131361854;
  public static final int action_image = 2131361855;
  public static final int action_menu_divider = 2131361856;
  public static final int action_menu_presenter = 2131361857;
  public static final int action_mode_bar = 2131361858;
  public static final int action_mode_bar_stub = 2131361859;
  public static final int action_mode_close_button = 2131361860;
  public static final int action_share = 2131361861;
  public static final int action_text = 2131361862;
  public static final int actions = 2131361863;
  public static final int activity_chooser_view_content = 2131361864;
  /**
   * The nine ad_ names take 2131361865 through 2131361873. add lands after them at 2131361874
   * because the underscore sorts below d, and adjust_height and adjust_width follow because j is
   * above d.
   */
  public static final int ad_control_button = 2131361865;
  public static final int ad_controls_view = 2131361866;
  public static final int ad_external_link = 2131361867;
  public static final int ad_launch = 2131361868;
  public static final int ad_presenter_view = 2131361869;
  public static final int ad_remaining = 2131361870;
  public static final int ad_skip_time = 2131361871;
  public static final int ad_text = 2131361872;
  public static final int ad_view_container = 2131361873;
  public static final int add = 2131361874;
  public static final int adjust_height = 2131361875;
  public static final int adjust_width = 2131361876;
  /**
   * The ads_ names (2131361877 to 2131361883) share their first letters with ad_, add and adjust_
   * but sort after all three, because at the third character s (115) is above the underscore, d
   * and j.
   */
  public static final int ads_ad_choices = 2131361877;
  public static final int ads_icon = 2131361878;
  public static final int ads_icon_place = 2131361879;
  public static final int ads_image = 2131361880;
  public static final int ads_root_layout = 2131361881;
  public static final int ads_summary = 2131361882;
  public static final int ads_title = 2131361883;
  public static final int album = 2131361884;
  public static final int alertTitle = 2131361885;
  public static final int aligned = 2131361886;
  public static final int all = 2131361887;
  public static final int allStates = 2131361888;
  public static final int always = 2131361889;
  public static final int anim_optimized_complete_view = 2131361890;
  public static final int anim_scanning = 2131361891;
  public static final int animateToEnd = 2131361892;
  public static final int animateToStart = 2131361893;
  public static final int antiClockwise = 2131361894;
  public static final int anticipate = 2131361895;
  public static final int app_clean_container = 2131361896;
  public static final int app_version = 2131361897;
  public static final int arc = 2131361898;
  public static final int artist = 2131361899;
  public static final int asConfigured = 2131361900;
  public static final int async = 2131361901;
  public static final int auto = 2131361902;
  public static final int autoComplete = 2131361903;
  public static final int autoCompleteToEnd = 2131361904;
  public static final int autoCompleteToStart = 2131361905;
  public static final int automatic = 2131361906;
  /**
   * The b names begin here at 2131361907, and the a names before them end with automatic at
   * 2131361906. Grouping by first letter therefore depends on these boundary values, not on any
   * formula.
   */
  public static final int back_btn = 2131361907;
  /**
   * Several names end in ad_view_container, yet each is a distinct int: ad_view_container is
   * 2131361873, this one is 2131361908, mrec_ad_view_container is 2131362414 and
   * native_ad_view_container is 2131362443. A comparison against one of them matches none of the
   * others.
   */
  public static final int banner_ad_view_container = 2131361908;
  public static final int banner_control_button = 2131361909;
  public static final int banner_control_view = 2131361910;
  public static final int banner_label = 2131361911;
  public static final int barrier = 2131361912;
  public static final int baseline = 2131361913;
  public static final int basic_controls = 2131361914;
  /**
   * batteryIcon (2131361915) and batteryLayout (2131361916) precede battery_saver_optimizing_view
   * because capitals sort below the underscore. The same Icon and Layout pairing recurs under
   * boost (2131361925), clean (2131362004), flash (2131362162) and virus (2131363171), each pair
   * at its own position.
   */
  public static final int batteryIcon = 2131361915;
  public static final int batteryLayout = 2131361916;
  public static final int battery_saver_optimizing_view = 2131361917;
  public static final int beginOnFirstDraw = 2131361918;
  public static final int beginning = 2131361919;
  public static final int bestChoice = 2131361920;
  public static final int bg_battery_view = 2131361921;
  public static final int bg_circle_battery_view = 2131361922;
  /**
   * bl_tr (2131361923), br_tl (2131361939), tl_br (2131362698) and tr_bl (2131362704) have
   * mirrored names but lie far apart, because only their leading letters decide their position.
   * Nothing in the values links one of them to its mirror.
   */
  public static final int bl_tr = 2131361923;
  public static final int blocking = 2131361924;
  public static final int boostIcon = 2131361925;
  public static final int boostLayout = 2131361926;
  public static final int boost_optimizing_view = 2131361927;
  public static final int boost_scanning_view = 2131361928;
  /**
   * bottom (2131361929) is followed by bottomButtonLayout and bottomTextView before any bottom_
   * name, because capital B and T sort below the underscore. bottom_top ends the group at
   * 2131361934, while top_bottom sits at 2131362702.
   */
  public static final int bottom = 2131361929;
  public static final int bottomButtonLayout = 2131361930;
  public static final int bottomTextView = 2131361931;
  public static final int bottom_bar_background = 2131361932;
  public static final int bottom_bar_left = 2131361933;
  public static final int bottom_top = 2131361934;
  public static final int bounce = 2131361935;
  public static final int bounceBoth = 2131361936;
  public static final int bounceEnd = 2131361937;
  public static final int bounceStart = 2131361938;
  public static final int br_tl = 2131361939;
  public static final int browser_actions_header_text = 2131361940;
  public static final int browser_actions_menu_item_icon = 2131361941;
  public static final int browser_actions_menu_item_text = 2131361942;
  public static final int browser_actions_menu_items = 2131361943;
  public static final int browser_actions_menu_view = 2131361944;
  /**
   * The bt_ names (2131361945 to 2131361949) come before the btn_ names (2131361950 to 2131361958)
   * because the underscore is below n. button follows at 2131361959, since t is below u at the
   * second character.
   */
  public static final int bt_desktop_widget = 2131361945;
  public static final int bt_main_vip = 2131361946;
  public static final int bt_notify_common = 2131361947;
  public static final int bt_setting = 2131361948;
  public static final int bt_start_view = 2131361949;
  public static final int btn_action = 2131361950;
  public static final int btn_close = 2131361951;
  public static final int btn_completed = 2131361952;
  public static final int btn_dialog_left = 2131361953;
  public static final int btn_dialog_right = 2131361954;
  public static final int btn_func_start = 2131361955;
  public static final int btn_scan = 2131361956;
  public static final int btn_skip = 2131361957;
  public static final int btn_temperature_unit_switch = 2131361958;
  public static final int button = 2131361959;
  public static final int buttonFix = 2131361960;
  public static final int buttonPanel = 2131361961;
  /**
   * cache_measures opens the c names at 2131361962 and cv_wifi_detection closes them at
   * 2131362046, 85 ids in all.
   */
  public static final int cache_measures = 2131361962;
  public static final int callMeasure = 2131361963;
  public static final int call_to_action = 2131361964;
  public static final int call_to_action_container = 2131361965;
  public static final int cancel = 2131361966;
  public static final int cancel_action = 2131361967;
  public static final int cancel_button = 2131361968;
  public static final int card_customization_antivirus = 2131361969;
  public static final int carryVelocity = 2131361970;
  public static final int cb_app_clean_subtype = 2131361971;
  public static final int cb_junk_select = 2131361972;
  /**
   * center (2131361973) leads center_horizontal, center_vertical, center_view and
   * center_view_background, which ends the group at 2131361977. vertical precedes view because e
   * is below i at the second letter.
   */
  public static final int center = 2131361973;
  public static final int center_horizontal = 2131361974;
  public static final int center_vertical = 2131361975;
  public static final int center_view = 2131361976;
  public static final int center_view_background = 2131361977;
  /**
   * chain, chain2 and chains take 2131361978 to 2131361980. The shorter chain goes first because
   * it is a prefix of the others, and the digit 2 (50) sorts below s.
   */
  public static final int chain = 2131361978;
  public static final int chain2 = 2131361979;
  public static final int chains = 2131361980;
  public static final int check = 2131361981;
  public static final int checkbox = 2131361982;
  public static final int checked = 2131361983;
  /**
   * chip is 2131361984, chip1 to chip3 are 2131361985 to 2131361987, and chip_group is 2131361988,
   * because digits sort below the underscore. Here chipN equals chip plus N, but only because
   * exactly three one-digit suffixes exist.
   */
  public static final int chip = 2131361984;
  public static final int chip1 = 2131361985;
  public static final int chip2 = 2131361986;
  public static final int chip3 = 2131361987;
  public static final int chip_group = 2131361988;
  public static final int chronometer = 2131361989;
  public static final int circle_center = 2131361990;
  /**
   * The 13 cl_ names hold 2131361991 to 2131362003 without gaps, and cleanIcon follows at
   * 2131362004. cl_ad_container, declared at the end of the class, is not part of this sequence.
   */
  public static final int cl_antivirus_view = 2131361991;
  public static final int cl_battery_saver = 2131361992;
  public static final int cl_clean_ani = 2131361993;
  public static final int cl_content = 2131361994;
  public static final int cl_footer = 2131361995;
  public static final int cl_fragment_container = 2131361996;
  public static final int cl_header = 2131361997;
  public static final int cl_hide_notifications = 2131361998;
  public static final int cl_junk_clean = 2131361999;
  public static final int cl_personalize_group = 2131362000;
  public static final int cl_phone_boost = 2131362001;
  public static final int cl_setting_group = 2131362002;
  public static final int cl_wifi_detection = 2131362003;
  /**
   * cleanIcon through cleanTitle (2131362004 to 2131362008) precede clean_anim_view at 2131362009
   * because capitals sort before the underscore. clean_junk_view is 2131362010, which leaves no
   * unused int between those two.
   */
  public static final int cleanIcon = 2131362004;
  public static final int cleanLayout = 2131362005;
  public static final int cleanLogo = 2131362006;
  public static final int cleanSelect = 2131362007;
  public static final int cleanTitle = 2131362008;
  public static final int clean_anim_view = 2131362009;
  public static final int clean_junk_view = 2131362010;
  public static final int clear_text = 2131362011;
  public static final int clip_horizontal = 2131362012;
  public static final int clip_vertical = 2131362013;
  public static final int clockwise = 2131362014;
  public static final int close_bg_app_num = 2131362015;
  public static final int close_tv_view = 2131362016;
  public static final int closest = 2131362017;
  public static final int collapseActionView = 2131362018;
  public static final int compress = 2131362019;
  public static final int confirm_button = 2131362020;
  public static final int cons_first_layout = 2131362021;
  public static final int cons_scan_result = 2131362022;
  public static final int cons_title_layout = 2131362023;
  public static final int constraint = 2131362024;
  public static final int constraintLayout = 2131362025;
  public static final int container = 2131362026;
  /**
   * content is 2131362027 and is unrelated in value to cl_content (2131361994) and fl_content
   * (2131362158). A shared word in the names implies neither shared nor nearby ids.
   */
  public static final int content = 2131362027;
  public static final int contentPanel = 2131362028;
  public static final int contiguous = 2131362029;
  public static final int continuousVelocity = 2131362030;
  public static final int coordinator = 2131362031;
  public static final int cos = 2131362032;
  public static final int counterclockwise = 2131362033;
  public static final int currentState = 2131362034;
  public static final int custom = 2131362035;
  public static final int customPanel = 2131362036;
  public static final int cut = 2131362037;
  /**
   * The nine cv_ names take 2131362038 to 2131362046 and close the c group. Several repeat words
   * from the cl_ and iv_ names, yet each prefix gives a different int: cv_antivirus_view is
   * 2131362038, cl_antivirus_view is 2131361991 and iv_antivirus_view is 2131362250.
   */
  public static final int cv_antivirus_view = 2131362038;
  public static final int cv_battery_saver = 2131362039;
  public static final int cv_hide_notifications = 2131362040;
  public static final int cv_junk_clean = 2131362041;
  public static final int cv_phone_boost = 2131362042;
  public static final int cv_photo_clean = 2131362043;
  public static final int cv_tiktok = 2131362044;
  public static final int cv_whats_app_special_clear = 2131362045;
  public static final int cv_wifi_detection = 2131362046;
  /**
   * dark opens the d names at 2131362047. dataBinding follows at 2131362048 because r (114) is
   * below t (116).
   */
  public static final int dark = 2131362047;
  public static final int dataBinding = 2131362048;
  public static final int date_picker_actions = 2131362049;
  public static final int decelerate = 2131362050;
  public static final int decelerateAndComplete = 2131362051;
  public static final int decor_content_parent = 2131362052;
  public static final int default_activity_button = 2131362053;
  public static final int deltaRelative = 2131362054;
  public static final int dependency_ordering = 2131362055;
  public static final int design_bottom_sheet = 2131362056;
  public static final int design_menu_item_action_area = 2131362057;
  public static final int design_menu_item_action_area_stub = 2131362058;
  public static final int design_menu_item_text = 2131362059;
  public static final int design_navigation_view = 2131362060;
  public static final int detailImageView = 2131362061;
  public static final int dialog_button = 2131362062;
  public static final int dimensions = 2131362063;
  public static final int direct = 2131362064;
  public static final int disableHome = 2131362065;
  public static final int disableIntraAutoTransition = 2131362066;
  public static final int disablePostScroll = 2131362067;
  public static final int disableScroll = 2131362068;
  public static final int disjoint = 2131362069;
  /**
   * The eight drag names take 2131362070 to 2131362077, ordered only by the capital letter after
   * drag: Anticlockwise, Clockwise, Down, End, Left, Right, Start, Up.
   */
  public static final int dragAnticlockwise = 2131362070;
  public static final int dragClockwise = 2131362071;
  public static final int dragDown = 2131362072;
  public static final int dragEnd = 2131362073;
  public static final int dragLeft = 2131362074;
  public static final int dragRight = 2131362075;
  public static final int dragStart = 2131362076;
  public static final int dragUp = 2131362077;
  public static final int dropdown_menu = 2131362078;
  public static final int easeIn = 2131362079;
  public static final int easeInOut = 2131362080;
  public static final int easeOut = 2131362081;
  /**
   * east (2131362082), north (2131362470), south (2131362601) and west (2131363204) are placed by
   * their first letters alone. Their values carry no relation to one another beyond that ordering.
   */
  public static final int east = 2131362082;
  public static final int edit_query = 2131362083;
  public static final int elastic = 2131362084;
  public static final int embedded_transport_controls = 2131362085;
  /**
   * end (2131362086) precedes endToStart (2131362087), which precedes end_padder (2131362088). The
   * first follows from the prefix rule and the second from capitals sorting before the underscore.
   */
  public static final int end = 2131362086;
  public static final int endToStart = 2131362087;
  public static final int end_padder = 2131362088;
  public static final int enterAlways = 2131362089;
  public static final int enterAlwaysCollapsed = 2131362090;
  public static final int exitUntilCollapsed = 2131362091;
  public static final int exo_ad_overlay = 2131362092;
  public static final int exo_artwork = 2131362093;
  public static final int exo_audio_track = 2131362094;
  public static final int exo_basic_controls = 2131362095;
  public static final int exo_bottom_bar = 2131362096;
  public static final int exo_buffering = 2131362097;
  public static final int exo_center_controls = 2131362098;
  public static final int exo_check = 2131362099;
  public static final int exo_content_frame = 2131362100;
  public static final int exo_controller = 2131362101;
  public static final int exo_controller_placeholder = 2131362102;
  public static final int exo_controls_background = 2131362103;
  public static final int exo_duration = 2131362104;
  public static final int exo_error_message = 2131362105;
  public static final int exo_extra_controls = 2131362106;
  public static final int exo_extra_controls_scroll_view = 2131362107;
  public static final int exo_ffwd = 2131362108;
  public static final int exo_ffwd_with_amount = 2131362109;
  public static final int exo_fullscreen = 2131362110;
  public static final int exo_icon = 2131362111;
  public static final int exo_main_text = 2131362112;
  public static final int exo_minimal_controls = 2131362113;
  public static final int exo_minimal_fullscreen = 2131362114;
  public static final int exo_next = 2131362115;
  public static final int exo_overflow_hide = 2131362116;
  public static final int exo_overflow_show = 2131362117;
  public static final int exo_overlay = 2131362118;
  public static final int exo_pause = 2131362119;
  public static final int exo_play = 2131362120;
  public static final int exo_play_pause = 2131362121;
  public static final int exo_playback_speed = 2131362122;
  public static final int exo_position = 2131362123;
  public static final int exo_prev = 2131362124;
  public static final int exo_progress = 2131362125;
  public static final int exo_progress_placeholder = 2131362126;
  public static final int exo_repeat_toggle = 2131362127;
  public static final int exo_rew = 2131362128;
  public static final int exo_rew_with_amount = 2131362129;
  public static final int exo_settings = 2131362130;
  public static final int exo_settings_listview = 2131362131;
  public static final int exo_shuffle = 2131362132;
  public static final int exo_shutter = 2131362133;
  public static final int exo_sub_text = 2131362134;
  public static final int exo_subtitle = 2131362135;
  public static final int exo_subtitles = 2131362136;
  public static final int exo_text = 2131362137;
  public static final int exo_time = 2131362138;
  public static final int exo_track_selection_view = 2131362139;
  public static final int exo_vr = 2131362140;
  public static final int expand_activities_button = 2131362141;
  public static final int expanded_menu = 2131362142;
  public static final int extra_controls = 2131362143;
  public static final int fade = 2131362144;
  public static final int ffwd = 2131362145;
  /**
   * fill, fill_horizontal, fill_vertical and filled take 2131362146 to 2131362149. filled comes
   * last because e (101) is above the underscore.
   */
  public static final int fill = 2131362146;
  public static final int fill_horizontal = 2131362147;
  public static final int fill_vertical = 2131362148;
  public static final int filled = 2131362149;
  public static final int first_start_layout_stub = 2131362150;
  public static final int fit = 2131362151;
  public static final int fitToContents = 2131362152;
  public static final int fixed = 2131362153;
  public static final int fixed_height = 2131362154;
  public static final int fixed_width = 2131362155;
  /**
   * flNativeAdContainer (2131362156) and fl_native_ad_container (2131362161) differ only in style
   * yet hold different ints, five apart, with the other fl_ names between them. A lookup by one
   * will not return an item registered under the other.
   */
  public static final int flNativeAdContainer = 2131362156;
  public static final int fl_ad_container = 2131362157;
  public static final int fl_content = 2131362158;
  public static final int fl_junk_clean_container = 2131362159;
  public static final int fl_junk_list = 2131362160;
  public static final int fl_native_ad_container = 2131362161;
  public static final int flashIcon = 2131362162;
  public static final int flashLayout = 2131362163;
  public static final int flip = 2131362164;
  public static final int floating = 2131362165;
  public static final int forever = 2131362166;
  /**
   * fragment_container (2131362167) is followed directly by fragment_container_view_tag
   * (2131362168), and cl_fragment_container (2131361996) is a third, separate id.
   */
  public static final int fragment_container = 2131362167;
  public static final int fragment_container_view_tag = 2131362168;
  public static final int frame_ad = 2131362169;
  public static final int frost = 2131362170;
  public static final int full_transport_controls = 2131362171;
  public static final int fullscreen = 2131362172;
  public static final int ghost_view = 2131362173;
  public static final int ghost_view_holder = 2131362174;
  public static final int glide_custom_view_target_tag = 2131362175;
  /**
   * gone (2131362176), invisible (2131362237) and visible (2131363173) are ordinary ids in this
   * table, each placed by its spelling. Their values have no numeric relation to one another.
   */
  public static final int gone = 2131362176;
  public static final int graph = 2131362177;
  public static final int graph_wrap = 2131362178;
  public static final int group_divider = 2131362179;
  public static final int group_notification_clean_list = 2131362180;
  public static final int grouping = 2131362181;
  public static final int groups = 2131362182;
  public static final int guideline = 2131362183;
  public static final int hardware = 2131362184;
  public static final int header_title = 2131362185;
  /**
   * The height_ suffixes sort as text, so height_250 (2131362186) and height_280 (2131362187) come
   * before height_50 (2131362188) and height_90 (2131362189). Neither the order of the values nor
   * the values themselves track the number in the name.
   */
  public static final int height_250 = 2131362186;
  public static final int height_280 = 2131362187;
  public static final int height_50 = 2131362188;
  public static final int height_90 = 2131362189;
  public static final int hideable = 2131362190;
  public static final int home = 2131362191;
  public static final int homeAsUp = 2131362192;
  public static final int honorRequest = 2131362193;
  public static final int horizontal_only = 2131362194;
  /**
   * icon, icon_group and icon_only take 2131362195 to 2131362197. The i names as a whole run from
   * here to iv_wifi_detection_red_mark at 2131362318, 124 ids.
   */
  public static final int icon = 2131362195;
  public static final int icon_group = 2131362196;
  public static final int icon_only = 2131362197;
  public static final int ifRoom = 2131362198;
  public static final int ignore = 2131362199;
  public static final int ignoreRequest = 2131362200;
  /**
   * image (2131362201), imageView (2131362202) and image_view (2131362203) are three separate ids
   * with nearly the same spelling. Their order is fixed by capital V sorting below the underscore.
   */
  public static final int image = 2131362201;
  public static final int imageView = 2131362202;
  public static final int image_view = 2131362203;
  /**
   * The 22 img_ names run from 2131362204 to 2131362225. img_ follows image because at the third
   * character a is below g, and immediateStop follows img_ because g is below m.
   */
  public static final int img_app_icon = 2131362204;
  public static final int img_back_view = 2131362205;
  public static final int img_battery = 2131362206;
  public static final int img_cancel_notify = 2131362207;
  public static final int img_close = 2131362208;
  public static final int img_close_ad = 2131362209;
  public static final int img_close_dialog = 2131362210;
  public static final int img_cpu_cooler = 2131362211;
  public static final int img_dashboard_antivirus = 2131362212;
  public static final int img_dashboard_junk_clean = 2131362213;
  public static final int img_dashboard_phone_boost = 2131362214;
  public static final int img_dialog_icon = 2131362215;
  public static final int img_flashlight = 2131362216;
  public static final int img_flashlight_switch = 2131362217;
  public static final int img_func = 2131362218;
  public static final int img_ic_launcher = 2131362219;
  public static final int img_icon_view = 2131362220;
  public static final int img_light = 2131362221;
  public static final int img_logo = 2131362222;
  public static final int img_mid = 2131362223;
  public static final int img_no_wifi = 2131362224;
  public static final int img_speed_up_rotation = 2131362225;
  public static final int immediateStop = 2131362226;
  public static final int include_about = 2131362227;
  public static final int included = 2131362228;
  public static final int included_title = 2131362229;
  public static final int included_title_web = 2131362230;
  public static final int indicatorView = 2131362231;
  public static final int info = 2131362232;
  public static final int inner_circle = 2131362233;
  public static final int inner_parent_layout = 2131362234;
  public static final int interstitial_control_button = 2131362235;
  public static final int interstitial_control_view = 2131362236;
  public static final int invisible = 2131362237;
  public static final int inward = 2131362238;
  public static final int italic = 2131362239;
  /**
   * item1 to item4 fill 2131362240 to 2131362243, so for these four itemN equals item1 plus N
   * minus 1. The letter-suffixed itemA to itemF, declared at the end of the class, do not extend
   * this run.
   */
  public static final int item1 = 2131362240;
  public static final int item2 = 2131362241;
  public static final int item3 = 2131362242;
  public static final int item4 = 2131362243;
  public static final int item_touch_helper_previous_elevation = 2131362244;
  /**
   * ivDataPermissionIcon (2131362245) and ivScanState1 to ivScanState3 (2131362246 to 2131362248)
   * precede every iv_ name because D and S sort below the underscore.
   */
  public static final int ivDataPermissionIcon = 2131362245;
  public static final int ivScanState1 = 2131362246;
  public static final int ivScanState2 = 2131362247;
  public static final int ivScanState3 = 2131362248;
  /**
   * The 70 iv_ names span 2131362249 to 2131362318, one per int. Each red_mark variant sits right
   * after its base name by the prefix rule, as with iv_antivirus_view at 2131362250 and
   * iv_antivirus_view_red_mark at 2131362251.
   */
  public static final int iv_action = 2131362249;
  public static final int iv_antivirus_view = 2131362250;
  public static final int iv_antivirus_view_red_mark = 2131362251;
  public static final int iv_app_clean_app_icon = 2131362252;
  public static final int iv_app_clean_classify = 2131362253;
  public static final int iv_app_clean_subtype_icon = 2131362254;
  public static final int iv_app_icon = 2131362255;
  public static final int iv_appwidget_icon = 2131362256;
  public static final int iv_arp_security = 2131362257;
  public static final int iv_auto_clean_iap = 2131362258;
  public static final int iv_auto_clean_iap_close = 2131362259;
  public static final int iv_auto_clean_report = 2131362260;
  public static final int iv_back = 2131362261;
  public static final int iv_battery_saver = 2131362262;
  public static final int iv_battery_saver_red_mark = 2131362263;
  public static final int iv_check = 2131362264;
  public static final int iv_close = 2131362265;
  public static final int iv_complete_view = 2131362266;
  public static final int iv_content = 2131362267;
  public static final int iv_crown = 2131362268;
  public static final int iv_detail = 2131362269;
  public static final int iv_dns_normal = 2131362270;
  public static final int iv_head = 2131362271;
  public static final int iv_hide_notifications = 2131362272;
  public static final int iv_hide_notifications_red_mark = 2131362273;
  public static final int iv_iap_right_auto_opt = 2131362274;
  public static final int iv_iap_right_no_ad = 2131362275;
  public static final int iv_iap_right_priority_response = 2131362276;
  public static final int iv_iap_right_real_time = 2131362277;
  public static final int iv_icon = 2131362278;
  public static final int iv_indicator = 2131362279;
  public static final int iv_item_ignore_list_arrow = 2131362280;
  public static final int iv_item_virus_lib_update_arrow = 2131362281;
  public static final int iv_junk_clean = 2131362282;
  public static final int iv_junk_clean_red_mark = 2131362283;
  public static final int iv_main_bg = 2131362284;
  public static final int iv_no_data = 2131362285;
  public static final int iv_no_phishing = 2131362286;
  public static final int iv_normal = 2131362287;
  public static final int iv_notification_clean_app_icon = 2131362288;
  public static final int iv_notification_clean_back = 2131362289;
  public static final int iv_notification_clean_classify_arrow = 2131362290;
  public static final int iv_notification_clean_guide_app_icon = 2131362291;
  public static final int iv_notification_clean_guide_hand = 2131362292;
  public static final int iv_notification_clean_notify_icon_1 = 2131362293;
  public static final int iv_notification_clean_notify_icon_2 = 2131362294;
  public static final int iv_notification_clean_notify_icon_3 = 2131362295;
  public static final int iv_notification_clean_setting = 2131362296;
  public static final int iv_notification_clean_setting_back = 2131362297;
  public static final int iv_notification_intro_close = 2131362298;
  public static final int iv_operate = 2131362299;
  public static final int iv_permission_scan_fail = 2131362300;
  public static final int iv_phone_boost = 2131362301;
  public static final int iv_phone_boost_red_mark = 2131362302;
  /**
   * iv_photo is 2131362303 and iv_photo_1 to iv_photo_4 are 2131362304 to 2131362307, so here
   * suffix n maps to iv_photo plus n.
   */
  public static final int iv_photo = 2131362303;
  public static final int iv_photo_1 = 2131362304;
  public static final int iv_photo_2 = 2131362305;
  public static final int iv_photo_3 = 2131362306;
  public static final int iv_photo_4 = 2131362307;
  public static final int iv_risk_icon = 2131362308;
  public static final int iv_rocket = 2131362309;
  public static final int iv_setting = 2131362310;
  public static final int iv_ssl_security = 2131362311;
  public static final int iv_switch_to_full_scan_icon = 2131362312;
  public static final int iv_tip_type = 2131362313;
  public static final int iv_widget_layout_dashboard = 2131362314;
  public static final int iv_widget_tutorial_step_1 = 2131362315;
  public static final int iv_widget_tutorial_step_2 = 2131362316;
  public static final int iv_wifi_detection = 2131362317;
  public static final int iv_wifi_detection_red_mark = 2131362318;
  /**
   * The six jk_ names take 2131362319 to 2131362324, ordered by the letters after jk_, from
   * apkfile to syscache.
   */
  public static final int jk_apkfile = 2131362319;
  public static final int jk_appcache = 2131362320;
  public static final int jk_appresidual = 2131362321;
  public static final int jk_bigfile = 2131362322;
  public static final int jk_memory = 2131362323;
  public static final int jk_syscache = 2131362324;
  public static final int jumpToEnd = 2131362325;
  public static final int jumpToStart = 2131362326;
  public static final int labeled = 2131362327;
  /**
   * The six lav_ names run from 2131362328 to 2131362333. lav_head_ani (2131362329) precedes
   * lav_header_ani (2131362330) because after the shared head the underscore is below e.
   */
  public static final int lav_anim = 2131362328;
  public static final int lav_head_ani = 2131362329;
  public static final int lav_header_ani = 2131362330;
  public static final int lav_junk_clean = 2131362331;
  public static final int lav_virus_full_scan = 2131362332;
  public static final int lav_virus_scan = 2131362333;
  /**
   * layout (2131362334) precedes layoutDataPermission and layoutScanEnd (2131362335 and
   * 2131362336), which in turn come before left at 2131362337.
   */
  public static final int layout = 2131362334;
  public static final int layoutDataPermission = 2131362335;
  public static final int layoutScanEnd = 2131362336;
  /**
   * left, leftToRight and left_right take 2131362337 to 2131362339. They mirror right, rightToLeft
   * and right_left at 2131362536, 2131362537 and 2131362539, but right_icon at 2131362538 splits
   * the right trio because i is below l.
   */
  public static final int left = 2131362337;
  public static final int leftToRight = 2131362338;
  public static final int left_right = 2131362339;
  public static final int legacy = 2131362340;
  public static final int light = 2131362341;
  /**
   * line1 (2131362342) and line3 (2131362343) are adjacent because there is no line2 constant, so
   * the number in a name cannot be used to reach a neighbour.
   */
  public static final int line1 = 2131362342;
  public static final int line3 = 2131362343;
  public static final int linear = 2131362344;
  public static final int listMode = 2131362345;
  public static final int listView = 2131362346;
  public static final int list_item = 2131362347;
  /**
   * llScanTipItems (2131362348) precedes ll_anim_layout (2131362349) because capital S sorts below
   * the underscore. The five ll_ names end at 2131362353.
   */
  public static final int llScanTipItems = 2131362348;
  public static final int ll_anim_layout = 2131362349;
  public static final int ll_layout = 2131362350;
  public static final int ll_notification_clean_notify_icon = 2131362351;
  public static final int ll_root_functional = 2131362352;
  public static final int ll_top = 2131362353;
  public static final int local_virus_progressBar = 2131362354;
  public static final int lottieScanning = 2131362355;
  public static final int lottie_battery_saver = 2131362356;
  public static final int lottie_boost = 2131362357;
  public static final int lottie_clean = 2131362358;
  public static final int lottie_clean_normal = 2131362359;
  public static final int lottie_cpu_cooler = 2131362360;
  public static final int lottie_layer_name = 2131362361;
  public static final int lottie_scanning = 2131362362;
  public static final int main_text = 2131362363;
  public static final int masked = 2131362364;
  /**
   * match_constraint, match_parent and match_view take 2131362365 to 2131362367. The similarly
   * grouped wrap, wrap_content and wrap_content_constrained sit at 2131363209 to 2131363211.
   */
  public static final int match_constraint = 2131362365;
  public static final int match_parent = 2131362366;
  public static final int match_view = 2131362367;
  /**
   * The 19 material_ names take 2131362368 to 2131362386. The six material_clock_ names come
   * first, then material_hour_, material_label, material_minute_, the textinput and timepicker
   * names, and finally material_value_index.
   */
  public static final int material_clock_display = 2131362368;
  public static final int material_clock_face = 2131362369;
  public static final int material_clock_hand = 2131362370;
  public static final int material_clock_period_am_button = 2131362371;
  public static final int material_clock_period_pm_button = 2131362372;
  public static final int material_clock_period_toggle = 2131362373;
  public static final int material_hour_text_input = 2131362374;
  public static final int material_hour_tv = 2131362375;
  public static final int material_label = 2131362376;
  public static final int material_minute_text_input = 2131362377;
  public static final int material_minute_tv = 2131362378;
  public static final int material_textinput_timepicker = 2131362379;
  public static final int material_timepicker_cancel_button = 2131362380;
  public static final int material_timepicker_container = 2131362381;
  public static final int material_timepicker_edit_text = 2131362382;
  public static final int material_timepicker_mode_button = 2131362383;
  public static final int material_timepicker_ok_button = 2131362384;
  public static final int material_timepicker_view = 2131362385;
  public static final int material_value_index = 2131362386;
  public static final int media_actions = 2131362387;
  public static final int media_controller_compat_view_tag = 2131362388;
  public static final int message = 2131362389;
  public static final int middle = 2131362390;
  public static final int mini = 2131362391;
  public static final int minimal_fullscreen = 2131362392;
  public static final int minimal_fullscreen_view = 2131362393;
  public static final int minimal_transport_controls = 2131362394;
  /**
   * The six month_ names are 2131362395 to 2131362400, with the month_navigation_ entries between
   * month_grid and month_title.
   */
  public static final int month_grid = 2131362395;
  public static final int month_navigation_bar = 2131362396;
  public static final int month_navigation_fragment_toggle = 2131362397;
  public static final int month_navigation_next = 2131362398;
  public static final int month_navigation_previous = 2131362399;
  public static final int month_title = 2131362400;
  public static final int mopub_closeable_layout_close_button = 2131362401;
  public static final int mopub_fullscreen_radial_countdown = 2131362402;
  public static final int mopub_fullscreen_video_cta_button = 2131362403;
  public static final int mopub_vast_bottom_gradient = 2131362404;
  public static final int mopub_vast_close_button = 2131362405;
  public static final int mopub_vast_close_button_image_view = 2131362406;
  public static final int mopub_vast_close_button_text_view = 2131362407;
  public static final int mopub_vast_cta_button = 2131362408;
  public static final int mopub_vast_progress_bar = 2131362409;
  public static final int mopub_vast_radial_countdown = 2131362410;
  public static final int mopub_vast_top_gradient = 2131362411;
  public static final int mopub_vast_video_view = 2131362412;
  public static final int motion_base = 2131362413;
  public static final int mrec_ad_view_container = 2131362414;
  public static final int mrec_control_button = 2131362415;
  public static final int mrec_control_view = 2131362416;
  /**
   * The 23 mtrl_ names span 2131362417 to 2131362439. Within them, the mtrl_calendar_ names and
   * the mtrl_picker_ names each form a contiguous block because they share a longer prefix.
   */
  public static final int mtrl_anchor_parent = 2131362417;
  public static final int mtrl_calendar_day_selector_frame = 2131362418;
  public static final int mtrl_calendar_days_of_week = 2131362419;
  public static final int mtrl_calendar_frame = 2131362420;
  public static final int mtrl_calendar_main_pane = 2131362421;
  public static final int mtrl_calendar_months = 2131362422;
  public static final int mtrl_calendar_selection_frame = 2131362423;
  public static final int mtrl_calendar_text_input_frame = 2131362424;
  public static final int mtrl_calendar_year_selector_frame = 2131362425;
  public static final int mtrl_card_checked_layer_id = 2131362426;
  public static final int mtrl_child_content_container = 2131362427;
  public static final int mtrl_internal_children_alpha_tag = 2131362428;
  public static final int mtrl_motion_snapshot_view = 2131362429;
  public static final int mtrl_picker_fullscreen = 2131362430;
  public static final int mtrl_picker_header = 2131362431;
  public static final int mtrl_picker_header_selection_text = 2131362432;
  public static final int mtrl_picker_header_title_and_selection = 2131362433;
  public static final int mtrl_picker_header_toggle = 2131362434;
  public static final int mtrl_picker_text_input_date = 2131362435;
  public static final int mtrl_picker_text_input_range_end = 2131362436;
  public static final int mtrl_picker_text_input_range_start = 2131362437;
  public static final int mtrl_picker_title_text = 2131362438;
  public static final int mtrl_view_tag_bottom_padding = 2131362439;
  public static final int multiply = 2131362440;
  /**
   * na_container_f (2131362441) precedes every native_ name because the underscore after na is
   * below t. The 13 native_ names follow at 2131362442 to 2131362454.
   */
  public static final int na_container_f = 2131362441;
  public static final int native_ad_content_linear_layout = 2131362442;
  public static final int native_ad_view_container = 2131362443;
  public static final int native_advertiser_text_view = 2131362444;
  public static final int native_body_text_view = 2131362445;
  public static final int native_control_button = 2131362446;
  public static final int native_control_view = 2131362447;
  public static final int native_cta_button = 2131362448;
  public static final int native_icon_and_text_layout = 2131362449;
  public static final int native_icon_image_view = 2131362450;
  public static final int native_icon_view = 2131362451;
  public static final int native_leader_icon_and_text_layout = 2131362452;
  public static final int native_media_content_view = 2131362453;
  public static final int native_title_text_view = 2131362454;
  /**
   * The six navigation_bar_item_ names take 2131362455 to 2131362460. navigation_header_container
   * follows at 2131362461 because b is below h.
   */
  public static final int navigation_bar_item_active_indicator_view = 2131362455;
  public static final int navigation_bar_item_icon_container = 2131362456;
  public static final int navigation_bar_item_icon_view = 2131362457;
  public static final int navigation_bar_item_labels_group = 2131362458;
  public static final int navigation_bar_item_large_label_view = 2131362459;
  public static final int navigation_bar_item_small_label_view = 2131362460;
  public static final int navigation_header_container = 2131362461;
  /**
   * never, neverCompleteToEnd and neverCompleteToStart take 2131362462 to 2131362464, with the
   * bare word first as a prefix of the other two.
   */
  public static final int never = 2131362462;
  public static final int neverCompleteToEnd = 2131362463;
  public static final int neverCompleteToStart = 2131362464;
  public static final int next = 2131362465;
  public static final int noScroll = 2131362466;
  public static final int noState = 2131362467;
  /**
   * none (2131362468) precedes normal (2131362469) and north (2131362470). n is below r at the
   * third letter, and m is below t at the fourth.
   */
  public static final int none = 2131362468;
  public static final int normal = 2131362469;
  public static final int north = 2131362470;
  public static final int notification_background = 2131362471;
  public static final int notification_clean_container = 2131362472;
  public static final int notification_main_column = 2131362473;
  public static final int notification_main_column_container = 2131362474;
  /**
   * off is 2131362475 and on is 2131362476. on is followed by onAttachStateChangeListener,
   * onDateChanged and onInterceptTouchReturnSwipe, and only then by one at 2131362480, because
   * capitals sort below e.
   */
  public static final int off = 2131362475;
  public static final int on = 2131362476;
  public static final int onAttachStateChangeListener = 2131362477;
  public static final int onDateChanged = 2131362478;
  public static final int onInterceptTouchReturnSwipe = 2131362479;
  public static final int one = 2131362480;
  public static final int optimizing_app_view = 2131362481;
  public static final int options_view = 2131362482;
  public static final int outer_circle = 2131362483;
  public static final int outline = 2131362484;
  public static final int outward = 2131362485;
  public static final int overflow_hide = 2131362486;
  public static final int overflow_show = 2131362487;
  public static final int overshoot = 2131362488;
  public static final int packed = 2131362489;
  public static final int pangle_banner_root_view = 2131362490;
  public static final int parallax = 2131362491;
  public static final int parent = 2131362492;
  public static final int parentPanel = 2131362493;
  public static final int parentRelative = 2131362494;
  public static final int parent_matrix = 2131362495;
  public static final int password_toggle = 2131362496;
  public static final int path = 2131362497;
  public static final int pathRelative = 2131362498;
  public static final int pause = 2131362499;
  /**
   * pb_phone_boost_percent_blue (2131362500) and pb_phone_boost_percent_red (2131362501) are
   * adjacent, in that order because b is below r.
   */
  public static final int pb_phone_boost_percent_blue = 2131362500;
  public static final int pb_phone_boost_percent_red = 2131362501;
  public static final int peekHeight = 2131362502;
  public static final int percent = 2131362503;
  /**
   * The four pgv_ names run from 2131362504 to 2131362507, in the order cache, photo, recent,
   * screenshot.
   */
  public static final int pgv_cache = 2131362504;
  public static final int pgv_photo = 2131362505;
  public static final int pgv_recent = 2131362506;
  public static final int pgv_screenshot = 2131362507;
  public static final int pin = 2131362508;
  public static final int position = 2131362509;
  public static final int postLayout = 2131362510;
  public static final int prev = 2131362511;
  /**
   * progress (2131362512) is followed by the two camel-case names progressBar and
   * progressTextView, then by the four underscore names ending with progress_horizontal at
   * 2131362518. So progressBar (2131362513) and progress_bar (2131362515) are separate ids two
   * apart.
   */
  public static final int progress = 2131362512;
  public static final int progressBar = 2131362513;
  public static final int progressTextView = 2131362514;
  public static final int progress_bar = 2131362515;
  public static final int progress_bar_battery = 2131362516;
  public static final int progress_circular = 2131362517;
  public static final int progress_horizontal = 2131362518;
  public static final int radio = 2131362519;
  public static final int ratio = 2131362520;
  public static final int ratio_frame_layout = 2131362521;
  public static final int ratio_image_view = 2131362522;
  public static final int rb_rating_bar = 2131362523;
  public static final int rectangles = 2131362524;
  /**
   * recycler_view is 2131362525, rlv is 2131362543 and the seven rv_ names sit at 2131362549 to
   * 2131362555. None of these values is derived from another.
   */
  public static final int recycler_view = 2131362525;
  public static final int red_dot = 2131362526;
  public static final int red_notification_permission = 2131362527;
  public static final int restart = 2131362528;
  public static final int reverse = 2131362529;
  public static final int reverseSawtooth = 2131362530;
  public static final int rew = 2131362531;
  /**
   * The rewarded_ pair (2131362532 and 2131362533) precedes the rewarded_interstitial_ pair
   * (2131362534 and 2131362535) because c is below i after the underscore.
   */
  public static final int rewarded_control_button = 2131362532;
  public static final int rewarded_control_view = 2131362533;
  public static final int rewarded_interstitial_control_button = 2131362534;
  public static final int rewarded_interstitial_control_view = 2131362535;
  public static final int right = 2131362536;
  public static final int rightToLeft = 2131362537;
  public static final int right_icon = 2131362538;
  public static final int right_left = 2131362539;
  public static final int right_side = 2131362540;
  public static final int rl_iv_phone_boost = 2131362541;
  public static final int rl_junk_item = 2131362542;
  public static final int rlv = 2131362543;
  public static final int root = 2131362544;
  public static final int root_layout = 2131362545;
  public static final int rotateImg = 2131362546;
  public static final int rounded = 2131362547;
  public static final int row_index_key = 2131362548;
  public static final int rv_app_clean = 2131362549;
  public static final int rv_apps = 2131362550;
  public static final int rv_notification_clean = 2131362551;
  public static final int rv_notification_clean_setting = 2131362552;
  public static final int rv_photos = 2131362553;
  public static final int rv_report_items = 2131362554;
  public static final int rv_result_items = 2131362555;
  public static final int save_non_transition_alpha = 2131362556;
  public static final int save_overlay_view = 2131362557;
  public static final int saver_scanning_view = 2131362558;
  public static final int sawtooth = 2131362559;
  public static final int scale = 2131362560;
  public static final int scan_junk_view = 2131362561;
  public static final int screen = 2131362562;
  public static final int scroll = 2131362563;
  public static final int scrollIndicatorDown = 2131362564;
  public static final int scrollIndicatorUp = 2131362565;
  public static final int scrollView = 2131362566;
  public static final int scrollable = 2131362567;
  /**
   * The ten search_ names occupy 2131362568 to 2131362577, with search_badge first and
   * search_voice_btn last.
   */
  public static final int search_badge = 2131362568;
  public static final int search_bar = 2131362569;
  public static final int search_button = 2131362570;
  public static final int search_close_btn = 2131362571;
  public static final int search_edit_frame = 2131362572;
  public static final int search_go_btn = 2131362573;
  public static final int search_mag_icon = 2131362574;
  public static final int search_plate = 2131362575;
  public static final int search_src_text = 2131362576;
  public static final int search_voice_btn = 2131362577;
  public static final int select_dialog_listview = 2131362578;
  public static final int selected = 2131362579;
  public static final int selection_type = 2131362580;
  public static final int settings = 2131362581;
  public static final int sharedValueSet = 2131362582;
  public static final int sharedValueUnset = 2131362583;
  public static final int shortcut = 2131362584;
  public static final int showCustom = 2131362585;
  public static final int showHome = 2131362586;
  public static final int showTitle = 2131362587;
  public static final int show_mrec_button = 2131362588;
  public static final int show_native_button = 2131362589;
  public static final int sin = 2131362590;
  public static final int skipCollapsed = 2131362591;
  public static final int skipped = 2131362592;
  public static final int slide = 2131362593;
  public static final int slide_guide_text = 2131362594;
  public static final int slide_text = 2131362595;
  public static final int snackbar_action = 2131362596;
  public static final int snackbar_text = 2131362597;
  public static final int snap = 2131362598;
  public static final int snapMargins = 2131362599;
  public static final int software = 2131362600;
  public static final int south = 2131362601;
  public static final int space_widget_tutorial_step_1 = 2131362602;
  public static final int space_widget_tutorial_step_2 = 2131362603;
  public static final int spacer = 2131362604;
  public static final int special_effects_controller_view_tag = 2131362605;
  public static final int spherical_gl_surface_view = 2131362606;
  public static final int spline = 2131362607;
  public static final int split_action_bar = 2131362608;
  public static final int spread = 2131362609;
  public static final int spread_inside = 2131362610;
  public static final int spring = 2131362611;
  public static final int square = 2131362612;
  /**
   * src_atop, src_in and src_over take 2131362613 to 2131362615, in plain alphabetical order of
   * the word after src_.
   */
  public static final int src_atop = 2131362613;
  public static final int src_in = 2131362614;
  public static final int src_over = 2131362615;
  public static final int standard = 2131362616;
  /**
   * start (2131362617) heads startHorizontal, startToEnd and startVertical (2131362618 to
   * 2131362620), which are ordered H, T, V. The mirror name endToStart is 2131362087.
   */
  public static final int start = 2131362617;
  public static final int startHorizontal = 2131362618;
  public static final int startToEnd = 2131362619;
  public static final int startVertical = 2131362620;
  public static final int staticLayout = 2131362621;
  public static final int staticPostLayout = 2131362622;
  public static final int status_bar_latest_event_content = 2131362623;
  public static final int status_textview = 2131362624;
  public static final int statusbar_gap = 2131362625;
  public static final int stop = 2131362626;
  public static final int stretch = 2131362627;
  public static final int sub_text = 2131362628;
  public static final int submenuarrow = 2131362629;
  public static final int submit_area = 2131362630;
  public static final int subtitle = 2131362631;
  public static final int supportScrollUp = 2131362632;
  /**
   * surfaceView (2131362633) and surface_view (2131362634) are adjacent but distinct, like
   * textureView (2131362684) and texture_view (2131362685). Code holding one of a pair cannot use
   * the other in its place.
   */
  public static final int surfaceView = 2131362633;
  public static final int surface_view = 2131362634;
  public static final int sv_photo_groups = 2131362635;
  public static final int sv_security_items = 2131362636;
  /**
   * The four sw_ names take 2131362637 to 2131362640. They sort before the switch_ names because
   * the underscore is below i.
   */
  public static final int sw_auto_operation_switch = 2131362637;
  public static final int sw_item_open_real_time_protection_checkbox = 2131362638;
  public static final int sw_item_virus_lib_auto_update_checkbox = 2131362639;
  public static final int sw_notify_after_do_switch = 2131362640;
  /**
   * switch_notification_clean_, ending in an underscore, is 2131362641. It is a prefix of
   * switch_notification_clean_enable at 2131362642, so it sorts first, and the two are separate
   * ids.
   */
  public static final int switch_notification_clean_ = 2131362641;
  public static final int switch_notification_clean_enable = 2131362642;
  public static final int switch_notification_clean_guide_app = 2131362643;
  public static final int switch_view = 2131362644;
  public static final int tabMode = 2131362645;
  public static final int tab_auto_setting = 2131362646;
  public static final int tab_report = 2131362647;
  /**
   * The 13 tag_ names run from 2131362648 to 2131362660. The four tag_accessibility_ names lead,
   * and tag_window_insets_animation_callback ends the group.
   */
  public static final int tag_accessibility_actions = 2131362648;
  public static final int tag_accessibility_clickable_spans = 2131362649;
  public static final int tag_accessibility_heading = 2131362650;
  public static final int tag_accessibility_pane_title = 2131362651;
  public static final int tag_on_apply_window_listener = 2131362652;
  public static final int tag_on_receive_content_listener = 2131362653;
  public static final int tag_on_receive_content_mime_types = 2131362654;
  public static final int tag_screen_reader_focusable = 2131362655;
  public static final int tag_state_description = 2131362656;
  public static final int tag_transition_group = 2131362657;
  public static final int tag_unhandled_key_event_manager = 2131362658;
  public static final int tag_unhandled_key_listeners = 2131362659;
  public static final int tag_window_insets_animation_callback = 2131362660;
  public static final int tc_dashboard_date = 2131362661;
  public static final int tc_dashboard_time = 2131362662;
  /**
   * The four test_ names take 2131362663 to 2131362666: checkbox comes before radiobutton, and
   * within each, android comes before app.
   */
  public static final int test_checkbox_android_button_tint = 2131362663;
  public static final int test_checkbox_app_button_tint = 2131362664;
  public static final int test_radiobutton_android_button_tint = 2131362665;
  public static final int test_radiobutton_app_button_tint = 2131362666;
  /**
   * text (2131362667) is followed by text2 (2131362668) and then by the camel-case names from
   * textEnd to textWatcher (2131362669 to 2131362674), since 2 is below every capital. The
   * text_input_ names come next, starting at 2131362675.
   */
  public static final int text = 2131362667;
  public static final int text2 = 2131362668;
  public static final int textEnd = 2131362669;
  public static final int textSpacerNoButtons = 2131362670;
  public static final int textSpacerNoTitle = 2131362671;
  public static final int textStart = 2131362672;
  public static final int textTop = 2131362673;
  public static final int textWatcher = 2131362674;
  public static final int text_input_end_icon = 2131362675;
  public static final int text_input_error_icon = 2131362676;
  public static final int text_input_start_icon = 2131362677;
  /**
   * The six textinput_ names take 2131362678 to 2131362683. They come after text_input_ because
   * the underscore is below i.
   */
  public static final int textinput_counter = 2131362678;
  public static final int textinput_error = 2131362679;
  public static final int textinput_helper_text = 2131362680;
  public static final int textinput_placeholder = 2131362681;
  public static final int textinput_prefix_text = 2131362682;
  public static final int textinput_suffix_text = 2131362683;
  public static final int textureView = 2131362684;
  public static final int texture_view = 2131362685;
  public static final int time = 2131362686;
  public static final int time_current = 2131362687;
  public static final int time_end = 2131362688;
  public static final int time_interpunct = 2131362689;
  /**
   * title (2131362690), titleDividerNoCustom and titleView precede the title_ names, and
   * title_text closes the group at 2131362697.
   */
  public static final int title = 2131362690;
  public static final int titleDividerNoCustom = 2131362691;
  public static final int titleView = 2131362692;
  public static final int title_bar = 2131362693;
  public static final int title_bar_left = 2131362694;
  public static final int title_bar_right = 2131362695;
  public static final int title_template = 2131362696;
  public static final int title_text = 2131362697;
  public static final int tl_br = 2131362698;
  public static final int toggle = 2131362699;
  public static final int top = 2131362700;
  public static final int topPanel = 2131362701;
  public static final int top_bottom = 2131362702;
  public static final int touch_outside = 2131362703;
  public static final int tr_bl = 2131362704;
  /**
   * transitionToEnd and transitionToStart (2131362705 and 2131362706) precede the five transition_
   * names, which end at 2131362711.
   */
  public static final int transitionToEnd = 2131362705;
  public static final int transitionToStart = 2131362706;
  public static final int transition_current_scene = 2131362707;
  public static final int transition_layout_save = 2131362708;
  public static final int transition_position = 2131362709;
  public static final int transition_scene_layoutid_cache = 2131362710;
  public static final int transition_transform = 2131362711;
  public static final int triangle = 2131362712;
  /**
   * The 259 tt_ names run from 2131362713, this first one, to 2131362971. Inside the run the same
   * character rules apply, so tt_ad_ names precede tt_app_ names, which precede tt_back_ names.
   */
  public static final int tt_ad_closed_page_logo = 2131362713;
  public static final int tt_ad_closed_text = 2131362714;
  public static final int tt_ad_container = 2131362715;
  public static final int tt_ad_endcard_logo = 2131362716;
  public static final int tt_ad_loading_logo = 2131362717;
  public static final int tt_ad_logo = 2131362718;
  public static final int tt_ad_logo_layout = 2131362719;
  public static final int tt_ad_report_app_package_name = 2131362720;
  public static final int tt_ad_report_app_version = 2131362721;
  public static final int tt_ad_report_close_button = 2131362722;
  public static final int tt_ad_report_copy_button = 2131362723;
  public static final int tt_ad_report_creative_info = 2131362724;
  public static final int tt_ad_report_device = 2131362725;
  public static final int tt_ad_report_os = 2131362726;
  public static final int tt_ad_report_sdk_version = 2131362727;
  public static final int tt_ad_website = 2131362728;
  public static final int tt_app_icon = 2131362729;
  public static final int tt_app_name = 2131362730;
  public static final int tt_back_container = 2131362731;
  public static final int tt_back_container_des = 2131362732;
  public static final int tt_back_container_download = 2131362733;
  public static final int tt_back_container_icon = 2131362734;
  public static final int tt_back_container_title = 2131362735;
  public static final int tt_backup_draw_bg = 2131362736;
  public static final int tt_backup_logoLayout = 2131362737;
  public static final int tt_battery_time_layout = 2131362738;
  public static final int tt_bottom_bar = 2131362739;
  public static final int tt_bottom_bar_back = 2131362740;
  public static final int tt_bottom_bar_forward = 2131362741;
  public static final int tt_bottom_bar_go_to_browser = 2131362742;
  public static final int tt_bottom_bar_refresh = 2131362743;
  public static final int tt_browser_download_btn = 2131362744;
  public static final int tt_browser_download_btn_stub = 2131362745;
  public static final int tt_browser_new_bottom_bar_view_stub = 2131362746;
  public static final int tt_browser_new_title_bar_view_stub = 2131362747;
  public static final int tt_browser_progress = 2131362748;
  public static final int tt_browser_titlebar_dark_view_stub = 2131362749;
  public static final int tt_browser_titlebar_view_stub = 2131362750;
  public static final int tt_browser_webview = 2131362751;
  public static final int tt_browser_webview_loading = 2131362752;
  public static final int tt_browser_webview_page_loading = 2131362753;
  public static final int tt_browser_webview_top = 2131362754;
  public static final int tt_bu_close = 2131362755;
  public static final int tt_bu_desc = 2131362756;
  public static final int tt_bu_download = 2131362757;
  public static final int tt_bu_icon = 2131362758;
  public static final int tt_bu_img = 2131362759;
  public static final int tt_bu_name = 2131362760;
  public static final int tt_bu_score = 2131362761;
  public static final int tt_bu_score_bar = 2131362762;
  public static final int tt_bu_title = 2131362763;
  public static final int tt_bu_total_title = 2131362764;
  public static final int tt_bu_video_container = 2131362765;
  public static final int tt_click_lower_non_content_layout = 2131362766;
  public static final int tt_click_upper_non_content_layout = 2131362767;
  public static final int tt_column_line = 2131362768;
  public static final int tt_comment_backup = 2131362769;
  public static final int tt_comment_vertical = 2131362770;
  public static final int tt_dislike_header_back = 2131362771;
  public static final int tt_dislike_header_tv = 2131362772;
  public static final int tt_dislike_line1 = 2131362773;
  public static final int tt_dislike_title_content = 2131362774;
  public static final int tt_filer_words_lv = 2131362775;
  public static final int tt_filer_words_lv_second = 2131362776;
  public static final int tt_full_ad_app_name = 2131362777;
  public static final int tt_full_ad_appname = 2131362778;
  public static final int tt_full_ad_desc = 2131362779;
  public static final int tt_full_ad_download = 2131362780;
  public static final int tt_full_ad_icon = 2131362781;
  public static final int tt_full_comment = 2131362782;
  public static final int tt_full_desc = 2131362783;
  public static final int tt_full_image_full_bar = 2131362784;
  public static final int tt_full_image_reward_bar = 2131362785;
  public static final int tt_full_img = 2131362786;
  public static final int tt_full_rb_score = 2131362787;
  public static final int tt_full_reward_video_landing_loading = 2131362788;
  public static final int tt_full_reward_video_loading = 2131362789;
  public static final int tt_full_reward_video_loading_container = 2131362790;
  public static final int tt_full_root = 2131362791;
  public static final int tt_group_image1 = 2131362792;
  public static final int tt_group_image2 = 2131362793;
  public static final int tt_group_image3 = 2131362794;
  public static final int tt_hand_container = 2131362795;
  /**
   * The 11 tt_id_ names take 2131362796 to 2131362806. tt_id_shine_width precedes tt_id_width
   * because s is below w.
   */
  public static final int tt_id_click_area_type = 2131362796;
  public static final int tt_id_click_begin = 2131362797;
  public static final int tt_id_click_end = 2131362798;
  public static final int tt_id_click_tag = 2131362799;
  public static final int tt_id_direction = 2131362800;
  public static final int tt_id_is_video_picture = 2131362801;
  public static final int tt_id_open_landing_page = 2131362802;
  public static final int tt_id_ripple_bg = 2131362803;
  public static final int tt_id_root_web_view = 2131362804;
  public static final int tt_id_shine_width = 2131362805;
  public static final int tt_id_width = 2131362806;
  public static final int tt_image = 2131362807;
  public static final int tt_image_full_bar = 2131362808;
  public static final int tt_image_layout = 2131362809;
  public static final int tt_image_reward = 2131362810;
  public static final int tt_image_reward_container = 2131362811;
  public static final int tt_info_layout = 2131362812;
  public static final int tt_insert_ad_img = 2131362813;
  public static final int tt_insert_ad_logo = 2131362814;
  public static final int tt_insert_ad_text = 2131362815;
  public static final int tt_insert_dislike_icon_img = 2131362816;
  public static final int tt_insert_express_ad_fl = 2131362817;
  public static final int tt_interact_splash_click_bar_text = 2131362818;
  public static final int tt_interact_splash_progress_img = 2131362819;
  public static final int tt_interact_splash_top_img = 2131362820;
  public static final int tt_interact_splash_top_text = 2131362821;
  public static final int tt_interact_splash_wriggle_layout = 2131362822;
  public static final int tt_item_arrow = 2131362823;
  public static final int tt_item_tv = 2131362824;
  public static final int tt_layout_image_group = 2131362825;
  public static final int tt_loading_appname = 2131362826;
  public static final int tt_loading_container = 2131362827;
  public static final int tt_loading_icon = 2131362828;
  public static final int tt_loading_progress_number = 2131362829;
  public static final int tt_loading_progressbar = 2131362830;
  public static final int tt_loading_progressbar_background = 2131362831;
  public static final int tt_loading_tip = 2131362832;
  public static final int tt_lp_new_style_container = 2131362833;
  public static final int tt_main_image = 2131362834;
  public static final int tt_message = 2131362835;
  public static final int tt_native_video_container = 2131362836;
  public static final int tt_native_video_frame = 2131362837;
  public static final int tt_native_video_img_cover = 2131362838;
  public static final int tt_native_video_img_cover_viewStub = 2131362839;
  public static final int tt_native_video_img_id = 2131362840;
  public static final int tt_native_video_layout = 2131362841;
  public static final int tt_native_video_play = 2131362842;
  public static final int tt_native_video_titlebar = 2131362843;
  public static final int tt_negtive = 2131362844;
  public static final int tt_open_ad_back_image = 2131362845;
  public static final int tt_open_ad_click_button = 2131362846;
  public static final int tt_open_ad_container = 2131362847;
  public static final int tt_open_ad_image = 2131362848;
  public static final int tt_open_ad_video_container = 2131362849;
  public static final int tt_pangle_ad_btn = 2131362850;
  public static final int tt_pangle_ad_close_layout = 2131362851;
  public static final int tt_pangle_ad_content = 2131362852;
  public static final int tt_pangle_ad_content_layout = 2131362853;
  public static final int tt_pangle_ad_icon = 2131362854;
  public static final int tt_pangle_ad_icon_adapter = 2131362855;
  public static final int tt_pangle_ad_image_layout = 2131362856;
  public static final int tt_pangle_ad_logo = 2131362857;
  public static final int tt_pangle_ad_main_img = 2131362858;
  public static final int tt_pangle_ad_root = 2131362859;
  public static final int tt_pangle_ad_score = 2131362860;
  public static final int tt_pangle_ad_score_num = 2131362861;
  public static final int tt_pangle_ad_title = 2131362862;
  public static final int tt_playable_ad_close = 2131362863;
  public static final int tt_playable_ad_close_layout = 2131362864;
  public static final int tt_playable_ad_dislike = 2131362865;
  public static final int tt_playable_ad_mute = 2131362866;
  public static final int tt_playable_loading = 2131362867;
  public static final int tt_playable_pb_view = 2131362868;
  public static final int tt_playable_play = 2131362869;
  public static final int tt_playable_progress_tip = 2131362870;
  public static final int tt_positive = 2131362871;
  /**
   * The six tt_privacy_ names hold 2131362872 to 2131362877. tt_privacy_back (2131362873) precedes
   * tt_privacy_back_layout (2131362874) by the prefix rule.
   */
  public static final int tt_privacy_accept_btn = 2131362872;
  public static final int tt_privacy_back = 2131362873;
  public static final int tt_privacy_back_layout = 2131362874;
  public static final int tt_privacy_introduce_msg = 2131362875;
  public static final int tt_privacy_reject_btn = 2131362876;
  public static final int tt_privacy_webview = 2131362877;
  public static final int tt_ratio_image_view = 2131362878;
  public static final int tt_rb_score = 2131362879;
  public static final int tt_rb_score_backup = 2131362880;
  /**
   * The 18 tt_reward_ names, 2131362881 to 2131362898, place each _backup variant right after its
   * base name. For example, tt_reward_ad_appname is directly followed by
   * tt_reward_ad_appname_backup.
   */
  public static final int tt_reward_ad_appname = 2131362881;
  public static final int tt_reward_ad_appname_backup = 2131362882;
  public static final int tt_reward_ad_description = 2131362883;
  public static final int tt_reward_ad_download = 2131362884;
  public static final int tt_reward_ad_download_backup = 2131362885;
  public static final int tt_reward_ad_download_layout = 2131362886;
  public static final int tt_reward_ad_icon = 2131362887;
  public static final int tt_reward_ad_icon_backup = 2131362888;
  public static final int tt_reward_browser_webview = 2131362889;
  public static final int tt_reward_browser_webview_loading = 2131362890;
  public static final int tt_reward_full_endcard_backup = 2131362891;
  public static final int tt_reward_full_endcard_backup_container = 2131362892;
  public static final int tt_reward_full_endcard_vast = 2131362893;
  public static final int tt_reward_full_endcard_vast_image = 2131362894;
  public static final int tt_reward_full_endcard_vast_web = 2131362895;
  public static final int tt_reward_loading_container = 2131362896;
  public static final int tt_reward_playable_loading = 2131362897;
  public static final int tt_reward_root = 2131362898;
  public static final int tt_rl_download = 2131362899;
  public static final int tt_root_view = 2131362900;
  public static final int tt_splash_rock_img = 2131362901;
  public static final int tt_splash_rock_text = 2131362902;
  public static final int tt_splash_rock_top_text = 2131362903;
  public static final int tt_splash_slide_up_bg = 2131362904;
  public static final int tt_splash_slide_up_circle = 2131362905;
  public static final int tt_splash_slide_up_finger = 2131362906;
  public static final int tt_splash_slide_up_guide_bar = 2131362907;
  public static final int tt_title = 2131362908;
  public static final int tt_title_bar = 2131362909;
  public static final int tt_title_bar_browser_progress = 2131362910;
  public static final int tt_title_bar_close = 2131362911;
  public static final int tt_title_bar_feedback = 2131362912;
  public static final int tt_title_bar_title = 2131362913;
  public static final int tt_titlebar_back = 2131362914;
  public static final int tt_titlebar_browser_progress = 2131362915;
  public static final int tt_titlebar_close = 2131362916;
  public static final int tt_titlebar_debug_info = 2131362917;
  public static final int tt_titlebar_go_to_webview = 2131362918;
  public static final int tt_titlebar_title = 2131362919;
  public static final int tt_top_back = 2131362920;
  public static final int tt_top_countdown = 2131362921;
  public static final int tt_top_dislike = 2131362922;
  public static final int tt_top_layout_proxy = 2131362923;
  public static final int tt_top_mute = 2131362924;
  public static final int tt_top_skip = 2131362925;
  public static final int tt_up_slide = 2131362926;
  public static final int tt_up_slide_image = 2131362927;
  public static final int tt_user_info = 2131362928;
  /**
   * The 43 tt_video_ names run from 2131362929 and end the tt_ run at 2131362971. The tt_video_ad_
   * names lead because a sorts first after the prefix.
   */
  public static final int tt_video_ad_bottom_layout = 2131362929;
  public static final int tt_video_ad_button = 2131362930;
  public static final int tt_video_ad_button_draw = 2131362931;
  public static final int tt_video_ad_close = 2131362932;
  public static final int tt_video_ad_close_layout = 2131362933;
  public static final int tt_video_ad_cover = 2131362934;
  public static final int tt_video_ad_cover_center_layout = 2131362935;
  public static final int tt_video_ad_cover_center_layout_draw = 2131362936;
  public static final int tt_video_ad_covers = 2131362937;
  public static final int tt_video_ad_finish_cover_image = 2131362938;
  public static final int tt_video_ad_full_screen = 2131362939;
  public static final int tt_video_ad_logo_image = 2131362940;
  public static final int tt_video_ad_name = 2131362941;
  public static final int tt_video_ad_replay = 2131362942;
  public static final int tt_video_back = 2131362943;
  public static final int tt_video_btn_ad_image_tv = 2131362944;
  public static final int tt_video_close = 2131362945;
  public static final int tt_video_container_back = 2131362946;
  public static final int tt_video_container_root = 2131362947;
  public static final int tt_video_current_time = 2131362948;
  public static final int tt_video_draw_layout_viewStub = 2131362949;
  public static final int tt_video_fullscreen_back = 2131362950;
  public static final int tt_video_loading_cover_image = 2131362951;
  public static final int tt_video_loading_progress = 2131362952;
  public static final int tt_video_loading_retry = 2131362953;
  public static final int tt_video_loading_retry_layout = 2131362954;
  public static final int tt_video_play = 2131362955;
  public static final int tt_video_progress = 2131362956;
  public static final int tt_video_retry = 2131362957;
  public static final int tt_video_retry_des = 2131362958;
  public static final int tt_video_reward_bar = 2131362959;
  public static final int tt_video_reward_container = 2131362960;
  public static final int tt_video_seekbar = 2131362961;
  public static final int tt_video_time_left_time = 2131362962;
  public static final int tt_video_time_play = 2131362963;
  public static final int tt_video_title = 2131362964;
  public static final int tt_video_top_layout = 2131362965;
  public static final int tt_video_top_title = 2131362966;
  public static final int tt_video_traffic_continue_play_btn = 2131362967;
  public static final int tt_video_traffic_continue_play_tv = 2131362968;
  public static final int tt_video_traffic_tip_layout = 2131362969;
  public static final int tt_video_traffic_tip_layout_viewStub = 2131362970;
  public static final int tt_video_traffic_tip_tv = 2131362971;
  /**
   * tvDataPermissionDesc through tvUsedMemory (2131362972 to 2131362977) follow the tt_ names
   * because v is above t. They precede every tv_ name because capitals sort below the underscore.
   */
  public static final int tvDataPermissionDesc = 2131362972;
  public static final int tvDataPermissionFix = 2131362973;
  public static final int tvProcessPercent = 2131362974;
  public static final int tvProgressBarTip = 2131362975;
  public static final int tvTitle = 2131362976;
  public static final int tvUsedMemory = 2131362977;
  /**
   * The 167 tv_ names run from 2131362978 to 2131363144. tv_title at 2131363126 and tvTitle at
   * 2131362976 are different ids despite their similar spelling.
   */
  public static final int tv_action_button = 2131362978;
  public static final int tv_action_summary = 2131362979;
  public static final int tv_action_title = 2131362980;
  public static final int tv_antivirus_view = 2131362981;
  public static final int tv_app_clean_app_version = 2131362982;
  public static final int tv_app_clean_classify_name = 2131362983;
  public static final int tv_app_clean_classify_size = 2131362984;
  public static final int tv_app_clean_clean = 2131362985;
  public static final int tv_app_clean_subtype_name = 2131362986;
  public static final int tv_app_clean_subtype_size = 2131362987;
  public static final int tv_app_clean_title = 2131362988;
  public static final int tv_app_clean_total_clean_size = 2131362989;
  public static final int tv_app_clean_total_clean_unit = 2131362990;
  public static final int tv_app_info = 2131362991;
  public static final int tv_app_name = 2131362992;
  public static final int tv_appwidget_add_now = 2131362993;
  public static final int tv_appwidget_add_summary = 2131362994;
  public static final int tv_appwidget_add_title = 2131362995;
  public static final int tv_authority_guide_title = 2131362996;
  public static final int tv_auto_clean_iap_get = 2131362997;
  public static final int tv_auto_clean_iap_summary = 2131362998;
  public static final int tv_auto_clean_iap_title = 2131362999;
  public static final int tv_auto_desc = 2131363000;
  public static final int tv_auto_operation_config = 2131363001;
  public static final int tv_auto_operation_interval_high = 2131363002;
  /**
   * The five interval indicators _0 to _4 take 2131363003 to 2131363007. Because every suffix here
   * is a single digit, indicator_n does equal indicator_0 plus n, unlike the 32 custom-action ids.
   */
  public static final int tv_auto_operation_interval_indicator_0 = 2131363003;
  public static final int tv_auto_operation_interval_indicator_1 = 2131363004;
  public static final int tv_auto_operation_interval_indicator_2 = 2131363005;
  public static final int tv_auto_operation_interval_indicator_3 = 2131363006;
  public static final int tv_auto_operation_interval_indicator_4 = 2131363007;
  public static final int tv_auto_operation_title = 2131363008;
  public static final int tv_battery_remain = 2131363009;
  public static final int tv_battery_saver = 2131363010;
  public static final int tv_battery_summary = 2131363011;
  public static final int tv_button = 2131363012;
  public static final int tv_cancel_notify = 2131363013;
  public static final int tv_cleaning = 2131363014;
  public static final int tv_cleanup_failed = 2131363015;
  public static final int tv_cpu_cooler = 2131363016;
  public static final int tv_cpu_cooler_prompt = 2131363017;
  public static final int tv_cpu_temperature = 2131363018;
  public static final int tv_customization_antivirus = 2131363019;
  public static final int tv_dashboard_antivirus = 2131363020;
  public static final int tv_dashboard_phone_boost = 2131363021;
  public static final int tv_dashboard_storage_usage = 2131363022;
  public static final int tv_delete = 2131363023;
  public static final int tv_des_powerful_battery_saver = 2131363024;
  public static final int tv_dialog_message = 2131363025;
  public static final int tv_dialog_title = 2131363026;
  public static final int tv_file_path = 2131363027;
  public static final int tv_finish = 2131363028;
  public static final int tv_finish_flag = 2131363029;
  public static final int tv_foot_privacy = 2131363030;
  public static final int tv_foot_restore = 2131363031;
  public static final int tv_foot_terms = 2131363032;
  public static final int tv_force_stop = 2131363033;
  public static final int tv_group_ignore_list = 2131363034;
  public static final int tv_group_real_time_protection = 2131363035;
  public static final int tv_group_virus_lib_update = 2131363036;
  public static final int tv_hide_notifications = 2131363037;
  public static final int tv_home_clean_junk = 2131363038;
  public static final int tv_iap_payment_description = 2131363039;
  public static final int tv_iap_right_auto_opt = 2131363040;
  public static final int tv_iap_right_no_ad = 2131363041;
  public static final int tv_iap_right_priority_response = 2131363042;
  public static final int tv_iap_right_real_time = 2131363043;
  public static final int tv_ignore_prompt = 2131363044;
  public static final int tv_ignore_virus_prompt = 2131363045;
  public static final int tv_item_explanation = 2131363046;
  public static final int tv_item_ignore_list_title = 2131363047;
  public static final int tv_item_name = 2131363048;
  public static final int tv_item_open_real_time_protection_summary = 2131363049;
  public static final int tv_item_open_real_time_protection_title = 2131363050;
  public static final int tv_item_virus_lib_auto_update_summary = 2131363051;
  public static final int tv_item_virus_lib_auto_update_title = 2131363052;
  public static final int tv_item_virus_lib_update_title = 2131363053;
  public static final int tv_junk_clean = 2131363054;
  public static final int tv_junk_cleaning = 2131363055;
  public static final int tv_junk_scan_path = 2131363056;
  public static final int tv_junk_size = 2131363057;
  public static final int tv_junk_size_unit = 2131363058;
  public static final int tv_junk_title = 2131363059;
  public static final int tv_logo_name = 2131363060;
  public static final int tv_mem_percent_num = 2131363061;
  public static final int tv_mem_percent_signal = 2131363062;
  public static final int tv_more = 2131363063;
  public static final int tv_no_data = 2131363064;
  public static final int tv_not_photo = 2131363065;
  public static final int tv_notification_clean_app_name = 2131363066;
  public static final int tv_notification_clean_classify = 2131363067;
  public static final int tv_notification_clean_content = 2131363068;
  public static final int tv_notification_clean_empty = 2131363069;
  public static final int tv_notification_clean_guide_app_name = 2131363070;
  public static final int tv_notification_clean_guide_title = 2131363071;
  public static final int tv_notification_clean_notify_clean = 2131363072;
  public static final int tv_notification_clean_notify_title = 2131363073;
  public static final int tv_notification_clean_now = 2131363074;
  public static final int tv_notification_clean_number = 2131363075;
  public static final int tv_notification_clean_setting_enable = 2131363076;
  public static final int tv_notification_clean_setting_title = 2131363077;
  public static final int tv_notification_clean_time = 2131363078;
  public static final int tv_notification_clean_title = 2131363079;
  public static final int tv_notification_intro_clean_now = 2131363080;
  public static final int tv_notification_intro_summary = 2131363081;
  public static final int tv_notification_intro_title = 2131363082;
  public static final int tv_notify_after_do_title = 2131363083;
  public static final int tv_notify_battery = 2131363084;
  public static final int tv_notify_boost = 2131363085;
  public static final int tv_notify_commont_title = 2131363086;
  public static final int tv_notify_content = 2131363087;
  public static final int tv_notify_content_title = 2131363088;
  public static final int tv_notify_flash = 2131363089;
  public static final int tv_notify_junk_clean = 2131363090;
  public static final int tv_notify_summary = 2131363091;
  public static final int tv_notify_virus = 2131363092;
  public static final int tv_percentage = 2131363093;
  public static final int tv_permission_scan_fail_desc = 2131363094;
  public static final int tv_permission_status = 2131363095;
  public static final int tv_personalize_group_title = 2131363096;
  public static final int tv_phone_boost = 2131363097;
  public static final int tv_photo_group_name = 2131363098;
  public static final int tv_photo_group_size = 2131363099;
  public static final int tv_powerful_battery_saver = 2131363100;
  public static final int tv_premium = 2131363101;
  public static final int tv_premium_desc = 2131363102;
  public static final int tv_privacy_policy = 2131363103;
  public static final int tv_prompt = 2131363104;
  public static final int tv_rate_guide_tip = 2131363105;
  public static final int tv_remove = 2131363106;
  public static final int tv_risk_action = 2131363107;
  public static final int tv_risk_app = 2131363108;
  public static final int tv_risk_group_name = 2131363109;
  public static final int tv_risk_ignore = 2131363110;
  public static final int tv_risk_summary = 2131363111;
  public static final int tv_risk_type = 2131363112;
  public static final int tv_scan_result_junk_size = 2131363113;
  public static final int tv_scanning = 2131363114;
  public static final int tv_select_all = 2131363115;
  public static final int tv_size = 2131363116;
  public static final int tv_speeding_up_prompt = 2131363117;
  public static final int tv_splash_prompt = 2131363118;
  public static final int tv_storage_optimize = 2131363119;
  public static final int tv_summary = 2131363120;
  public static final int tv_switch_to_full_scan_text = 2131363121;
  public static final int tv_time = 2131363122;
  public static final int tv_tip_desc = 2131363123;
  public static final int tv_tip_local_virus_progress = 2131363124;
  public static final int tv_tip_title = 2131363125;
  public static final int tv_title = 2131363126;
  public static final int tv_title_view = 2131363127;
  public static final int tv_user_agreement = 2131363128;
  public static final int tv_virus_scan_path = 2131363129;
  public static final int tv_virus_scan_text = 2131363130;
  public static final int tv_widget_back = 2131363131;
  public static final int tv_widget_layout_dashboard = 2131363132;
  public static final int tv_widget_layout_dashboard_add = 2131363133;
  public static final int tv_widget_summary = 2131363134;
  public static final int tv_widget_tutorial = 2131363135;
  public static final int tv_widget_tutorial_back = 2131363136;
  /**
   * tv_widget_tutorial_step_1 (2131363137) is followed by its _summary and _title variants before
   * tv_widget_tutorial_step_2 at 2131363140, because each variant extends the step_1 name and 1
   * sorts below 2.
   */
  public static final int tv_widget_tutorial_step_1 = 2131363137;
  public static final int tv_widget_tutorial_step_1_summary = 2131363138;
  public static final int tv_widget_tutorial_step_1_title = 2131363139;
  public static final int tv_widget_tutorial_step_2 = 2131363140;
  public static final int tv_widget_tutorial_step_2_summary = 2131363141;
  public static final int tv_widget_tutorial_step_2_title = 2131363142;
  public static final int tv_wifi_detection = 2131363143;
  public static final int tv_wifi_name = 2131363144;
  /**
   * unchecked (2131363145) and checked (2131361983) are unrelated in value. The extra prefix moves
   * unchecked among the u names.
   */
  public static final int unchecked = 2131363145;
  public static final int uniform = 2131363146;
  public static final int unlabeled = 2131363147;
  public static final int up = 2131363148;
  public static final int useLogo = 2131363149;
  /**
   * The nine v_ names take 2131363150 to 2131363158 and come before vertical_only at 2131363159,
   * because the underscore is below e.
   */
  public static final int v_authority_guide_app_bg = 2131363150;
  public static final int v_authority_guide_bg = 2131363151;
  public static final int v_auto_clean_iap_bg = 2131363152;
  public static final int v_notification_clean_guide_app_bg = 2131363153;
  public static final int v_notification_clean_guide_bg = 2131363154;
  public static final int v_notification_clean_setting_gap_1 = 2131363155;
  public static final int v_notification_clean_setting_gap_2 = 2131363156;
  public static final int v_widget_tutorial_step_1_bg = 2131363157;
  public static final int v_widget_tutorial_step_2_bg = 2131363158;
  public static final int vertical_only = 2131363159;
  public static final int video_decoder_gl_surface_view = 2131363160;
  public static final int view_bg_speed_up_rotation = 2131363161;
  public static final int view_bottom_bg = 2131363162;
  public static final int view_content = 2131363163;
  public static final int view_offset_helper = 2131363164;
  public static final int view_split_line = 2131363165;
  public static final int view_split_line_group = 2131363166;
  public static final int view_transition = 2131363167;
  public static final int view_tree_lifecycle_owner = 2131363168;
  public static final int view_tree_saved_state_registry_owner = 2131363169;
  public static final int view_tree_view_model_store_owner = 2131363170;
  public static final int virusIcon = 2131363171;
  public static final int virusLayout = 2131363172;
  public static final int visible = 2131363173;
  public static final int visible_removing_fragment_view_tag = 2131363174;
  public static final int vp2_auto_setting = 2131363175;
  public static final int vp2_report = 2131363176;
  /**
   * The 18 vw_ names span 2131363177 to 2131363194. The three vw_foot_gap_ names sit at 2131363184
   * to 2131363186, with vw_foot_ruler right after them because g is below r.
   */
  public static final int vw_action_done_bg = 2131363177;
  public static final int vw_auto_operation_interval = 2131363178;
  public static final int vw_auto_operation_interval_bg = 2131363179;
  public static final int vw_auto_operation_interval_scale = 2131363180;
  public static final int vw_clean_ani_bg = 2131363181;
  public static final int vw_cutting_line_1 = 2131363182;
  public static final int vw_cutting_line_2 = 2131363183;
  public static final int vw_foot_gap_1 = 2131363184;
  public static final int vw_foot_gap_2 = 2131363185;
  public static final int vw_foot_gap_3 = 2131363186;
  public static final int vw_foot_ruler = 2131363187;
  public static final int vw_footer = 2131363188;
  public static final int vw_footer_gap_line = 2131363189;
  public static final int vw_header_bg = 2131363190;
  public static final int vw_header_holder = 2131363191;
  public static final int vw_premium = 2131363192;
  public static final int vw_switch_to_full_scan = 2131363193;
  public static final int vw_virus_scan_bg = 2131363194;
  public static final int wallpaper_show_title = 2131363195;
  /**
   * wave1 to wave5 take 2131363196 to 2131363200, and wave_container takes 2131363201. With
   * one-digit suffixes, waveN equals wave1 plus N minus 1.
   */
  public static final int wave1 = 2131363196;
  public static final int wave2 = 2131363197;
  public static final int wave3 = 2131363198;
  public static final int wave4 = 2131363199;
  public static final int wave5 = 2131363200;
  public static final int wave_container = 2131363201;
  public static final int web = 2131363202;
  public static final int web_view = 2131363203;
  public static final int west = 2131363204;
  public static final int when_playing = 2131363205;
  public static final int wide = 2131363206;
  public static final int withText = 2131363207;
  public static final int withinBounds = 2131363208;
  public static final int wrap = 2131363209;
  public static final int wrap_content = 2131363210;
  public static final int wrap_content_constrained = 2131363211;
  /**
   * x_left (2131363212) and x_right (2131363213) sort after every w name and before
   * zero_corner_chip.
   */
  public static final int x_left = 2131363212;
  public static final int x_right = 2131363213;
  public static final int zero_corner_chip = 2131363214;
  /**
   * zoom closes the literal run at 2131363215, 1423 above ALT. So the 1424 literals fill exactly
   * the closed range from ALT to zoom, with no gaps or repeats. The top value is 16120432 below
   * Integer.MAX_VALUE, so adding an offset no larger than that to any literal here stays within
   * int.
   */
  public static final int zoom = 2131363215;
  /** Ids the photo-group view looks up that the table above lacks; they take the values aapt gives them. */
  public static final int clean_image = R.id.clean_image;
  /**
   * In name order, clean_image (declared just above) and clean_item_title would both fall between
   * clean_anim_view (2131362009) and clean_junk_view (2131362010). No int lies between those two,
   * so these fields cannot follow the sorted-run rule, and each holds whatever R.id holds under
   * the same name.
   */
  public static final int clean_item_title = R.id.clean_item_title;
  /**
   * imageView2 would sort between imageView (2131362202) and image_view (2131362203), which are
   * again adjacent values, so its value stands apart from the literal run. imageView3 and
   * imageView4 share that position in name order.
   */
  public static final int imageView2 = R.id.imageView2;
  /**
   * A field copied from R.id is a compile-time constant only if its R.id source is one. If so, it
   * is inlined into callers like the literals. Otherwise it is read at run time once ResourceIds
   * is initialized and cannot serve as a switch case label.
   */
  public static final int imageView3 = R.id.imageView3;
  public static final int imageView4 = R.id.imageView4;
  /**
   * more_count would sort between the entry at 2131362412 and motion_base (2131362413), so it too
   * has no place in the sequence and takes its value from R.id.
   */
  public static final int more_count = R.id.more_count;
  /**
   * name would sort between na_container_f (2131362441) and native_ad_content_linear_layout
   * (2131362442), which are adjacent values with no room between them.
   */
  public static final int name = R.id.name;
  /** Ids the junk-clean screen looks up that the table above lacks; they take the values aapt gives them. */
  public static final int itemA = R.id.itemA;
  /**
   * itemA to itemF would sort between item4 (2131362243) and item_touch_helper_previous_elevation
   * (2131362244), because capitals sort above digits and below the underscore. No int is free
   * there, so their values come from R.id, and itemB need not be itemA plus one.
   */
  public static final int itemB = R.id.itemB;
  public static final int itemC = R.id.itemC;
  public static final int itemD = R.id.itemD;
  public static final int itemE = R.id.itemE;
  public static final int itemF = R.id.itemF;
  /**
   * cl_ad_container would sort between circle_center (2131361990) and cl_antivirus_view
   * (2131361991). So despite its cl_ prefix, it is not part of the 2131361991 to 2131362003 cl_
   * run.
   */
  public static final int cl_ad_container = R.id.cl_ad_container;
}
