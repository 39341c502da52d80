/*
 * Holds integer ids as public static final int fields in one final class, with no methods and no
 * values that change after initialization. Most fields have an inline constant initializer, which
 * makes them constant variables that javac copies into every class that reads them. The rest are
 * blank finals that get their numbers in the static initializer at the end, so reading one from
 * elsewhere first runs this class's initialization. The values climb by one in declaration order,
 * from 2131361792 for ALT to 2131363416 for zoom, and the blank finals take the slots their
 * position leaves open. Names follow character-code order, so capitals come before the underscore,
 * and the underscore comes before lowercase letters.
 */
package resource;

/**
 * Declared final, so it cannot be subclassed. It holds only static fields and one static
 * initializer, so callers read values as ViewIds.NAME and never need an instance.
 */
public final class ViewIds {

  // View ids.
  public static final int ALT = 2131361792;

  /**
   * Inline constant one above ALT's 2131361792. Because javac copies constant values into the
   * classes that read them, changing this number without recompiling those classes leaves them
   * using the old value.
   */
  public static final int BOTTOM_END = 2131361793;

  /**
   * BOTTOM_END comes before BOTTOM_START because E (69) sorts before S (83), so BOTTOM_START takes
   * the next value, 2131361794.
   */
  public static final int BOTTOM_START = 2131361794;

  /**
   * Comes after the all-capital names starting with BO because O (79) has a lower code than a
   * (97), which is why Backward gets 2131361795.
   */
  public static final int Backward = 2131361795;

  public static final int BaseQuickAdapter_databinding_support = 2131361796;

  public static final int BaseQuickAdapter_dragging_support = 2131361797;

  public static final int BaseQuickAdapter_swiping_support = 2131361798;

  public static final int BaseQuickAdapter_viewholder_support = 2131361799;

  /**
   * CTRL is the ninth field declared and holds 2131361800, eight above ALT's 2131361792. Counting
   * a field's position from any known neighbour gives its value the same way.
   */
  public static final int CTRL = 2131361800;

  public static final int ChasingDots = 2131361801;

  public static final int Circle = 2131361802;

  public static final int CubeGrid = 2131361803;

  public static final int DoubleBounce = 2131361804;

  /**
   * FUNCTION lands at 2131361805, between DoubleBounce (2131361804) and FadingCircle (2131361806),
   * because after the shared F, capital U (85) sorts before lowercase a (97).
   */
  public static final int FUNCTION = 2131361805;

  public static final int FadingCircle = 2131361806;

  public static final int FixedBehind = 2131361807;

  public static final int FixedFront = 2131361808;

  public static final int FoldingCube = 2131361809;

  public static final int Forward = 2131361810;

  public static final int META = 2131361811;

  public static final int MatchLayout = 2131361812;

  public static final int MultiplePulse = 2131361813;

  public static final int MultiplePulseRing = 2131361814;

  public static final int NO_DEBUG = 2131361815;

  public static final int Pulse = 2131361816;

  public static final int PulseRing = 2131361817;

  public static final int RotatingCircle = 2131361818;

  public static final int RotatingPlane = 2131361819;

  public static final int SHIFT = 2131361820;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 2131361821 to 2131361823 in spelling order, right
   * after SHIFT at 2131361820.
   */
  public static final int SHOW_ALL = 2131361821;

  public static final int SHOW_PATH = 2131361822;

  public static final int SHOW_PROGRESS = 2131361823;

  public static final int SYM = 2131361824;

  /**
   * Scale (2131361825) follows SYM (2131361824) because capital Y (89) still sorts below lowercase
   * c (99).
   */
  public static final int Scale = 2131361825;

  /**
   * TOP_END (2131361826) precedes TOP_START (2131361827) for the same E-before-S reason as the
   * BOTTOM pair.
   */
  public static final int TOP_END = 2131361826;

  public static final int TOP_START = 2131361827;

  public static final int ThreeBounce = 2131361828;

  public static final int Translate = 2131361829;

  public static final int WanderingCubes = 2131361830;

  public static final int Wave = 2131361831;

  /**
   * accelerate at 2131361832 is the first lowercase-initial name and directly follows Wave
   * (2131361831), since every capital letter sorts ahead of every lowercase one.
   */
  public static final int accelerate = 2131361832;

  public static final int accessibility_action_clickable_span = 2131361833;

  /**
   * Opens a run of 32 numbered names, suffixes 0 through 31, holding 2131361834 to 2131361865.
   */
  public static final int accessibility_custom_action_0 = 2131361834;

  /**
   * _1 holds 2131361835, and the next value goes to _10, not _2, because names compare character
   * by character and "10" sorts before "2".
   */
  public static final int accessibility_custom_action_1 = 2131361835;

  public static final int accessibility_custom_action_10 = 2131361836;

  public static final int accessibility_custom_action_11 = 2131361837;

  public static final int accessibility_custom_action_12 = 2131361838;

  public static final int accessibility_custom_action_13 = 2131361839;

  public static final int accessibility_custom_action_14 = 2131361840;

  public static final int accessibility_custom_action_15 = 2131361841;

  public static final int accessibility_custom_action_16 = 2131361842;

  public static final int accessibility_custom_action_17 = 2131361843;

  public static final int accessibility_custom_action_18 = 2131361844;

  public static final int accessibility_custom_action_19 = 2131361845;

  /**
   * _2 gets 2131361846, eleven above _1's 2131361835, because _10 through _19 take the ten values
   * between them.
   */
  public static final int accessibility_custom_action_2 = 2131361846;

  public static final int accessibility_custom_action_20 = 2131361847;

  public static final int accessibility_custom_action_21 = 2131361848;

  public static final int accessibility_custom_action_22 = 2131361849;

  public static final int accessibility_custom_action_23 = 2131361850;

  public static final int accessibility_custom_action_24 = 2131361851;

  public static final int accessibility_custom_action_25 = 2131361852;

  public static final int accessibility_custom_action_26 = 2131361853;

  public static final int accessibility_custom_action_27 = 2131361854;

  public static final int accessibility_custom_action_28 = 2131361855;

  public static final int accessibility_custom_action_29 = 2131361856;

  public static final int accessibility_custom_action_3 = 2131361857;

  /**
   * _30 at 2131361858 sits between _3 (2131361857) and _31 (2131361859), again in string order
   * rather than numeric order.
   */
  public static final int accessibility_custom_action_30 = 2131361858;

  public static final int accessibility_custom_action_31 = 2131361859;

  public static final int accessibility_custom_action_4 = 2131361860;

  public static final int accessibility_custom_action_5 = 2131361861;

  public static final int accessibility_custom_action_6 = 2131361862;

  public static final int accessibility_custom_action_7 = 2131361863;

  public static final int accessibility_custom_action_8 = 2131361864;

  /**
   * _9 ends the run with 2131361865, the largest of the 32 values even though 31 is the largest
   * suffix.
   */
  public static final int accessibility_custom_action_9 = 2131361865;

  /**
   * action0 (2131361866) follows the accessibility names because "acc" sorts before "act"; the
   * digit 0 (48) then puts it ahead of actionDown.
   */
  public static final int action0 = 2131361866;

  public static final int actionDown = 2131361867;

  /**
   * actionDownUp (2131361868) comes right after actionDown (2131361867) because a name that is a
   * prefix of another sorts first.
   */
  public static final int actionDownUp = 2131361868;

  public static final int actionUp = 2131361869;

  /**
   * action_bar (2131361870) follows actionUp (2131361869) because at the seventh character U is 85
   * and the underscore is 95.
   */
  public static final int action_bar = 2131361870;

  public static final int action_bar_activity_content = 2131361871;

  public static final int action_bar_container = 2131361872;

  public static final int action_bar_root = 2131361873;

  public static final int action_bar_spinner = 2131361874;

  public static final int action_bar_subtitle = 2131361875;

  public static final int action_bar_title = 2131361876;

  public static final int action_container = 2131361877;

  public static final int action_context_bar = 2131361878;

  public static final int action_divider = 2131361879;

  public static final int action_image = 2131361880;

  public static final int action_menu_divider = 2131361881;

  public static final int action_menu_presenter = 2131361882;

  public static final int action_mode_bar = 2131361883;

  public static final int action_mode_bar_stub = 2131361884;

  public static final int action_mode_close_button = 2131361885;

  public static final int action_text = 2131361886;

  public static final int actions = 2131361887;

  public static final int activity_chooser_view_content = 2131361888;

  public static final int add = 2131361889;

  public static final int adjust_height = 2131361890;

  public static final int adjust_width = 2131361891;

  public static final int agentweb_webview_id = 2131361892;

  public static final int alertTitle = 2131361893;

  public static final int aligned = 2131361894;

  public static final int all = 2131361895;

  public static final int allStates = 2131361896;

  public static final int always = 2131361897;

  public static final int animateToEnd = 2131361898;

  public static final int animateToStart = 2131361899;

  public static final int antiClockwise = 2131361900;

  public static final int anticipate = 2131361901;

  public static final int asConfigured = 2131361902;

  public static final int async = 2131361903;

  public static final int auto = 2131361904;

  public static final int autoComplete = 2131361905;

  public static final int autoCompleteToEnd = 2131361906;

  public static final int autoCompleteToStart = 2131361907;

  public static final int automatic = 2131361908;

  public static final int back = 2131361909;

  /**
   * back_tiny (2131361910) follows back (2131361909) because a prefix sorts first. background then
   * takes 2131361911 since the underscore (95) sorts below g (103).
   */
  public static final int back_tiny = 2131361910;

  public static final int background = 2131361911;

  public static final int ballExpectedObject = 2131361912;

  public static final int ballExpectedObjectSelect = 2131361913;

  /**
   * Blank final, given 2131361914 in the static block. It is not a constant variable, so it cannot
   * be a switch case label or an annotation value, and reading it from another class first runs
   * this class's static initializer.
   */
  public static final int ballFillInUserInfo;

  /**
   * Takes 2131361915, right after ballFillInUserInfo. The declaration has no number, so its value
   * is found only in the static block.
   */
  public static final int ballPersonInfoList;

  /**
   * Has an inline value, 2131361916, between two blank finals. Values on either side are split
   * between declarations and the static block, so keeping the numbers in step means checking both
   * places.
   */
  public static final int banFakeVideoEndPlus = 2131361916;

  /**
   * Assigned 2131361917 in the static block, one above banFakeVideoEndPlus's inline 2131361916 and
   * one below bannerHomeDynamic's 2131361918.
   */
  public static final int banPersonalInfo;

  public static final int bannerHomeDynamic = 2131361918;

  public static final int bannerLayout = 2131361919;

  public static final int banner_data_key = 2131361920;

  public static final int banner_plus = 2131361921;

  public static final int banner_pos_key = 2131361922;

  public static final int bar_call_user_info = 2131361923;

  public static final int bar_gift_name = 2131361924;

  public static final int bar_person_moment = 2131361925;

  public static final int bar_renew_app = 2131361926;

  public static final int bar_sign_in = 2131361927;

  public static final int barrier = 2131361928;

  public static final int baseline = 2131361929;

  public static final int battery_level = 2131361930;

  public static final int battery_time_layout = 2131361931;

  public static final int beginOnFirstDraw = 2131361932;

  public static final int beginning = 2131361933;

  public static final int bestChoice = 2131361934;

  public static final int bllDynamicPost = 2131361935;

  public static final int bllRecordPopup = 2131361936;

  public static final int blocking = 2131361937;

  public static final int bottom = 2131361938;

  public static final int bottom_line = 2131361939;

  public static final int bottom_nar_bar = 2131361940;

  public static final int bottom_progress = 2131361941;

  public static final int bottom_seek_progress = 2131361942;

  public static final int bounce = 2131361943;

  public static final int bounceBoth = 2131361944;

  public static final int bounceEnd = 2131361945;

  public static final int bounceStart = 2131361946;

  public static final int box_count = 2131361947;

  public static final int brightness_progressbar = 2131361948;

  public static final int browser_actions_header_text = 2131361949;

  public static final int browser_actions_menu_item_icon = 2131361950;

  public static final int browser_actions_menu_item_text = 2131361951;

  public static final int browser_actions_menu_items = 2131361952;

  public static final int browser_actions_menu_view = 2131361953;

  public static final int btnCameraReversal = 2131361954;

  public static final int btnCameraSwitch = 2131361955;

  public static final int btnCancel = 2131361956;

  public static final int btnCheck = 2131361957;

  /**
   * Gets 2131361958 in the static block, so code comparing an id against it must use if/else or a
   * map rather than a switch case.
   */
  public static final int btnConfirm;

  /**
   * Assigned 2131361959 just after btnConfirm. Deleting its static-block line makes compilation
   * fail, since a blank static final must be definitely assigned in the class's initialization
   * code.
   */
  public static final int btnDiamondDetails;

  public static final int btnDisturbFalse = 2131361960;

  public static final int btnDisturbTrue = 2131361961;

  public static final int btnDynamicFollow = 2131361962;

  /**
   * First of three blank finals taking 2131361963, 2131361964 and 2131361965 in order. Its
   * neighbours btnDynamicFollow (2131361962) and btnFateGlobal (2131361966) are inline constants.
   */
  public static final int btnFakeVideoCallConfirm;

  public static final int btnFakeVideoEndCancel;

  public static final int btnFakeVideoEndReport;

  public static final int btnFateGlobal = 2131361966;

  public static final int btnHeadSayHello = 2131361967;

  public static final int btnInviteLookDetails = 2131361968;

  public static final int btnMessageClear = 2131361969;

  public static final int btnMessageRead = 2131361970;

  public static final int btnMicrophoneSwitch = 2131361971;

  public static final int btnMyVip = 2131361972;

  public static final int btnNoticeConfirm = 2131361973;

  /**
   * btnOk holds 2131361974 inline, the last constant before three blank finals in a row,
   * 2131361975 to 2131361977.
   */
  public static final int btnOk = 2131361974;

  /**
   * Assigned 2131361975. A second assignment anywhere would be a compile error, so the static
   * block is the one place to change it.
   */
  public static final int btnPersonFollow;

  public static final int btnRankListDialogConfirm;

  public static final int btnRenewApp;

  public static final int btnSendGift = 2131361978;

  /**
   * This field and the next blank final take 2131361979 and 2131361980 in the static block;
   * btnSendGift's inline 2131361978 sits just before them.
   */
  public static final int btnSignInConfirm;

  public static final int btnSignInFinish;

  public static final int btnSubmit = 2131361981;

  public static final int btnTipsFalse = 2131361982;

