/*
 * Supplies fixed integer identifiers, looked up by qualified name such as
 * AppResources.ViewIds.title, and grouped into four static nested holder classes by kind: views,
 * layouts, drawables and styles. No value is computed at run time. Each field is a public static
 * final int set from a literal, so Java treats it as a compile-time constant and copies the number
 * into every class that reads it, and any changed value reaches callers only when they are
 * recompiled. The groups share no state and need no call order. Their value ranges do not overlap,
 * so an int from one group never equals an int from another.
 */
package com.app.resources;

/**
 * Declares nothing of its own except the four nested classes, so it works only as a namespace. It
 * declares no constructor, so Java supplies a public no-argument one. An instance holds no data,
 * because every field lives in the static nested classes and is reached through the class name.
 */
public final class AppResources {

    /**
     * Values rise strictly in the order the fields are listed. That order is the ASCII sort of the
     * names, in which uppercase letters come before the underscore. So buttonPanel (2131165221)
     * precedes button_close (2131165222), and textView_low_balance_phrase (2131165345) precedes
     * text_view_balance_crypto_currency (2131165346). Because the order is strict, no two fields
     * here share a value, and a lookup from value to name can stop at the first value larger than
     * the one sought.
     */
    public static final class ViewIds {

        /**
         * Lowest value in the group. The highest is wrap_content at 2131165399, so a range test
         * for this group runs from 2131165190 to 2131165399 inclusive. That span covers 210
         * numbers but only 188 fields, so 22 numbers inside it name nothing here. A field's value
         * therefore cannot be found as 2131165190 plus its position in the list.
         */
        public static final int account_info_layout = 2131165190;
        public static final int action_bar = 2131165191;
        public static final int action_bar_activity_content = 2131165192;
        public static final int action_bar_container = 2131165193;
        public static final int action_bar_root = 2131165194;
        public static final int action_bar_spinner = 2131165195;
        public static final int action_bar_subtitle = 2131165196;
        public static final int action_bar_title = 2131165197;
        public static final int action_container = 2131165198;
        public static final int action_context_bar = 2131165199;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_menu_divider = 2131165202;
        public static final int action_menu_presenter = 2131165203;
        public static final int action_mode_bar = 2131165204;
        public static final int action_mode_bar_stub = 2131165205;
        public static final int action_mode_close_button = 2131165206;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int activity_chooser_view_content = 2131165209;
        public static final int add = 2131165210;
        /**
         * From account_info_layout up to here the values rise by one per field, 2131165190 through
         * 2131165211, so within this first run, position arithmetic does hold. The run ends with
         * this field.
         */
        public static final int alertTitle = 2131165211;
        /**
         * Jumps from 2131165211 (alertTitle) to 2131165214. No field in this group holds
         * 2131165212 or 2131165213, so code that steps through the group by adding one to a value
         * reaches numbers with no name here.
         */
        public static final int async = 2131165214;
        /**
         * Skips 2131165215, which no field here holds. blocking sits two above async (2131165214),
         * not one.
         */
        public static final int blocking = 2131165216;
        public static final int body = 2131165217;
        public static final int bottom = 2131165218;
        /**
         * button1 and button2 are adjacent (2131165219 and 2131165220), but nothing in the numbers
         * ties them to buttonPanel at 2131165221 beyond their shared name prefix. The order comes
         * only from the name sort.
         */
        public static final int button1 = 2131165219;
        public static final int button2 = 2131165220;
        public static final int buttonPanel = 2131165221;
        public static final int button_close = 2131165222;
        public static final int button_next = 2131165223;
        /**
         * Jumps from button_next (2131165223) to 2131165227. Three numbers, 2131165224 through
         * 2131165226, belong to no field in this group.
         */
        public static final int checkbox = 2131165227;
        /**
         * checked and unchecked (2131165394) are far apart because the name sort places them
         * apart. Code that needs the two states as a pair must name both fields and cannot derive
         * one from the other.
         */
        public static final int checked = 2131165228;
        public static final int chronometer = 2131165229;
        /**
         * Jumps from chronometer (2131165229) to 2131165233. No field here holds 2131165230,
         * 2131165231 or 2131165232.
         */
        public static final int content = 2131165233;
        public static final int contentPanel = 2131165234;
        public static final int custom = 2131165235;
        public static final int customPanel = 2131165236;
        public static final int dappDetailWebViewProgress = 2131165237;
        public static final int decor_content_parent = 2131165238;
        public static final int default_activity_button = 2131165239;
        public static final int dialog_check_box = 2131165240;
        /**
         * Skips 2131165241. dialog_check_box holds 2131165240, and edit_query follows at
         * 2131165242.
         */
        public static final int edit_query = 2131165242;
        public static final int end = 2131165243;
        public static final int expand_activities_button = 2131165244;
        public static final int expanded_menu = 2131165245;
        /**
         * The three feeBox fields take 2131165246, 2131165247 and 2131165248 in name order, which
         * is High, Low, Middle. Sorting or looping over them by value gives that alphabetical
         * order, not a low-to-high ranking. The same pattern recurs for the layout_fee_button,
         * radio and text_view_fee fields.
         */
        public static final int feeBoxHigh = 2131165246;
        public static final int feeBoxLow = 2131165247;
        public static final int feeBoxMiddle = 2131165248;
        /**
         * Jumps from feeBoxMiddle (2131165248) to 2131165252. Three numbers, 2131165249 through
         * 2131165251, name nothing here.
         */
        public static final int forever = 2131165252;
        public static final int group_divider = 2131165253;
        public static final int home = 2131165254;
        /**
         * Skips 2131165255. home is 2131165254, and icon and icon_group follow at 2131165256 and
         * 2131165257.
         */
        public static final int icon = 2131165256;
        public static final int icon_group = 2131165257;
        /**
         * Skips 2131165258. image is 2131165259, three above home's neighbour icon_group.
         */
        public static final int image = 2131165259;
        public static final int info = 2131165260;
        public static final int italic = 2131165261;
        public static final int itemId = 2131165262;
        /**
         * The six layout_amount fields form one unbroken run, 2131165263 through 2131165268.
         * layout_body takes 2131165269 directly after it, so a test of whether an int is one of
         * these six can use that inclusive range. Another entry with this prefix would need a
         * number outside that run, because the next one is taken.
         */
        public static final int layout_amount_crypto_currency = 2131165263;
        public static final int layout_amount_multi = 2131165264;
        public static final int layout_amount_ntf_id = 2131165265;
        public static final int layout_amount_token = 2131165266;
        public static final int layout_amount_token_trc10 = 2131165267;
        public static final int layout_amount_trc20 = 2131165268;
        public static final int layout_body = 2131165269;
        public static final int layout_button = 2131165270;
        /**
         * layout_fee is 2131165271. Its three button fields follow at 2131165272 (high),
         * 2131165273 (low) and 2131165274 (middle), again in alphabetical rather than ranked
         * order. layout_payment_sheet_loading and layout_payment_sheet_main then take 2131165275
         * and 2131165276.
         */
        public static final int layout_fee = 2131165271;
        public static final int layout_fee_button_high = 2131165272;
        public static final int layout_fee_button_low = 2131165273;
        public static final int layout_fee_button_middle = 2131165274;
        public static final int layout_payment_sheet_loading = 2131165275;
        public static final int layout_payment_sheet_main = 2131165276;
        public static final int layout_total = 2131165277;
        public static final int left = 2131165278;
        /**
         * line1 and line3 are adjacent, 2131165279 and 2131165280, even though the name suffixes
         * differ by two. Computing line1 + 2 gives 2131165281, which is linear_next_button. Suffix
         * digits in these names are not offsets.
         */
        public static final int line1 = 2131165279;
        public static final int line3 = 2131165280;
        public static final int linear_next_button = 2131165281;
        public static final int listMode = 2131165282;
        public static final int list_item = 2131165283;
        /**
         * From image (2131165259) up to here the values again rise by one per field, ending at
         * 2131165284 for loadingText. The next break comes after messageTextView.
         */
        public static final int loadingText = 2131165284;
        public static final int math_wallet_click = 2131165285;
        public static final int message = 2131165286;
        public static final int messageTextView = 2131165287;
        /**
         * Skips 2131165288. messageTextView holds 2131165287, and multiply is 2131165289.
         */
        public static final int multiply = 2131165289;
        /**
         * Skips 2131165290. none is 2131165291, two above multiply.
         */
        public static final int none = 2131165291;
        public static final int normal = 2131165292;
        public static final int notification_background = 2131165293;
        public static final int notification_main_column = 2131165294;
        public static final int notification_main_column_container = 2131165295;
        public static final int parentPanel = 2131165296;
        public static final int progress = 2131165297;
        public static final int progress_circular = 2131165298;
        public static final int progress_horizontal = 2131165299;
        /**
         * radio is 2131165300, and its three suffixed forms take the next three numbers: radioHigh
         * 2131165301, radioLow 2131165302 and radioMiddle 2131165303. A check over 2131165301 to
         * 2131165303 matches the three suffixed fields but not radio itself.
         */
        public static final int radio = 2131165300;
        public static final int radioHigh = 2131165301;
        public static final int radioLow = 2131165302;
        public static final int radioMiddle = 2131165303;
        public static final int right = 2131165304;
        public static final int right_icon = 2131165305;
        public static final int right_side = 2131165306;
        public static final int samsung_click = 2131165307;
        public static final int screen = 2131165308;
        public static final int scrollIndicatorDown = 2131165309;
        public static final int scrollIndicatorUp = 2131165310;
        public static final int scrollView = 2131165311;
        public static final int search_badge = 2131165312;
        public static final int search_bar = 2131165313;
        public static final int search_button = 2131165314;
        public static final int search_close_btn = 2131165315;
        public static final int search_edit_frame = 2131165316;
        public static final int search_go_btn = 2131165317;
        public static final int search_mag_icon = 2131165318;
        public static final int search_plate = 2131165319;
        public static final int search_src_text = 2131165320;
        public static final int search_voice_btn = 2131165321;
        public static final int select_dialog_listview = 2131165322;
        /**
         * The name carries a digit, but no sem_divider2 follows. Its neighbour at 2131165324 is
         * shortcut, so the digit is part of the name and not a place in a numbered set.
         */
        public static final int sem_divider1 = 2131165323;
        public static final int shortcut = 2131165324;
        /**
         * Jumps from shortcut (2131165324) to 2131165328. No field here holds 2131165325,
         * 2131165326 or 2131165327. From here to up (2131165396) the values run without a break.
         */
        public static final int spacer = 2131165328;
        public static final int split_action_bar = 2131165329;
        /**
         * The three src fields are adjacent, 2131165330 (atop), 2131165331 (in) and 2131165332
         * (over), so their own order is alphabetical as well.
         */
        public static final int src_atop = 2131165330;
        public static final int src_in = 2131165331;
        public static final int src_over = 2131165332;
        public static final int start = 2131165333;
        public static final int submenuarrow = 2131165334;
        public static final int submit_area = 2131165335;
        public static final int tabMode = 2131165336;
        public static final int tag_transition_group = 2131165337;
        public static final int tag_unhandled_key_event_manager = 2131165338;
        public static final int tag_unhandled_key_listeners = 2131165339;
        /**
         * text and text2 are adjacent at 2131165340 and 2131165341. The four names that follow,
         * beginning textSpacer and textView, sort between text2 and the text_view fields because
         * uppercase letters come before the underscore.
         */
        public static final int text = 2131165340;
        public static final int text2 = 2131165341;
        public static final int textSpacerNoButtons = 2131165342;
        public static final int textSpacerNoTitle = 2131165343;
        public static final int textView = 2131165344;
        public static final int textView_low_balance_phrase = 2131165345;
        public static final int text_view_balance_crypto_currency = 2131165346;
        public static final int text_view_balance_unit = 2131165347;
        public static final int text_view_default_account_address = 2131165348;
        /**
         * The six fee text fields do not form one unbroken block. The high pair is 2131165349 and
         * 2131165350. text_view_fee_information takes 2131165351. Then come the low pair at
         * 2131165352 and 2131165353 and the middle pair at 2131165354 and 2131165355. So a range
         * test from 2131165349 to 2131165355 would also match text_view_fee_information.
         */
        public static final int text_view_fee_high_crypto_currency = 2131165349;
        public static final int text_view_fee_high_crypto_currency_unit = 2131165350;
        public static final int text_view_fee_information = 2131165351;
        public static final int text_view_fee_low_crypto_currency = 2131165352;
        public static final int text_view_fee_low_crypto_currency_unit = 2131165353;
        public static final int text_view_fee_middle_crypto_currency = 2131165354;
        public static final int text_view_fee_middle_crypto_currency_unit = 2131165355;
        public static final int text_view_next = 2131165356;
        public static final int text_view_token_balance = 2131165357;
        public static final int text_view_total_crypto_currency = 2131165358;
        public static final int text_view_total_currency = 2131165359;
        /**
         * text_view_trc10_token_amount (2131165360) and text_view_trc10_token_id (2131165361) lie
         * well apart from the text_view_value_trc10 fields (2131165376 to 2131165379). The word
         * value in the middle of the name moves them later in the sort, so fields with similar
         * names need not have nearby numbers.
         */
        public static final int text_view_trc10_token_amount = 2131165360;
        public static final int text_view_trc10_token_id = 2131165361;
        public static final int text_view_value_crypto_currency = 2131165362;
        /**
         * The ten text_view_value_multi fields fill 2131165363 through 2131165372 with no break.
         * The two amount fields lead at 2131165363 and 2131165364 because digits sort before
         * letters, and the balance and crypto_currency fields follow.
         */
        public static final int text_view_value_multi_amount1 = 2131165363;
        public static final int text_view_value_multi_amount2 = 2131165364;
        public static final int text_view_value_multi_balance_crypto_currency = 2131165365;
        public static final int text_view_value_multi_balance_token = 2131165366;
        public static final int text_view_value_multi_crypto_currency = 2131165367;
        public static final int text_view_value_multi_crypto_currency_currency = 2131165368;
        public static final int text_view_value_multi_crypto_currency_unit = 2131165369;
        public static final int text_view_value_multi_token = 2131165370;
        public static final int text_view_value_multi_token_currency = 2131165371;
        public static final int text_view_value_multi_token_unit = 2131165372;
        public static final int text_view_value_nft_id = 2131165373;
        public static final int text_view_value_token = 2131165374;
        public static final int text_view_value_token_unit = 2131165375;
        public static final int text_view_value_trc10_token_amount = 2131165376;
        public static final int text_view_value_trc10_token_id_value = 2131165377;
        /**
         * The trc10 and trc20 my_balance fields are two apart, 2131165378 and 2131165380, and
         * text_view_value_trc10_token_unit lies between them at 2131165379. Matching similar names
         * does not give neighbouring numbers.
         */
        public static final int text_view_value_trc10_token_my_balance = 2131165378;
        public static final int text_view_value_trc10_token_unit = 2131165379;
        public static final int text_view_value_trc20_token_my_balance = 2131165380;
        public static final int text_view_value_trc20_token_unit = 2131165381;
        public static final int time = 2131165382;
        public static final int title = 2131165383;
        public static final int titleDividerNoCustom = 2131165384;
        public static final int titleTextView = 2131165385;
        public static final int title_template = 2131165386;
        public static final int token_poket_click = 2131165387;
        public static final int toolbar = 2131165388;
        public static final int tooltip_close = 2131165389;
        public static final int tooltip_contents = 2131165390;
        public static final int tooltip_navi_up = 2131165391;
        public static final int top = 2131165392;
        public static final int topPanel = 2131165393;
        /**
         * unchecked at 2131165394 sits 166 above checked (2131165228), the pairing noted at
         * checked.
         */
        public static final int unchecked = 2131165394;
        public static final int uniform = 2131165395;
        public static final int up = 2131165396;
        /**
         * Highest value in the group. It jumps from up (2131165396) to 2131165399, and no field
         * here holds 2131165397 or 2131165398, so the group's top is three above the previous
         * field rather than one.
         */
        public static final int wrap_content = 2131165399;
    }

