/*
 * Declares 1048 named int constants and nothing else. There are no methods and no instance fields,
 * so there is no call order to keep; callers read ResourceIds.NAME directly. Fields appear in
 * code-point order of their names: capitals first, then names starting with an underscore, then
 * lowercase. Each value is larger than the one above it, so no two names share a number. Every
 * field is public static final with a literal value, so each is a compile-time constant that javac
 * copies into the classes that read it.
 */
package app.res;

/**
 * Being final, the class can't be subclassed, so the names reachable as ResourceIds.X are exactly
 * the ones declared here. All members are static, so reading a value never needs an object. The
 * fields are plain int rather than an enum, so a parameter typed int accepts these values and any
 * other int alike. Nothing at compile time checks that a number came from this list.
 */
public final class ResourceIds {
    /**
     * AFRIKAANS holds the smallest value, 2131296256, and zipCodeLayout at the end holds the
     * largest, 2131297364: a span of 1108 covering 1048 fields. Both ends are below
     * Integer.MAX_VALUE, 2147483647, which matters because a decimal int literal above that limit
     * fails to compile. All values are positive, so zero or a negative int never equals any field
     * here.
     */
    public static final int AFRIKAANS = 2131296256;
    /**
     * ARABIC is 2131296258, two above AFRIKAANS rather than one, and CZECH at 2131296266 is
     * likewise two above CHINESE_TRADITIONAL. Neighbours in this list are ordered but are not
     * always consecutive numbers. One id must therefore not be derived from another by adding an
     * offset; read each value through its own field name.
     */
    public static final int ARABIC = 2131296258;
    public static final int BENGALI = 2131296259;
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    /**
     * CENTER (2131296262) and lowercase center (2131296491) are two different fields, because Java
     * names are case-sensitive. Either compiles wherever an int is expected, so swapping one for
     * the other gives no error and only shows up as a different number at run time. The same holds
     * for LEFT/left, RIGHT/right and UNKNOWN/unknown.
     */
    public static final int CENTER = 2131296262;
    public static final int CHINESE_SIMPLIFIED = 2131296263;
    public static final int CHINESE_TRADITIONAL = 2131296264;
    public static final int CZECH = 2131296266;
    public static final int DANISH = 2131296267;
    public static final int DUTCH = 2131296268;
    public static final int ENGLISH = 2131296269;
    public static final int FARSI = 2131296270;
    /**
     * FIXED_LINE (2131296271) and FIXED_LINE_OR_MOBILE (2131296272) are adjacent because a name
     * that extends another sorts right after it. MOBILE is a separate field at 2131296291, so
     * FIXED_LINE_OR_MOBILE is not any arithmetic combination of the other two values.
     */
    public static final int FIXED_LINE = 2131296271;
    public static final int FIXED_LINE_OR_MOBILE = 2131296272;
    public static final int FRENCH = 2131296273;
    public static final int GERMAN = 2131296275;
    public static final int GREEK = 2131296276;
    public static final int GUJARATI = 2131296277;
    public static final int HEBREW = 2131296278;
    public static final int HINDI = 2131296279;
    public static final int INDONESIA = 2131296280;
    public static final int ITALIAN = 2131296281;
    public static final int JAPANESE = 2131296282;
    public static final int KOREAN = 2131296283;
    /**
     * LEFT is 2131296284 and left is 2131296820, 536 apart. Every capitalised name sorts ahead of
     * every lowercase one in code-point order: 'L' is 76 and 'l' is 108.
     */
    public static final int LEFT = 2131296284;
    /**
     * The words LOCALE, NETWORK and SIM appear here in every ordering of two and of three, plus
     * one _ONLY form for each: fifteen fields in all, each with its own value. Word order matters.
     * For example, LOCALE_NETWORK_SIM is 2131296286 while NETWORK_LOCALE_SIM is 2131296293, so
     * code that matches one ordering does not match the other.
     */
    public static final int LOCALE_NETWORK = 2131296285;
    public static final int LOCALE_NETWORK_SIM = 2131296286;
    public static final int LOCALE_ONLY = 2131296287;
    public static final int LOCALE_SIM = 2131296288;
    public static final int LOCALE_SIM_NETWORK = 2131296289;
    /**
     * MOBILE sits at 2131296291, between LOCALE_SIM_NETWORK (2131296289) and NETWORK_LOCALE
     * (2131296292), because sorting is purely by name. A range test from LOCALE_NETWORK
     * (2131296285) to NETWORK_SIM_LOCALE (2131296296) would therefore also match MOBILE.
     * Membership in a group of these names has to be tested field by field.
     */
    public static final int MOBILE = 2131296291;
    public static final int NETWORK_LOCALE = 2131296292;
    public static final int NETWORK_LOCALE_SIM = 2131296293;
    public static final int NETWORK_ONLY = 2131296294;
    public static final int NETWORK_SIM = 2131296295;
    public static final int NETWORK_SIM_LOCALE = 2131296296;
    public static final int PAGER = 2131296297;
    public static final int PERSONAL_NUMBER = 2131296298;
    public static final int POLISH = 2131296299;
    public static final int PORTUGUESE = 2131296300;
    public static final int PREMIUM_RATE = 2131296301;
    public static final int PUNJABI = 2131296302;
    /**
     * RIGHT (2131296303) and right (2131297067) differ by 764. Code that compares an int with both
     * must name both fields, because no arithmetic links one to the other.
     */
    public static final int RIGHT = 2131296303;
    public static final int RUSSIAN = 2131296304;
    public static final int SHARED_COST = 2131296305;
    public static final int SIM_LOCALE = 2131296307;
    public static final int SIM_LOCALE_NETWORK = 2131296308;
    public static final int SIM_NETWORK = 2131296309;
    public static final int SIM_NETWORK_LOCALE = 2131296310;
    public static final int SIM_ONLY = 2131296311;
    public static final int SLOVAK = 2131296312;
    public static final int SPANISH = 2131296313;
    public static final int SWEDISH = 2131296314;
    /**
     * TOLL_FREE is 2131296316, two above SWEDISH at 2131296314, while TOP_END and TOP_START follow
     * at 2131296317 and 2131296318. Steps of one and of more than one are mixed throughout the
     * list.
     */
    public static final int TOLL_FREE = 2131296316;
    public static final int TOP_END = 2131296317;
    public static final int TOP_START = 2131296318;
    public static final int TURKISH = 2131296319;
    /**
     * UAN sorts between TURKISH and UKRAINIAN because its second letter 'A' (65) comes before 'K'
     * (75). Its value, 2131296320, matches that position, which keeps the ascending order
     * unbroken.
     */
    public static final int UAN = 2131296320;
    public static final int UKRAINIAN = 2131296321;
    /**
     * UNKNOWN (2131296322) and unknown (2131297297) are 975 apart and unrelated by any formula. A
     * check for an unknown case must name the exact field it means.
     */
    public static final int UNKNOWN = 2131296322;
    public static final int UZBEK = 2131296323;
    public static final int VIETNAMESE = 2131296324;
    public static final int VOICEMAIL = 2131296325;
    /**
     * VOIP, at 2131296326, is the last capitalised field. The next field, _byte, is exactly one
     * higher, so the move from capital names to underscore names has no break in numbering.
     */
    public static final int VOIP = 2131296326;
    /**
     * Names starting with '_' sort after every capitalised name and before every lowercase one,
     * because '_' (95) lies between 'Z' (90) and 'a' (97). Java forbids the keywords byte, double,
     * float, long and short as identifiers, so the underscore form is the one that compiles.
     * integer is not a keyword, but it carries the same prefix here.
     */
    public static final int _byte = 2131296327;
    public static final int _double = 2131296328;
    public static final int _float = 2131296329;
    public static final int _integer = 2131296330;
    public static final int _long = 2131296331;
    /**
     * _short, at 2131296332, closes the six underscore fields. They run 2131296327 to 2131296332
     * with no break, in the alphabetical order of the words after the underscore.
     */
    public static final int _short = 2131296332;
    /**
     * accessibility_action_clickable_span comes before the accessibility_custom_action_ series
     * because, after the shared prefix, 'a' (97) sorts below 'c' (99). Its value, 2131296333, is
     * one above _short.
     */
    public static final int accessibility_action_clickable_span = 2131296333;
    public static final int accessibility_custom_action_0 = 2131296334;
    public static final int accessibility_custom_action_1 = 2131296335;
    /**
     * accessibility_custom_action_10 follows _1 and precedes _2 because names sort as text,
     * character by character, not as numbers. The thirty-two fields _0 to _31 fill 2131296334 to
     * 2131296365 with no break, yet _2 is 2131296346, twelve above _0. Computing _n as _0 + n
     * gives the right field only for n of 0 and 1. For example, _0 + 31 is 2131296365, the value
     * of _9, while _31 is 2131296359.
     */
    public static final int accessibility_custom_action_10 = 2131296336;
    public static final int accessibility_custom_action_11 = 2131296337;
    public static final int accessibility_custom_action_12 = 2131296338;
    public static final int accessibility_custom_action_13 = 2131296339;
    public static final int accessibility_custom_action_14 = 2131296340;
    public static final int accessibility_custom_action_15 = 2131296341;
    public static final int accessibility_custom_action_16 = 2131296342;
    public static final int accessibility_custom_action_17 = 2131296343;
    public static final int accessibility_custom_action_18 = 2131296344;
    public static final int accessibility_custom_action_19 = 2131296345;
    public static final int accessibility_custom_action_2 = 2131296346;
    public static final int accessibility_custom_action_20 = 2131296347;
    public static final int accessibility_custom_action_21 = 2131296348;
    public static final int accessibility_custom_action_22 = 2131296349;
    public static final int accessibility_custom_action_23 = 2131296350;
    public static final int accessibility_custom_action_24 = 2131296351;
    public static final int accessibility_custom_action_25 = 2131296352;
    public static final int accessibility_custom_action_26 = 2131296353;
    public static final int accessibility_custom_action_27 = 2131296354;
    public static final int accessibility_custom_action_28 = 2131296355;
    public static final int accessibility_custom_action_29 = 2131296356;
    public static final int accessibility_custom_action_3 = 2131296357;
    public static final int accessibility_custom_action_30 = 2131296358;
    public static final int accessibility_custom_action_31 = 2131296359;
    public static final int accessibility_custom_action_4 = 2131296360;
    public static final int accessibility_custom_action_5 = 2131296361;
    public static final int accessibility_custom_action_6 = 2131296362;
    public static final int accessibility_custom_action_7 = 2131296363;
    public static final int accessibility_custom_action_8 = 2131296364;
    public static final int accessibility_custom_action_9 = 2131296365;
    /**
     * action0 (2131296366) comes before action_bar because '0' (48) sorts below '_' (95). It
     * directly follows accessibility_custom_action_9, which is the last of that series in text
     * order and not _31.
     */
    public static final int action0 = 2131296366;
    /**
     * Fields sharing a prefix cluster together under name sorting. The seven action_bar names run
     * 2131296367 to 2131296373 in one unbroken stretch. Inside such a block neighbours differ by
     * one only because no other name sorts into the middle; adding such a name would break that.
     */
    public static final int action_bar = 2131296367;
    public static final int action_bar_activity_content = 2131296368;
    public static final int action_bar_container = 2131296369;
    public static final int action_bar_root = 2131296370;
    public static final int action_bar_spinner = 2131296371;
    public static final int action_bar_subtitle = 2131296372;
    public static final int action_bar_title = 2131296373;
    public static final int action_container = 2131296374;
    public static final int action_context_bar = 2131296375;
    public static final int action_divider = 2131296376;
    public static final int action_image = 2131296377;
    public static final int action_menu_divider = 2131296378;
    public static final int action_menu_presenter = 2131296379;
    public static final int action_mode_bar = 2131296380;
    public static final int action_mode_bar_stub = 2131296381;
    public static final int action_mode_close_button = 2131296382;
    public static final int action_text = 2131296383;
    public static final int actions = 2131296384;
    /**
     * activity_chat_list_screen (2131296385) sits between action names and
     * activity_chooser_view_content (2131296386). The sort compares the full text, so
     * "activity_ch" splits at the next letter, 'a' before 'o', and not by any topic.
     */
    public static final int activity_chat_list_screen = 2131296385;
    public static final int activity_chooser_view_content = 2131296386;
    public static final int add = 2131296387;
    /**
     * addIv (2131296388) precedes addToCartAnimation (2131296389) because 'I' (73) is below 'T'
     * (84). add_address_tv (2131296391) comes after both because '_' (95) sorts above every
     * capital letter. Reading order reflects code points, not the meaning of the words.
     */
    public static final int addIv = 2131296388;
    public static final int addToCartAnimation = 2131296389;
    public static final int addToCartRootLy = 2131296390;
    public static final int add_address_tv = 2131296391;
    public static final int add_new = 2131296392;
    public static final int add_new_iv = 2131296393;
    public static final int address = 2131296394;
    public static final int addressLine2Ly = 2131296395;
    /**
     * addressTv (2131296396) and address_TV (2131296397) are two separate fields one apart. 'T'
     * (84) sorts before '_' (95), so the camel-case form comes first. Choosing the wrong one
     * compiles and silently yields the other number.
     */
    public static final int addressTv = 2131296396;
    public static final int address_TV = 2131296397;
    public static final int address_item = 2131296398;
    public static final int address_layout = 2131296399;
    public static final int address_recycler = 2131296400;
    public static final int address_title = 2131296401;
    /**
     * addtoCart (2131296402) and addToCartAnimation (2131296389) differ only in the case of one
     * 't', yet sit thirteen apart. Lowercase 't' (116) sorts after 'r', so addtoCart follows the
     * address names instead of joining the addTo block.
     */
    public static final int addtoCart = 2131296402;
    public static final int adjust_height = 2131296403;
    public static final int adjust_width = 2131296404;
    public static final int alertImage = 2131296405;
    public static final int alertTitle = 2131296406;
    public static final int all = 2131296407;
    public static final int alpha = 2131296408;
    public static final int alphaView = 2131296409;
    public static final int alpha_layout = 2131296410;
    public static final int always = 2131296411;
    public static final int amount = 2131296412;
    public static final int android_pay = 2131296413;
    public static final int android_pay_dark = 2131296414;
    public static final int android_pay_light = 2131296415;
    public static final int android_pay_light_with_border = 2131296416;
    /**
     * apartment, at 2131296418, is two above android_pay_light_with_border (2131296416). This is
     * another uneven step: position in the list and distance in value don't match one to one.
     */
    public static final int apartment = 2131296418;
    public static final int apartment_TV = 2131296419;
    public static final int appName = 2131296420;
    public static final int appicon = 2131296421;
    public static final int applyBtn = 2131296422;
    public static final int applyFilterBtn = 2131296423;
    public static final int apply_btn = 2131296424;
    public static final int arraw_view = 2131296425;
    /**
     * arraw_view (2131296425) and arrowV (2131296427) are separate fields as spelled, two apart.
     * Code must use the exact spelling each caller expects, since the compiler accepts either.
     */
    public static final int arrowV = 2131296427;
    public static final int arrow_space = 2131296428;
    public static final int article_title = 2131296429;
    public static final int async = 2131296430;
    public static final int author = 2131296431;
    public static final int authorET = 2131296432;
    public static final int authorTv = 2131296433;
    public static final int auto = 2131296434;
    public static final int automatic = 2131296435;
    public static final int backBtn = 2131296436;
    public static final int backIv = 2131296437;
    public static final int background_image = 2131296438;
    public static final int baseline = 2131296440;
    public static final int basketItems = 2131296441;
    public static final int basket_item = 2131296442;
    public static final int beginning = 2131296443;
    public static final int blocking = 2131296444;
    public static final int blogIv = 2131296445;
    public static final int blogNameTV = 2131296446;
    public static final int book_now = 2131296447;
    public static final int bottom = 2131296448;
    public static final int bottom_layout = 2131296449;
    public static final int box_count = 2131296451;
    public static final int browser_actions_header_text = 2131296452;
    public static final int browser_actions_menu_item_icon = 2131296453;
    public static final int browser_actions_menu_item_text = 2131296454;
    public static final int browser_actions_menu_items = 2131296455;
    public static final int browser_actions_menu_view = 2131296456;
    /**
     * btn1 and btn2 are 2131296457 and 2131296458, followed by btn_send at 2131296459. With
     * single-digit suffixes, text order and numeric order agree, unlike the two-digit
     * accessibility series above.
     */
    public static final int btn1 = 2131296457;
    public static final int btn2 = 2131296458;
    public static final int btn_send = 2131296459;
    public static final int buttomLy = 2131296460;
    public static final int button = 2131296461;
    public static final int buttonPanel = 2131296462;
    public static final int button_layout = 2131296463;
    public static final int buttons = 2131296464;
    public static final int buttonsLayout = 2131296465;
    public static final int buyButton = 2131296466;
    public static final int buy_now = 2131296467;
    public static final int buy_with = 2131296468;
    public static final int buy_with_google = 2131296469;
    public static final int cancel_action = 2131296470;
    public static final int cancel_btn = 2131296471;
    public static final int cancel_button = 2131296472;
    public static final int cardView = 2131296473;
    public static final int card_Et = 2131296474;
    public static final int card_img = 2131296475;
    public static final int card_layout = 2131296476;
    public static final int card_number = 2131296477;
    public static final int card_number_layout = 2131296478;
    public static final int card_number_tv = 2131296479;
    public static final int card_type = 2131296480;
    public static final int card_type_back = 2131296481;
    public static final int card_type_small = 2131296482;
    public static final int carrier = 2131296483;
    public static final int carrier_title = 2131296484;
    public static final int cartRootLy = 2131296485;
    public static final int cart_button = 2131296486;
    public static final int cart_icon = 2131296487;
    public static final int cart_layout = 2131296488;
    public static final int categoryTitleTv = 2131296489;
    public static final int categoryTv = 2131296490;
    public static final int center = 2131296491;
    public static final int centerCrop = 2131296492;
    public static final int centerInside = 2131296493;
    public static final int center_horizontal = 2131296494;
    public static final int center_vertical = 2131296495;
    public static final int change_drawable_alpha_view = 2131296497;
    public static final int chatContentLy = 2131296498;
    public static final int chatContentTv = 2131296499;
    public static final int chatLayout = 2131296500;
    public static final int chatMessageView = 2131296501;
    public static final int chat_button = 2131296502;
    public static final int chat_icon = 2131296503;
    public static final int checkbox = 2131296504;
    public static final int checked = 2131296505;
    public static final int checkedIv = 2131296506;
    public static final int checkout_btn = 2131296507;
    /**
     * chip through chip_group fill 2131296511 to 2131296515, an unbroken run of five, so chip + 1
     * equals chip1 here. That holds only while no other name sorts between them, so it is not a
     * rule to rely on. chip itself is four above checkout_btn at 2131296507.
     */
    public static final int chip = 2131296511;
    public static final int chip1 = 2131296512;
    public static final int chip2 = 2131296513;
    public static final int chip3 = 2131296514;
    public static final int chip_group = 2131296515;
    public static final int chronometer = 2131296516;
    public static final int city = 2131296517;
    public static final int city_TV = 2131296518;
    public static final int classic = 2131296519;
    public static final int clearTv = 2131296520;
    public static final int clear_text = 2131296521;
    public static final int clip_horizontal = 2131296522;
    public static final int clip_vertical = 2131296523;
    public static final int close = 2131296524;
    public static final int closeBtn = 2131296525;
    public static final int closeIv = 2131296526;
    public static final int collapseActionView = 2131296527;
    public static final int collectionIv = 2131296529;
    public static final int collectionNameTv = 2131296530;
    public static final int colorCv = 2131296531;
    public static final int colorNameTv = 2131296532;
    public static final int column = 2131296533;
    public static final int column_reverse = 2131296534;
    public static final int com_facebook_body_frame = 2131296535;
    public static final int com_facebook_button_xout = 2131296536;
    public static final int com_facebook_device_auth_instructions = 2131296537;
    public static final int com_facebook_fragment_container = 2131296538;
    public static final int com_facebook_login_fragment_progress_bar = 2131296539;
    public static final int com_facebook_smart_instructions_0 = 2131296540;
    public static final int com_facebook_smart_instructions_or = 2131296541;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296542;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296543;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296544;
    public static final int compIv = 2131296546;
    public static final int company = 2131296547;
    public static final int companyLy = 2131296548;
    public static final int companyTv = 2131296549;
    public static final int confirm_button = 2131296551;
    public static final int confirmation_code = 2131296552;
    public static final int container = 2131296553;
    public static final int content = 2131296554;
    public static final int contentLy = 2131296555;
    public static final int contentPanel = 2131296556;
    public static final int contentTv = 2131296557;
    public static final int continueBtn = 2131296558;
    public static final int continueBttn = 2131296559;
    public static final int continue_as_guest = 2131296560;
    public static final int controls_container = 2131296561;
    public static final int coordinaterLy = 2131296562;
    public static final int coordinator = 2131296563;
    /**
     * count (2131296564) and countTv (2131296565) are adjacent because the shorter name is a
     * prefix of the longer. country (2131296566) follows because 'T' (84) sorts below 'r' (114).
     */
    public static final int count = 2131296564;
    public static final int countTv = 2131296565;
    public static final int country = 2131296566;
    public static final int countryCodeHolder = 2131296567;
    public static final int countryTV = 2131296568;
    public static final int country_TV = 2131296569;
    public static final int country_layout = 2131296570;
    public static final int currencyIv = 2131296571;
    public static final int currencyLy = 2131296572;
    public static final int currencyTv = 2131296573;
    public static final int custom = 2131296574;
    public static final int customPanel = 2131296575;
    public static final int custom_action_left_button = 2131296576;
    public static final int custom_action_right_button = 2131296577;
    public static final int customizeIv = 2131296578;
    public static final int customizeLy = 2131296579;
    public static final int customizeTv = 2131296580;
    public static final int cut = 2131296581;
    public static final int cvv = 2131296582;
    public static final int cvv_Et = 2131296583;
    public static final int cvv_layout = 2131296584;
    public static final int dark = 2131296585;
    public static final int dataBinding = 2131296586;
    public static final int date = 2131296587;
    public static final int dateReviewTv = 2131296588;
    public static final int date_picker_actions = 2131296589;
    public static final int daysTv = 2131296590;
    public static final int decor_content_parent = 2131296591;
    public static final int default_activity_button = 2131296592;
    public static final int delete = 2131296593;
    public static final int design_bottom_sheet = 2131296594;
    public static final int design_menu_item_action_area = 2131296595;
    public static final int design_menu_item_action_area_stub = 2131296596;
    public static final int design_menu_item_text = 2131296597;
    public static final int design_navigation_view = 2131296598;
    /**
     * dialogApplyBtn is 2131296600, two above design_navigation_view (2131296598). The camel-case
     * dialog names come before dialog_button (2131296605) because capitals sort below '_'.
     */
    public static final int dialogApplyBtn = 2131296600;
    public static final int dialogCancelBtn = 2131296601;
    public static final int dialogEt = 2131296602;
    public static final int dialogIv = 2131296603;
    public static final int dialogProgressLy = 2131296604;
    public static final int dialog_button = 2131296605;
    /**
     * The eleven dialog_rating_ fields fill 2131296606 to 2131296616 with no break. dialog_button
     * (2131296605) comes before them because, after the shared dialog_ prefix, 'b' sorts below
     * 'r'.
     */
    public static final int dialog_rating_button_feedback_cancel = 2131296606;
    public static final int dialog_rating_button_feedback_submit = 2131296607;
    public static final int dialog_rating_button_negative = 2131296608;
    public static final int dialog_rating_button_positive = 2131296609;
    public static final int dialog_rating_buttons = 2131296610;
    public static final int dialog_rating_feedback = 2131296611;
    public static final int dialog_rating_feedback_buttons = 2131296612;
    public static final int dialog_rating_feedback_title = 2131296613;
    public static final int dialog_rating_icon = 2131296614;
    public static final int dialog_rating_rating_bar = 2131296615;
    public static final int dialog_rating_title = 2131296616;
    /**
     * disableHome is 2131296619, three above dialog_rating_title at 2131296616. The step size
     * between neighbours varies and is defined nowhere in this class.
     */
    public static final int disableHome = 2131296619;
    public static final int disc_layout = 2131296620;
    public static final int discount = 2131296621;
    public static final int discountAndGiftCardLy = 2131296622;
    public static final int discountDialogIv = 2131296623;
    public static final int discountIv = 2131296624;
    public static final int discountNameTv = 2131296625;
    public static final int discountTitle = 2131296626;
    public static final int discount_button = 2131296627;
    public static final int discount_code_et = 2131296628;
    public static final int discount_layout = 2131296629;
    public static final int discount_tv = 2131296630;
    public static final int discoverTv = 2131296631;
    public static final int display_always = 2131296632;
    public static final int divederOrderNote = 2131296633;
    /**
     * divider10 (2131296635) sits between divider (2131296634) and divider2 (2131296636) in text
     * order, which makes divider9 (2131296643) the largest of the series. Counting from divider
     * goes wrong: divider + 10 is 2131296644, the value of donate_with, not divider10.
     */
    public static final int divider = 2131296634;
    public static final int divider10 = 2131296635;
    public static final int divider2 = 2131296636;
    public static final int divider3 = 2131296637;
    public static final int divider4 = 2131296638;
    public static final int divider5 = 2131296639;
    public static final int divider6 = 2131296640;
    public static final int divider7 = 2131296641;
    public static final int divider8 = 2131296642;
    public static final int divider9 = 2131296643;
    public static final int donate_with = 2131296644;
    public static final int donate_with_google = 2131296645;
    public static final int draftOrderIv = 2131296646;
    public static final int draftOrderTv = 2131296647;
    public static final int drawer_layout = 2131296648;
    public static final int drop_shadow_bottom = 2131296649;
    public static final int drop_shadow_top = 2131296650;
    public static final int dropdown_menu = 2131296651;
    public static final int edit = 2131296652;
    public static final int editText_search = 2131296653;
    public static final int edit_query = 2131296654;
    public static final int email = 2131296655;
    /**
     * emailET (2131296656) and emailEt (2131296657) differ only in the case of the last letter.
     * 'T' (84) sorts before 't' (116), so the all-capital suffix comes first. Both are valid and
     * distinct, so a typo between them compiles.
     */
    public static final int emailET = 2131296656;
    public static final int emailEt = 2131296657;
    public static final int emailLy = 2131296658;
    public static final int emailTv = 2131296659;
    public static final int email_TV = 2131296660;
    public static final int email_login_form = 2131296661;
    public static final int end = 2131296662;
    public static final int end_padder = 2131296663;
    public static final int enterAlways = 2131296664;
    public static final int enterAlwaysCollapsed = 2131296665;
    public static final int errorLy = 2131296666;
    public static final int errorTv = 2131296667;
    public static final int et = 2131296668;
    public static final int et_message = 2131296669;
    public static final int exitUntilCollapsed = 2131296670;
    /**
     * The twenty exomedia_ fields occupy 2131296671 to 2131296690 without a break. They form a
     * contiguous block only because every name in it shares that prefix and nothing else sorts
     * inside it.
     */
    public static final int exomedia_controls_current_time = 2131296671;
    public static final int exomedia_controls_description = 2131296672;
    public static final int exomedia_controls_end_time = 2131296673;
    public static final int exomedia_controls_extra_container = 2131296674;
    public static final int exomedia_controls_fast_forward_btn = 2131296675;
    public static final int exomedia_controls_interactive_container = 2131296676;
    public static final int exomedia_controls_leanback_ripple = 2131296677;
    public static final int exomedia_controls_next_btn = 2131296678;
    public static final int exomedia_controls_parent = 2131296679;
    public static final int exomedia_controls_play_pause_btn = 2131296680;
    public static final int exomedia_controls_previous_btn = 2131296681;
    public static final int exomedia_controls_rewind_btn = 2131296682;
    public static final int exomedia_controls_sub_title = 2131296683;
    public static final int exomedia_controls_text_container = 2131296684;
    public static final int exomedia_controls_title = 2131296685;
    public static final int exomedia_controls_video_loading = 2131296686;
    public static final int exomedia_controls_video_progress = 2131296687;
    public static final int exomedia_controls_video_seek = 2131296688;
    public static final int exomedia_video_preview_image = 2131296689;
    public static final int exomedia_video_view = 2131296690;
    public static final int expand_activities_button = 2131296691;
    public static final int expanded_menu = 2131296692;
    public static final int extra_views_container = 2131296693;
    public static final int fade = 2131296694;
    /**
     * fastscroll is 2131296697, three above fade (2131296694), and fill at 2131296700 is three
     * above fastscroll. Nothing in this class gives those steps a meaning, so code must not read
     * anything into the distance between two ids.
     */
    public static final int fastscroll = 2131296697;
    public static final int fill = 2131296700;
    public static final int fill_horizontal = 2131296701;
    public static final int fill_vertical = 2131296702;
    public static final int filled = 2131296703;
    public static final int filterBtnLy = 2131296704;
    public static final int filterItemCountAndProgressbarLy = 2131296705;
    public static final int filterIv = 2131296706;
    public static final int filterLy = 2131296707;
    public static final int filterResultTv = 2131296708;
    public static final int filterSearchLy = 2131296709;
    public static final int filterTv = 2131296710;
    public static final int firstBtn = 2131296711;
    public static final int firstCharTv = 2131296712;
    public static final int firstNameDv = 2131296713;
    public static final int firstNameEt = 2131296714;
    public static final int firstNameTv = 2131296715;
    public static final int fitCenter = 2131296716;
    public static final int fitXY = 2131296718;
    public static final int fixed = 2131296719;
    public static final int flag = 2131296720;
    public static final int flex_end = 2131296721;
    public static final int flex_start = 2131296722;
    public static final int floating = 2131296723;
    public static final int forever = 2131296724;
    public static final int forgot_password_tv = 2131296725;
    public static final int fragmentLayout = 2131296726;
    public static final int fragment_container_view_tag = 2131296727;
    public static final int frame = 2131296728;
    public static final int fullscreen_button = 2131296729;
    public static final int ghost_view = 2131296730;
    public static final int ghost_view_holder = 2131296731;
    public static final int giftCard = 2131296732;
    public static final int giftCardTitle = 2131296733;
    public static final int giftDialogIv = 2131296734;
    public static final int giftNameTv = 2131296735;
    public static final int gift_Iv = 2131296736;
    public static final int gift_apply_btn = 2131296737;
    public static final int gift_button = 2131296738;
    public static final int gift_cancel_btn = 2131296739;
    public static final int gift_code_et = 2131296740;
    public static final int gift_layout = 2131296741;
    public static final int glide_request = 2131296742;
    public static final int goToCartBtn = 2131296743;
    public static final int gone = 2131296744;
    public static final int googleMaterial2 = 2131296745;
    public static final int google_wallet_classic = 2131296746;
    public static final int google_wallet_grayscale = 2131296747;
    public static final int google_wallet_monochrome = 2131296748;
    public static final int gpayBtn = 2131296749;
    public static final int gpay_btn = 2131296750;
    public static final int grayscale = 2131296752;
    public static final int group_divider = 2131296753;
    public static final int header = 2131296755;
    public static final int headerLy = 2131296756;
    public static final int holder = 2131296758;
    public static final int holder_name = 2131296759;
    public static final int holder_name_tv = 2131296760;
    public static final int holo_dark = 2131296761;
    public static final int holo_light = 2131296762;
    public static final int home = 2131296763;
    public static final int homeAsUp = 2131296764;
    public static final int horizantalBtnLayout = 2131296765;
    public static final int horizantalButton = 2131296766;
    public static final int hoursTv = 2131296767;
    public static final int html_info_sv = 2131296768;
    public static final int hybrid = 2131296769;
    public static final int icon = 2131296770;
    public static final int icon_group = 2131296771;
    public static final int icon_only = 2131296772;
    public static final int ifRoom = 2131296773;
    public static final int image = 2131296774;
    public static final int imageLy = 2131296775;
    public static final int imageView = 2131296776;
    public static final int imageView_arrow = 2131296777;
    public static final int image_flag = 2131296778;
    /**
     * img is 2131296780, two above image_flag (2131296778). img sorts after all image names
     * because "img" differs from "ima" at the third letter, and 'g' sorts above 'a'.
     */
    public static final int img = 2131296780;
    public static final int img_clear_query = 2131296781;
    public static final int img_dismiss = 2131296782;
    public static final int indicator = 2131296783;
    public static final int info = 2131296784;
    public static final int inline = 2131296785;
    public static final int invisible = 2131296786;
    public static final int italic = 2131296787;
    public static final int itemCountTv = 2131296788;
    public static final int itemDescTv = 2131296789;
    public static final int itemHorizantalSalePriceTv = 2131296790;
    public static final int itemIv = 2131296791;
    public static final int itemPriceTv = 2131296792;
    public static final int itemRecycler = 2131296793;
    public static final int itemSalePriceTv = 2131296794;
    public static final int itemTitleLy = 2131296795;
    public static final int itemTitleTv = 2131296796;
    public static final int item_basket_layout = 2131296797;
    public static final int item_img = 2131296798;
    public static final int item_layout = 2131296799;
    public static final int item_order = 2131296800;
    public static final int item_shipping_cost = 2131296801;
    public static final int item_shipping_type = 2131296802;
    public static final int item_touch_helper_previous_elevation = 2131296803;
    public static final int itemsLy = 2131296804;
    public static final int labelTv = 2131296805;
    public static final int labeled = 2131296806;
    public static final int languageIv = 2131296807;
    public static final int languageLy = 2131296808;
    public static final int languageTv = 2131296809;
    public static final int large = 2131296810;
    public static final int largeLabel = 2131296811;
    public static final int lastMsg = 2131296812;
    public static final int lastNameDv = 2131296813;
    public static final int lastNameEt = 2131296814;
    public static final int lastNameTv = 2131296815;
    public static final int launch_screen_bg = 2131296816;
    public static final int lay = 2131296817;
    public static final int layout = 2131296818;
    public static final int layout_order_detail = 2131296819;
    public static final int left = 2131296820;
    public static final int left_arrow = 2131296821;
    public static final int light = 2131296823;
    public static final int likeLinearLayout = 2131296824;
    /**
     * line1 and line3 are consecutive, 2131296826 and 2131296827. The digit in a name says nothing
     * about the distance in value, so line3 is not line1 + 2.
     */
    public static final int line1 = 2131296826;
    public static final int line3 = 2131296827;
    public static final int linear = 2131296828;
    public static final int linear_flag_border = 2131296829;
    public static final int linear_flag_holder = 2131296830;
    public static final int linear_review = 2131296831;
    public static final int listMode = 2131296832;
    public static final int list_item = 2131296833;
    public static final int live_video_indicator = 2131296835;
    public static final int locationLikeLinearLayout = 2131296836;
    public static final int login_btn = 2131296837;
    public static final int logo = 2131296838;
    public static final int logoIv = 2131296839;
    public static final int logo_only = 2131296840;
    public static final int lottie_layer_name = 2131296842;
    public static final int masked = 2131296843;
    public static final int match_parent = 2131296844;
    public static final int material = 2131296845;
    public static final int maxTv = 2131296846;
    public static final int media_actions = 2131296847;
    public static final int menu_button = 2131296849;
    public static final int menu_name = 2131296852;
    public static final int menu_root = 2131296853;
    public static final int message = 2131296854;
    public static final int messageEt = 2131296855;
    public static final int messageLy = 2131296856;
    public static final int messageTv = 2131296857;
    public static final int messenger_send_button = 2131296858;
    public static final int middle = 2131296859;
    public static final int minTv = 2131296860;
    public static final int mini = 2131296861;
    public static final int minus = 2131296862;
    public static final int minutesTv = 2131296863;
    public static final int monochrome = 2131296864;
    public static final int month_grid = 2131296865;
    public static final int month_navigation_bar = 2131296866;
    public static final int month_navigation_fragment_toggle = 2131296867;
    public static final int month_navigation_next = 2131296868;
    public static final int month_navigation_previous = 2131296869;
    public static final int month_title = 2131296870;
    /**
     * The twenty mtrl_ fields run from 2131296871 to 2131296890 with no break. mtrl_calendar_
     * names precede mtrl_card_ because 'l' sorts below 'r' at the fifth letter after the prefix.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131296871;
    public static final int mtrl_calendar_days_of_week = 2131296872;
    public static final int mtrl_calendar_frame = 2131296873;
    public static final int mtrl_calendar_main_pane = 2131296874;
    public static final int mtrl_calendar_months = 2131296875;
    public static final int mtrl_calendar_selection_frame = 2131296876;
    public static final int mtrl_calendar_text_input_frame = 2131296877;
    public static final int mtrl_calendar_year_selector_frame = 2131296878;
    public static final int mtrl_card_checked_layer_id = 2131296879;
    public static final int mtrl_child_content_container = 2131296880;
    public static final int mtrl_internal_children_alpha_tag = 2131296881;
    public static final int mtrl_picker_fullscreen = 2131296882;
    public static final int mtrl_picker_header = 2131296883;
    public static final int mtrl_picker_header_selection_text = 2131296884;
    public static final int mtrl_picker_header_title_and_selection = 2131296885;
    public static final int mtrl_picker_header_toggle = 2131296886;
    public static final int mtrl_picker_text_input_date = 2131296887;
    public static final int mtrl_picker_text_input_range_end = 2131296888;
    public static final int mtrl_picker_text_input_range_start = 2131296889;
    public static final int mtrl_picker_title_text = 2131296890;
    public static final int multiply = 2131296891;
    /**
     * name is a compile-time constant, so another class can use ResourceIds.name as a case label
     * in a switch on int. Every value in this class is distinct, so any set of these fields can
     * share one switch without a duplicate-label compile error.
     */
    public static final int name = 2131296892;
    public static final int nameTv = 2131296893;
    public static final int name_Et = 2131296894;
    public static final int name_TV = 2131296895;
    public static final int name_layout = 2131296896;
    public static final int navigation_header_container = 2131296897;
    public static final int negButton = 2131296898;
    public static final int never = 2131296899;
    public static final int never_display = 2131296900;
    public static final int newChatBtn = 2131296901;
    public static final int nextBtn = 2131296902;
    public static final int noProductBtn = 2131296903;
    public static final int noProductInfoTv = 2131296904;
    public static final int noProductIv = 2131296905;
    public static final int noProductLayout = 2131296906;
    public static final int noProductTv = 2131296907;
    public static final int no_logo_tv = 2131296910;
    public static final int none = 2131296911;
    public static final int normal = 2131296912;
    public static final int notification_background = 2131296913;
    public static final int notification_main_column = 2131296914;
    public static final int notification_main_column_container = 2131296915;
    public static final int nowrap = 2131296916;
    public static final int nvView = 2131296917;
    public static final int off = 2131296918;
    public static final int okButton = 2131296919;
    public static final int oldAmount = 2131296920;
    public static final int old_price = 2131296921;
    public static final int on = 2131296922;
    public static final int onAttachStateChangeListener = 2131296923;
    public static final int onDateChanged = 2131296924;
    public static final int open_graph = 2131296925;
    public static final int orderEt = 2131296926;
    public static final int orderItems = 2131296927;
    public static final int orderNoteLy = 2131296928;
    public static final int orderNoteTitleTv = 2131296929;
    public static final int orderNoteTv = 2131296930;
    public static final int orderSubTotalPriceTv = 2131296931;
    public static final int order_date = 2131296932;
    public static final int order_id = 2131296933;
    public static final int order_id_title = 2131296934;
    public static final int order_item_recycler = 2131296935;
    public static final int order_status = 2131296936;
    public static final int outline = 2131296937;
    public static final int packed = 2131296938;
    public static final int page = 2131296939;
    public static final int panel = 2131296940;
    public static final int parallax = 2131296941;
    public static final int parent = 2131296942;
    public static final int parentCollectionIv = 2131296943;
    public static final int parentPanel = 2131296944;
    public static final int parent_matrix = 2131296945;
    /**
     * password, passwordAgain and password_toggle are 2131296946 to 2131296948. The bare name
     * sorts first as a prefix, the capital 'A' next, and '_' last.
     */
    public static final int password = 2131296946;
    public static final int passwordAgain = 2131296947;
    public static final int password_toggle = 2131296948;
    public static final int pauseBtn = 2131296949;
    public static final int paymentTv = 2131296950;
    public static final int payment_layout = 2131296951;
    public static final int payment_logo = 2131296952;
    public static final int percent = 2131296954;
    public static final int person = 2131296955;
    public static final int phone = 2131296956;
    public static final int phoneEt = 2131296957;
    public static final int phoneLy = 2131296958;
    public static final int phoneNumberDv = 2131296959;
    public static final int phoneTv = 2131296960;
    public static final int phone_code = 2131296961;
    public static final int phone_code_tv = 2131296962;
    public static final int phone_layout = 2131296963;
    public static final int phone_tv = 2131296964;
    public static final int pickListTitleTv = 2131296965;
    public static final int pickUpEmailEt = 2131296966;
    public static final int pickUpEmailTv = 2131296967;
    public static final int pickUpListRootLy = 2131296968;
    public static final int pickUpListRv = 2131296969;
    public static final int pickUpemailLy = 2131296970;
    public static final int pickupAndShippingSectionRootLy = 2131296971;
    public static final int pickupInstructionsTv = 2131296972;
    public static final int pin = 2131296973;
    public static final int playBtn = 2131296974;
    public static final int play_pause_button = 2131296975;
    public static final int plus = 2131296976;
    public static final int policyLayout = 2131296977;
    public static final int policyLayout2 = 2131296978;
    public static final int policyRv = 2131296979;
    public static final int policy_text = 2131296980;
    public static final int posButton = 2131296981;
    public static final int postal_code = 2131296982;
    public static final int postal_code_TV = 2131296983;
    public static final int preferenceDivider = 2131296984;
    public static final int prepareAv = 2131296985;
    public static final int prepareLy = 2131296986;
    public static final int previewProgressbar = 2131296987;
    public static final int preview_message_cv = 2131296988;
    public static final int preview_message_tv = 2131296989;
    /**
     * A changed number here reaches a class that reads it only when that class is recompiled,
     * because javac writes constant values into the reader. A caller built earlier keeps using the
     * old number with no error at run time.
     */
    public static final int preview_push_notification_cv = 2131296990;
    public static final int preview_push_notification_tv = 2131296991;
    public static final int preview_your_profile_cv = 2131296992;
    public static final int preview_your_profile_tv = 2131296993;
    public static final int price = 2131296994;
    public static final int priceLy = 2131296995;
    public static final int priceTv = 2131296996;
    public static final int productIv = 2131296998;
    public static final int productNameTv = 2131296999;
    public static final int productPriceTv = 2131297000;
    public static final int productVariantsName = 2131297001;
    public static final int product_image = 2131297002;
    public static final int product_img = 2131297003;
    /**
     * product_name is 2131297005, two above product_img (2131297003). productIv and the other
     * camel-case product names all sort before the product_ names because capitals come below '_'.
     */
    public static final int product_name = 2131297005;
    public static final int product_price = 2131297006;
    public static final int product_title = 2131297007;
    public static final int production = 2131297008;
    public static final int products = 2131297009;
    public static final int progress = 2131297010;
    public static final int progressBar = 2131297011;
    public static final int progressBarRoot = 2131297012;
    public static final int progressLottieView = 2131297013;
    public static final int progressLy = 2131297014;
    public static final int progress_bar = 2131297015;
    public static final int progress_circular = 2131297016;
    public static final int progress_horizontal = 2131297017;
    public static final int provinceLayout = 2131297018;
    public static final int quantity = 2131297019;
    public static final int quantity_layout = 2131297021;
    public static final int quantity_tv = 2131297022;
    public static final int quickAddToCartImage = 2131297023;
    public static final int quickAddToCartLy = 2131297024;
    public static final int quickAddToCartViewDetail = 2131297027;
    public static final int radio = 2131297028;
    public static final int rangeSeekbar1 = 2131297029;
    public static final int ratingBar = 2131297031;
    public static final int recentPopularRv = 2131297033;
    /**
     * recyclerView (2131297036) and recycler_view (2131297038) are separate fields, two apart,
     * with recycler_countryDialog between them at 2131297037. Each needs to be named exactly where
     * it is meant.
     */
    public static final int recyclerView = 2131297036;
    public static final int recycler_countryDialog = 2131297037;
    public static final int recycler_view = 2131297038;
    public static final int relatedProductsImage = 2131297039;
    public static final int relatedProductsPrice = 2131297040;
    public static final int relatedProductsSalePrice = 2131297042;
    public static final int relatedProductsStockTv = 2131297043;
    public static final int relatedProductsTitle = 2131297044;
    public static final int relativeLayout1 = 2131297045;
    public static final int removeItemIv = 2131297046;
    public static final int removeIv = 2131297047;
    public static final int reorder_btn = 2131297048;
    public static final int reorder_middle_btn = 2131297049;
    public static final int restart = 2131297050;
    public static final int resultLy = 2131297051;
    public static final int resultTv = 2131297052;
    public static final int reverse = 2131297053;
    public static final int reviewCommentTv = 2131297054;
    public static final int reviewContentET = 2131297055;
    public static final int reviewContentTitleTv = 2131297056;
    public static final int reviewInfoTv = 2131297057;
    public static final int reviewMainTitleTv = 2131297058;
    public static final int reviewReviewTv = 2131297059;
    public static final int reviewSortTv = 2131297060;
    public static final int reviewSubmitBtn = 2131297061;
    public static final int reviewTitleET = 2131297062;
    public static final int reviewTitleTv = 2131297063;
    public static final int reviewTv = 2131297064;
    public static final int review_layout = 2131297065;
    public static final int review_logo = 2131297066;
    public static final int right = 2131297067;
    public static final int rightArrowOrderNote = 2131297068;
    public static final int right_arrow = 2131297069;
    public static final int right_arrow2 = 2131297070;
    public static final int right_icon = 2131297071;
    public static final int right_side = 2131297072;
    public static final int rlClickConsumer = 2131297074;
    public static final int rl_holder = 2131297075;
    public static final int rl_query_holder = 2131297076;
    public static final int rl_title = 2131297077;
    public static final int root = 2131297078;
    public static final int rootLinearLy = 2131297079;
    public static final int rootLy = 2131297080;
    public static final int rootSv = 2131297081;
    public static final int rounded = 2131297082;
    public static final int row = 2131297083;
    public static final int row_index_key = 2131297084;
    public static final int row_reverse = 2131297085;
    public static final int salePrice = 2131297086;
    public static final int salePriceTv = 2131297087;
    public static final int sandbox = 2131297088;
    public static final int satellite = 2131297089;
    public static final int save_non_transition_alpha = 2131297090;
    public static final int save_overlay_view = 2131297091;
    public static final int scale = 2131297092;
    /**
     * scollView (2131297093) and scrollView (2131297098) are different fields as spelled, five
     * apart. scollView sorts earlier because 'o' (111) comes before 'r' (114) at the third letter.
     */
    public static final int scollView = 2131297093;
    public static final int screen = 2131297094;
    public static final int scroll = 2131297095;
    public static final int scrollIndicatorDown = 2131297096;
    public static final int scrollIndicatorUp = 2131297097;
    public static final int scrollView = 2131297098;
    public static final int scrollable = 2131297099;
    public static final int searchLy = 2131297100;
    public static final int searchTv = 2131297101;
    public static final int searchView = 2131297102;
    public static final int search_and_sort_alpha_view = 2131297103;
    public static final int search_badge = 2131297104;
    public static final int search_bar = 2131297105;
    public static final int search_button = 2131297106;
    public static final int search_close_btn = 2131297107;
    public static final int search_edit_frame = 2131297108;
    public static final int search_go_btn = 2131297109;
    public static final int search_mag_icon = 2131297110;
    public static final int search_plate = 2131297111;
    public static final int search_src_text = 2131297112;
    public static final int search_voice_btn = 2131297113;
    public static final int secondBtn = 2131297114;
    public static final int secondsTv = 2131297116;
    public static final int sectionPickUpLy = 2131297117;
    public static final int sectionPickupIv = 2131297118;
    public static final int sectionPickupTv = 2131297119;
    public static final int sectionShippingIv = 2131297120;
    public static final int sectionShippingLy = 2131297121;
    public static final int sectionShippingTv = 2131297122;
    public static final int select_dialog_listview = 2131297123;
    public static final int selected = 2131297124;
    public static final int selectedIv = 2131297125;
    /**
     * selectedTv (2131297126) and selected_Tv (2131297127) are separate fields one apart. The
     * camel-case form comes first because 'T' (84) sorts below '_' (95).
     */
    public static final int selectedTv = 2131297126;
    public static final int selected_Tv = 2131297127;
    public static final int selected_item_shipping = 2131297128;
    public static final int selectionDetails = 2131297129;
    public static final int sendBtn = 2131297130;
    public static final int send_message_layout = 2131297131;
    public static final int shadowView = 2131297134;
    public static final int shareBtn = 2131297136;
    public static final int shipping = 2131297137;
    public static final int shippingLy = 2131297138;
    public static final int shippingTitle = 2131297139;
    public static final int shippingTv = 2131297140;
    public static final int shipping_button_layout = 2131297141;
    public static final int shipping_cost = 2131297142;
    public static final int shipping_item = 2131297143;
    public static final int shipping_layout = 2131297144;
    public static final int shipping_logo = 2131297145;
    public static final int shipping_recycler = 2131297146;
    public static final int shipping_type = 2131297147;
    public static final int shopAllTv = 2131297148;
    public static final int shopneyStringIcon = 2131297149;
    public static final int shopney_string_icon = 2131297150;
    public static final int shortcut = 2131297151;
    public static final int showCustom = 2131297152;
    public static final int showHome = 2131297153;
    public static final int showTitle = 2131297154;
    public static final int signOutBtn = 2131297155;
    public static final int signUp = 2131297156;
    public static final int sign_up_tv = 2131297157;
    public static final int slide = 2131297159;
    public static final int small = 2131297160;
    public static final int smallLabel = 2131297161;
    public static final int snackbar_action = 2131297162;
    public static final int snackbar_text = 2131297163;
    public static final int snap = 2131297164;
    public static final int sortByListLy = 2131297166;
    public static final int sortDividerV = 2131297167;
    public static final int sortListTitleTv = 2131297168;
    public static final int sortLy = 2131297169;
    public static final int sortRv = 2131297170;
    public static final int sortTitleTv = 2131297171;
    public static final int sortTv = 2131297172;
    public static final int space_around = 2131297173;
    public static final int space_between = 2131297174;
    public static final int space_evenly = 2131297175;
    public static final int spacer = 2131297176;
    public static final int special_effects_controller_view_tag = 2131297177;
    public static final int splashIv = 2131297178;
    public static final int splash_layout = 2131297179;
    public static final int split_action_bar = 2131297180;
    public static final int spread = 2131297181;
    public static final int spread_inside = 2131297182;
    public static final int src_atop = 2131297183;
    public static final int src_in = 2131297184;
    public static final int src_over = 2131297185;
    public static final int standard = 2131297186;
    public static final int start = 2131297187;
    public static final int state = 2131297188;
    public static final int stateNameTv = 2131297189;
    public static final int stateTitleTv = 2131297190;
    public static final int state_TV = 2131297191;
    public static final int status = 2131297192;
    public static final int status_bar_latest_event_content = 2131297193;
    public static final int stockTv = 2131297194;
    /**
     * storNameTv (2131297195) and storeNameTv (2131297197) are separate fields as spelled. 'N'
     * (78) sorts before 'e' (101), which puts storNameTv ahead, with storeLogoIv between them.
     */
    public static final int storNameTv = 2131297195;
    public static final int storeLogoIv = 2131297196;
    public static final int storeNameTv = 2131297197;
    public static final int store_name = 2131297198;
    public static final int stretch = 2131297199;
    public static final int strict_sandbox = 2131297200;
    public static final int subjectEt = 2131297201;
    public static final int subjectLy = 2131297202;
    public static final int subjectTv = 2131297203;
    public static final int submenuarrow = 2131297204;
    public static final int submit_area = 2131297205;
    public static final int subtotal = 2131297206;
    public static final int subtotalTitle = 2131297207;
    public static final int surname = 2131297209;
    public static final int tabLy = 2131297210;
    public static final int tabLyDivider = 2131297211;
    public static final int tabMode = 2131297212;
    public static final int tab_bar = 2131297213;
    public static final int tagIv = 2131297214;
    public static final int tagLy = 2131297215;
    public static final int tagNameTv = 2131297216;
    /**
     * tagIv, tagLy and tagNameTv (2131297214 to 2131297216) precede the nine tag_ fields
     * (2131297217 to 2131297225), because the capitals 'I', 'L' and 'N' all sort below '_'.
     */
    public static final int tag_accessibility_actions = 2131297217;
    public static final int tag_accessibility_clickable_spans = 2131297218;
    public static final int tag_accessibility_heading = 2131297219;
    public static final int tag_accessibility_pane_title = 2131297220;
    public static final int tag_screen_reader_focusable = 2131297221;
    public static final int tag_state_description = 2131297222;
    public static final int tag_transition_group = 2131297223;
    public static final int tag_unhandled_key_event_manager = 2131297224;
    public static final int tag_unhandled_key_listeners = 2131297225;
    public static final int tax = 2131297226;
    public static final int taxTitle = 2131297227;
    public static final int tax_layout = 2131297228;
    public static final int terrain = 2131297229;
    public static final int test = 2131297230;
    public static final int test_checkbox_android_button_tint = 2131297231;
    public static final int test_checkbox_app_button_tint = 2131297232;
    public static final int text = 2131297233;
    public static final int text2 = 2131297234;
    public static final int textSpacerNoButtons = 2131297236;
    public static final int textSpacerNoTitle = 2131297237;
    /**
     * textView_ names come before textWatcher, which comes before text_input_, because 'V' (86) <
     * 'W' (87) < '_' (95). For example, textView_title is 2131297243, textWatcher 2131297244 and
     * text_input_end_icon 2131297245.
     */
    public static final int textView_code = 2131297239;
    public static final int textView_countryName = 2131297240;
    public static final int textView_noresult = 2131297241;
    public static final int textView_selectedCountry = 2131297242;
    public static final int textView_title = 2131297243;
    public static final int textWatcher = 2131297244;
    public static final int text_input_end_icon = 2131297245;
    public static final int text_input_start_icon = 2131297246;
    public static final int textinput_counter = 2131297247;
    public static final int textinput_error = 2131297248;
    public static final int textinput_helper_text = 2131297249;
    public static final int textinput_placeholder = 2131297250;
    public static final int textinput_prefix_text = 2131297251;
    public static final int textinput_suffix_text = 2131297252;
    public static final int thirdBtn = 2131297253;
    public static final int tickIv = 2131297254;
    public static final int time = 2131297255;
    public static final int title = 2131297256;
    public static final int titleDividerNoCustom = 2131297257;
    public static final int titleEng = 2131297258;
    public static final int titleOrg = 2131297259;
    public static final int titleTv = 2131297260;
    public static final int title_template = 2131297261;
    public static final int title_tv = 2131297262;
    /**
     * toolbar is 2131297264, two above title_tv (2131297262). Steps of two keep appearing across
     * the list, which is why neighbours can't be computed from one another.
     */
    public static final int toolbar = 2131297264;
    public static final int toolbarLy = 2131297265;
    public static final int toolbar_layout = 2131297266;
    public static final int top = 2131297267;
    public static final int topPanel = 2131297268;
    public static final int top_layout = 2131297269;
    /**
     * total (2131297271) through total_tv_layout (2131297276) form an unbroken run of six.
     * totalTitle comes before total_layout because capitals sort below '_'.
     */
    public static final int total = 2131297271;
    public static final int totalTitle = 2131297272;
    public static final int total_layout = 2131297273;
    public static final int total_price = 2131297274;
    public static final int total_title = 2131297275;
    public static final int total_tv_layout = 2131297276;
    public static final int touch_outside = 2131297277;
    public static final int tracking_btn = 2131297278;
    public static final int tracking_btn_layout = 2131297279;
    public static final int tracking_info_layout = 2131297280;
    public static final int tracking_layout = 2131297281;
    public static final int tracking_no = 2131297282;
    public static final int tracking_title = 2131297283;
    public static final int transition_current_scene = 2131297284;
    public static final int transition_layout_save = 2131297285;
    public static final int transition_position = 2131297286;
    public static final int transition_scene_layoutid_cache = 2131297287;
    public static final int transition_transform = 2131297288;
    public static final int triangle = 2131297289;
    public static final int tv_tag_item_contain = 2131297290;
    public static final int tv_tag_item_delete = 2131297291;
    public static final int tv_time = 2131297292;
    public static final int un_read_count = 2131297293;
    public static final int unchecked = 2131297294;
    public static final int underline = 2131297295;
    public static final int uniform = 2131297296;
    public static final int unknown = 2131297297;
    public static final int unlabeled = 2131297298;
    public static final int unread_basket_count = 2131297299;
    public static final int unread_count = 2131297300;
    public static final int up = 2131297301;
    public static final int updateDate = 2131297302;
    public static final int useLogo = 2131297303;
    public static final int userName = 2131297304;
    public static final int valid_Et = 2131297305;
    public static final int valid_layout = 2131297306;
    public static final int valid_thru = 2131297307;
    public static final int valid_thru_tv = 2131297308;
    public static final int variantBgLy = 2131297309;
    public static final int variantDivider = 2131297310;
    public static final int variantLy = 2131297311;
    public static final int variantNamesTv = 2131297312;
    public static final int variant_bg = 2131297313;
    public static final int variant_grid = 2131297314;
    public static final int variant_img = 2131297315;
    public static final int variant_item = 2131297316;
    public static final int variant_layout = 2131297317;
    public static final int variant_text = 2131297318;
    public static final int variant_title = 2131297319;
    public static final int variants = 2131297320;
    public static final int vendorTv = 2131297321;
    public static final int verifiedIv = 2131297322;
    public static final int videoView = 2131297323;
    public static final int video_title = 2131297324;
    public static final int video_view_api_impl_stub = 2131297325;
    public static final int viewAllLy = 2131297326;
    public static final int viewAllTv = 2131297327;
    /**
     * viewPager (2131297328) and view_pager (2131297331) are separate fields three apart. The
     * camel-case form sorts first, and the two must not be interchanged even though both compile.
     */
    public static final int viewPager = 2131297328;
    public static final int viewProductTv = 2131297329;
    public static final int view_offset_helper = 2131297330;
    public static final int view_pager = 2131297331;
    public static final int view_tree_lifecycle_owner = 2131297332;
    public static final int view_tree_saved_state_registry_owner = 2131297333;
    public static final int view_tree_view_model_store_owner = 2131297334;
    public static final int visible = 2131297335;
    public static final int visible_removing_fragment_view_tag = 2131297336;
    public static final int voiceSearchIv = 2131297337;
    public static final int voteDownCountTv = 2131297338;
    public static final int voteDownIv = 2131297339;
    public static final int voteUpCountTv = 2131297340;
    public static final int voteUpIv = 2131297341;
    /**
     * webView (2131297342) begins a block of camel-case web names that ends at
     * webViewToolbarShareButtonIv (2131297347). webview (2131297348) follows because 'V' (86)
     * sorts below 'v' (118), so the two differ only by letter case and by six in value.
     */
    public static final int webView = 2131297342;
    public static final int webViewBottomToolbarLayout = 2131297343;
    public static final int webViewToolbarGoBackButtonIv = 2131297344;
    public static final int webViewToolbarGoNextButtonIv = 2131297345;
    public static final int webViewToolbarOpenOnBrowserButtonIv = 2131297346;
    public static final int webViewToolbarShareButtonIv = 2131297347;
    public static final int webview = 2131297348;
    public static final int webview_layout = 2131297349;
    public static final int wide = 2131297350;
    public static final int withText = 2131297351;
    public static final int withinBounds = 2131297352;
    public static final int wrap = 2131297353;
    public static final int wrap_content = 2131297354;
    public static final int wrap_reverse = 2131297355;
    public static final int wrapper_buttons = 2131297356;
    public static final int wrapper_text = 2131297357;
    /**
     * writeDivider1 to writeDivider3 are consecutive, 2131297358 to 2131297360. Here, unlike the
     * divider series, no two-digit suffix disturbs the order.
     */
    public static final int writeDivider1 = 2131297358;
    public static final int writeDivider2 = 2131297359;
    public static final int writeDivider3 = 2131297360;
    public static final int writeReviewBtn = 2131297361;
    public static final int youtube_button = 2131297362;
    public static final int youtube_player_seekbar = 2131297363;
    /**
     * zipCodeLayout holds the largest value, 2131297364. The list keeps two orders at once: names
     * in code-point order and values ascending. A new field keeps that true only if its number
     * fits between the values of its sorted neighbours.
     */
    public static final int zipCodeLayout = 2131297364;
}