  public static final int btnTipsTrue = 2131361983;

  /**
   * With btnUnlockGiftConfirm, takes 2131361984 and 2131361985 from the static block, between
   * btnTipsTrue (2131361983) and btnVipDialogConfirm (2131361986).
   */
  public static final int btnUnlockGiftCancel;

  public static final int btnUnlockGiftConfirm;

  public static final int btnVipDialogConfirm = 2131361986;

  /**
   * btn_cancel at 2131361987 comes after the btn names with a capital fourth letter, because the
   * underscore (95) sorts above capitals and below lowercase letters.
   */
  public static final int btn_cancel = 2131361987;

  public static final int btn_commit = 2131361988;

  /**
   * button (2131361989) follows btn_commit because the second letters, t and u, decide the order,
   * not the lengths.
   */
  public static final int button = 2131361989;

  public static final int buttonPanel = 2131361990;

  /**
   * cIPlus (2131361991) precedes cache_measures (2131361992) because capital I (73) ranks below
   * lowercase a (97).
   */
  public static final int cIPlus = 2131361991;

  public static final int cache_measures = 2131361992;

  public static final int callMeasure = 2131361993;

  public static final int cancel_action = 2131361994;

  public static final int cancel_button = 2131361995;

  public static final int carryVelocity = 2131361996;

  public static final int cbSelectLabel = 2131361997;

  public static final int cb_original = 2131361998;

  public static final int center = 2131361999;

  public static final int center_horizontal = 2131362000;

  public static final int center_vertical = 2131362001;

  public static final int centre = 2131362002;

  public static final int chain = 2131362003;

  public static final int chain2 = 2131362004;

  public static final int chains = 2131362005;

  public static final int checkbox = 2131362006;

  public static final int checked = 2131362007;

  public static final int chip = 2131362008;

  public static final int chip1 = 2131362009;

  public static final int chip2 = 2131362010;

  public static final int chip3 = 2131362011;

  public static final int chip_group = 2131362012;

  public static final int chronometer = 2131362013;

  public static final int ciFakeVideoEnd = 2131362014;

  public static final int circle_center = 2131362015;

  /**
   * Blank final set to 2131362016. Its neighbour circle_center has 2131362015 inline, so the two
   * kinds of field interleave with no gap in the numbers.
   */
  public static final int civAvatar;

  public static final int civCallRecordRegion = 2131362017;

  /**
   * Gets 2131362018 from the static block, while civCallRecordRegion, declared just above, holds
   * 2131362017 inline; "Reco" sorts before "Regi", so the longer name comes first.
   */
  public static final int civCallRegion;

  public static final int civCommRegion = 2131362019;

  public static final int civFakeVideoEndAvatar;

  public static final int civFateGlobal = 2131362021;

  public static final int civFateMatchAutoPull = 2131362022;

  public static final int civGiftAvatar;

  public static final int civHeadMessageAvatar = 2131362024;

  public static final int civHeadMessageRegion = 2131362025;

  public static final int civHomeDynamicAvatar = 2131362026;

  public static final int civHomeDynamicRegion = 2131362027;

  public static final int civHomeDynamicRotate = 2131362028;

  public static final int civHomeRegion = 2131362029;

  public static final int civInviteAvatar = 2131362030;

  public static final int civItemRankListAvatar = 2131362031;

  public static final int civLeftAvatar = 2131362032;

  public static final int civLeftRegion = 2131362033;

  /**
   * civLocalWorld (2131362034) and civMatchAvatar (2131362035) are both assigned in the static
   * block, with adjacent values.
   */
  public static final int civLocalWorld;

  public static final int civMatchAvatar;

  public static final int civMessageRegion = 2131362036;

  public static final int civMessageServiceAvatar = 2131362037;

  public static final int civMyRegion;

  public static final int civNoticeRegion = 2131362039;

  /**
   * The four civRankList blank finals take 2131362040 to 2131362043 in spelling order: Avatar,
   * Bronze, Champion, Silver.
   */
  public static final int civRankListAvatar;

  public static final int civRankListBronze;

  public static final int civRankListChampion;

  public static final int civRankListSilver;

  public static final int civRightAvatar = 2131362044;

  public static final int civRightRegion = 2131362045;

  /**
   * Assigned 2131362046 in the static block, one above civRightRegion's inline 2131362045.
   */
  public static final int civVideoCallEndAvatar;

  /**
   * Starts a run of four blank finals holding 2131362047 to 2131362050, which the static block
   * assigns in the same order as declared here.
   */
  public static final int clAccountFacebook;

  public static final int clAccountGoogle;

  public static final int clAccountPassword;

  public static final int clAccountPhone;

  public static final int clGift = 2131362051;

  public static final int clImBottomFeatures = 2131362052;

  public static final int clMessageService = 2131362053;

  public static final int clMessageSetTitle = 2131362054;

  /**
   * Assigned 2131362055, while clMyBeautyPreset right below keeps its inline 2131362056, so this
   * stretch alternates between the two kinds of declaration.
   */
  public static final int clMyBackpack;

  public static final int clMyBeautyPreset = 2131362056;

  /**
   * First of four blank finals with values 2131362057 to 2131362060, ahead of clMyVip's inline
   * 2131362061.
   */
  public static final int clMyBlackList;

  public static final int clMyEditInfo;

  public static final int clMyMessageCallRecordList;

  public static final int clMySetting;

  public static final int clMyVip = 2131362061;

  /**
   * Takes 2131362062 in the static block, directly after clMyVip's 2131362061.
   */
  public static final int clMyWallet;

  public static final int clNoticBg = 2131362063;

  public static final int clPersonCall;

  public static final int clPlusContent = 2131362065;

  public static final int clPostLike = 2131362066;

  public static final int clPrice = 2131362067;

  /**
   * clRankList (2131362068) precedes clRankListUserInfo (2131362069) because a name that is a
   * prefix of a longer one sorts first.
   */
  public static final int clRankList;

  public static final int clRankListUserInfo;

  public static final int clRechargeV2 = 2131362070;

  public static final int clSbLookWorn = 2131362071;

  /**
   * Opens five blank finals, 2131362072 through 2131362076, running from clSetTheme to
   * clSignInTop; clSbLookWorn's inline 2131362071 comes before them.
   */
  public static final int clSetTheme;

  public static final int clSetThemeDarkModel;

  public static final int clSetThemeLightModel;

  public static final int clSignIn;

  public static final int clSignInTop;

  public static final int clSystemMessage = 2131362077;

  /**
   * Given 2131362078 in the static block, between clSystemMessage's 2131362077 and clTitle's
   * 2131362079.
   */
  public static final int clSystemNotice;

  public static final int clTitle = 2131362079;

  public static final int clUserFollow = 2131362080;

  public static final int clVideoCallEndCallCost = 2131362081;

  public static final int clVideoCallEndGiftCost = 2131362082;

  public static final int clWalletGold = 2131362083;

  /**
   * cl_person_dynamic (2131362084) follows clWalletGold (2131362083) because the underscore's
   * code, 95, exceeds W's 87.
   */
  public static final int cl_person_dynamic;

  public static final int cl_person_info_list = 2131362085;

  public static final int cl_person_user_info = 2131362086;

  public static final int cl_renew_app = 2131362087;

  /**
   * clarity (2131362088) follows cl_renew_app (2131362087) because a (97) outranks the underscore
   * (95).
   */
  public static final int clarity = 2131362088;

  public static final int clear_text = 2131362089;

  public static final int clip_horizontal = 2131362090;

  public static final int clip_vertical = 2131362091;

  public static final int clockwise = 2131362092;

  public static final int closest = 2131362093;

  public static final int collapseActionView = 2131362094;

  public static final int com_facebook_body_frame = 2131362095;

  public static final int com_facebook_button_xout = 2131362096;

  public static final int com_facebook_device_auth_instructions = 2131362097;

  public static final int com_facebook_fragment_container = 2131362098;

  public static final int com_facebook_login_fragment_progress_bar = 2131362099;

  public static final int com_facebook_smart_instructions_0 = 2131362100;

  public static final int com_facebook_smart_instructions_or = 2131362101;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362102;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362103;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362104;

  public static final int confirm_button = 2131362105;

  public static final int confirmation_code = 2131362106;

  public static final int constraint = 2131362107;

  public static final int contact = 2131362108;

  public static final int container = 2131362109;

  public static final int content = 2131362110;

  public static final int contentPanel = 2131362111;

  public static final int content_container = 2131362112;

  public static final int contiguous = 2131362113;

  public static final int continuousVelocity = 2131362114;

  public static final int controls_shadow = 2131362115;

  public static final int controls_wrapper = 2131362116;

  public static final int coordinator = 2131362117;

  public static final int cos = 2131362118;

  public static final int counterclockwise = 2131362119;

  public static final int current = 2131362120;

  public static final int currentState = 2131362121;

  public static final int custom = 2131362122;

  public static final int customPanel = 2131362123;

  public static final int customizeDecor = 2131362124;

  public static final int cut = 2131362125;

  public static final int dacvHomeDynamicChat = 2131362126;

  public static final int dark = 2131362127;

  public static final int date = 2131362128;

  public static final int date_picker_actions = 2131362129;

  public static final int day = 2131362130;

  public static final int decelerate = 2131362131;

  public static final int decelerateAndComplete = 2131362132;

  public static final int decor_content_parent = 2131362133;

  public static final int default_activity_button = 2131362134;

  public static final int deltaRelative = 2131362135;

  public static final int demote_common_words = 2131362136;

  public static final int demote_rfc822_hostnames = 2131362137;

  public static final int dependency_ordering = 2131362138;

  public static final int design_bottom_sheet = 2131362139;

  public static final int design_menu_item_action_area = 2131362140;

  public static final int design_menu_item_action_area_stub = 2131362141;

  public static final int design_menu_item_text = 2131362142;

  public static final int design_navigation_view = 2131362143;

  public static final int dialog_button = 2131362144;

  public static final int dimensions = 2131362145;

  public static final int direct = 2131362146;

  public static final int disableHome = 2131362147;

  public static final int disableIntraAutoTransition = 2131362148;

  public static final int disablePostScroll = 2131362149;

  public static final int disableScroll = 2131362150;

  public static final int disjoint = 2131362151;

  public static final int display_always = 2131362152;

  public static final int dragAnticlockwise = 2131362153;

  public static final int dragClockwise = 2131362154;

  public static final int dragDown = 2131362155;

  public static final int dragEnd = 2131362156;

  public static final int dragLeft = 2131362157;

  public static final int dragRight = 2131362158;

  public static final int dragStart = 2131362159;

  public static final int dragUp = 2131362160;

  public static final int dropdown_menu = 2131362161;

  public static final int duration_image_tip = 2131362162;

  public static final int duration_progressbar = 2131362163;

  /**
   * Assigned 2131362164, the first of the d names to get its value in the static block.
   */
  public static final int dvMatchStart;

  /**
   * eDitConfirmPassword takes 2131362165, before easeIn's 2131362166, because at the second
   * character capital D (68) sorts below lowercase a (97).
   */
  public static final int eDitConfirmPassword;

  public static final int easeIn = 2131362166;

  public static final int easeInOut = 2131362167;

  public static final int easeOut = 2131362168;

  public static final int east = 2131362169;

  /**
   * Starts seven blank finals, 2131362170 through 2131362176. edit_query follows at 2131362177
   * because the underscore sorts above every capital letter.
   */
  public static final int editAnon;

  public static final int editEditInfoNickname;

  public static final int editIMSend;

  public static final int editLoginPhone;

  public static final int editNickName;

  public static final int editRelDyn;

  public static final int editVideoCallMsg;

  public static final int edit_query = 2131362177;

  public static final int elastic = 2131362178;

  public static final int email = 2131362179;

  public static final int end = 2131362180;

  public static final int endToStart = 2131362181;

  public static final int end_padder = 2131362182;

  public static final int enterAlways = 2131362183;

  public static final int enterAlwaysCollapsed = 2131362184;

  public static final int errorPlaceHolder = 2131362185;

  public static final int et_search = 2131362186;

  public static final int exitUntilCollapsed = 2131362187;

  public static final int exo_ad_overlay = 2131362188;

  public static final int exo_artwork = 2131362189;

  public static final int exo_audio_track = 2131362190;

  public static final int exo_basic_controls = 2131362191;

  public static final int exo_bottom_bar = 2131362192;

  public static final int exo_buffering = 2131362193;

  public static final int exo_center_controls = 2131362194;

  public static final int exo_check = 2131362195;

  public static final int exo_content_frame = 2131362196;

  public static final int exo_controller = 2131362197;

  public static final int exo_controller_placeholder = 2131362198;

  public static final int exo_controls_background = 2131362199;

  public static final int exo_duration = 2131362200;

  public static final int exo_error_message = 2131362201;

  public static final int exo_extra_controls = 2131362202;

  public static final int exo_extra_controls_scroll_view = 2131362203;

  public static final int exo_ffwd = 2131362204;

  public static final int exo_ffwd_with_amount = 2131362205;

  public static final int exo_fullscreen = 2131362206;

  public static final int exo_icon = 2131362207;

  public static final int exo_main_text = 2131362208;

  public static final int exo_minimal_controls = 2131362209;

  public static final int exo_minimal_fullscreen = 2131362210;

  public static final int exo_next = 2131362211;

  public static final int exo_overflow_hide = 2131362212;

  public static final int exo_overflow_show = 2131362213;

  public static final int exo_overlay = 2131362214;

  public static final int exo_pause = 2131362215;

  public static final int exo_play = 2131362216;

  public static final int exo_play_pause = 2131362217;

  public static final int exo_playback_speed = 2131362218;

  public static final int exo_position = 2131362219;

  public static final int exo_prev = 2131362220;

  public static final int exo_progress = 2131362221;

  public static final int exo_progress_placeholder = 2131362222;

  public static final int exo_repeat_toggle = 2131362223;

  public static final int exo_rew = 2131362224;

  public static final int exo_rew_with_amount = 2131362225;

  public static final int exo_settings = 2131362226;

  public static final int exo_settings_listview = 2131362227;

  public static final int exo_shuffle = 2131362228;

  public static final int exo_shutter = 2131362229;

  public static final int exo_sub_text = 2131362230;

  public static final int exo_subtitle = 2131362231;

  public static final int exo_subtitles = 2131362232;

  public static final int exo_text = 2131362233;

  public static final int exo_time = 2131362234;

  public static final int exo_track_selection_view = 2131362235;