    /**
     * The 45 fields rise strictly in listing order from 2131296256 to 2131296301, the same ASCII
     * name order used for view identifiers. The span covers 46 numbers, and 2131296285 is the only
     * one inside it that no field holds, so position arithmetic holds only up to
     * activity_payment_sheet.
     */
    public static final class LayoutIds {

        /**
         * The 28 fields whose names start abc_ take 2131296256 through 2131296283 in one unbroken
         * run, one number per field. Any of them equals 2131296256 plus its position, for example
         * abc_tooltip, the 28th, at 2131296283.
         */
        public static final int abc_action_bar_title_item = 2131296256;
        public static final int abc_action_bar_up_container = 2131296257;
        public static final int abc_action_menu_item_layout = 2131296258;
        public static final int abc_action_menu_layout = 2131296259;
        public static final int abc_action_mode_bar = 2131296260;
        public static final int abc_action_mode_close_item_material = 2131296261;
        public static final int abc_activity_chooser_view = 2131296262;
        public static final int abc_activity_chooser_view_list_item = 2131296263;
        public static final int abc_alert_dialog_button_bar_material = 2131296264;
        public static final int abc_alert_dialog_material = 2131296265;
        public static final int abc_alert_dialog_title_material = 2131296266;
        public static final int abc_cascading_menu_item_layout = 2131296267;
        public static final int abc_dialog_title_material = 2131296268;
        public static final int abc_expanded_menu_layout = 2131296269;
        public static final int abc_list_menu_item_checkbox = 2131296270;
        public static final int abc_list_menu_item_icon = 2131296271;
        public static final int abc_list_menu_item_layout = 2131296272;
        public static final int abc_list_menu_item_radio = 2131296273;
        public static final int abc_popup_menu_header_item_layout = 2131296274;
        public static final int abc_popup_menu_item_layout = 2131296275;
        public static final int abc_screen_content_include = 2131296276;
        public static final int abc_screen_simple = 2131296277;
        public static final int abc_screen_simple_overlay_action_mode = 2131296278;
        public static final int abc_screen_toolbar = 2131296279;
        public static final int abc_search_dropdown_item_icons_2line = 2131296280;
        public static final int abc_search_view = 2131296281;
        public static final int abc_select_dialog_material = 2131296282;
        public static final int abc_tooltip = 2131296283;
        /**
         * Holds 2131296284, directly after the abc_ run. The field below it is 2131296286, two
         * higher, because 2131296285 belongs to no field here.
         */
        public static final int activity_payment_sheet = 2131296284;
        public static final int activity_tron_payment_sheet = 2131296286;
        /**
         * From here to wallet_select the values run unbroken again, 2131296287 through 2131296301.
         * That is 15 fields over 15 numbers, in name order.
         */
        public static final int layout_do_not_show_again_dialog = 2131296287;
        public static final int layout_sesl_alert_dialog = 2131296288;
        public static final int layout_sesl_progress_dialog = 2131296289;
        public static final int layout_tooltip = 2131296290;
        public static final int notification_action = 2131296291;
        public static final int notification_action_tombstone = 2131296292;
        public static final int notification_template_custom_big = 2131296293;
        public static final int notification_template_icon_group = 2131296294;
        public static final int notification_template_part_chronometer = 2131296295;
        public static final int notification_template_part_time = 2131296296;
        public static final int select_dialog_item_material = 2131296297;
        public static final int select_dialog_multichoice_material = 2131296298;
        public static final int select_dialog_singlechoice_material = 2131296299;
        public static final int support_simple_spinner_dropdown_item = 2131296300;
        public static final int wallet_select = 2131296301;
    }

