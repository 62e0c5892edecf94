package com.quadatix.app;

public final class R {
    public static final class anim {
        public static final int dcloud_slide_in_from_top = 0x7f040000;
        public static final int dcloud_slide_out_to_top = 0x7f040001;
    }
    public static final class attr {
        /**  样式，iOS6或iOS7
         <p>Must be one of the following constant values.</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>ActionSheetStyleIOS6</code></td><td>0</td><td></td></tr>
         <tr><td><code>ActionSheetStyleIOS7</code></td><td>1</td><td></td></tr>
         </table>
         */
        public static final int actionSheetStyle=0x7f01000f;
        /**  视图背景
         */
        public static final int actionSheetBackground=0x7f010000;
        /**  取消按钮背景
         */
        public static final int cancelButtonBackground=0x7f010001;
        /**  第一个按钮背景
         */
        public static final int otherButtonTopBackground=0x7f010002;
        /**  标题按钮背景
         */
        public static final int otherButtonTitleBackground=0x7f010003;
        /**  中间按钮背景
         */
        public static final int otherButtonMiddleBackground=0x7f010004;
        /**  最后按钮背景
         */
        public static final int otherButtonBottomBackground=0x7f010005;
        /**  单独一个的按钮背景
         */
        public static final int otherButtonSingleBackground=0x7f010006;
        /**  取消按钮颜色
         */
        public static final int cancelButtonTextColor=0x7f010007;
        /**  按钮颜色
         */
        public static final int otherButtonTextColor=0x7f010008;
        /**  毁灭性按钮颜色
         */
        public static final int destructiveButtonTextColor=0x7f010009;
        /**  标题按钮文本颜色
         */
        public static final int titleButtonTextColor=0x7f01000a;
        /**  标题按钮内边距
         */
        public static final int actionSheetPadding=0x7f01000b;
        /**  其他按钮内边距
         */
        public static final int otherButtonSpacing=0x7f01000c;
        /**  取消按钮和其他按钮的间距
         */
        public static final int cancelButtonMarginTop=0x7f01000d;
        /**  字号大小
         */
        public static final int actionSheetTextSize=0x7f01000e;
    }
    public static final class color {
        public static final int aliceblue=0x7f070000;
        public static final int antiquewhite=0x7f070001;
        public static final int app1_bgcolor=0x7f070002;
        public static final int app_bgcolor=0x7f070003;
        public static final int aqua=0x7f070004;
        public static final int aquamarine=0x7f070005;
        public static final int azure=0x7f070006;
        public static final int beige=0x7f070007;
        public static final int bg_dialog_texttag=0x7f070008;
        public static final int bg_dialog_texttag_focused=0x7f070009;
        public static final int bg_main_top=0x7f07000a;
        public static final int bisque=0x7f07000b;
        public static final int black=0x7f07000c;
        public static final int blanchedalmond=0x7f07000d;
        public static final int blue=0x7f07000e;
        public static final int blue2=0x7f07000f;
        public static final int blueviolet=0x7f070010;
        public static final int brown=0x7f070011;
        public static final int burlywood=0x7f070012;
        public static final int cadetblue=0x7f070013;
        public static final int chartreuse=0x7f070014;
        public static final int chocolate=0x7f070015;
        public static final int colorAccent=0x7f070016;
        public static final int colorPrimary=0x7f070017;
        public static final int colorPrimaryDark=0x7f070018;
        public static final int coral=0x7f070019;
        public static final int cornflowerblue=0x7f07001a;
        public static final int cornsilk=0x7f07001b;
        public static final int crimson=0x7f07001c;
        public static final int cyan=0x7f07001d;
        public static final int dadada=0x7f07001e;
        public static final int darkblue=0x7f07001f;
        public static final int darkcyan=0x7f070020;
        public static final int darkgoldenrod=0x7f070021;
        public static final int darkgray=0x7f070022;
        public static final int darkgreen=0x7f070023;
        public static final int darkgrey1=0x7f070024;
        public static final int darkkhaki=0x7f070025;
        public static final int darkmagenta=0x7f070026;
        public static final int darkolivegreen=0x7f070027;
        public static final int darkorange=0x7f070028;
        public static final int darkorchid=0x7f070029;
        public static final int darkred=0x7f07002a;
        public static final int darksalmon=0x7f07002b;
        public static final int darkseagreen=0x7f07002c;
        public static final int darkslateblue=0x7f07002d;
        public static final int darkslategray=0x7f07002e;
        public static final int darkslategrey=0x7f07002f;
        public static final int darkturquoise=0x7f070030;
        public static final int darkviolet=0x7f070031;
        public static final int deeppink=0x7f070032;
        public static final int deepskyblue=0x7f070033;
        public static final int dimgray=0x7f070034;
        public static final int dimgrey=0x7f070035;
        public static final int dodgerblue=0x7f070036;
        public static final int e4e4e4=0x7f070037;
        public static final int ffffff=0x7f070038;
        public static final int firebrick=0x7f070039;
        public static final int floralwhite=0x7f07003a;
        public static final int font_color=0x7f07003b;
        public static final int forestgreen=0x7f07003c;
        public static final int fuchsia=0x7f07003d;
        public static final int gainsboro=0x7f07003e;
        public static final int ghostwhite=0x7f07003f;
        public static final int gold=0x7f070040;
        public static final int goldenrod=0x7f070041;
        public static final int gray=0x7f070042;
        public static final int green=0x7f070043;
        public static final int greenyellow=0x7f070044;
        public static final int grey=0x7f070045;
        public static final int honeydew=0x7f070046;
        public static final int hotpink=0x7f070047;
        public static final int image_pick_title_btn_normal=0x7f070048;
        public static final int image_pick_title_btn_pressed=0x7f070049;
        public static final int ime_background=0x7f07004a;
        public static final int indianred=0x7f07004b;
        public static final int indigo=0x7f07004c;
        public static final int ivory=0x7f07004d;
        public static final int khaki=0x7f07004e;
        public static final int lavender=0x7f07004f;
        public static final int lavenderblush=0x7f070050;
        public static final int lawngreen=0x7f070051;
        public static final int lemonchiffon=0x7f070052;
        public static final int lightblue=0x7f070053;
        public static final int lightcoral=0x7f070054;
        public static final int lightcyan=0x7f070055;
        public static final int lightgoldenrodyellow=0x7f070056;
        public static final int lightgray=0x7f070057;
        public static final int lightgreen=0x7f070058;
        public static final int lightpink=0x7f070059;
        public static final int lightsalmon=0x7f07005a;
        public static final int lightseagreen=0x7f07005b;
        public static final int lightskyblue=0x7f07005c;
        public static final int lightslategray=0x7f07005d;
        public static final int lightslategrey=0x7f07005e;
        public static final int lightsteelblue=0x7f07005f;
        public static final int lightyellow=0x7f070060;
        public static final int lime=0x7f070061;
        public static final int limegreen=0x7f070062;
        public static final int linen=0x7f070063;
        public static final int magenta=0x7f070064;
        public static final int main=0x7f070065;
        public static final int maroon=0x7f070066;
        public static final int mediumaquamarine=0x7f070067;
        public static final int mediumblue=0x7f070068;
        public static final int mediumorchid=0x7f070069;
        public static final int mediumpurple=0x7f07006a;
        public static final int mediumseagreen=0x7f07006b;
        public static final int mediumslateblue=0x7f07006c;
        public static final int mediumspringgreen=0x7f07006d;
        public static final int mediumturquoise=0x7f07006e;
        public static final int mediumvioletred=0x7f07006f;
        public static final int midnightblue=0x7f070070;
        public static final int mintcream=0x7f070071;
        public static final int mistyrose=0x7f070072;
        public static final int moccasin=0x7f070073;
        public static final int navajowhite=0x7f070074;
        public static final int navy=0x7f070075;
        public static final int oldlace=0x7f070076;
        public static final int olive=0x7f070077;
        public static final int olivedrab=0x7f070078;
        public static final int orange=0x7f070079;
        public static final int orangered=0x7f07007a;
        public static final int orchid=0x7f07007b;
        public static final int palegoldenrod=0x7f07007c;
        public static final int palegreen=0x7f07007d;
        public static final int paleturquoise=0x7f07007e;
        public static final int palevioletred=0x7f07007f;
        public static final int papayawhip=0x7f070080;
        public static final int peachpuff=0x7f070081;
        public static final int peru=0x7f070082;
        public static final int pink=0x7f070083;
        public static final int plum=0x7f070084;
        public static final int powderblue=0x7f070085;
        public static final int purple=0x7f070086;
        public static final int red=0x7f070087;
        public static final int rosybrown=0x7f070088;
        public static final int royalblue=0x7f070089;
        public static final int saddlebrown=0x7f07008a;
        public static final int salmon=0x7f07008b;
        public static final int sandybrown=0x7f07008c;
        public static final int seagreen=0x7f07008d;
        public static final int seashell=0x7f07008e;
        public static final int sienna=0x7f07008f;
        public static final int silver=0x7f070090;
        public static final int skyblue=0x7f070091;
        public static final int slateblue=0x7f070092;
        public static final int slategray=0x7f070093;
        public static final int slategrey=0x7f070094;
        public static final int snow=0x7f070095;
        public static final int springgreen=0x7f070096;
        public static final int steelblue=0x7f070097;
        public static final int tan=0x7f070098;
        public static final int teal=0x7f070099;
        public static final int thistle=0x7f07009a;
        public static final int title=0x7f07009b;
        public static final int tomato=0x7f07009c;
        public static final int turquoise=0x7f07009d;
        public static final int violet=0x7f07009e;
        public static final int wheat=0x7f07009f;
        public static final int white=0x7f0700a0;
        public static final int whitesmoke=0x7f0700a1;
        public static final int yellow=0x7f0700a2;
    }
    public static final class drawable {
        public static final int actionsheet_bottom_normal=0x7f020000;
        public static final int actionsheet_bottom_pressed=0x7f020001;
        public static final int actionsheet_middle_normal=0x7f020002;
        public static final int actionsheet_middle_pressed=0x7f020003;
        public static final int actionsheet_single_normal=0x7f020004;
        public static final int actionsheet_single_pressed=0x7f020005;
        public static final int actionsheet_top_normal=0x7f020006;
        public static final int actionsheet_top_pressed=0x7f020007;
        public static final int app_launcher=0x7f020008;
        public static final int arrow=0x7f020009;
        public static final int as_bg_ios6=0x7f02000a;
        public static final int as_cancel_bt_bg=0x7f02000b;
        public static final int as_other_bt_bg=0x7f02000c;
        public static final int back_btn=0x7f02000d;
        public static final int back_btn_normal=0x7f02000e;
        public static final int back_btn_normal1=0x7f02000f;
        public static final int back_btn_pressed=0x7f020010;
        public static final int back_btn_pressed1=0x7f020011;
        public static final int back_white=0x7f020012;
        public static final int ball=0x7f020013;
        public static final int boder=0x7f020014;
        public static final int border_bg=0x7f020015;
        public static final int bottom_bg=0x7f020016;
        public static final int btn_blue_a=0x7f020017;
        public static final int btn_blue_press_a=0x7f020018;
        public static final int btn_locate=0x7f020019;
        public static final int btn_map_normal1=0x7f02001a;
        public static final int btn_map_pressed1=0x7f02001b;
        public static final int btn_map_zoomin_normal=0x7f02001c;
        public static final int btn_map_zoomin_pressed=0x7f02001d;
        public static final int btn_map_zoomout_normal=0x7f02001e;
        public static final int btn_map_zoomout_pressed=0x7f02001f;
        public static final int btn_navi_normal_drawable=0x7f020020;
        public static final int btn_navi_normal_selector=0x7f020021;
        public static final int btn_navi_pressed_drawable=0x7f020022;
        public static final int btn_select_go_normal=0x7f020023;
        public static final int btn_select_go_pressed=0x7f020024;
        public static final int btn_select_search_normal=0x7f020025;
        public static final int btn_select_search_pressed=0x7f020026;
        public static final int btn_spot_locate=0x7f020027;
        public static final int button_selector=0x7f020028;
        public static final int button_selector_back=0x7f020029;
        public static final int button_selector_back1=0x7f02002a;
        public static final int button_selector_blue=0x7f02002b;
        public static final int button_selector_poi=0x7f02002c;
        public static final int button_selector_search=0x7f02002d;
        public static final int button_selector_select_go=0x7f02002e;
        public static final int button_selector_select_search=0x7f02002f;
        public static final int button_selector_tomap=0x7f020030;
        public static final int button_selector_zoomin=0x7f020031;
        public static final int button_selector_zoomout=0x7f020032;
        public static final int clr_normal=0x7f020127;
        public static final int clr_normal_poi=0x7f020128;
        public static final int clr_pressed=0x7f020129;
        public static final int com_facebook_button_icon=0x7f020033;
        public static final int com_facebook_button_like_icon_selected=0x7f020034;
        public static final int com_facebook_button_send_icon=0x7f020035;
        public static final int com_facebook_close=0x7f020036;
        public static final int com_facebook_tooltip_black_background=0x7f020037;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f020038;
        public static final int com_facebook_tooltip_black_topnub=0x7f020039;
        public static final int com_facebook_tooltip_black_xout=0x7f02003a;
        public static final int com_facebook_tooltip_blue_background=0x7f02003b;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f02003c;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02003d;
        public static final int com_facebook_tooltip_blue_xout=0x7f02003e;
        public static final int corners_bg=0x7f02003f;
        public static final int cutline_gradient=0x7f020040;
        public static final int dcloud_actionsheet_bottom_normal=0x7f020041;
        public static final int dcloud_actionsheet_bottom_pressed=0x7f020042;
        public static final int dcloud_actionsheet_middle_normal=0x7f020043;
        public static final int dcloud_actionsheet_middle_pressed=0x7f020044;
        public static final int dcloud_actionsheet_single_normal=0x7f020045;
        public static final int dcloud_actionsheet_single_pressed=0x7f020046;
        public static final int dcloud_actionsheet_top_normal=0x7f020047;
        public static final int dcloud_actionsheet_top_pressed=0x7f020048;
        public static final int dcloud_as_bg_ios6=0x7f020049;
        public static final int dcloud_as_cancel_bt_bg=0x7f02004a;
        public static final int dcloud_as_other_bt_bg=0x7f02004b;
        public static final int dcloud_dialog_shape=0x7f02004c;
        public static final int dcloud_dialog_shape_bg=0x7f02004d;
        public static final int dcloud_image_pick_mask=0x7f02004e;
        public static final int dcloud_image_pick_no_media=0x7f02004f;
        public static final int dcloud_image_pick_title_sel=0x7f020050;
        public static final int dcloud_longding_bg=0x7f020051;
        public static final int dcloud_shadow_left=0x7f020052;
        public static final int dcloud_slt_as_ios7_cancel_bt=0x7f020053;
        public static final int dcloud_slt_as_ios7_other_bt_bottom=0x7f020054;
        public static final int dcloud_slt_as_ios7_other_bt_middle=0x7f020055;
        public static final int dcloud_slt_as_ios7_other_bt_single=0x7f020056;
        public static final int dcloud_slt_as_ios7_other_bt_title=0x7f020057;
        public static final int dcloud_slt_as_ios7_other_bt_top=0x7f020058;
        public static final int dcloud_snow_black=0x7f020059;
        public static final int dcloud_snow_black_progress=0x7f02005a;
        public static final int dcloud_snow_white=0x7f02005b;
        public static final int dcloud_snow_white_progress=0x7f02005c;
        public static final int eight=0x7f02005d;
        public static final int end_point=0x7f02005e;
        public static final int five=0x7f02005f;
        public static final int four=0x7f020060;
        public static final int ic_launcher=0x7f020061;
        public static final int icon=0x7f020062;
        public static final int icon_menzhi=0x7f020063;
        public static final int icon_poi_mark=0x7f020064;
        public static final int icon_pre_segment_normal=0x7f020065;
        public static final int icon_pre_segment_pressed=0x7f020066;
        public static final int image_pick_mask=0x7f020067;
        public static final int image_pick_no_media=0x7f020068;
        public static final int jpush_ic_richpush_actionbar_back=0x7f020069;
        public static final int jpush_ic_richpush_actionbar_divider=0x7f02006a;
        public static final int jpush_notification_icon=0x7f02006b;
        public static final int jpush_richpush_btn_selector=0x7f02006c;
        public static final int jpush_richpush_progressbar=0x7f02006d;
        public static final int layout_border_introduction_list=0x7f02006e;
        public static final int listitem_divide=0x7f02006f;
        public static final int map2=0x7f020070;
        public static final int map4=0x7f020071;
        public static final int map_mask=0x7f020072;
        public static final int map_mask2=0x7f020073;
        public static final int map_mask3=0x7f020074;
        public static final int messenger_bubble_large_blue=0x7f020075;
        public static final int messenger_bubble_large_white=0x7f020076;
        public static final int messenger_bubble_small_blue=0x7f020077;
        public static final int messenger_bubble_small_white=0x7f020078;
        public static final int messenger_button_blue_bg_round=0x7f020079;
        public static final int messenger_button_blue_bg_selector=0x7f02007a;
        public static final int messenger_button_send_round_shadow=0x7f02007b;
        public static final int messenger_button_white_bg_round=0x7f02007c;
        public static final int messenger_button_white_bg_selector=0x7f02007d;
        public static final int navi_drawable_locate_car_normal=0x7f02007e;
        public static final int one=0x7f02007f;
        public static final int poi_jingdian=0x7f020080;
        public static final int poi_jingdian_small=0x7f020081;
        public static final int poi_location=0x7f020082;
        public static final int poi_spinner_bg_shadow_normal=0x7f020083;
        public static final int pot_location=0x7f020084;
        public static final int premain_locate_current=0x7f020085;
        public static final int premain_locate_pressed=0x7f020086;
        public static final int push=0x7f020087;
        public static final int richpush_btn_selector=0x7f020088;
        public static final int richpush_progressbar=0x7f020089;
        public static final int rounded_edittext=0x7f02008a;
        public static final int rounded_searchbutton=0x7f02008b;
        public static final int rounded_searchbutton_btn_search_normal=0x7f02008c;
        public static final int rounded_searchbutton_btn_search_pressed=0x7f02008d;
        public static final int rounded_searchbutton_go=0x7f02008e;
        public static final int rounded_searchbutton_near=0x7f02008f;
        public static final int rounded_searchbutton_routeanalyst=0x7f020090;
        public static final int sapi_input=0x7f020091;
        public static final int selector_bg_dialog_texttag=0x7f020092;
        public static final int selector_btn_back=0x7f020093;
        public static final int selector_btn_premain_locate=0x7f020094;
        public static final int seven=0x7f020095;
        public static final int shape_blue_dark_rectangle=0x7f020096;
        public static final int shape_blue_light_rectangle=0x7f020097;
        public static final int shape_blue_rectangle=0x7f020098;
        public static final int shape_btn_dialog_texttag=0x7f020099;
        public static final int shape_btn_focused_dialog_texttag=0x7f02009a;
        public static final int shape_btn_pressed_dialog_texttag=0x7f02009b;
        public static final int shape_orange_rectangle=0x7f02009c;
        public static final int shape_peach_rectangle=0x7f02009d;
        public static final int shape_white_rectangle=0x7f02009e;
        public static final int six=0x7f02009f;
        public static final int splash=0x7f0200a0;
        public static final int start_point=0x7f0200a1;
        public static final int stripes=0x7f0200a2;
        public static final int test_cursor=0x7f0200a3;
        public static final int three=0x7f0200a4;
        public static final int tht_eight=0x7f0200a5;
        public static final int tht_eight2=0x7f0200a6;
        public static final int tht_five=0x7f0200a7;
        public static final int tht_four=0x7f0200a8;
        public static final int tht_nine=0x7f0200a9;
        public static final int tht_one=0x7f0200aa;
        public static final int tht_seven=0x7f0200ab;
        public static final int tht_six=0x7f0200ac;
        public static final int tht_three=0x7f0200ad;
        public static final int tht_two=0x7f0200ae;
        public static final int tiledstripes=0x7f0200af;
        public static final int top_bg=0x7f0200b0;
        public static final int two=0x7f0200b1;
        public static final int umeng_socialize_action_back=0x7f0200b2;
        public static final int umeng_socialize_action_back_normal=0x7f0200b3;
        public static final int umeng_socialize_action_back_selected=0x7f0200b4;
        public static final int umeng_socialize_alipay=0x7f0200b5;
        public static final int umeng_socialize_at_button=0x7f0200b6;
        public static final int umeng_socialize_at_normal=0x7f0200b7;
        public static final int umeng_socialize_at_selected=0x7f0200b8;
        public static final int umeng_socialize_bind_bg=0x7f0200b9;
        public static final int umeng_socialize_button_blue=0x7f0200ba;
        public static final int umeng_socialize_button_grey=0x7f0200bb;
        public static final int umeng_socialize_button_grey_blue=0x7f0200bc;
        public static final int umeng_socialize_button_login=0x7f0200bd;
        public static final int umeng_socialize_button_login_normal=0x7f0200be;
        public static final int umeng_socialize_button_login_pressed=0x7f0200bf;
        public static final int umeng_socialize_button_red=0x7f0200c0;
        public static final int umeng_socialize_button_red_blue=0x7f0200c1;
        public static final int umeng_socialize_button_white=0x7f0200c2;
        public static final int umeng_socialize_button_white_blue=0x7f0200c3;
        public static final int umeng_socialize_default_avatar=0x7f0200c4;
        public static final int umeng_socialize_douban_off=0x7f0200c5;
        public static final int umeng_socialize_douban_on=0x7f0200c6;
        public static final int umeng_socialize_evernote=0x7f0200c7;
        public static final int umeng_socialize_evernote_gray=0x7f0200c8;
        public static final int umeng_socialize_facebook=0x7f0200c9;
        public static final int umeng_socialize_facebook_close=0x7f0200ca;
        public static final int umeng_socialize_facebook_off=0x7f0200cb;
        public static final int umeng_socialize_fetch_image=0x7f0200cc;
        public static final int umeng_socialize_flickr=0x7f0200cd;
        public static final int umeng_socialize_flickr_gray=0x7f0200ce;
        public static final int umeng_socialize_follow_check=0x7f0200cf;
        public static final int umeng_socialize_follow_off=0x7f0200d0;
        public static final int umeng_socialize_follow_on=0x7f0200d1;
        public static final int umeng_socialize_foursquare=0x7f0200d2;
        public static final int umeng_socialize_foursquare_gray=0x7f0200d3;
        public static final int umeng_socialize_gmail_off=0x7f0200d4;
        public static final int umeng_socialize_gmail_on=0x7f0200d5;
        public static final int umeng_socialize_google=0x7f0200d6;
        public static final int umeng_socialize_instagram_off=0x7f0200d7;
        public static final int umeng_socialize_instagram_on=0x7f0200d8;
        public static final int umeng_socialize_kakao=0x7f0200d9;
        public static final int umeng_socialize_kakao_gray=0x7f0200da;
        public static final int umeng_socialize_laiwang=0x7f0200db;
        public static final int umeng_socialize_laiwang_dynamic=0x7f0200dc;
        public static final int umeng_socialize_laiwang_dynamic_gray=0x7f0200dd;
        public static final int umeng_socialize_laiwang_gray=0x7f0200de;
        public static final int umeng_socialize_light_bar_bg=0x7f0200df;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f0200e0;
        public static final int umeng_socialize_line=0x7f0200e1;
        public static final int umeng_socialize_line_gray=0x7f0200e2;
        public static final int umeng_socialize_linkedin=0x7f0200e3;
        public static final int umeng_socialize_linkedin_gray=0x7f0200e4;
        public static final int umeng_socialize_location_ic=0x7f0200e5;
        public static final int umeng_socialize_location_off=0x7f0200e6;
        public static final int umeng_socialize_location_on=0x7f0200e7;
        public static final int umeng_socialize_nav_bar_bg=0x7f0200e8;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f0200e9;
        public static final int umeng_socialize_oauth_check=0x7f0200ea;
        public static final int umeng_socialize_oauth_check_off=0x7f0200eb;
        public static final int umeng_socialize_oauth_check_on=0x7f0200ec;
        public static final int umeng_socialize_pinterest=0x7f0200ed;
        public static final int umeng_socialize_pinterest_gray=0x7f0200ee;
        public static final int umeng_socialize_pocket=0x7f0200ef;
        public static final int umeng_socialize_pocket_gray=0x7f0200f0;
        public static final int umeng_socialize_qq_off=0x7f0200f1;
        public static final int umeng_socialize_qq_on=0x7f0200f2;
        public static final int umeng_socialize_qzone_off=0x7f0200f3;
        public static final int umeng_socialize_qzone_on=0x7f0200f4;
        public static final int umeng_socialize_refersh=0x7f0200f5;
        public static final int umeng_socialize_renren_off=0x7f0200f6;
        public static final int umeng_socialize_renren_on=0x7f0200f7;
        public static final int umeng_socialize_search_icon=0x7f0200f8;
        public static final int umeng_socialize_shape_solid_black=0x7f0200f9;
        public static final int umeng_socialize_shape_solid_grey=0x7f0200fa;
        public static final int umeng_socialize_share_music=0x7f0200fb;
        public static final int umeng_socialize_share_pic=0x7f0200fc;
        public static final int umeng_socialize_share_to_button=0x7f0200fd;
        public static final int umeng_socialize_share_transparent_corner=0x7f0200fe;
        public static final int umeng_socialize_share_video=0x7f0200ff;
        public static final int umeng_socialize_shareboard_item_background=0x7f020100;
        public static final int umeng_socialize_sidebar_normal=0x7f020101;
        public static final int umeng_socialize_sidebar_selected=0x7f020102;
        public static final int umeng_socialize_sidebar_selector=0x7f020103;
        public static final int umeng_socialize_sina_off=0x7f020104;
        public static final int umeng_socialize_sina_on=0x7f020105;
        public static final int umeng_socialize_sms_off=0x7f020106;
        public static final int umeng_socialize_sms_on=0x7f020107;
        public static final int umeng_socialize_title_back_bt=0x7f020108;
        public static final int umeng_socialize_title_back_bt_normal=0x7f020109;
        public static final int umeng_socialize_title_back_bt_selected=0x7f02010a;
        public static final int umeng_socialize_title_right_bt=0x7f02010b;
        public static final int umeng_socialize_title_right_bt_normal=0x7f02010c;
        public static final int umeng_socialize_title_right_bt_selected=0x7f02010d;
        public static final int umeng_socialize_title_tab_button_left=0x7f02010e;
        public static final int umeng_socialize_title_tab_button_right=0x7f02010f;
        public static final int umeng_socialize_title_tab_left_normal=0x7f020110;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f020111;
        public static final int umeng_socialize_title_tab_right_normal=0x7f020112;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f020113;
        public static final int umeng_socialize_tumblr=0x7f020114;
        public static final int umeng_socialize_tumblr_gray=0x7f020115;
        public static final int umeng_socialize_twitter=0x7f020116;
        public static final int umeng_socialize_tx_off=0x7f020117;
        public static final int umeng_socialize_tx_on=0x7f020118;
        public static final int umeng_socialize_wechat=0x7f020119;
        public static final int umeng_socialize_wechat_gray=0x7f02011a;
        public static final int umeng_socialize_whatsapp=0x7f02011b;
        public static final int umeng_socialize_whatsapp_gray=0x7f02011c;
        public static final int umeng_socialize_window_shadow_pad=0x7f02011d;
        public static final int umeng_socialize_wxcircle=0x7f02011e;
        public static final int umeng_socialize_wxcircle_gray=0x7f02011f;
        public static final int umeng_socialize_x_button=0x7f020120;
        public static final int umeng_socialize_yixin=0x7f020121;
        public static final int umeng_socialize_yixin_circle=0x7f020122;
        public static final int umeng_socialize_yixin_circle_gray=0x7f020123;
        public static final int umeng_socialize_yixin_gray=0x7f020124;
        public static final int umeng_socialize_ynote=0x7f020125;
        public static final int umeng_socialize_ynote_gray=0x7f020126;
    }
    public static final class id {
        public static final int LinearLayout_tozoom=0x7f09002b;
        public static final int Map_view=0x7f090008;
        public static final int actionbarLayoutId=0x7f0900a8;
        public static final int back=0x7f09004e;
        public static final int back_tv=0x7f090000;
        public static final int bottom_view=0x7f090029;
        public static final int bt_addtag=0x7f0900d4;
        public static final int bt_checktag=0x7f0900d9;
        public static final int bt_cleantag=0x7f0900d8;
        public static final int bt_deletealias=0x7f0900dd;
        public static final int bt_deletetag=0x7f0900d6;
        public static final int bt_getalias=0x7f0900dc;
        public static final int bt_getalltag=0x7f0900d7;
        public static final int bt_setalias=0x7f0900db;
        public static final int bt_settag=0x7f0900d5;
        public static final int btn_analyst_route=0x7f09001c;
        public static final int btn_car_position=0x7f09001a;
        public static final int btn_cesuo=0x7f0900c0;
        public static final int btn_gouwu=0x7f0900c7;
        public static final int btn_hide=0x7f0900ec;
        public static final int btn_jichusheshi=0x7f0900c4;
        public static final int btn_jingdian=0x7f0900be;
        public static final int btn_main_back=0x7f090018;
        public static final int btn_main_search=0x7f09000e;
        public static final int btn_meishi=0x7f0900c2;
        public static final int btn_name_search_view_back=0x7f090011;
        public static final int btn_name_search_view_btnsearch=0x7f090010;
        public static final int btn_nearbySearch=0x7f090023;
        public static final int btn_nearby_view_back=0x7f090038;
        public static final int btn_nearby_view_search=0x7f090037;
        public static final int btn_outdoor_back=0x7f090020;
        public static final int btn_poi_search_view_back=0x7f0900cd;
        public static final int btn_poi_search_view_search=0x7f0900cc;
        public static final int btn_qita=0x7f0900c8;
        public static final int btn_reverse_searchCar=0x7f090025;
        public static final int btn_searchByname=0x7f090024;
        public static final int btn_simulate_rality=0x7f090022;
        public static final int btn_startguide=0x7f09001d;
        public static final int btn_tingchechang=0x7f0900bf;
        public static final int btn_tumap=0x7f0900eb;
        public static final int btn_white=0x7f09001b;
        public static final int btn_yule=0x7f0900c6;
        public static final int btn_zhusu=0x7f0900c3;
        public static final int btn_zoomin=0x7f09002c;
        public static final int btn_zoomout=0x7f09002d;
        public static final int bu_setTime=0x7f0900e1;
        public static final int car_num=0x7f090019;
        public static final int car_route_btn=0x7f090027;
        public static final int carno_et=0x7f090003;
        public static final int cb_friday=0x7f0900e6;
        public static final int cb_monday=0x7f0900e2;
        public static final int cb_saturday=0x7f0900e7;
        public static final int cb_sunday=0x7f0900e8;
        public static final int cb_thursday=0x7f0900e5;
        public static final int cb_tuesday=0x7f0900e3;
        public static final int cb_wednesday=0x7f0900e4;
        public static final int dcloud_dialog_btn1=0x7f09005b;
        public static final int dcloud_dialog_btn2=0x7f09005c;
        public static final int dcloud_dialog_icon=0x7f090058;
        public static final int dcloud_dialog_msg=0x7f09005a;
        public static final int dcloud_dialog_rootview=0x7f090057;
        public static final int dcloud_dialog_title=0x7f090059;
        public static final int dcloud_iv_loading=0x7f090065;
        public static final int dcloud_pb_loading=0x7f090064;
        public static final int dcloud_pd_root=0x7f090063;
        public static final int dcloud_tv_loading=0x7f090067;
        public static final int dcloud_view_seaparator=0x7f090066;
        public static final int delete=0x7f09006b;
        public static final int dest_position_btn=0x7f090026;
        public static final int edt_name_search_view_edit=0x7f090012;
        public static final int edt_nearby_view_search=0x7f090039;
        public static final int edt_poi_search_view_back=0x7f0900ce;
        public static final int end_time=0x7f0900ea;
        public static final int enter_tv=0x7f090006;
        public static final int et_alias=0x7f0900da;
        public static final int et_tag=0x7f0900d3;
        public static final int floor_list_view=0x7f09001e;
        public static final int floor_list_view_3d=0x7f09001f;
        public static final int fullWebView=0x7f0900ae;
        public static final int getRegistrationId=0x7f0900ba;
        public static final int getui_big_bigtext_defaultView=0x7f090093;
        public static final int getui_big_bigview_defaultView=0x7f090092;
        public static final int getui_big_defaultView=0x7f09008a;
        public static final int getui_big_default_Content=0x7f090089;
        public static final int getui_big_imageView_headsup=0x7f090087;
        public static final int getui_big_imageView_headsup2=0x7f090082;
        public static final int getui_big_notification=0x7f09008e;
        public static final int getui_big_notification_content=0x7f090091;
        public static final int getui_big_notification_date=0x7f09008c;
        public static final int getui_big_notification_icon=0x7f09008b;
        public static final int getui_big_notification_icon2=0x7f09008d;
        public static final int getui_big_notification_title=0x7f09008f;
        public static final int getui_big_notification_title_center=0x7f090090;
        public static final int getui_big_text_headsup=0x7f090088;
        public static final int getui_bigview_banner=0x7f09007f;
        public static final int getui_bigview_expanded=0x7f09007e;
        public static final int getui_headsup_banner=0x7f090081;
        public static final int getui_icon_headsup=0x7f090083;
        public static final int getui_message_headsup=0x7f090086;
        public static final int getui_notification_L=0x7f09009c;
        public static final int getui_notification_L_context=0x7f0900a1;
        public static final int getui_notification_L_icon=0x7f090095;
        public static final int getui_notification_L_line1=0x7f090099;
        public static final int getui_notification_L_line2=0x7f09009d;
        public static final int getui_notification_L_line3=0x7f0900a0;
        public static final int getui_notification_L_right_icon=0x7f0900a2;
        public static final int getui_notification_L_time=0x7f09009f;
        public static final int getui_notification__style2_title=0x7f090078;
        public static final int getui_notification_bg=0x7f090070;
        public static final int getui_notification_date=0x7f090072;
        public static final int getui_notification_download_L=0x7f090096;
        public static final int getui_notification_download_content=0x7f09007c;
        public static final int getui_notification_download_content_L=0x7f09009a;
        public static final int getui_notification_download_info_L=0x7f09009b;
        public static final int getui_notification_download_progressBar_L=0x7f090098;
        public static final int getui_notification_download_progressbar=0x7f09007d;
        public static final int getui_notification_download_title_L=0x7f090097;
        public static final int getui_notification_headsup=0x7f090080;
        public static final int getui_notification_icon=0x7f090071;
        public static final int getui_notification_icon2=0x7f090073;
        public static final int getui_notification_l_layout=0x7f090094;
        public static final int getui_notification_style1=0x7f090074;
        public static final int getui_notification_style1_content=0x7f090076;
        public static final int getui_notification_style1_title=0x7f090075;
        public static final int getui_notification_style2=0x7f090077;
        public static final int getui_notification_style3=0x7f090079;
        public static final int getui_notification_style3_content=0x7f09007a;
        public static final int getui_notification_style4=0x7f09007b;
        public static final int getui_notification_title_L=0x7f09009e;
        public static final int getui_root_view=0x7f09006f;
        public static final int getui_time_headsup=0x7f090085;
        public static final int getui_title_headsup=0x7f090084;
        public static final int gridGallery=0x7f09005f;
        public static final int icon=0x7f090045;
        public static final int image=0x7f090055;
        public static final int image_nearby_item=0x7f0900a3;
        public static final int imgNoMedia=0x7f090060;
        public static final int imgQueue=0x7f090061;
        public static final int imgQueueMask=0x7f090062;
        public static final int imgRichpushBtnBack=0x7f0900aa;
        public static final int imgView=0x7f0900ab;
        public static final int img_map=0x7f090016;
        public static final int img_mask=0x7f090015;
        public static final int init=0x7f0900b7;
        public static final int iv_poi_pop=0x7f090032;
        public static final int layout_root=0x7f0900d2;
        public static final int linearLayout1=0x7f09002e;
        public static final int list_item_name=0x7f0900af;
        public static final int list_item_speed=0x7f0900b0;
        public static final int list_view=0x7f09006e;
        public static final int listview=0x7f09004d;
        public static final int ll_title_bar=0x7f090056;
        public static final int location=0x7f09002a;
        public static final int logs=0x7f09006c;
        public static final int progressBar=0x7f09006d;
        public static final int lst_name_search_view_result=0x7f090014;
        public static final int lst_nearby_search_view_result=0x7f090043;
        public static final int lst_poi_search_view_result=0x7f0900d0;
        public static final int lv_spot=0x7f0900ee;
        public static final int ly_function_content=0x7f090044;
        public static final int ly_main_top=0x7f09000d;
        public static final int ly_name_search_view_content=0x7f090013;
        public static final int ly_name_search_view_top=0x7f09000f;
        public static final int ly_nearby_view_content=0x7f09003a;
        public static final int ly_nearby_view_top=0x7f090036;
        public static final int ly_poi_search_view_content=0x7f0900cf;
        public static final int ly_poi_search_view_top=0x7f0900cb;
        public static final int mMapView=0x7f09000a;
        public static final int m_icon=0x7f090049;
        public static final int m_text=0x7f09004b;
        public static final int m_title=0x7f09004a;
        public static final int mapViewIndoor=0x7f09000b;
        public static final int menu_item_tv=0x7f0900d1;
        public static final int msg_rec=0x7f0900bb;
        public static final int name=0x7f090033;
        public static final int nearby_search_view=0x7f090035;
        public static final int nvi_btn=0x7f090030;
        public static final int nvi_routeanalyst=0x7f09002f;
        public static final int pager=0x7f09004f;
        public static final int plan_route_btn=0x7f090007;
        public static final int poi_btn=0x7f090031;
        public static final int popLayoutId=0x7f0900a6;
        public static final int position_selector_sp=0x7f090005;
        public static final int pushPrograssBar=0x7f0900ad;
        public static final int query_dest_position_btn=0x7f090004;
        public static final int query_page=0x7f09006a;
        public static final int rel_mapTHT=0x7f090009;
        public static final int relativeLayout_mapstate1=0x7f0900bd;
        public static final int relativeLayout_mapstate2=0x7f0900c1;
        public static final int relativeLayout_mapstate3=0x7f0900c5;
        public static final int resumePush=0x7f0900b9;
        public static final int right_menu_tv=0x7f090002;
        public static final int rlRichpushTitleBar=0x7f0900a9;
        public static final int rl_notification=0x7f090054;
        public static final int rv_simulate_reality=0x7f090021;
        public static final int scene_control=0x7f09000c;
        public static final int searchEt=0x7f09004c;
        public static final int search_distance=0x7f0900ca;
        public static final int setStyle0=0x7f0900de;
        public static final int setStyle1=0x7f0900df;
        public static final int setStyle2=0x7f0900e0;
        public static final int set_priority=0x7f090069;
        public static final int setting=0x7f0900bc;
        public static final int speed=0x7f090034;
        public static final int start_manage=0x7f090068;
        public static final int start_time=0x7f0900e9;
        public static final int startguide_btn=0x7f090028;
        public static final int stopPush=0x7f0900b8;
        public static final int tab0=0x7f090050;
        public static final int tab1=0x7f090051;
        public static final int tab2=0x7f090052;
        public static final int tab3=0x7f090053;
        public static final int text=0x7f090047;
        public static final int time=0x7f090048;
        public static final int title=0x7f090046;
        public static final int title_tv=0x7f090001;
        public static final int titleBtn=0x7f09005e;
        public static final int top_tool=0x7f090017;
        public static final int tvRichpushTitle=0x7f0900ac;
        public static final int tvTitleText=0x7f09005d;
        public static final int tv_appkey=0x7f0900b2;
        public static final int tv_device_id=0x7f0900b5;
        public static final int tv_imei=0x7f0900b4;
        public static final int tv_package=0x7f0900b3;
        public static final int tv_regId=0x7f0900b1;
        public static final int tv_title=0x7f0900ed;
        public static final int tv_version=0x7f0900b6;
        public static final int txt_cesuo=0x7f09003c;
        public static final int txt_gouwu=0x7f09003b;
        public static final int txt_jichusheshi=0x7f090041;
        public static final int txt_jingdian=0x7f09003d;
        public static final int txt_meishi=0x7f09003f;
        public static final int txt_nearby_item_length=0x7f0900a5;
        public static final int txt_nearby_item_name=0x7f0900a4;
        public static final int txt_poi_item_name=0x7f0900c9;
        public static final int txt_qita=0x7f090042;
        public static final int txt_yvle=0x7f090040;
        public static final int txt_zhusu=0x7f09003e;
        public static final int wvPopwin=0x7f0900a7;
    }
    public static final class layout {
        public static final int activity_lookup_car=0x7f030000;
        public static final int activity_lookup_myself=0x7f030001;
        public static final int customer_notitfication_layout=0x7f030002;
        public static final int customer_notitfication_layout_one=0x7f030003;
        public static final int datalist=0x7f030004;
        public static final int dcloud_activity_main_market=0x7f030005;
        public static final int dcloud_custom_notification=0x7f030006;
        public static final int dcloud_dialog=0x7f030007;
        public static final int dcloud_image_pick_gallery=0x7f030008;
        public static final int dcloud_image_pick_gallery_item=0x7f030009;
        public static final int dcloud_loadingview=0x7f03000a;
        public static final int dcloud_main_test_activity=0x7f03000b;
        public static final int dcloud_market_fragment_base=0x7f03000c;
        public static final int dcloud_snow_black_progress=0x7f03000d;
        public static final int dcloud_snow_white_progress=0x7f03000e;
        public static final int drop_down_view=0x7f03000f;
        public static final int getui_notification=0x7f030010;
        public static final int items=0x7f030011;
        public static final int jpush_popwin_layout=0x7f030012;
        public static final int jpush_webview_layout=0x7f030013;
        public static final int list_item=0x7f030014;
        public static final int main=0x7f030015;
        public static final int nearby_search_view=0x7f030016;
        public static final int poi_item=0x7f030017;
        public static final int poi_search_view=0x7f030018;
        public static final int poi_search_view2=0x7f030019;
        public static final int pop_menu_item=0x7f03001a;
        public static final int push_set_dialog=0x7f03001b;
        public static final int set_push_time=0x7f03001c;
        public static final int spot_result_poi=0x7f03001d;
        public static final int test_layout=0x7f03001e;
    }
    public static final class raw {
        /** KEEP
         */
        public static final int keep=0x7f050000;
    }
    public static final class string {
        public static final int dcloud_gallery_app_name=0x7f060000;
        public static final int alias_hint=0x7f060001;
        /** App Name
         */
        public static final int app_name=0x7f060002;
        public static final int error_alias_empty=0x7f060003;
        public static final int error_network=0x7f060004;
        public static final int error_style_empty=0x7f060005;
        public static final int error_tag_empty=0x7f060006;
        public static final int error_tag_gs_empty=0x7f060007;
        public static final int hello=0x7f060008;
        public static final int logining=0x7f060009;
        public static final int options=0x7f06000a;
        public static final int readurl=0x7f06000b;
        public static final int setting_su=0x7f06000c;
        public static final int style_hint=0x7f06000d;
        public static final int tag_hint=0x7f06000e;
        public static final int url=0x7f06000f;
        public static final int url33333333=0x7f060010;
        public static final int url333333333333333=0x7f060011;
        public static final int urltest=0x7f060012;
    }
    public static final class style {
        public static final int ActionSheetStyleIOS6=0x7f080000;
        public static final int ActionSheetStyleIOS7=0x7f080001;
        public static final int DCloudTheme=0x7f080002;
        public static final int DeviceDefault=0x7f080003;
        public static final int DeviceDefault_Light=0x7f080004;
        public static final int MyDialogStyle=0x7f080005;
        public static final int NotificationText=0x7f080006;
        /** 通知栏标题
         */
        public static final int NotificationTitle=0x7f080007;
        public static final int OpenStreamAppTransferActivityTheme=0x7f080008;
        /**
         全透明页面样式
    */
        public static final int TranslucentTheme=0x7f080009;
        /** Dialog 
         */
        public static final int dcloud_anim_dialog_window_in_out=0x7f08000a;
        /** Default IDialog 
         */
        public static final int dcloud_defalut_dialog=0x7f08000b;
        public static final int featureLossDialog=0x7f08000c;
        public static final int push_alias=0x7f08000d;
        public static final int push_style=0x7f08000e;
        public static final int push_tag=0x7f08000f;
        public static final int streamDelete19Dialog=0x7f080010;
    }
    public static final class styleable {
        /** 属性定义
         */
        public static final int[] ActionSheet={
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        /** 视图背景
         */
        public static final int ActionSheet_actionSheetBackground = 0;
        /** 取消按钮背景
         */
        public static final int ActionSheet_cancelButtonBackground = 1;
        public static final int ActionSheet_destructiveButtonTextColor = 9;
        /** 第一个按钮背景
         */
        public static final int ActionSheet_otherButtonTopBackground = 2;
        /** 标题按钮背景
         */
        public static final int ActionSheet_otherButtonTitleBackground = 3;
        /** 中间按钮背景
         */
        public static final int ActionSheet_otherButtonMiddleBackground = 4;
        /** 最后按钮背景
         */
        public static final int ActionSheet_otherButtonBottomBackground = 5;
        /** 单独一个的按钮背景
         */
        public static final int ActionSheet_otherButtonSingleBackground = 6;
        /** 取消按钮颜色
         */
        public static final int ActionSheet_cancelButtonTextColor = 7;
        public static final int ActionSheet_otherButtonTextColor = 8;
        public static final int ActionSheet_actionSheetPadding = 11;
        /** 标题按钮文本颜色
         */
        public static final int ActionSheet_titleButtonTextColor = 10;
        public static final int ActionSheet_actionSheetTextSize = 14;
        public static final int ActionSheet_cancelButtonMarginTop = 13;
        public static final int ActionSheet_otherButtonSpacing = 12;
        public static final int[] ActionSheets={
                0x7f01000f
        };
        /**  样式，iOS6或iOS7 
         <p>Must be one of the following constant values.</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>ActionSheetStyleIOS6</code></td><td>0</td><td></td></tr>
         <tr><td><code>ActionSheetStyleIOS7</code></td><td>1</td><td></td></tr>
         </table>
         */
        public static final int ActionSheets_actionSheetStyle = 0;
    };
}