  public static final int exo_vr = 2131362236;

  public static final int expand_activities_button = 2131362237;

  public static final int expanded_menu = 2131362238;

  public static final int fade = 2131362239;

  public static final int fbWalletRechargePop = 2131362240;

  public static final int fill = 2131362241;

  public static final int fill_horizontal = 2131362242;

  public static final int fill_vertical = 2131362243;

  public static final int filled = 2131362244;

  public static final int first_image = 2131362245;

  public static final int fit = 2131362246;

  public static final int fitToContents = 2131362247;

  public static final int fixed = 2131362248;

  public static final int fixed_height = 2131362249;

  public static final int fixed_width = 2131362250;

  /**
   * Opens six blank finals, 2131362251 to 2131362256, right after fixed_width's inline 2131362250.
   */
  public static final int flBack;

  public static final int flCallFree;

  public static final int flConversation;

  public static final int flDiamondDetailEndTime;

  public static final int flDiamondDetailStartTime;

  public static final int flDismiss;

  public static final int flFateCallBg = 2131362257;

  public static final int flImTranslateText = 2131362258;

  public static final int flMain = 2131362259;

  public static final int flMatch = 2131362260;

  /**
   * flMessageClear and flMore take 2131362261 and 2131362262, between flMatch (2131362260) and
   * flNoticeTran (2131362263).
   */
  public static final int flMessageClear;

  public static final int flMore;

  public static final int flNoticeTran = 2131362263;

  public static final int flPersonDeleteDynamic = 2131362264;

  public static final int flPlusError = 2131362265;

  /**
   * First of eight blank finals, 2131362266 to 2131362273, the longest unbroken run of them among
   * the fl names.
   */
  public static final int flTitleBack;

  public static final int flVideoCallAutoTran;

  public static final int flVideoCallAvatarBg;

  public static final int flVideoCallBg;

  public static final int flVideoCallBottom;

  public static final int flVideoCallMsgSend;

  public static final int flWalletRecord;

  public static final int flWebViewGame;

  /**
   * fl_im_details_top holds 2131362274 inline, just after the blank final flWebViewGame at
   * 2131362273.
   */
  public static final int fl_im_details_top = 2131362274;

  public static final int flip = 2131362275;

  public static final int floating = 2131362276;

  public static final int folder_list = 2131362277;

  public static final int forever = 2131362278;

  public static final int fragment_container = 2131362279;

  public static final int fragment_container_view_tag = 2131362280;

  public static final int frost = 2131362281;

  public static final int fullscreen = 2131362282;

  public static final int ghost_view = 2131362283;

  public static final int ghost_view_holder = 2131362284;

  public static final int glide_custom_view_target_tag = 2131362285;

  public static final int gone = 2131362286;

  public static final int graph = 2131362287;

  public static final int graph_wrap = 2131362288;

  /**
   * Three blank finals, 2131362289 to 2131362291, followed by group_divider at 2131362292 inline.
   */
  public static final int groupLoginConfirmPassword;

  public static final int groupLoginSms;

  public static final int groupReconfirmPassword;

  public static final int group_divider = 2131362292;

  public static final int grouping = 2131362293;

  public static final int groups = 2131362294;

  public static final int guideline = 2131362295;

  public static final int gvIM = 2131362296;

  public static final int header_title = 2131362297;

  public static final int hideable = 2131362298;

  public static final int home = 2131362299;

  public static final int homeAsUp = 2131362300;

  public static final int honorRequest = 2131362301;

  public static final int horizontal = 2131362302;

  public static final int horizontal_only = 2131362303;

  public static final int hour = 2131362304;

  public static final int html = 2131362305;

  /**
   * iBtnAvatarError and iBtnClose get 2131362306 and 2131362307 in the static block, while
   * iBtnDialogClose keeps 2131362308 inline.
   */
  public static final int iBtnAvatarError;

  public static final int iBtnClose;

  public static final int iBtnDialogClose = 2131362308;

  public static final int iBtnFacebookLogin;

  public static final int iBtnFakeCallBack;

  public static final int iBtnFakeCallCancel;

  public static final int iBtnFakeCallCvsMute;

  public static final int iBtnFakeCallGift;

  public static final int iBtnFakeCallRecharge;

  public static final int iBtnFateListDevCall = 2131362315;

  public static final int iBtnFateRankList;

  public static final int iBtnGoogleLogin;

  public static final int iBtnHomeDynamicFollow = 2131362318;

  public static final int iBtnHomeDynamicMore = 2131362319;

  public static final int iBtnHomeVideoCall = 2131362320;

  public static final int iBtnImRecordCancel = 2131362321;

  public static final int iBtnImRecordState = 2131362322;

  public static final int iBtnLoginForFaceBook;

  public static final int iBtnLoginForGoogle;

  /**
   * Assigned 2131362325, the third of three consecutive iBtnLoginFor names, which start at
   * 2131362323.
   */
  public static final int iBtnLoginForPhone;

  /**
   * iBtnMyCopyId at 2131362326 opens a run of five blank finals that ends with iBtnPersonalChat at
   * 2131362330.
   */
  public static final int iBtnMyCopyId;

  public static final int iBtnPersonBack;

  public static final int iBtnPersonIdCopy;

  public static final int iBtnPersonMore;

  /**
   * iBtnPersonalChat (2131362330) comes after iBtnPersonMore (2131362329) because capital M (77)
   * sorts below lowercase a (97).
   */
  public static final int iBtnPersonalChat;

  public static final int iBtnPlusError = 2131362331;

  public static final int iBtnQuickLogin;

  public static final int iBtnRankListBack;

  public static final int iBtnRankListTip;

  public static final int iBtnRecordPopupError = 2131362335;

  public static final int iBtnRecordSpeak = 2131362336;

  /**
   * Three blank finals, 2131362337 to 2131362339, come before iBtnVipDialogDismiss's inline
   * 2131362340.
   */
  public static final int iBtnRenewAppDismiss;

  public static final int iBtnSelectAvatar;

  public static final int iBtnSendMessage;

  public static final int iBtnVipDialogDismiss = 2131362340;

  /**
   * ibtnCallClose (2131362341) follows all the iBtn names because lowercase b (98) outranks
   * capital B (66); the two spellings are different identifiers.
   */
  public static final int ibtnCallClose;

  public static final int ibtnCallRefuse;

  public static final int ibtnCallStart;

  public static final int ibtnIMGift = 2131362344;

  public static final int ibtnIMVoice = 2131362345;

  public static final int icGift = 2131362346;

  /**
   * Assigned 2131362347 in the static block, between icGift (2131362346) and icon (2131362348).
   */
  public static final int icWebTitle;

  public static final int icon = 2131362348;

  public static final int icon_group = 2131362349;

  public static final int icon_only = 2131362350;

  public static final int icon_uri = 2131362351;

  public static final int ifRoom = 2131362352;

  public static final int ignore = 2131362353;

  public static final int ignoreRequest = 2131362354;

  public static final int image = 2131362355;

  public static final int imageView = 2131362356;

  public static final int image_view_crop = 2131362357;

  public static final int image_view_logo = 2131362358;

  public static final int image_view_state_aspect_ratio = 2131362359;

  public static final int image_view_state_rotate = 2131362360;

  public static final int image_view_state_scale = 2131362361;

  public static final int img = 2131362362;

  public static final int imgAboutMe = 2131362363;

  public static final int imgEmpty = 2131362364;

  public static final int imgGold = 2131362365;

  public static final int imgLoginOut = 2131362366;

  public static final int imgMessageArray = 2131362367;

  public static final int imgMore = 2131362368;

  public static final int imgNoNetwork = 2131362369;

  public static final int imgNoticeTran = 2131362370;

  public static final int imgPersonItem = 2131362371;

  public static final int imgRegion = 2131362372;

  public static final int imgRemove = 2131362373;

  public static final int imgSendHi = 2131362374;

  public static final int imgSetLanguage = 2131362375;

  public static final int imgSetTheme = 2131362376;

  public static final int imgUpdateVersion = 2131362377;

  public static final int imgUserAgreement = 2131362378;

  public static final int imgUserContact = 2131362379;

  public static final int imgUserPrivacy = 2131362380;

  public static final int imgVideo = 2131362381;

  public static final int immediateStop = 2131362382;

  public static final int immersion_fits_layout_overlap = 2131362383;

  public static final int immersion_navigation_bar_view = 2131362384;

  public static final int immersion_status_bar_view = 2131362385;

  public static final int included = 2131362386;

  public static final int index_entity_types = 2131362387;

  public static final int indicatorDecor = 2131362388;

  /**
   * Takes 2131362389 from the static block, between indicatorDecor (2131362388) and
   * indicator_container (2131362390).
   */
  public static final int indicatorPersonalInfo;

  public static final int indicator_container = 2131362390;

  public static final int info = 2131362391;

  public static final int inline = 2131362392;

  public static final int instant_message = 2131362393;

  public static final int intent_action = 2131362394;

  public static final int intent_activity = 2131362395;

  public static final int intent_data = 2131362396;

  public static final int intent_data_id = 2131362397;

  public static final int intent_extra_data = 2131362398;

  public static final int invisible = 2131362399;

  public static final int inward = 2131362400;

  public static final int italic = 2131362401;

  public static final int item_touch_helper_previous_elevation = 2131362402;

  public static final int ivAlbum = 2131362403;

  public static final int ivBannerPersonPlay = 2131362404;

  public static final int ivBannerPersonV2 = 2131362405;

  public static final int ivBeauty = 2131362406;

  /**
   * ivCallAvatar is set to 2131362407, between ivBeauty (2131362406) and ivCallCamere
   * (2131362408).
   */
  public static final int ivCallAvatar;

  public static final int ivCallCamere = 2131362408;

  public static final int ivCallType = 2131362409;

  public static final int ivCamera = 2131362410;

  public static final int ivChatProfit = 2131362411;

  /**
   * Assigned 2131362412, one below ivCustomNavigate's inline 2131362413.
   */
  public static final int ivCountyFlag;

  public static final int ivCustomNavigate = 2131362413;

  public static final int ivDynamicLike = 2131362414;

  /**
   * Gets 2131362415 from the static block; ivEditor just below holds 2131362416 inline.
   */
  public static final int ivEditInfoRegion;

  public static final int ivEditor = 2131362416;

  public static final int ivFateCallAnim = 2131362417;

  /**
   * ivGift gets 2131362418, between ivFateCallAnim (2131362417) and ivHead (2131362419).
   */
  public static final int ivGift;

  public static final int ivHead = 2131362419;

  public static final int ivHomeDynamicGift = 2131362420;

  public static final int ivHomeVideoCallFree = 2131362421;

  public static final int ivHomeVideoPrice = 2131362422;

  public static final int ivHomeVideoRecommendAvatar = 2131362423;

  public static final int ivIMGiftProfit = 2131362424;

  public static final int ivIMHeadAlbum = 2131362425;

  public static final int ivIMLeft = 2131362426;

  public static final int ivIMLeftCall = 2131362427;

  public static final int ivIMLeftGift = 2131362428;

  public static final int ivIMRead = 2131362429;

  public static final int ivIMRight = 2131362430;

  public static final int ivIMRightCall = 2131362431;

  public static final int ivIMRightGift = 2131362432;

  public static final int ivIMSend = 2131362433;

  public static final int ivIMVideoCallFree;

  public static final int ivImUserInfoSex = 2131362435;

  public static final int ivImage = 2131362436;

  public static final int ivInterNo = 2131362437;

  /**
   * ivItemRanKListTip (2131362438) comes before ivItemRankListTag (2131362439) because capital K
   * (75) sorts below lowercase k (107).
   */
  public static final int ivItemRanKListTip = 2131362438;

  public static final int ivItemRankListTag = 2131362439;

  public static final int ivKnapsack = 2131362440;

  /**
   * Starts six blank finals, 2131362441 to 2131362446, right after ivKnapsack's inline 2131362440.
   */
  public static final int ivLoginCountyFlag;

  public static final int ivLoginSmsCode;

  public static final int ivMainCommunity;

  public static final int ivMainHome;

  public static final int ivMainMessage;

  public static final int ivMainMy;

  public static final int ivMic = 2131362447;

  public static final int ivMomentVideoPlay = 2131362448;

  /**
   * ivMyVip is assigned 2131362449, between ivMomentVideoPlay (2131362448) and ivNavigateFate
   * (2131362450).
   */
  public static final int ivMyVip;

  public static final int ivNavigateFate = 2131362450;

  public static final int ivNoticeAvatar = 2131362451;

  /**
   * First of three blank finals, 2131362452 to 2131362454.
   */
  public static final int ivPersonOnLineStatus;

  public static final int ivPersonalInfoCall;

  public static final int ivPersonalInfoCallFree;

  public static final int ivPicture = 2131362455;

  public static final int ivPlay = 2131362456;

  public static final int ivPlayVideo = 2131362457;

  /**
   * ivRanKListTip at 2131362458 comes before ivRankListTag at 2131362459 for the same K-before-k
   * reason as the ivItem pair.
   */
  public static final int ivRanKListTip;

  public static final int ivRankListTag;

  public static final int ivRankListTopBg;

  public static final int ivRecharge = 2131362461;

  /**
   * Assigned 2131362462, the only blank final among the ivRecharge names.
   */
  public static final int ivRechargePayType;

  public static final int ivRechargeV2Recommend = 2131362463;

  public static final int ivRechargeV2Tip = 2131362464;

  public static final int ivRechargeV2VipOnly = 2131362465;

  public static final int ivRecordCancel = 2131362466;

  public static final int ivRefresh = 2131362467;

  public static final int ivRelAuth = 2131362468;

  /**
   * Six blank finals, 2131362469 to 2131362474, run from ivSelectAvatar to ivSetThemeLightRadio.
   */
  public static final int ivSelectAvatar;

  public static final int ivSelectedLabel;

  public static final int ivSetThemeDark;

  public static final int ivSetThemeDarkRadio;

  public static final int ivSetThemeLight;

  public static final int ivSetThemeLightRadio;

  public static final int ivSignInIcon = 2131362475;

  public static final int ivSignInReward = 2131362476;

  public static final int ivSignInState = 2131362477;

  /**
   * ivTitleBack takes 2131362478, while ivSignInState before it and ivUnlockGiftIcon after it are
   * inline.
   */
  public static final int ivTitleBack;

  public static final int ivUnlockGiftIcon = 2131362479;

  /**
   * Assigned 2131362480, between ivUnlockGiftIcon (2131362479) and ivVideoCallEndCallCostGold
   * (2131362481).
   */
  public static final int ivVideoCallEndAvatarBg;