    /**
     * The 128 fields fill 2131099648 through 2131099775 one number per field in listing order,
     * with no number skipped. So here, and only here among the four groups, a field's value equals
     * 2131099648 plus its zero-based position. For example, tooltip_bg at position 123 is
     * 2131099771.
     */
    public static final class DrawableIds {

        /**
         * Lowest value in the group, and the lowest of all four groups. A drawable identifier is
         * therefore the smallest kind of value here, and every view identifier (from 2131165190)
         * is larger than every drawable identifier (at most 2131099775).
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131099648;
        public static final int abc_action_bar_item_background_material = 2131099649;
        public static final int abc_btn_borderless_material = 2131099650;
        public static final int abc_btn_check_material = 2131099651;
        /**
         * The suffixes 000 and 015 do not match the numbers, which differ by one (2131099652 and
         * 2131099653). Reading the suffix as a step gives 2131099652 + 15 = 2131099667, which is
         * abc_ic_ab_back_material, not a later form of this check drawable.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131099652;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131099653;
        public static final int abc_btn_colored_material = 2131099654;
        public static final int abc_btn_default_mtrl_shape = 2131099655;
        public static final int abc_btn_radio_material = 2131099656;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131099657;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131099658;
        /**
         * The suffixes 00001 and 00012 sit on adjacent numbers, 2131099659 and 2131099660. As with
         * the check and radio fields above, the name's trailing digits carry no offset.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099659;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099660;
        public static final int abc_cab_background_internal_bg = 2131099661;
        public static final int abc_cab_background_top_material = 2131099662;
        public static final int abc_cab_background_top_mtrl_alpha = 2131099663;
        public static final int abc_control_background_material = 2131099664;
        public static final int abc_dialog_material_background = 2131099665;
        public static final int abc_edit_text_material = 2131099666;
        public static final int abc_ic_ab_back_material = 2131099667;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131099668;
        public static final int abc_ic_clear_material = 2131099669;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099670;
        public static final int abc_ic_go_search_api_material = 2131099671;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099672;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131099673;
        public static final int abc_ic_menu_overflow_material = 2131099674;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099675;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099676;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131099677;
        public static final int abc_ic_search_api_material = 2131099678;
        public static final int abc_ic_star_black_16dp = 2131099679;
        public static final int abc_ic_star_black_36dp = 2131099680;
        public static final int abc_ic_star_black_48dp = 2131099681;
        public static final int abc_ic_star_half_black_16dp = 2131099682;
        public static final int abc_ic_star_half_black_36dp = 2131099683;
        public static final int abc_ic_star_half_black_48dp = 2131099684;
        public static final int abc_ic_voice_search_api_material = 2131099685;
        public static final int abc_item_background_holo_dark = 2131099686;
        public static final int abc_item_background_holo_light = 2131099687;
        public static final int abc_list_divider_material = 2131099688;
        public static final int abc_list_divider_mtrl_alpha = 2131099689;
        public static final int abc_list_focused_holo = 2131099690;
        public static final int abc_list_longpressed_holo = 2131099691;
        public static final int abc_list_pressed_holo_dark = 2131099692;
        public static final int abc_list_pressed_holo_light = 2131099693;
        public static final int abc_list_selector_background_transition_holo_dark = 2131099694;
        public static final int abc_list_selector_background_transition_holo_light = 2131099695;
        public static final int abc_list_selector_disabled_holo_dark = 2131099696;
        public static final int abc_list_selector_disabled_holo_light = 2131099697;
        public static final int abc_list_selector_holo_dark = 2131099698;
        public static final int abc_list_selector_holo_light = 2131099699;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099700;
        public static final int abc_popup_background_mtrl_mult = 2131099701;
        public static final int abc_ratingbar_indicator_material = 2131099702;
        public static final int abc_ratingbar_material = 2131099703;
        public static final int abc_ratingbar_small_material = 2131099704;
        /**
         * The scrubber fields run from 2131099705 to 2131099709 in name order. The two to_pressed
         * fields with suffixes 000 and 005 are adjacent at 2131099706 and 2131099707.
         */
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131099705;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099706;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099707;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131099708;
        public static final int abc_scrubber_track_mtrl_alpha = 2131099709;
        public static final int abc_seekbar_thumb_material = 2131099710;
        public static final int abc_seekbar_tick_mark_material = 2131099711;
        public static final int abc_seekbar_track_material = 2131099712;
        public static final int abc_spinner_mtrl_am_alpha = 2131099713;
        public static final int abc_spinner_textfield_background_material = 2131099714;
        public static final int abc_switch_thumb_material = 2131099715;
        public static final int abc_switch_track_mtrl_alpha = 2131099716;
        public static final int abc_tab_indicator_material = 2131099717;
        public static final int abc_tab_indicator_mtrl_alpha = 2131099718;
        public static final int abc_text_cursor_material = 2131099719;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131099720;
        public static final int abc_text_select_handle_left_mtrl_light = 2131099721;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131099722;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131099723;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131099724;
        public static final int abc_text_select_handle_right_mtrl_light = 2131099725;
        public static final int abc_textfield_activated_mtrl_alpha = 2131099726;
        public static final int abc_textfield_default_mtrl_alpha = 2131099727;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131099728;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131099729;
        public static final int abc_textfield_search_material = 2131099730;
        public static final int abc_vector_test = 2131099731;
        public static final int account_information_bg = 2131099732;
        public static final int bg_oval_drawable = 2131099733;
        public static final int bg_tooltip_close_oval_drawable = 2131099734;
        public static final int dapps_payment_sheet_ic_close = 2131099735;
        public static final int dialog_bg = 2131099736;
        public static final int fee_container_non_select_layout = 2131099737;
        public static final int fee_container_select_layout = 2131099738;
        public static final int ic_close = 2131099739;
        public static final int icon_transaction_multi_info = 2131099740;
        public static final int imtoken = 2131099741;
        public static final int math = 2131099742;
        public static final int navi_up = 2131099743;
        /**
         * The notification drawable fields fill 2131099744 through 2131099756 in name order. The
         * bg variants (plain, low, low_normal, low_pressed, normal, normal_pressed) take
         * 2131099745 to 2131099750, so low and its two forms come before normal rather than in
         * pairs.
         */
        public static final int notification_action_background = 2131099744;
        public static final int notification_bg = 2131099745;
        public static final int notification_bg_low = 2131099746;
        public static final int notification_bg_low_normal = 2131099747;
        public static final int notification_bg_low_pressed = 2131099748;
        public static final int notification_bg_normal = 2131099749;
        public static final int notification_bg_normal_pressed = 2131099750;
        public static final int notification_icon_background = 2131099751;
        public static final int notification_template_icon_bg = 2131099752;
        public static final int notification_template_icon_low_bg = 2131099753;
        public static final int notification_tile_bg = 2131099754;
        public static final int notify_panel_notification_icon_bg = 2131099755;
        public static final int rect_button_ripple = 2131099756;
        public static final int samsung_icon = 2131099757;
        public static final int sesl_btn_check = 2131099758;
        /**
         * The sesl_btn_check_to_on fields take 2131099759 through 2131099764, one apart, though
         * their suffixes run 000, 001, 002, then 024, 025, 026. Treating 024 as an offset from the
         * 000 field gives 2131099759 + 24 = 2131099783, which is above this group's top of
         * 2131099775 and names nothing here.
         */
        public static final int sesl_btn_check_to_on_000 = 2131099759;
        public static final int sesl_btn_check_to_on_001 = 2131099760;
        public static final int sesl_btn_check_to_on_002 = 2131099761;
        public static final int sesl_btn_check_to_on_024 = 2131099762;
        public static final int sesl_btn_check_to_on_025 = 2131099763;
        public static final int sesl_btn_check_to_on_026 = 2131099764;
        public static final int sesl_dialog_btn_borderless = 2131099765;
        public static final int sesl_dialog_btn_default_shape = 2131099766;
        public static final int sesl_dialog_button_disabled_anim = 2131099767;
        public static final int sesl_progress = 2131099768;
        public static final int sesl_progress_circle = 2131099769;
        public static final int sesl_vector_drawable_progress = 2131099770;
        public static final int tooltip_bg = 2131099771;
        public static final int tooltip_frame_dark = 2131099772;
        public static final int tooltip_frame_light = 2131099773;
        public static final int tronlink = 2131099774;
        /**
         * Highest value in the group. It is 127 above abc_ab_share_pack_mtrl_alpha, matching the
         * 128 fields with none skipped, so a check for this group can test the inclusive range
         * 2131099648 to 2131099775.
         */
        public static final int trust = 2131099775;
    }