  public static final int ivVideoCallEndCallCostGold = 2131362481;

  public static final int ivVideoCallEndGiftCostGold = 2131362482;

  public static final int ivVideoPlay = 2131362483;

  public static final int ivWalletGold = 2131362484;

  public static final int ivWalletRechargeContentRecommend = 2131362485;

  public static final int ivWalletRechargeContentVipOnly = 2131362486;

  /**
   * ivWelcome (2131362487) and ivWelcomeLogo (2131362488) are blank finals. iv_anon_warn follows
   * at 2131362489 because the underscore sorts after capital W.
   */
  public static final int ivWelcome;

  public static final int ivWelcomeLogo;

  public static final int iv_anon_warn = 2131362489;

  public static final int iv_banner_icon = 2131362490;

  public static final int iv_call_price_gold = 2131362491;

  public static final int iv_call_say = 2131362492;

  public static final int iv_edit_eye = 2131362493;

  public static final int iv_edit_info_region_tip = 2131362494;

  public static final int iv_facebook;

  public static final int iv_fake_video_recharge_gold = 2131362496;

  public static final int iv_fate_list_dev_gold = 2131362497;

  public static final int iv_flag = 2131362498;

  public static final int iv_gift_gold = 2131362499;

  public static final int iv_login_for_quick = 2131362500;

  public static final int iv_person_moment_row = 2131362501;

  public static final int iv_person_video_call = 2131362502;

  public static final int iv_photo = 2131362503;

  public static final int iv_play_back = 2131362504;

  public static final int iv_play_fast = 2131362505;

  public static final int iv_play_video = 2131362506;

  public static final int iv_rank_list_bronze = 2131362507;

  public static final int iv_rank_list_bronze_frame = 2131362508;

  public static final int iv_rank_list_champion = 2131362509;

  public static final int iv_rank_list_champion_frame = 2131362510;

  public static final int iv_rank_list_silver = 2131362511;

  public static final int iv_rank_list_silver_frame = 2131362512;

  public static final int iv_recharge_v2_gold = 2131362513;

  public static final int iv_set_account_safe = 2131362514;

  public static final int iv_unlock_gift_gold = 2131362515;

  public static final int iv_vip_dialog_bg = 2131362516;

  public static final int iv_wallet_recharge_content_gold = 2131362517;

  public static final int jsttVideo = 2131362518;

  /**
   * Assigned 2131362519, between jsttVideo (2131362518) and jumpToEnd (2131362520).
   */
  public static final int jsttVideoCall;

  public static final int jumpToEnd = 2131362520;

  public static final int jumpToStart = 2131362521;

  public static final int jvsttHomeDynamicVideo = 2131362522;

  /**
   * Opens six blank finals with the keep_ prefix, 2131362523 to 2131362528. They hold plain ints
   * like the others, and nothing in this class treats the prefix specially.
   */
  public static final int keep_cl_sign_in_second;

  public static final int keep_eDitLoginSmsCode;

  public static final int keep_eDitReconfirmPassword;

  public static final int keep_flLoginSmsCode;

  public static final int keep_iBtnSignInClose;

  public static final int keep_imgCallCountry;

  /**
   * keep_iv_renew_app holds 2131362529 inline, splitting the keep_ blank finals into two runs of
   * six.
   */
  public static final int keep_iv_renew_app = 2131362529;

  /**
   * Starts the second run of six keep_ blank finals, 2131362530 to 2131362535.
   */
  public static final int keep_rvPersonMoment;

  public static final int keep_tvCallTime;

  public static final int keep_tvGiftName;

  public static final int keep_tvGiftNickName;

  public static final int keep_tvPersonMoment;

  public static final int keep_tvRenewAppContent;

  /**
   * keep_vReconfirmPassword (2131362536) and keep_v_login_sms_line (2131362537) are both inline;
   * capital R (82) sorts before the underscore (95).
   */
  public static final int keep_vReconfirmPassword = 2131362536;

  public static final int keep_v_login_sms_line = 2131362537;

  public static final int labelGroup = 2131362538;

  public static final int labeled = 2131362539;

  public static final int large = 2131362540;

  public static final int largeLabel = 2131362541;

  public static final int large_icon_uri = 2131362542;

  public static final int layout = 2131362543;

  public static final int layout_aspect_ratio = 2131362544;

  public static final int layout_bottom = 2131362545;

  public static final int layout_rotate_wheel = 2131362546;

  public static final int layout_scale_wheel = 2131362547;

  public static final int layout_top = 2131362548;

  public static final int left = 2131362549;

  public static final int leftToRight = 2131362550;

  public static final int legacy = 2131362551;

  public static final int light = 2131362552;

  public static final int line1 = 2131362553;

  public static final int line3 = 2131362554;

  public static final int linear = 2131362555;

  public static final int listMode = 2131362556;

  public static final int list_item = 2131362557;

  /**
   * Four blank finals, 2131362558 to 2131362561, follow list_item's inline 2131362557.
   */
  public static final int llAlbum;

  public static final int llAvatarMan;

  public static final int llAvatarWoman;

  public static final int llCallGift;

  public static final int llCallPromptTip = 2131362562;

  public static final int llCommTran = 2131362563;

  public static final int llDynamicContent = 2131362564;

  public static final int llDynamicGift = 2131362565;

  public static final int llDynamicPostCamera = 2131362566;

  public static final int llDynamicPostPicture = 2131362567;

  public static final int llDynamicPostVideo = 2131362568;

  public static final int llGiftRadio = 2131362569;

  public static final int llGiftRecharge = 2131362570;

  public static final int llHomeDynamicChat = 2131362571;

  public static final int llHomeDynamicLike = 2131362572;

  /**
   * Assigned 2131362573, between llHomeDynamicLike (2131362572) and llHomeDynamicSendGift
   * (2131362574).
   */
  public static final int llHomeDynamicPost;

  public static final int llHomeDynamicSendGift = 2131362574;

  public static final int llHomeDynamicTran = 2131362575;

  public static final int llHomeOnLineStatus = 2131362576;

  public static final int llIMBottomButton = 2131362577;

  public static final int llIMCustomGiftLeft = 2131362578;

  public static final int llIMCustomGiftRight = 2131362579;

  /**
   * llIMGift gets 2131362580 in the static block, between the inline llIMCustomGiftRight
   * (2131362579) and llIMLeft (2131362581).
   */
  public static final int llIMGift;

  public static final int llIMLeft = 2131362581;

  public static final int llIMProfit = 2131362582;

  public static final int llIMSend = 2131362583;

  public static final int llIMUserInfoSex = 2131362584;

  public static final int llIMVideoLeft = 2131362585;

  public static final int llIMVideoRight = 2131362586;

  /**
   * Four blank finals, 2131362587 to 2131362590. llIMVoice sorts before llImCamera because capital
   * M (77) is below lowercase m (109).
   */
  public static final int llIMVoice;

  public static final int llImCamera;

  public static final int llImMic;

  public static final int llImMicLayout;

  public static final int llInviteEndTime = 2131362591;

  public static final int llInviteStartTime = 2131362592;

  public static final int llKnapsackPrice = 2131362593;

  public static final int llLeftVideo = 2131362594;

  /**
   * Assigned 2131362595, between llLeftVideo (2131362594) and llMainBottom (2131362596).
   */
  public static final int llLocalWorld;

  public static final int llMainBottom = 2131362596;

  /**
   * Five blank finals, 2131362597 to 2131362601, run from llMainCommunity to llMatchInFreeCoup.
   */
  public static final int llMainCommunity;

  public static final int llMainHome;

  public static final int llMainMessage;

  public static final int llMainMy;

  public static final int llMatchInFreeCoup;

  public static final int llMessageBg = 2131362602;

  /**
   * Six blank finals, 2131362603 to 2131362608, come right after llMessageBg's inline 2131362602.
   */
  public static final int llMyFans;

  public static final int llMyFollowing;

  public static final int llMyVisit;

  public static final int llPersonNewPost;

  public static final int llPersonOnLineStatus;

  public static final int llPersonSex;

  public static final int llPicture = 2131362609;

  public static final int llPlusSubRewards = 2131362610;

  public static final int llRightVideo = 2131362611;

  /**
   * llSelectCounty and llVideoCallInput take 2131362612 and 2131362613, between llRightVideo
   * (2131362611) and llWalletTitle (2131362614).
   */
  public static final int llSelectCounty;

  public static final int llVideoCallInput;

  public static final int llWalletTitle = 2131362614;

  public static final int ll_my_id = 2131362615;

  public static final int ll_play_menu = 2131362616;

  public static final int load_more_load_end_view = 2131362617;

  public static final int load_more_load_fail_view = 2131362618;

  public static final int load_more_loading_view = 2131362619;

  public static final int loading = 2131362620;

  public static final int loadingView = 2131362621;

  public static final int loading_progress = 2131362622;

  public static final int loading_text = 2131362623;

  public static final int lwvvImRecordAmplitude = 2131362624;

  /**
   * mIFate is assigned 2131362625, and mIGiftPager directly after it holds 2131362626 inline.
   */
  public static final int mIFate;

  public static final int mIGiftPager = 2131362626;

  /**
   * Six blank finals, 2131362627 to 2131362632, run from mIHomeDynamicTitle to mWebView. magical
   * follows at 2131362633 because capital W sorts below lowercase a.
   */
  public static final int mIHomeDynamicTitle;

  public static final int mIKnapsack;

  public static final int mILike;

  public static final int mIMessage;

  public static final int mProgress;

  public static final int mWebView;

  public static final int magical = 2131362633;

  public static final int mainframe_error_container_id = 2131362634;

  public static final int mainframe_error_viewsub_id = 2131362635;

  public static final int masked = 2131362636;

  public static final int match_constraint = 2131362637;

  public static final int match_global_nicknames = 2131362638;

  public static final int match_parent = 2131362639;

  public static final int material_clock_display = 2131362640;

  public static final int material_clock_face = 2131362641;

  public static final int material_clock_hand = 2131362642;

  public static final int material_clock_period_am_button = 2131362643;

  public static final int material_clock_period_pm_button = 2131362644;

  public static final int material_clock_period_toggle = 2131362645;

  public static final int material_hour_text_input = 2131362646;

  public static final int material_hour_tv = 2131362647;

  public static final int material_label = 2131362648;

  public static final int material_minute_text_input = 2131362649;

  public static final int material_minute_tv = 2131362650;

  public static final int material_textinput_timepicker = 2131362651;

  public static final int material_timepicker_cancel_button = 2131362652;

  public static final int material_timepicker_container = 2131362653;

  public static final int material_timepicker_edit_text = 2131362654;

  public static final int material_timepicker_mode_button = 2131362655;

  public static final int material_timepicker_ok_button = 2131362656;

  public static final int material_timepicker_view = 2131362657;

  public static final int material_value_index = 2131362658;

  public static final int media_actions = 2131362659;

  public static final int media_controller_compat_view_tag = 2131362660;

  public static final int menu_crop = 2131362661;

  public static final int menu_loader = 2131362662;

  public static final int message = 2131362663;

  /**
   * Three blank finals, 2131362664 to 2131362666, come after message (2131362663).
   */
  public static final int miItMe;

  public static final int miRankList;

  public static final int miWalletDetail;

  public static final int middle = 2131362667;

  public static final int min = 2131362668;

  public static final int mini = 2131362669;

  public static final int month = 2131362670;

  public static final int month_grid = 2131362671;

  public static final int month_navigation_bar = 2131362672;

  public static final int month_navigation_fragment_toggle = 2131362673;

  public static final int month_navigation_next = 2131362674;

  public static final int month_navigation_previous = 2131362675;

  public static final int month_title = 2131362676;

  public static final int motion_base = 2131362677;

  public static final int mtrl_anchor_parent = 2131362678;

  public static final int mtrl_calendar_day_selector_frame = 2131362679;

  public static final int mtrl_calendar_days_of_week = 2131362680;

  public static final int mtrl_calendar_frame = 2131362681;

  public static final int mtrl_calendar_main_pane = 2131362682;

  public static final int mtrl_calendar_months = 2131362683;

  public static final int mtrl_calendar_selection_frame = 2131362684;

  public static final int mtrl_calendar_text_input_frame = 2131362685;

  public static final int mtrl_calendar_year_selector_frame = 2131362686;

  public static final int mtrl_card_checked_layer_id = 2131362687;

  public static final int mtrl_child_content_container = 2131362688;

  public static final int mtrl_internal_children_alpha_tag = 2131362689;

  public static final int mtrl_motion_snapshot_view = 2131362690;

  public static final int mtrl_picker_fullscreen = 2131362691;

  public static final int mtrl_picker_header = 2131362692;

  public static final int mtrl_picker_header_selection_text = 2131362693;

  public static final int mtrl_picker_header_title_and_selection = 2131362694;

  public static final int mtrl_picker_header_toggle = 2131362695;

  public static final int mtrl_picker_text_input_date = 2131362696;

  public static final int mtrl_picker_text_input_range_end = 2131362697;

  public static final int mtrl_picker_text_input_range_start = 2131362698;

  public static final int mtrl_picker_title_text = 2131362699;

  public static final int mtrl_view_tag_bottom_padding = 2131362700;

  public static final int multiply = 2131362701;

  public static final int music_seek_bar = 2131362702;

  public static final int navigation_header_container = 2131362703;

  public static final int never = 2131362704;

  public static final int neverCompleteToEnd = 2131362705;

  public static final int neverCompleteToStart = 2131362706;

  public static final int never_display = 2131362707;

  public static final int ngIvPicture = 2131362708;

  public static final int noScroll = 2131362709;

  public static final int noState = 2131362710;

  public static final int none = 2131362711;

  public static final int normal = 2131362712;

  public static final int north = 2131362713;

  public static final int notification_background = 2131362714;

  public static final int notification_main_column = 2131362715;

  public static final int notification_main_column_container = 2131362716;

  public static final int off = 2131362717;

  public static final int omnibox_title_section = 2131362718;

  public static final int omnibox_url_section = 2131362719;

  public static final int on = 2131362720;

  public static final int onInterceptTouchReturnSwipe = 2131362721;

  public static final int one = 2131362722;

  public static final int open_graph = 2131362723;

  public static final int options1 = 2131362724;

  public static final int options2 = 2131362725;

  public static final int options3 = 2131362726;

  public static final int optionspicker = 2131362727;

  public static final int outline = 2131362728;