    /**
     * Unlike the other three groups, the listing here is not in value order, so a search that
     * assumes ascending values in declaration order would miss entries. The 353 fields span
     * 2131623936 through 2131624288, 353 numbers. Mapping a number back to a name means comparing
     * against each field, or sorting the values first, not stopping at the first larger one.
     */
    public static final class StyleIds {

        /**
         * Lowest value in this group, 2131623936, which is above the highest layout identifier
         * (2131296301). So style identifiers are the largest of the four kinds, and an int at or
         * above 2131623936 cannot belong to any other group here.
         */
        public static final int AlertDialog_AppCompat = 2131623936;
        public static final int AlertDialog_AppCompat_Light = 2131623937;
        public static final int Animation_AppCompat_Dialog = 2131623938;
        public static final int Animation_AppCompat_DropDownUp = 2131623939;
        public static final int Animation_AppCompat_Tooltip = 2131623940;
        public static final int Base_AlertDialog_AppCompat = 2131623941;
        public static final int Base_AlertDialog_AppCompat_Light = 2131623942;
        public static final int Base_Animation_AppCompat_Dialog = 2131623943;
        public static final int Base_Animation_AppCompat_DropDownUp = 2131623944;
        public static final int Base_Animation_AppCompat_Tooltip = 2131623945;
        /**
         * Listed before its neighbour yet numbered after it.
         * Base_DialogWindowTitleBackground_AppCompat is 2131623947, and
         * Base_DialogWindowTitle_AppCompat on the next line is 2131623946. This is the first place
         * where listing order and value order part.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 2131623947;
        public static final int Base_DialogWindowTitle_AppCompat = 2131623946;
        public static final int Base_TextAppearance_AppCompat = 2131623948;
        public static final int Base_TextAppearance_AppCompat_Body1 = 2131623949;
        public static final int Base_TextAppearance_AppCompat_Body2 = 2131623950;
        public static final int Base_TextAppearance_AppCompat_Button = 2131623951;
        public static final int Base_TextAppearance_AppCompat_Caption = 2131623952;
        public static final int Base_TextAppearance_AppCompat_Display1 = 2131623953;
        public static final int Base_TextAppearance_AppCompat_Display2 = 2131623954;
        public static final int Base_TextAppearance_AppCompat_Display3 = 2131623955;
        public static final int Base_TextAppearance_AppCompat_Display4 = 2131623956;
        public static final int Base_TextAppearance_AppCompat_Headline = 2131623957;
        public static final int Base_TextAppearance_AppCompat_Inverse = 2131623958;
        public static final int Base_TextAppearance_AppCompat_Large = 2131623959;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131623960;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131623961;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131623962;
        public static final int Base_TextAppearance_AppCompat_Medium = 2131623963;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131623964;
        public static final int Base_TextAppearance_AppCompat_Menu = 2131623965;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 2131623966;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131623967;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131623968;
        public static final int Base_TextAppearance_AppCompat_Small = 2131623969;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131623970;
        public static final int Base_TextAppearance_AppCompat_Subhead = 2131623971;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131623972;
        public static final int Base_TextAppearance_AppCompat_Title = 2131623973;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131623974;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 2131623975;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131623976;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131623977;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131623978;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131623979;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131623980;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131623981;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131623982;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131623983;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131623984;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131623985;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131623986;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131623987;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131623988;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131623989;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131623990;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131623991;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131623992;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131623993;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131623994;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131623995;
        /**
         * The seven Base_ThemeOverlay fields, 2131624010 to 2131624016, are listed ahead of the
         * Base_Theme fields even though those hold lower numbers, 2131623996 to 2131624009. The
         * values continue from Base_TextAppearance_Widget_AppCompat_Toolbar_Title (2131623995)
         * into Base_Theme_AppCompat (2131623996), not into this block.
         */
        public static final int Base_ThemeOverlay_AppCompat = 2131624010;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131624011;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 2131624012;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131624013;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131624014;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131624015;
        public static final int Base_ThemeOverlay_AppCompat_Light = 2131624016;
        public static final int Base_Theme_AppCompat = 2131623996;
        public static final int Base_Theme_AppCompat_CompactMenu = 2131623997;
        public static final int Base_Theme_AppCompat_Dialog = 2131623998;
        /**
         * Numbered 2131624002 but listed before Base_Theme_AppCompat_Dialog_Alert (2131623999),
         * FixedSize (2131624000) and MinWidth (2131624001). The same
         * DialogWhenLarge-before-its-siblings pattern recurs for the Light, DayNight and plain
         * Theme_AppCompat families below.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131624002;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 2131623999;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131624000;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131624001;
        public static final int Base_Theme_AppCompat_Light = 2131624003;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131624004;
        public static final int Base_Theme_AppCompat_Light_Dialog = 2131624005;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131624009;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131624006;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131624007;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131624008;
        /**
         * The ThemeOverlay entry for each version prefix is listed first but numbered last in its
         * set. Here it is 2131624021 against 2131624017 to 2131624020 for the V21 themes, and
         * Base_V7_ThemeOverlay_AppCompat_Dialog repeats this at 2131624035 against 2131624031 to
         * 2131624034.
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131624021;
        public static final int Base_V21_Theme_AppCompat = 2131624017;
        public static final int Base_V21_Theme_AppCompat_Dialog = 2131624018;
        public static final int Base_V21_Theme_AppCompat_Light = 2131624019;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131624020;
        public static final int Base_V22_Theme_AppCompat = 2131624022;
        public static final int Base_V22_Theme_AppCompat_Light = 2131624023;
        public static final int Base_V23_Theme_AppCompat = 2131624024;
        public static final int Base_V23_Theme_AppCompat_Light = 2131624025;
        public static final int Base_V26_Theme_AppCompat = 2131624026;
        public static final int Base_V26_Theme_AppCompat_Light = 2131624027;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 2131624028;
        public static final int Base_V28_Theme_AppCompat = 2131624029;
        public static final int Base_V28_Theme_AppCompat_Light = 2131624030;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131624035;
        public static final int Base_V7_Theme_AppCompat = 2131624031;
        public static final int Base_V7_Theme_AppCompat_Dialog = 2131624032;
        public static final int Base_V7_Theme_AppCompat_Light = 2131624033;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131624034;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131624036;
        public static final int Base_V7_Widget_AppCompat_EditText = 2131624037;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 2131624038;
        public static final int Base_Widget_AppCompat_ActionBar = 2131624039;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131624040;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131624041;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131624042;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131624043;
        public static final int Base_Widget_AppCompat_ActionButton = 2131624044;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131624045;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131624046;
        public static final int Base_Widget_AppCompat_ActionMode = 2131624047;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 2131624048;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131624049;
        public static final int Base_Widget_AppCompat_Button = 2131624050;
        /**
         * Base_Widget_AppCompat_ButtonBar is 2131624056, yet it is listed ahead of the
         * Button_Borderless, Button_ButtonBar_AlertDialog, Button_Colored and Button_Small fields
         * at 2131624051 to 2131624055. Widget_AppCompat_ButtonBar repeats the pattern at
         * 2131624230 against 2131624225 to 2131624229.
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 2131624056;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131624057;
        public static final int Base_Widget_AppCompat_Button_Borderless = 2131624051;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131624052;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131624053;
        public static final int Base_Widget_AppCompat_Button_Colored = 2131624054;
        public static final int Base_Widget_AppCompat_Button_Small = 2131624055;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131624058;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131624059;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131624060;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131624061;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131624062;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131624063;
        public static final int Base_Widget_AppCompat_EditText = 2131624064;
        public static final int Base_Widget_AppCompat_ImageButton = 2131624065;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 2131624066;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131624067;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131624068;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131624069;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131624070;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131624071;
        public static final int Base_Widget_AppCompat_Light_Button_Borderless_Small = 2131624072;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131624073;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131624074;
        public static final int Base_Widget_AppCompat_ListMenuView = 2131624075;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 2131624076;
        public static final int Base_Widget_AppCompat_ListView = 2131624077;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 2131624078;
        public static final int Base_Widget_AppCompat_ListView_Menu = 2131624079;
        public static final int Base_Widget_AppCompat_PopupMenu = 2131624080;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131624081;
        public static final int Base_Widget_AppCompat_PopupWindow = 2131624082;
        public static final int Base_Widget_AppCompat_ProgressBar = 2131624083;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131624084;
        public static final int Base_Widget_AppCompat_RatingBar = 2131624085;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131624086;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 2131624087;
        public static final int Base_Widget_AppCompat_SearchView = 2131624088;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131624089;
        public static final int Base_Widget_AppCompat_SeekBar = 2131624090;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131624091;
        public static final int Base_Widget_AppCompat_Spinner = 2131624092;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131624093;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131624094;
        public static final int Base_Widget_AppCompat_Toolbar = 2131624095;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131624096;
        /**
         * HeaderBar at 2131624097 sits numerically between the last Base_Widget field (2131624096)
         * and the first Platform field (2131624098). Here listing order and value order agree.
         */
        public static final int HeaderBar = 2131624097;
        public static final int Platform_AppCompat = 2131624098;
        public static final int Platform_AppCompat_Light = 2131624099;
        public static final int Platform_ThemeOverlay_AppCompat = 2131624100;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131624101;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 2131624102;
        public static final int Platform_V21_AppCompat = 2131624103;
        public static final int Platform_V21_AppCompat_Light = 2131624104;
        public static final int Platform_V25_AppCompat = 2131624105;
        public static final int Platform_V25_AppCompat_Light = 2131624106;
        public static final int Platform_Widget_AppCompat_Spinner = 2131624107;
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131624108;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131624109;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131624110;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131624111;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131624112;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131624113;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131624114;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131624115;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131624116;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131624117;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131624118;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131624119;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131624120;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131624121;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131624122;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131624123;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131624124;
        /**
         * The three Sesl fields take 2131624125, 2131624126 and 2131624127, directly after
         * RtlUnderlay_Widget_AppCompat_ActionButton_Overflow (2131624124) and before
         * TextAppearance_AppCompat (2131624128).
         */
        public static final int SeslAlertDialogButton = 2131624125;
        public static final int SeslAlertDialogTheme = 2131624126;
        public static final int SeslProgressBarCircle = 2131624127;
        public static final int TextAppearance_AppCompat = 2131624128;
        public static final int TextAppearance_AppCompat_Body1 = 2131624129;
        public static final int TextAppearance_AppCompat_Body2 = 2131624130;
        public static final int TextAppearance_AppCompat_Button = 2131624131;
        public static final int TextAppearance_AppCompat_Caption = 2131624132;
        public static final int TextAppearance_AppCompat_Display1 = 2131624133;
        public static final int TextAppearance_AppCompat_Display2 = 2131624134;
        public static final int TextAppearance_AppCompat_Display3 = 2131624135;
        public static final int TextAppearance_AppCompat_Display4 = 2131624136;
        public static final int TextAppearance_AppCompat_Headline = 2131624137;
        public static final int TextAppearance_AppCompat_Inverse = 2131624138;
        public static final int TextAppearance_AppCompat_Large = 2131624139;
        public static final int TextAppearance_AppCompat_Large_Inverse = 2131624140;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131624141;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131624142;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131624143;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131624144;
        public static final int TextAppearance_AppCompat_Medium = 2131624145;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 2131624146;
        public static final int TextAppearance_AppCompat_Menu = 2131624147;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131624148;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 2131624149;
        public static final int TextAppearance_AppCompat_Small = 2131624150;
        public static final int TextAppearance_AppCompat_Small_Inverse = 2131624151;
        public static final int TextAppearance_AppCompat_Subhead = 2131624152;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131624153;
        public static final int TextAppearance_AppCompat_Title = 2131624154;
        public static final int TextAppearance_AppCompat_Title_Inverse = 2131624155;
        public static final int TextAppearance_AppCompat_Tooltip = 2131624156;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131624157;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131624158;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131624159;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131624160;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131624161;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131624162;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131624163;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131624164;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131624165;
        public static final int TextAppearance_AppCompat_Widget_Button = 2131624166;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131624167;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131624168;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131624169;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131624170;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131624171;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131624172;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131624173;
        public static final int TextAppearance_AppCompat_Widget_Switch = 2131624174;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131624175;
        public static final int TextAppearance_Compat_Notification = 2131624176;
        public static final int TextAppearance_Compat_Notification_Info = 2131624177;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624178;
        public static final int TextAppearance_Compat_Notification_Time = 2131624179;
        public static final int TextAppearance_Compat_Notification_Title = 2131624180;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131624181;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131624182;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131624183;
        public static final int Theme_AppCompat = 2131624184;
        public static final int Theme_AppCompat_CompactMenu = 2131624185;
        public static final int Theme_AppCompat_DayNight = 2131624186;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131624187;
        public static final int Theme_AppCompat_DayNight_Dialog = 2131624188;
        /**
         * Numbered 2131624191 but listed ahead of Theme_AppCompat_DayNight_Dialog_Alert
         * (2131624189) and Dialog_MinWidth (2131624190). Theme_AppCompat_DialogWhenLarge
         * (2131624196) and Theme_AppCompat_Light_DialogWhenLarge (2131624202) below follow the
         * same order.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131624191;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131624189;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131624190;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 2131624192;
        public static final int Theme_AppCompat_Dialog = 2131624193;
        public static final int Theme_AppCompat_DialogWhenLarge = 2131624196;
        public static final int Theme_AppCompat_Dialog_Alert = 2131624194;
        public static final int Theme_AppCompat_Dialog_MinWidth = 2131624195;
        public static final int Theme_AppCompat_Light = 2131624197;
        public static final int Theme_AppCompat_Light_DarkActionBar = 2131624198;
        public static final int Theme_AppCompat_Light_Dialog = 2131624199;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131624202;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 2131624200;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131624201;
        public static final int Theme_AppCompat_Light_NoActionBar = 2131624203;
        public static final int Theme_AppCompat_NoActionBar = 2131624204;
        /**
         * Theme_Transparent at 2131624205 is followed by ThemeOverlay_AppCompat at 2131624206. So
         * here the ThemeOverlay block is both listed and numbered after the Theme block, the
         * reverse of how the Base_ThemeOverlay block is listed against Base_Theme. No single name
         * order explains the listing.
         */
        public static final int Theme_Transparent = 2131624205;
        public static final int ThemeOverlay_AppCompat = 2131624206;
        public static final int ThemeOverlay_AppCompat_ActionBar = 2131624207;
        public static final int ThemeOverlay_AppCompat_Dark = 2131624208;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131624209;
        public static final int ThemeOverlay_AppCompat_Dialog = 2131624210;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131624211;
        public static final int ThemeOverlay_AppCompat_Light = 2131624212;
        public static final int Widget_AppCompat_ActionBar = 2131624213;
        public static final int Widget_AppCompat_ActionBar_Solid = 2131624214;
        public static final int Widget_AppCompat_ActionBar_TabBar = 2131624215;
        public static final int Widget_AppCompat_ActionBar_TabText = 2131624216;
        public static final int Widget_AppCompat_ActionBar_TabView = 2131624217;
        public static final int Widget_AppCompat_ActionButton = 2131624218;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 2131624219;
        public static final int Widget_AppCompat_ActionButton_Overflow = 2131624220;
        public static final int Widget_AppCompat_ActionMode = 2131624221;
        public static final int Widget_AppCompat_ActivityChooserView = 2131624222;
        public static final int Widget_AppCompat_AutoCompleteTextView = 2131624223;
        public static final int Widget_AppCompat_Button = 2131624224;
        public static final int Widget_AppCompat_ButtonBar = 2131624230;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131624231;
        public static final int Widget_AppCompat_Button_Borderless = 2131624225;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 2131624226;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131624227;
        public static final int Widget_AppCompat_Button_Colored = 2131624228;
        public static final int Widget_AppCompat_Button_Small = 2131624229;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131624232;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131624233;
        public static final int Widget_AppCompat_CompoundButton_Switch = 2131624234;
        public static final int Widget_AppCompat_DrawerArrowToggle = 2131624235;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 2131624236;
        public static final int Widget_AppCompat_EditText = 2131624237;
        public static final int Widget_AppCompat_ImageButton = 2131624238;
        public static final int Widget_AppCompat_Light_ActionBar = 2131624239;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131624240;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131624241;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131624242;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131624243;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131624244;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131624245;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131624246;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131624247;
        public static final int Widget_AppCompat_Light_ActionButton = 2131624248;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131624249;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131624250;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131624251;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 2131624252;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131624253;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131624254;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 2131624255;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 2131624256;
        public static final int Widget_AppCompat_Light_PopupMenu = 2131624257;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131624258;
        public static final int Widget_AppCompat_Light_SearchView = 2131624259;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131624260;
        public static final int Widget_AppCompat_ListMenuView = 2131624261;
        public static final int Widget_AppCompat_ListPopupWindow = 2131624262;
        public static final int Widget_AppCompat_ListView = 2131624263;
        public static final int Widget_AppCompat_ListView_DropDown = 2131624264;
        public static final int Widget_AppCompat_ListView_Menu = 2131624265;
        public static final int Widget_AppCompat_PopupMenu = 2131624266;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 2131624267;
        public static final int Widget_AppCompat_PopupWindow = 2131624268;
        public static final int Widget_AppCompat_ProgressBar = 2131624269;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131624270;
        public static final int Widget_AppCompat_RatingBar = 2131624271;
        public static final int Widget_AppCompat_RatingBar_Indicator = 2131624272;
        public static final int Widget_AppCompat_RatingBar_Small = 2131624273;
        public static final int Widget_AppCompat_SearchView = 2131624274;
        public static final int Widget_AppCompat_SearchView_ActionBar = 2131624275;
        public static final int Widget_AppCompat_SeekBar = 2131624276;
        public static final int Widget_AppCompat_SeekBar_Discrete = 2131624277;
        public static final int Widget_AppCompat_Spinner = 2131624278;
        public static final int Widget_AppCompat_Spinner_DropDown = 2131624279;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131624280;
        public static final int Widget_AppCompat_Spinner_Underlined = 2131624281;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 2131624282;
        public static final int Widget_AppCompat_Toolbar = 2131624283;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131624284;
        public static final int Widget_Compat_NotificationActionContainer = 2131624285;
        public static final int Widget_Compat_NotificationActionText = 2131624286;
        public static final int Widget_Support_CoordinatorLayout = 2131624287;
        /**
         * Highest value in the group and in the whole file, 2131624288. That is 15,859,359 below
         * Integer.MAX_VALUE (2147483647), so these positive int constants stay within int range,
         * and a higher value in this group would also have to stay below that limit to remain a
         * positive int.
         */
        public static final int YafetDialogTheme = 2131624288;
    }
}