  public static final int outmost_container = 2131362729;

  public static final int outward = 2131362730;

  public static final int overlayView = 2131362731;

  public static final int overshoot = 2131362732;

  public static final int packed = 2131362733;

  public static final int page = 2131362734;

  public static final int parallax = 2131362735;

  public static final int parent = 2131362736;

  public static final int parentPanel = 2131362737;

  public static final int parentRelative = 2131362738;

  public static final int parent_matrix = 2131362739;

  public static final int password_toggle = 2131362740;

  public static final int path = 2131362741;

  public static final int pathRelative = 2131362742;

  /**
   * Assigned 2131362743, between pathRelative (2131362742) and pbIM (2131362744).
   */
  public static final int pbCallStart;

  public static final int pbIM = 2131362744;

  public static final int peekHeight = 2131362745;

  public static final int percent = 2131362746;

  public static final int photoView = 2131362747;

  public static final int pin = 2131362748;

  public static final int plain = 2131362749;

  public static final int playerControlView = 2131362750;

  public static final int position = 2131362751;

  public static final int postLayout = 2131362752;

  public static final int poster = 2131362753;

  public static final int pressed = 2131362754;

  public static final int preview_image = 2131362755;

  public static final int progress = 2131362756;

  public static final int progress_bar = 2131362757;

  public static final int progress_circular = 2131362758;

  public static final int progress_horizontal = 2131362759;

  public static final int ps_complete_select = 2131362760;

  public static final int ps_iv_arrow = 2131362761;

  public static final int ps_iv_delete = 2131362762;

  public static final int ps_iv_left_back = 2131362763;

  public static final int ps_rl_album_bg = 2131362764;

  public static final int ps_rl_album_click = 2131362765;

  public static final int ps_tv_cancel = 2131362766;

  public static final int ps_tv_complete = 2131362767;

  public static final int ps_tv_editor = 2131362768;

  public static final int ps_tv_photo = 2131362769;

  public static final int ps_tv_preview = 2131362770;

  public static final int ps_tv_select_num = 2131362771;

  public static final int ps_tv_selected = 2131362772;

  public static final int ps_tv_selected_word = 2131362773;

  public static final int ps_tv_title = 2131362774;

  public static final int ps_tv_video = 2131362775;

  /**
   * pvLoginType takes 2131362776, after ps_tv_video's 2131362775, because s sorts before v.
   */
  public static final int pvLoginType;

  public static final int radio = 2131362777;

  public static final int ratio = 2131362778;

  /**
   * rbtnGift1, rbtnGift9 and rbtnGift99 take 2131362779 to 2131362781 in string order, with 99
   * after 9 because a prefix sorts first.
   */
  public static final int rbtnGift1 = 2131362779;

  public static final int rbtnGift9 = 2131362780;

  public static final int rbtnGift99 = 2131362781;

  /**
   * Nine rbtnLanguage blank finals take 2131362782 to 2131362790 in spelling order. ALa comes
   * first because capital L (76) is below lowercase u (117) in Auto.
   */
  public static final int rbtnLanguageALa;

  public static final int rbtnLanguageAuto;

  public static final int rbtnLanguageChina;

  public static final int rbtnLanguageEnglish;

  public static final int rbtnLanguageMaLai;

  public static final int rbtnLanguagePuTaoYa;

  public static final int rbtnLanguageXiBanYa;

  public static final int rbtnLanguageYinDi;

  public static final int rbtnLanguageYinNi;

  /**
   * The three rbtnRankList blank finals take 2131362791 to 2131362793 in alphabetical order: Day,
   * Mon, Week.
   */
  public static final int rbtnRankListDay;

  public static final int rbtnRankListMon;

  public static final int rbtnRankListWeek;

  public static final int rbvDynamic = 2131362794;

  public static final int rclHomeRecommend = 2131362795;

  public static final int rclVideoCallEndProfitBg = 2131362796;

  public static final int rectangles = 2131362797;

  public static final int recycler = 2131362798;

  public static final int recycler_gallery = 2131362799;

  public static final int relativeBeautySetting = 2131362800;

  public static final int replay_text = 2131362801;

  public static final int retry_btn = 2131362802;

  public static final int retry_layout = 2131362803;

  public static final int reverseSawtooth = 2131362804;

  public static final int rfc822 = 2131362805;

  public static final int rgGift = 2131362806;

  /**
   * rgLanguage (2131362807) and rgRankList (2131362808) are both assigned in the static block,
   * between rgGift (2131362806) and riHomeDynamic (2131362809).
   */
  public static final int rgLanguage;

  public static final int rgRankList;

  public static final int riHomeDynamic = 2131362809;

  public static final int right = 2131362810;

  public static final int rightToLeft = 2131362811;

  public static final int right_icon = 2131362812;

  public static final int right_side = 2131362813;

  /**
   * Three blank finals, 2131362814 to 2131362816, between right_side (2131362813) and
   * rivFateListDevAvatar (2131362817).
   */
  public static final int rimclRecordView;

  public static final int rivAvatar;

  public static final int rivEditInfoAvatar;

  public static final int rivFateListDevAvatar = 2131362817;

  public static final int rivFateListDevRegion = 2131362818;

  public static final int rivMomentAlbum = 2131362819;

  public static final int rivMyAlbum = 2131362820;

  public static final int rlAvatarExample = 2131362821;

  /**
   * Assigned 2131362822, the only blank final between rlAvatarExample (2131362821) and
   * rlCallPrompt (2131362823).
   */
  public static final int rlCallIngBg;

  public static final int rlCallPrompt = 2131362823;

  /**
   * Three blank finals, 2131362824 to 2131362826, followed by rlIMRight inline at 2131362827.
   */
  public static final int rlIMDetailsBlock;

  public static final int rlIMDetailsClearMessage;

  public static final int rlIMDetailsReport;

  public static final int rlIMRight = 2131362827;

  /**
   * Ten blank finals, 2131362828 to 2131362837, from rlLoginOut to rlUserPrivacy. rl_title_bar
   * follows at 2131362838 inline.
   */
  public static final int rlLoginOut;

  public static final int rlMessageArray;

  public static final int rlMessagePermission;

  public static final int rlSetAccountSafe;

  public static final int rlSetLanguage;

  public static final int rlSetTheme;

  public static final int rlUpdateVersion;

  public static final int rlUserAgreement;

  public static final int rlUserContact;

  public static final int rlUserPrivacy;

  public static final int rl_title_bar = 2131362838;

  public static final int rootView = 2131362839;

  public static final int rootViewBg = 2131362840;

  public static final int rotate_scroll_wheel = 2131362841;

  public static final int round_group = 2131362842;

  public static final int rounded = 2131362843;

  public static final int row_index_key = 2131362844;

  public static final int rrlImUserInfo = 2131362845;

  public static final int rrlRelDynAlbum = 2131362846;

  /**
   * Eight blank finals, 2131362847 to 2131362854, run from rrlSelectAvatar to rvFakeVideoCallEnd.
   */
  public static final int rrlSelectAvatar;

  public static final int rvAlbum;

  public static final int rvAnonReport;

  public static final int rvCommRecom;

  public static final int rvDialogLeftCityHeader;

  public static final int rvDialogRightCityHeader;

  public static final int rvEditInfoAlbum;

  public static final int rvFakeVideoCallEnd;

  public static final int rvFateGlobal = 2131362855;

  /**
   * Assigned 2131362856, between rvFateGlobal (2131362855) and rvHeadRankingList (2131362857).
   */
  public static final int rvFateList;

  public static final int rvHeadRankingList = 2131362857;

  /**
   * rvHomeDynamic and rvIM take 2131362858 and 2131362859, and rvMoreDialog after them is inline
   * at 2131362860.
   */
  public static final int rvHomeDynamic;

  public static final int rvIM;

  public static final int rvMoreDialog = 2131362860;

  public static final int rvMyDynamic;

  public static final int rvPersonGift;

  public static final int rvPersonImages = 2131362863;

  public static final int rvPersonal = 2131362864;

  public static final int rvPrice = 2131362865;

  /**
   * Eleven blank finals, 2131362866 to 2131362876, from rvRankList to rvWithdrawalRecord.
   */
  public static final int rvRankList;

  public static final int rvRechargePayType;

  public static final int rvRechargeV2;

  public static final int rvReleDyn;

  public static final int rvSbLookMe;

  public static final int rvSignIn;

  public static final int rvUnlockGift;

  public static final int rvVideoCallMsg;

  public static final int rvWalletDiamondDetail;

  public static final int rvWalletRecharge;

  public static final int rvWithdrawalRecord;

  /**
   * rv_country holds 2131362877 inline, directly after the last rv blank final.
   */
  public static final int rv_country = 2131362877;

  public static final int rv_pick = 2131362878;

  public static final int rv_topbar = 2131362879;

  public static final int sDynamic = 2131362880;

  /**
   * sEitEditInfoHeight (2131362881) and sEitEditInfoWidth (2131362882) come before
   * save_non_transition_alpha (2131362883) because capital E (69) sorts below lowercase a (97).
   */
  public static final int sEitEditInfoHeight;

  public static final int sEitEditInfoWidth;

  public static final int save_non_transition_alpha = 2131362883;

  public static final int save_overlay_view = 2131362884;

  public static final int sawtooth = 2131362885;

  /**
   * Six blank finals, 2131362886 to 2131362891, with sb_rank_list following at 2131362892.
   */
  public static final int sbIMDetails;

  public static final int sbImMessage;

  public static final int sbPostLike;

  public static final int sbShowSocialInfo;

  public static final int sbSystemMessage;

  public static final int sbUserFollow;

  public static final int sb_rank_list = 2131362892;

  public static final int sb_rank_list_fragment = 2131362893;

  public static final int sbvFate = 2131362894;

  public static final int sbvHomeDynamic = 2131362895;

  public static final int sbvMessage = 2131362896;

  public static final int sbvPersonTop = 2131362897;

  public static final int sbvWallet = 2131362898;

  public static final int sbv_match_start = 2131362899;

  public static final int scale = 2131362900;

  public static final int scale_scroll_wheel = 2131362901;

  public static final int screen = 2131362902;

  public static final int scroll = 2131362903;

  public static final int scrollIndicatorDown = 2131362904;

  public static final int scrollIndicatorUp = 2131362905;

  public static final int scrollView = 2131362906;

  public static final int scroll_view = 2131362907;

  public static final int scrollable = 2131362908;

  public static final int search_badge = 2131362909;

  public static final int search_bar = 2131362910;

  public static final int search_button = 2131362911;

  public static final int search_close_btn = 2131362912;

  public static final int search_edit_frame = 2131362913;

  public static final int search_go_btn = 2131362914;

  public static final int search_mag_icon = 2131362915;

  public static final int search_plate = 2131362916;

  public static final int search_src_text = 2131362917;

  public static final int search_voice_btn = 2131362918;

  public static final int second = 2131362919;

  public static final int select_click_area = 2131362920;

  public static final int select_dialog_listview = 2131362921;

  public static final int selected = 2131362922;

  public static final int selection_type = 2131362923;

  public static final int sharedValueSet = 2131362924;

  public static final int sharedValueUnset = 2131362925;

  public static final int shortcut = 2131362926;

  public static final int showCustom = 2131362927;

  public static final int showHome = 2131362928;

  public static final int showTitle = 2131362929;

  public static final int side = 2131362930;

  public static final int sin = 2131362931;

  public static final int skipCollapsed = 2131362932;

  public static final int skipped = 2131362933;

  /**
   * Assigned 2131362934, between skipped (2131362933) and slide (2131362935).
   */
  public static final int slFateList;

  public static final int slide = 2131362935;

  public static final int small = 2131362936;

  public static final int smallLabel = 2131362937;

  public static final int snackbar_action = 2131362938;

  public static final int snackbar_text = 2131362939;

  public static final int snap = 2131362940;

  public static final int snapMargins = 2131362941;

  public static final int south = 2131362942;

  public static final int spacer = 2131362943;

  public static final int special_effects_controller_view_tag = 2131362944;

  public static final int spherical_gl_surface_view = 2131362945;

  public static final int spin_kit = 2131362946;

  public static final int spline = 2131362947;

  public static final int split_action_bar = 2131362948;

  public static final int spread = 2131362949;

  public static final int spread_inside = 2131362950;

  public static final int spring = 2131362951;

  public static final int square = 2131362952;

  public static final int src_atop = 2131362953;

  public static final int src_in = 2131362954;

  public static final int src_over = 2131362955;

  /**
   * Seven blank finals, 2131362956 to 2131362962, with srl_tag following at 2131362963 inline.
   */
  public static final int srlCommRecom;

  public static final int srlHomeDynamic;

  public static final int srlIM;

  public static final int srlMyDynamic;

  public static final int srlSbLookMe;

  public static final int srlWalletDiamondDetail;

  public static final int srlWithdrawalRecord;

  public static final int srl_tag = 2131362963;

  public static final int standard = 2131362964;

  public static final int start = 2131362965;

  public static final int startHorizontal = 2131362966;

  public static final int startToEnd = 2131362967;

  public static final int startVertical = 2131362968;

  public static final int start_layout = 2131362969;

  public static final int state_aspect_ratio = 2131362970;

  public static final int state_rotate = 2131362971;

  public static final int state_scale = 2131362972;

  public static final int staticLayout = 2131362973;

  public static final int staticPostLayout = 2131362974;

  public static final int status_bar_latest_event_content = 2131362975;

  public static final int statusbarutil_fake_status_bar_view = 2131362976;

  public static final int statusbarutil_translucent_view = 2131362977;

  public static final int stop = 2131362978;

  public static final int stretch = 2131362979;

  public static final int submenuarrow = 2131362980;

  public static final int submit_area = 2131362981;

  public static final int subsamplingView = 2131362982;

  public static final int supportScrollUp = 2131362983;

  public static final int support_container = 2131362984;

  public static final int surface_container = 2131362985;

  public static final int surface_view = 2131362986;

  public static final int svgPersonInfo = 2131362987;

  public static final int svgaDynamicLike = 2131362988;

  public static final int svgaFateCallAnim = 2131362989;

  /**
   * Three blank finals, 2131362990 to 2131362992, just after svgaFateCallAnim's 2131362989.
   */
  public static final int svgaGift;

  public static final int svgaHomeDynamic;

  public static final int svgaIM;

  public static final int tabMode = 2131362993;

  public static final int tag_accessibility_actions = 2131362994;

  public static final int tag_accessibility_clickable_spans = 2131362995;

  public static final int tag_accessibility_heading = 2131362996;

  public static final int tag_accessibility_pane_title = 2131362997;

  public static final int tag_on_apply_window_listener = 2131362998;

  public static final int tag_on_receive_content_listener = 2131362999;

  public static final int tag_on_receive_content_mime_types = 2131363000;

  public static final int tag_screen_reader_focusable = 2131363001;

  public static final int tag_state_description = 2131363002;

  public static final int tag_transition_group = 2131363003;

  public static final int tag_unhandled_key_event_manager = 2131363004;

  public static final int tag_unhandled_key_listeners = 2131363005;

  public static final int tag_window_insets_animation_callback = 2131363006;

  public static final int test_checkbox_android_button_tint = 2131363007;

  public static final int test_checkbox_app_button_tint = 2131363008;

  public static final int test_radiobutton_android_button_tint = 2131363009;

  public static final int test_radiobutton_app_button_tint = 2131363010;

  public static final int text = 2131363011;

  public static final int text1 = 2131363012;

  public static final int text2 = 2131363013;

  public static final int textEnd = 2131363014;

  public static final int textSpacerNoButtons = 2131363015;

  public static final int textSpacerNoTitle = 2131363016;

  public static final int textStart = 2131363017;

  public static final int textTop = 2131363018;

  public static final int text_input_end_icon = 2131363019;

  public static final int text_input_error_icon = 2131363020;

  public static final int text_input_start_icon = 2131363021;

  public static final int text_view_crop = 2131363022;

  public static final int text_view_rotate = 2131363023;

  public static final int text_view_scale = 2131363024;

  public static final int textinput_counter = 2131363025;

  public static final int textinput_error = 2131363026;

  public static final int textinput_helper_text = 2131363027;

  public static final int textinput_placeholder = 2131363028;

  public static final int textinput_prefix_text = 2131363029;

  public static final int textinput_suffix_text = 2131363030;

  public static final int texture_view = 2131363031;

  public static final int thing_proto = 2131363032;

  public static final int time = 2131363033;

  public static final int timepicker = 2131363034;

  public static final int tipTextView = 2131363035;

  public static final int title = 2131363036;

  public static final int titleDividerNoCustom = 2131363037;

  public static final int title_bar = 2131363038;

  public static final int title_bar_line = 2131363039;

  public static final int title_container = 2131363040;

  public static final int title_template = 2131363041;

  public static final int toggle = 2131363042;

  public static final int toolbar = 2131363043;

  public static final int toolbar_title = 2131363044;

  public static final int top = 2131363045;

  public static final int topPanel = 2131363046;

  public static final int top_line = 2131363047;

  public static final int top_status_bar = 2131363048;

  public static final int total = 2131363049;

  public static final int touch_outside = 2131363050;

  public static final int transitionToEnd = 2131363051;

  public static final int transitionToStart = 2131363052;

  public static final int transition_current_scene = 2131363053;

  public static final int transition_layout_save = 2131363054;

  public static final int transition_position = 2131363055;

  public static final int transition_scene_layoutid_cache = 2131363056;

  public static final int transition_transform = 2131363057;

  public static final int triangle = 2131363058;

  /**
   * tv itself takes 2131363059, ahead of the longer tv names, because a name sorts before the
   * longer names it begins.
   */
  public static final int tv = 2131363059;

  public static final int tvAboutMe = 2131363060;

  /**
   * Four blank finals, 2131363061 to 2131363064, after tvAboutMe's inline 2131363060.
   */
  public static final int tvAccountFacebook;

  public static final int tvAccountGoogle;

  public static final int tvAccountPassword;

  public static final int tvAccountPhone;

  public static final int tvAddBlackList = 2131363065;

  public static final int tvAge = 2131363066;

  public static final int tvAvatarContent = 2131363067;

  /**
   * Assigned 2131363068, between tvAvatarContent (2131363067) and tvBindBankRule (2131363069).
   */
  public static final int tvAvatarError;

  public static final int tvBindBankRule = 2131363069;

  /**
   * tvCallClose, tvCallNickName and tvCallPrice take 2131363070 to 2131363072 from the static
   * block, while tvCallPromptTitle keeps 2131363073 inline.
   */
  public static final int tvCallClose;

  public static final int tvCallNickName;

  public static final int tvCallPrice;

  public static final int tvCallPromptTitle = 2131363073;

  /**
   * tvCallRefuse gets 2131363074 and tvCallStart below gets 2131363076, with inline ids holding
   * 2131363073 and 2131363075 around them.
   */
  public static final int tvCallRefuse;

  public static final int tvCallSetTitle = 2131363075;

  public static final int tvCallStart;

  public static final int tvCallStats = 2131363077;

  public static final int tvCallTime = 2131363078;

  /**
   * Assigned 2131363079, between tvCallTime (2131363078) and tvCamera (2131363080).
   */
  public static final int tvCallTips;

  public static final int tvCamera = 2131363080;

  public static final int tvCancel = 2131363081;

  public static final int tvChatProfit = 2131363082;

  public static final int tvChatProfitDiamond = 2131363083;

  public static final int tvCheck = 2131363084;

  public static final int tvCommContent = 2131363085;

  public static final int tvCommName = 2131363086;

  public static final int tvCommTag = 2131363087;

  public static final int tvCommTime = 2131363088;

  public static final int tvCommTran = 2131363089;

  /**
   * tvConfirm (2131363090) sits between tvCommTran (2131363089) and tvContent (2131363091) because
   * "Conf" sorts before "Cont".
   */
  public static final int tvConfirm;

  public static final int tvContent = 2131363091;

  /**
   * tvConversation and tvCountyCode take 2131363092 and 2131363093 from the static block.
   */
  public static final int tvConversation;

  public static final int tvCountyCode;

  public static final int tvCustomLeftCall = 2131363094;

  public static final int tvCustomNavigate = 2131363095;

  public static final int tvCustomRightCall = 2131363096;

  /**
   * The two tvDiamondDetail blank finals take 2131363097 and 2131363098, with End before Start by
   * spelling.
   */
  public static final int tvDiamondDetailEndTime;

  public static final int tvDiamondDetailStartTime;

  public static final int tvDiscount = 2131363099;

  public static final int tvDisturbContent = 2131363100;

  public static final int tvDisturbTitle = 2131363101;

  public static final int tvDynamicLike = 2131363102;

  /**
   * Five blank finals, 2131363103 to 2131363107, from tvEditInfoHeightLo to
   * tvFakeVideoEndNickname.
   */
  public static final int tvEditInfoHeightLo;

  public static final int tvEditInfoJob;

  public static final int tvEditInfoSex;

  public static final int tvEditInfoWeightLo;

  public static final int tvFakeVideoEndNickname;

  public static final int tvFakeVideoEndPlusTipContent = 2131363108;

  public static final int tvFakeVideoEndPlusTipTitle = 2131363109;

  /**
   * Assigned 2131363110, between the inline tvFakeVideoEndPlusTipTitle (2131363109) and
   * tvFakeVideoEndTipContent (2131363111).
   */
  public static final int tvFakeVideoEndTime;

  public static final int tvFakeVideoEndTipContent = 2131363111;

  public static final int tvFakeVideoEndTipTitle = 2131363112;

  public static final int tvFakeVideoRechargeFav = 2131363113;

  public static final int tvFakeVideoRechargeGold = 2131363114;

  public static final int tvFakeVideoRechargeMoney = 2131363115;

  public static final int tvFateGame = 2131363116;

  public static final int tvFateGlobal = 2131363117;

  public static final int tvFateListDevCallPrice = 2131363118;

  public static final int tvFateListDevNickname = 2131363119;

  /**
   * tvGIftName (2131363120) and tvGiftName (2131363123) are separate fields whose names differ
   * only in the case of one letter. Java identifiers are case-sensitive, so each keeps its own
   * value, and using one in place of the other still compiles.
   */
  public static final int tvGIftName = 2131363120;

  public static final int tvGiftContent = 2131363121;

  /**
   * Assigned 2131363122, between tvGiftContent (2131363121) and tvGiftName (2131363123).
   */
  public static final int tvGiftCount;

  public static final int tvGiftName = 2131363123;

  public static final int tvGiftNum = 2131363124;

  public static final int tvGiftPrice = 2131363125;

  public static final int tvGiftTitle = 2131363126;

  public static final int tvHeadMessageNickName = 2131363127;

  public static final int tvHeadSayHello = 2131363128;

  public static final int tvHomeDynamicChat = 2131363129;

  public static final int tvHomeDynamicContent = 2131363130;

  public static final int tvHomeDynamicLike = 2131363131;

  public static final int tvHomeDynamicNickname = 2131363132;

  public static final int tvHomeDynamicTran = 2131363133;

  public static final int tvHomeOnLineStatus = 2131363134;

  public static final int tvHomePagerLeftHeader = 2131363135;

  public static final int tvHomeRegion = 2131363136;

  public static final int tvHomeUserTag = 2131363137;

  public static final int tvHomeVideoPrice = 2131363138;

  public static final int tvHomeVideoRecommendNickname = 2131363139;

  public static final int tvHot = 2131363140;

  public static final int tvIMErrorContent = 2131363141;

  public static final int tvIMLeft = 2131363142;

  public static final int tvIMLeftGiftDesc = 2131363143;

  public static final int tvIMLeftGiftName = 2131363144;

  public static final int tvIMLeftVoice = 2131363145;

  public static final int tvIMRight = 2131363146;

  public static final int tvIMRightGiftDesc = 2131363147;

  public static final int tvIMRightGiftName = 2131363148;

  public static final int tvIMRightVoice = 2131363149;

  public static final int tvIMTime = 2131363150;

  public static final int tvIMTipsContent = 2131363151;

  public static final int tvIMUserInfoIntro = 2131363152;

  public static final int tvIMUserInfoNickname = 2131363153;

  public static final int tvIMUserInfoSex = 2131363154;

  public static final int tvId = 2131363155;

  public static final int tvImGiftProfit = 2131363156;

  public static final int tvImRecordTime = 2131363157;

  public static final int tvImRecordTip = 2131363158;

  public static final int tvImTranslate = 2131363159;

  public static final int tvInviteEndTime = 2131363160;

  public static final int tvInviteId = 2131363161;

  public static final int tvInviteNickname = 2131363162;

  public static final int tvInviteStartTime = 2131363163;

  public static final int tvItemRanKListValue = 2131363164;

  public static final int tvItemRankListNickname = 2131363165;

  public static final int tvItemRankListPosition = 2131363166;

  public static final int tvKnapsackCount = 2131363167;

  public static final int tvKnapsackName = 2131363168;

  public static final int tvKnapsackPrice = 2131363169;

  /**
   * Eight blank finals, 2131363170 to 2131363177, run from tvLanguageSave to
   * tvMatchInFreeCoupTips.
   */
  public static final int tvLanguageSave;

  public static final int tvLocalWorld;

  public static final int tvLoginCustomService;

  public static final int tvLoginPhone;

  public static final int tvLoginRetrievePassword;

  public static final int tvLoginSmsCode;

  public static final int tvMatchInFreeCoup;

  public static final int tvMatchInFreeCoupTips;

  public static final int tvMessageServiceContent = 2131363178;

  public static final int tvMessageServiceNickName = 2131363179;

  public static final int tvMessageServiceUnreadNum = 2131363180;

  /**
   * Assigned 2131363181, after the three inline tvMessageService ids ending at 2131363180.
   */
  public static final int tvMessageTips;

  public static final int tvMonth = 2131363182;

  /**
   * Seven blank finals, 2131363183 to 2131363189, follow tvMonth's inline 2131363182.
   */
  public static final int tvMyAge;

  public static final int tvMyFollowers;

  public static final int tvMyFollowing;

  public static final int tvMyGold;

  public static final int tvMyId;

  public static final int tvMyVisitor;

  public static final int tvName;

  public static final int tvNavigateFate = 2131363190;

  /**
   * tvNickName gets 2131363191, between tvNavigateFate (2131363190) and tvNoticeContent
   * (2131363192).
   */
  public static final int tvNickName;

  public static final int tvNoticeContent = 2131363192;

  public static final int tvNoticeNickname = 2131363193;

  /**
   * Six blank finals, 2131363194 to 2131363199, from tvPersonFollowCount to tvPlayView.
   */
  public static final int tvPersonFollowCount;

  public static final int tvPersonIntro;

  public static final int tvPersonOnLineStatus;

  public static final int tvPersonUserInfoId;

  public static final int tvPersonalInfoCallPrice;

  public static final int tvPlayView;

  public static final int tvPlusExpires = 2131363200;

  public static final int tvPlusSubContent = 2131363201;

  public static final int tvPlusSubRewards = 2131363202;

  public static final int tvPlusTipContent = 2131363203;

  public static final int tvPlusTipTitle = 2131363204;

  public static final int tvPlusTitle = 2131363205;

  public static final int tvPrice = 2131363206;

  public static final int tvPrivacySetInfo = 2131363207;

  /**
   * Eleven blank finals, 2131363208 to 2131363218. tvRanKListValue opens the run because capital K
   * sorts below lowercase k.
   */
  public static final int tvRanKListValue;

  public static final int tvRankListBronzeNickname;

  public static final int tvRankListBronzeValue;

  public static final int tvRankListChampionNickname;

  public static final int tvRankListChampionValue;

  public static final int tvRankListDialogTipContent;

  public static final int tvRankListDialogTipTitle;

  public static final int tvRankListNickname;

  public static final int tvRankListPosition;

  public static final int tvRankListSilverNickname;

  public static final int tvRankListSilverValue;

  public static final int tvRechargePayType = 2131363219;

  public static final int tvRechargePayTypeChannelName = 2131363220;

  public static final int tvRechargePayTypePrice = 2131363221;

  public static final int tvRechargePayTypeSave = 2131363222;

  /**
   * tvRechargeV2Gold and tvRechargeV2Title take 2131363223 and 2131363224, after
   * tvRechargePayTypeSave's 2131363222.
   */
  public static final int tvRechargeV2Gold;

  public static final int tvRechargeV2Title;

  public static final int tvRecordCancel = 2131363225;

  public static final int tvRecordSpeak = 2131363226;

  public static final int tvRecordTime = 2131363227;

  /**
   * tvRelTips and tvRenewAppVersion take 2131363228 and 2131363229, because "Rel" sorts before
   * "Ren".
   */
  public static final int tvRelTips;

  public static final int tvRenewAppVersion;

  public static final int tvRuleList = 2131363230;

  public static final int tvRuleListContent = 2131363231;

  /**
   * tvSIgnInRule (2131363232) comes before tvSbLookMe (2131363233) because capital I (73) sorts
   * below lowercase b (98).
   */
  public static final int tvSIgnInRule;

  public static final int tvSbLookMe = 2131363233;

  /**
   * Four blank finals, 2131363234 to 2131363237, from tvSelectedLabel to tvSetThemeLight.
   */
  public static final int tvSelectedLabel;

  public static final int tvSetTheme;

  public static final int tvSetThemeDark;

  public static final int tvSetThemeLight;

  public static final int tvSignInCoupCount = 2131363238;

  public static final int tvSignInDay = 2131363239;

  /**
   * Three blank finals, 2131363240 to 2131363242, from tvSignInRewardName to tvSubmit.
   */
  public static final int tvSignInRewardName;

  public static final int tvSignInRewardValue;

  public static final int tvSubmit;

  public static final int tvTime = 2131363243;

  public static final int tvTips = 2131363244;

  public static final int tvTipsContent = 2131363245;

  public static final int tvTipsTitle = 2131363246;

  /**
   * Assigned 2131363247, between tvTipsTitle (2131363246) and tvToastContent (2131363248).
   */
  public static final int tvTitle;

  public static final int tvToastContent = 2131363248;

  public static final int tvUnlockGiftGold = 2131363249;

  /**
   * tvUnlockGiftTitle takes 2131363250, after tvUnlockGiftGold's inline 2131363249.
   */
  public static final int tvUnlockGiftTitle;

  public static final int tvUnreadNum = 2131363251;

  /**
   * Nine blank finals, 2131363252 to 2131363260, from tvUserAge to tvVideoCallEndNickname.
   */
  public static final int tvUserAge;

  public static final int tvVersionCode;

  public static final int tvVideoCallClarityTips;

  public static final int tvVideoCallEndCallCost;

  public static final int tvVideoCallEndCallCostGold;

  public static final int tvVideoCallEndCostTime;

  public static final int tvVideoCallEndGiftCost;

  public static final int tvVideoCallEndGiftCostGold;

  public static final int tvVideoCallEndNickname;

  public static final int tvVipDialogContent = 2131363261;

  public static final int tvVisit = 2131363262;

  public static final int tvWalletAmount = 2131363263;

  public static final int tvWalletDiamonds = 2131363264;

  /**
   * Assigned 2131363265, between tvWalletDiamonds (2131363264) and tvWalletRechargeContentGold
   * (2131363266).
   */
  public static final int tvWalletGold;

  public static final int tvWalletRechargeContentGold = 2131363266;

  public static final int tvWalletRechargeHead = 2131363267;

  public static final int tvWalletTime = 2131363268;

  public static final int tvWalletTitle = 2131363269;

  /**
   * tvWelcome gets 2131363270, after tvWalletTitle (2131363269).
   */
  public static final int tvWelcome;

  public static final int tvYueXiaBalance = 2131363271;

  public static final int tvZegoCustomCommand = 2131363272;

  public static final int tv_anon_album_title = 2131363273;

  public static final int tv_anon_post_title = 2131363274;

  public static final int tv_anon_warn = 2131363275;

  public static final int tv_audio_name = 2131363276;

  public static final int tv_banner_content = 2131363277;

  public static final int tv_banner_title = 2131363278;

  public static final int tv_brightness = 2131363279;

  public static final int tv_call_say = 2131363280;

  public static final int tv_code = 2131363281;

  public static final int tv_content = 2131363282;

  public static final int tv_current = 2131363283;

  public static final int tv_current_data_time = 2131363284;

  public static final int tv_current_time = 2131363285;

  public static final int tv_data_empty = 2131363286;

  public static final int tv_duration = 2131363287;

  public static final int tv_edit_info_album_title = 2131363288;

  public static final int tv_edit_info_avatar_title = 2131363289;

  public static final int tv_edit_info_height_tips = 2131363290;

  public static final int tv_edit_info_info_title = 2131363291;

  public static final int tv_edit_info_job_tips = 2131363292;

  public static final int tv_edit_info_nickname_tips = 2131363293;

  public static final int tv_edit_info_width_tips = 2131363294;

  public static final int tv_facebook;

  public static final int tv_folder_name = 2131363296;

  public static final int tv_letter = 2131363297;

  /**
   * Assigned 2131363298, between tv_letter (2131363297) and tv_media_tag (2131363299).
   */
  public static final int tv_login_title;

  public static final int tv_media_tag = 2131363299;

  public static final int tv_name = 2131363300;

  public static final int tv_person_call_title = 2131363301;

  public static final int tv_person_gift_title = 2131363302;

  public static final int tv_person_info_list_title = 2131363303;

  public static final int tv_person_moment_title = 2131363304;

  public static final int tv_prompt = 2131363305;

  public static final int tv_recharge_pay_type_tip = 2131363306;

  public static final int tv_select_sex_tips_title = 2131363307;

  public static final int tv_select_tag = 2131363308;

  /**
   * Assigned 2131363309, between tv_select_tag (2131363308) and tv_sign_in_tip_top_content
   * (2131363310).
   */
  public static final int tv_sign_in_tip_second_title;

  public static final int tv_sign_in_tip_top_content = 2131363310;

  public static final int tv_sign_in_tip_top_title = 2131363311;

  public static final int tv_total_duration = 2131363312;

  public static final int tv_volume = 2131363313;

  public static final int ucrop = 2131363314;

  public static final int ucrop_frame = 2131363315;

  public static final int ucrop_multiple = 2131363316;

  public static final int ucrop_photobox = 2131363317;

  public static final int unchecked = 2131363318;

  public static final int uniform = 2131363319;

  public static final int unknown = 2131363320;

  public static final int unlabeled = 2131363321;

  public static final int up = 2131363322;

  public static final int url = 2131363323;

  public static final int useLogo = 2131363324;

  public static final int vCenterVertical = 2131363325;

  public static final int vConfirmPassword = 2131363326;

  public static final int vDynamicLine = 2131363327;

  /**
   * vFateGlobal takes 2131363328, between vDynamicLine (2131363327) and vHeadMessageActive
   * (2131363329).
   */
  public static final int vFateGlobal;

  public static final int vHeadMessageActive = 2131363329;

  public static final int vHomeOnLineStatus = 2131363330;

  public static final int vImTranslateLine = 2131363331;

  public static final int vLine = 2131363332;

  /**
   * Assigned 2131363333, between vLine (2131363332) and vRecordTime (2131363334).
   */
  public static final int vPersonMoment;

  public static final int vRecordTime = 2131363334;

  /**
   * Three blank finals, 2131363335 to 2131363337, come before vVideoOnLineStatus's inline
   * 2131363338.
   */
  public static final int vSetThemeDark;

  public static final int vSetThemeLight;

  public static final int vVideoCallMsg;

  public static final int vVideoOnLineStatus = 2131363338;

  public static final int vVoiceRecord = 2131363339;

  public static final int v_custom_record = 2131363340;

  public static final int v_edit_info_region_tip = 2131363341;

  public static final int v_fake_video_end_plus_bg = 2131363342;

  public static final int v_fake_video_end_plus_title_left = 2131363343;

  public static final int v_fake_video_end_plus_title_right = 2131363344;

  public static final int v_login_line_view = 2131363345;

  public static final int v_my_avatar_bg = 2131363346;

  public static final int v_person_line_user_info = 2131363347;

  public static final int v_unlock_gift_gold_bg = 2131363348;

  public static final int vertical = 2131363349;

  public static final int vertical_only = 2131363350;

  /**
   * vfConversationGift gets 2131363351, following vertical_only (2131363350) because f comes after
   * e at the second character.
   */
  public static final int vfConversationGift;

  public static final int videoDecor = 2131363352;

  public static final int videoView = 2131363353;

  public static final int video_current_time = 2131363354;

  public static final int video_decoder_gl_surface_view = 2131363355;

  public static final int video_item = 2131363356;

  public static final int video_line = 2131363357;

  public static final int video_quality_wrapper_area = 2131363358;

  public static final int viewBorder = 2131363359;

  public static final int viewMessageArray = 2131363360;

  public static final int viewPostLike = 2131363361;

  public static final int viewSetAccountSafe = 2131363362;

  public static final int viewSetLanguage = 2131363363;

  public static final int viewSetTheme = 2131363364;

  public static final int viewSystemMessage = 2131363365;

  public static final int viewUpdateVersion = 2131363366;

  public static final int viewUserAgreement = 2131363367;

  public static final int viewUserContact = 2131363368;

  public static final int viewUserFollow = 2131363369;

  public static final int viewUserPrivacy = 2131363370;

  public static final int viewWallet = 2131363371;

  public static final int view_current_select = 2131363372;

  public static final int view_edit_show = 2131363373;

  public static final int view_offset_helper = 2131363374;

  public static final int view_overlay = 2131363375;

  public static final int view_transition = 2131363376;

  public static final int view_tree_lifecycle_owner = 2131363377;

  public static final int view_tree_saved_state_registry_owner = 2131363378;

  public static final int view_tree_view_model_store_owner = 2131363379;

  public static final int viewer = 2131363380;

  public static final int viewer_adapter_item_data = 2131363381;

  public static final int viewer_adapter_item_holder = 2131363382;

  public static final int viewer_adapter_item_key = 2131363383;

  public static final int viewer_start_view_location_0 = 2131363384;

  public static final int viewer_start_view_location_1 = 2131363385;

  public static final int visible = 2131363386;

  public static final int visible_removing_fragment_view_tag = 2131363387;

  public static final int volume_image_tip = 2131363388;

  public static final int volume_progressbar = 2131363389;

  /**
   * Eight blank finals, 2131363390 to 2131363397, the last run before wchVpGift's inline
   * 2131363398.
   */
  public static final int vpFate;

  public static final int vpHomeDynamic;

  public static final int vpItMe;

  public static final int vpKnapsack;

  public static final int vpLikeMe;

  public static final int vpMessage;

  public static final int vpRankList;

  public static final int vpWalletDetail;

  public static final int wchVpGift = 2131363398;

  public static final int web_parent_layout_id = 2131363399;

  public static final int west = 2131363400;

  public static final int when_playing = 2131363401;

  public static final int wide = 2131363402;

  public static final int withText = 2131363403;

  public static final int withinBounds = 2131363404;

  public static final int wrap = 2131363405;

  public static final int wrap_content = 2131363406;

  public static final int wrap_content_constrained = 2131363407;

  public static final int wrapper_controls = 2131363408;

  public static final int wrapper_reset_rotate = 2131363409;

  public static final int wrapper_rotate_by_angle = 2131363410;

  public static final int wrapper_states = 2131363411;

  public static final int x_left = 2131363412;

  public static final int x_right = 2131363413;

  public static final int year = 2131363414;

  public static final int zero_corner_chip = 2131363415;

  /**
   * zoom ends the sequence with 2131363416, the largest value here and still below
   * Integer.MAX_VALUE (2147483647), so every id fits in a positive int.
   */
  public static final int zoom = 2131363416;

  // These ids are assigned at class initialization, so they are not compile-time constants.
  static {
    // The assignment order here mirrors the declaration order, but it does not affect the results,
    // because no assignment reads another field. Keeping both in step makes a skipped field easier
    // to spot.
    ballFillInUserInfo = 2131361914;
    ballPersonInfoList = 2131361915;
    banPersonalInfo = 2131361917;
    // btnConfirm and btnDiamondDetails get 2131361958 and 2131361959. The next assignment jumps to
    // 2131361963 because the three ids in between are declared inline.
    btnConfirm = 2131361958;
    btnDiamondDetails = 2131361959;
    btnFakeVideoCallConfirm = 2131361963;
    btnFakeVideoEndCancel = 2131361964;
    btnFakeVideoEndReport = 2131361965;
    btnPersonFollow = 2131361975;
    btnRankListDialogConfirm = 2131361976;
    btnRenewApp = 2131361977;
    btnSignInConfirm = 2131361979;
    btnSignInFinish = 2131361980;
    btnUnlockGiftCancel = 2131361984;
    btnUnlockGiftConfirm = 2131361985;
    // The civ assignments skip values such as 2131362017 and 2131362019, which belong to inline
    // constants declared among these fields.
    civAvatar = 2131362016;
    civCallRegion = 2131362018;
    civFakeVideoEndAvatar = 2131362020;
    civGiftAvatar = 2131362023;
    civLocalWorld = 2131362034;
    civMatchAvatar = 2131362035;
    civMyRegion = 2131362038;
    civRankListAvatar = 2131362040;
    civRankListBronze = 2131362041;
    civRankListChampion = 2131362042;
    civRankListSilver = 2131362043;
    civVideoCallEndAvatar = 2131362046;
    // Four consecutive values, 2131362047 to 2131362050, go to the clAccount fields in declaration
    // order.
    clAccountFacebook = 2131362047;
    clAccountGoogle = 2131362048;
    clAccountPassword = 2131362049;
    clAccountPhone = 2131362050;
    clMyBackpack = 2131362055;
    clMyBlackList = 2131362057;
    clMyEditInfo = 2131362058;
    clMyMessageCallRecordList = 2131362059;
    clMySetting = 2131362060;
    clMyWallet = 2131362062;
    clPersonCall = 2131362064;
    clRankList = 2131362068;
    clRankListUserInfo = 2131362069;
    clSetTheme = 2131362072;
    clSetThemeDarkModel = 2131362073;
    clSetThemeLightModel = 2131362074;
    clSignIn = 2131362075;
    clSignInTop = 2131362076;
    clSystemNotice = 2131362078;
    // cl_person_dynamic gets 2131362084, one above clWalletGold's inline 2131362083.
    cl_person_dynamic = 2131362084;
    dvMatchStart = 2131362164;
    eDitConfirmPassword = 2131362165;
    editAnon = 2131362170;
    editEditInfoNickname = 2131362171;
    editIMSend = 2131362172;
    editLoginPhone = 2131362173;
    editNickName = 2131362174;
    editRelDyn = 2131362175;
    editVideoCallMsg = 2131362176;
    // The fl assignments fall into a group of six (2131362251 to 2131362256), a pair, and a group
    // of eight (2131362266 to 2131362273).
    flBack = 2131362251;
    flCallFree = 2131362252;
    flConversation = 2131362253;
    flDiamondDetailEndTime = 2131362254;
    flDiamondDetailStartTime = 2131362255;
    flDismiss = 2131362256;
    flMessageClear = 2131362261;
    flMore = 2131362262;
    flTitleBack = 2131362266;
    flVideoCallAutoTran = 2131362267;
    flVideoCallAvatarBg = 2131362268;
    flVideoCallBg = 2131362269;
    flVideoCallBottom = 2131362270;
    flVideoCallMsgSend = 2131362271;
    flWalletRecord = 2131362272;
    flWebViewGame = 2131362273;
    groupLoginConfirmPassword = 2131362289;
    groupLoginSms = 2131362290;
    groupReconfirmPassword = 2131362291;
    // The jump from 2131362291 to 2131362306 here covers fourteen inline ids declared between
    // groupReconfirmPassword and iBtnAvatarError.
    iBtnAvatarError = 2131362306;
    iBtnClose = 2131362307;
    iBtnFacebookLogin = 2131362309;
    iBtnFakeCallBack = 2131362310;
    iBtnFakeCallCancel = 2131362311;
    iBtnFakeCallCvsMute = 2131362312;
    iBtnFakeCallGift = 2131362313;
    iBtnFakeCallRecharge = 2131362314;
    iBtnFateRankList = 2131362316;
    iBtnGoogleLogin = 2131362317;
    iBtnLoginForFaceBook = 2131362323;
    iBtnLoginForGoogle = 2131362324;
    iBtnLoginForPhone = 2131362325;
    iBtnMyCopyId = 2131362326;
    iBtnPersonBack = 2131362327;
    iBtnPersonIdCopy = 2131362328;
    iBtnPersonMore = 2131362329;
    iBtnPersonalChat = 2131362330;
    iBtnQuickLogin = 2131362332;
    iBtnRankListBack = 2131362333;
    iBtnRankListTip = 2131362334;
    iBtnRenewAppDismiss = 2131362337;
    iBtnSelectAvatar = 2131362338;
    iBtnSendMessage = 2131362339;
    ibtnCallClose = 2131362341;
    ibtnCallRefuse = 2131362342;
    ibtnCallStart = 2131362343;
    // icWebTitle gets 2131362347, and the next assignment jumps to 2131362389 because the names in
    // between are inline.
    icWebTitle = 2131362347;
    indicatorPersonalInfo = 2131362389;
    ivCallAvatar = 2131362407;
    ivCountyFlag = 2131362412;
    ivEditInfoRegion = 2131362415;
    ivGift = 2131362418;
    ivIMVideoCallFree = 2131362434;
    ivLoginCountyFlag = 2131362441;
    ivLoginSmsCode = 2131362442;
    ivMainCommunity = 2131362443;
    ivMainHome = 2131362444;
    ivMainMessage = 2131362445;
    ivMainMy = 2131362446;
    ivMyVip = 2131362449;
    ivPersonOnLineStatus = 2131362452;
    ivPersonalInfoCall = 2131362453;
    ivPersonalInfoCallFree = 2131362454;
    ivRanKListTip = 2131362458;
    ivRankListTag = 2131362459;
    ivRankListTopBg = 2131362460;
    ivRechargePayType = 2131362462;
    ivSelectAvatar = 2131362469;
    ivSelectedLabel = 2131362470;
    ivSetThemeDark = 2131362471;
    ivSetThemeDarkRadio = 2131362472;
    ivSetThemeLight = 2131362473;
    ivSetThemeLightRadio = 2131362474;
    ivTitleBack = 2131362478;
    ivVideoCallEndAvatarBg = 2131362480;
    ivWelcome = 2131362487;
    ivWelcomeLogo = 2131362488;
    iv_facebook = 2131362495;
    jsttVideoCall = 2131362519;
    // The twelve keep_ assignments split at 2131362529, which keep_iv_renew_app holds inline.
    keep_cl_sign_in_second = 2131362523;
    keep_eDitLoginSmsCode = 2131362524;
    keep_eDitReconfirmPassword = 2131362525;
    keep_flLoginSmsCode = 2131362526;
    keep_iBtnSignInClose = 2131362527;
    keep_imgCallCountry = 2131362528;
    keep_rvPersonMoment = 2131362530;
    keep_tvCallTime = 2131362531;
    keep_tvGiftName = 2131362532;
    keep_tvGiftNickName = 2131362533;
    keep_tvPersonMoment = 2131362534;
    keep_tvRenewAppContent = 2131362535;
    // llAlbum starts the ll assignments at 2131362558, one above list_item's inline 2131362557.
    llAlbum = 2131362558;
    llAvatarMan = 2131362559;
    llAvatarWoman = 2131362560;
    llCallGift = 2131362561;
    llHomeDynamicPost = 2131362573;
    llIMGift = 2131362580;
    llIMVoice = 2131362587;
    llImCamera = 2131362588;
    llImMic = 2131362589;
    llImMicLayout = 2131362590;
    llLocalWorld = 2131362595;
    llMainCommunity = 2131362597;
    llMainHome = 2131362598;
    llMainMessage = 2131362599;
    llMainMy = 2131362600;
    llMatchInFreeCoup = 2131362601;
    llMyFans = 2131362603;
    llMyFollowing = 2131362604;
    llMyVisit = 2131362605;
    llPersonNewPost = 2131362606;
    llPersonOnLineStatus = 2131362607;
    llPersonSex = 2131362608;
    llSelectCounty = 2131362612;
    llVideoCallInput = 2131362613;
    // mIFate gets 2131362625 and mIHomeDynamicTitle gets 2131362627; 2131362626 is mIGiftPager's
    // inline value.
    mIFate = 2131362625;
    mIHomeDynamicTitle = 2131362627;
    mIKnapsack = 2131362628;
    mILike = 2131362629;
    mIMessage = 2131362630;
    mProgress = 2131362631;
    mWebView = 2131362632;
    miItMe = 2131362664;
    miRankList = 2131362665;
    miWalletDetail = 2131362666;
    pbCallStart = 2131362743;
    pvLoginType = 2131362776;
    // The nine rbtnLanguage assignments use the unbroken range 2131362782 to 2131362790, followed
    // directly by the three rbtnRankList values.
    rbtnLanguageALa = 2131362782;
    rbtnLanguageAuto = 2131362783;
    rbtnLanguageChina = 2131362784;
    rbtnLanguageEnglish = 2131362785;
    rbtnLanguageMaLai = 2131362786;
    rbtnLanguagePuTaoYa = 2131362787;
    rbtnLanguageXiBanYa = 2131362788;
    rbtnLanguageYinDi = 2131362789;
    rbtnLanguageYinNi = 2131362790;
    rbtnRankListDay = 2131362791;
    rbtnRankListMon = 2131362792;
    rbtnRankListWeek = 2131362793;
    rgLanguage = 2131362807;
    rgRankList = 2131362808;
    rimclRecordView = 2131362814;
    rivAvatar = 2131362815;
    rivEditInfoAvatar = 2131362816;
    // rlCallIngBg gets 2131362822, one above rlAvatarExample's inline 2131362821.
    rlCallIngBg = 2131362822;
    rlIMDetailsBlock = 2131362824;
    rlIMDetailsClearMessage = 2131362825;
    rlIMDetailsReport = 2131362826;
    rlLoginOut = 2131362828;
    rlMessageArray = 2131362829;
    rlMessagePermission = 2131362830;
    rlSetAccountSafe = 2131362831;
    rlSetLanguage = 2131362832;
    rlSetTheme = 2131362833;
    rlUpdateVersion = 2131362834;
    rlUserAgreement = 2131362835;
    rlUserContact = 2131362836;
    rlUserPrivacy = 2131362837;
    rrlSelectAvatar = 2131362847;
    // rvAlbum opens the rv assignments at 2131362848, one above rrlSelectAvatar's 2131362847.
    rvAlbum = 2131362848;
    rvAnonReport = 2131362849;
    rvCommRecom = 2131362850;
    rvDialogLeftCityHeader = 2131362851;
    rvDialogRightCityHeader = 2131362852;
    rvEditInfoAlbum = 2131362853;
    rvFakeVideoCallEnd = 2131362854;
    rvFateList = 2131362856;
    rvHomeDynamic = 2131362858;
    rvIM = 2131362859;
    rvMyDynamic = 2131362861;
    rvPersonGift = 2131362862;
    rvRankList = 2131362866;
    rvRechargePayType = 2131362867;
    rvRechargeV2 = 2131362868;
    rvReleDyn = 2131362869;
    rvSbLookMe = 2131362870;
    rvSignIn = 2131362871;
    rvUnlockGift = 2131362872;
    rvVideoCallMsg = 2131362873;
    rvWalletDiamondDetail = 2131362874;
    rvWalletRecharge = 2131362875;
    rvWithdrawalRecord = 2131362876;
    // The two sEit fields get 2131362881 and 2131362882, just before save_non_transition_alpha's
    // inline 2131362883.
    sEitEditInfoHeight = 2131362881;
    sEitEditInfoWidth = 2131362882;
    sbIMDetails = 2131362886;
    sbImMessage = 2131362887;
    sbPostLike = 2131362888;
    sbShowSocialInfo = 2131362889;
    sbSystemMessage = 2131362890;
    sbUserFollow = 2131362891;
    // slFateList gets 2131362934, the only s-name blank final between the sb and srl groups.
    slFateList = 2131362934;
    srlCommRecom = 2131362956;
    srlHomeDynamic = 2131362957;
    srlIM = 2131362958;
    srlMyDynamic = 2131362959;
    srlSbLookMe = 2131362960;
    srlWalletDiamondDetail = 2131362961;
    srlWithdrawalRecord = 2131362962;
    svgaGift = 2131362990;
    svgaHomeDynamic = 2131362991;
    svgaIM = 2131362992;
    // Four consecutive values, 2131363061 to 2131363064, go to the tvAccount fields in declaration
    // order.
    tvAccountFacebook = 2131363061;
    tvAccountGoogle = 2131363062;
    tvAccountPassword = 2131363063;
    tvAccountPhone = 2131363064;
    tvAvatarError = 2131363068;
    tvCallClose = 2131363070;
    tvCallNickName = 2131363071;
    tvCallPrice = 2131363072;
    tvCallRefuse = 2131363074;
    tvCallStart = 2131363076;
    tvCallTips = 2131363079;
    tvConfirm = 2131363090;
    tvConversation = 2131363092;
    tvCountyCode = 2131363093;
    tvDiamondDetailEndTime = 2131363097;
    tvDiamondDetailStartTime = 2131363098;
    tvEditInfoHeightLo = 2131363103;
    tvEditInfoJob = 2131363104;
    tvEditInfoSex = 2131363105;
    tvEditInfoWeightLo = 2131363106;
    tvFakeVideoEndNickname = 2131363107;
    tvFakeVideoEndTime = 2131363110;
    tvGiftCount = 2131363122;
    tvLanguageSave = 2131363170;
    tvLocalWorld = 2131363171;
    tvLoginCustomService = 2131363172;
    tvLoginPhone = 2131363173;
    tvLoginRetrievePassword = 2131363174;
    tvLoginSmsCode = 2131363175;
    tvMatchInFreeCoup = 2131363176;
    tvMatchInFreeCoupTips = 2131363177;
    tvMessageTips = 2131363181;
    tvMyAge = 2131363183;
    tvMyFollowers = 2131363184;
    tvMyFollowing = 2131363185;
    tvMyGold = 2131363186;
    tvMyId = 2131363187;
    tvMyVisitor = 2131363188;
    tvName = 2131363189;
    tvNickName = 2131363191;
    tvPersonFollowCount = 2131363194;
    tvPersonIntro = 2131363195;
    tvPersonOnLineStatus = 2131363196;
    tvPersonUserInfoId = 2131363197;
    tvPersonalInfoCallPrice = 2131363198;
    tvPlayView = 2131363199;
    // tvRanKListValue gets 2131363208, starting the eleven tvRanKList and tvRankList assignments
    // that end at 2131363218.
    tvRanKListValue = 2131363208;
    tvRankListBronzeNickname = 2131363209;
    tvRankListBronzeValue = 2131363210;
    tvRankListChampionNickname = 2131363211;
    tvRankListChampionValue = 2131363212;
    tvRankListDialogTipContent = 2131363213;
    tvRankListDialogTipTitle = 2131363214;
    tvRankListNickname = 2131363215;
    tvRankListPosition = 2131363216;
    tvRankListSilverNickname = 2131363217;
    tvRankListSilverValue = 2131363218;
    tvRechargeV2Gold = 2131363223;
    tvRechargeV2Title = 2131363224;
    tvRelTips = 2131363228;
    tvRenewAppVersion = 2131363229;
    tvSIgnInRule = 2131363232;
    tvSelectedLabel = 2131363234;
    tvSetTheme = 2131363235;
    tvSetThemeDark = 2131363236;
    tvSetThemeLight = 2131363237;
    tvSignInRewardName = 2131363240;
    tvSignInRewardValue = 2131363241;
    tvSubmit = 2131363242;
    // tvTitle gets 2131363247, and the next assignment jumps to 2131363250 because tvToastContent
    // and tvUnlockGiftGold are inline.
    tvTitle = 2131363247;
    tvUnlockGiftTitle = 2131363250;
    tvUserAge = 2131363252;
    tvVersionCode = 2131363253;
    tvVideoCallClarityTips = 2131363254;
    tvVideoCallEndCallCost = 2131363255;
    tvVideoCallEndCallCostGold = 2131363256;
    tvVideoCallEndCostTime = 2131363257;
    tvVideoCallEndGiftCost = 2131363258;
    tvVideoCallEndGiftCostGold = 2131363259;
    tvVideoCallEndNickname = 2131363260;
    tvWalletGold = 2131363265;
    tvWelcome = 2131363270;
    tv_facebook = 2131363295;
    tv_login_title = 2131363298;
    tv_sign_in_tip_second_title = 2131363309;
    vFateGlobal = 2131363328;
    vPersonMoment = 2131363333;
    vSetThemeDark = 2131363335;
    vSetThemeLight = 2131363336;
    vVideoCallMsg = 2131363337;
    vfConversationGift = 2131363351;
    // vpFate opens the last eight assignments, 2131363390 to 2131363397.
    vpFate = 2131363390;
    vpHomeDynamic = 2131363391;
    vpItMe = 2131363392;
    vpKnapsack = 2131363393;
    vpLikeMe = 2131363394;
    vpMessage = 2131363395;
    vpRankList = 2131363396;
    // The final assignment gives vpWalletDetail 2131363397. Nothing after this block touches the
    // fields, so once the initializer finishes, these values stay fixed for the life of the class.
    vpWalletDetail = 2131363397;
  }
}
