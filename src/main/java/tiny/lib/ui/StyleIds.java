/*
 * Holds a fixed table of named int values that other code reads by field name; there are no
 * methods and no state besides these fields. Most fields get their value in the declaration, so
 * they are compile-time constants that javac copies into every class that refers to them. Two
 * fields are blank finals set in the static block at the end, so reading them is a real static
 * field access that first initializes this class. The names nest by underscore-separated prefixes,
 * but the numbers do not follow that nesting, so neither the position of a line nor the length of
 * a name tells its value.
 */
package tiny.lib.ui;

/**
 * Being final, the class cannot be subclassed. Every member is static, so callers write
 * StyleIds.Name and never need an instance. Because javac inlines the initialized fields into
 * callers, changing a number here only reaches other classes after they are recompiled. The two
 * static-block fields do not have this limit.
 */
public final class StyleIds {
    /**
     * Tiny, Tiny_Internal and Tiny_Internal_Compat hold the consecutive values 2131165231,
     * 2131165232 and 2131165233. The deeper names that follow start back at 2131165184, so a
     * longer name does not mean a larger number.
     */
    public static final int Tiny = 2131165231;
    public static final int Tiny_Internal = 2131165232;
    public static final int Tiny_Internal_Compat = 2131165233;
    /**
     * The TextAppearance lines run one step per line from 2131165184 to 2131165194 in declaration
     * order. Widget_EditText_Light breaks the run with 2131165234, one above Compat's 2131165233,
     * and Widget_TextView then resumes the low run at 2131165195.
     */
    public static final int Tiny_Internal_Compat_TextAppearance = 2131165184;
    public static final int Tiny_Internal_Compat_TextAppearance_Inverse = 2131165185;
    public static final int Tiny_Internal_Compat_TextAppearance_Large = 2131165186;
    public static final int Tiny_Internal_Compat_TextAppearance_Large_Inverse = 2131165187;
    public static final int Tiny_Internal_Compat_TextAppearance_Medium = 2131165188;
    public static final int Tiny_Internal_Compat_TextAppearance_Medium_Inverse = 2131165189;
    public static final int Tiny_Internal_Compat_TextAppearance_Small = 2131165190;
    public static final int Tiny_Internal_Compat_TextAppearance_Small_Inverse = 2131165191;
    public static final int Tiny_Internal_Compat_TextAppearance_Widget = 2131165192;
    public static final int Tiny_Internal_Compat_TextAppearance_Widget_Button = 2131165193;
    public static final int Tiny_Internal_Compat_TextAppearance_Widget_EditText = 2131165194;
    public static final int Tiny_Internal_Compat_TextAppearance_Widget_EditText_Light = 2131165234;
    public static final int Tiny_Internal_Compat_TextAppearance_Widget_TextView = 2131165195;
    /**
     * Tiny_Internal_Compat_Theme itself takes 2131165235, next after EditText_Light's 2131165234.
     * Its fourteen Black and Light children instead continue the low run one step per line, from
     * 2131165196 (right after TextView's 2131165195) to 2131165209.
     */
    public static final int Tiny_Internal_Compat_Theme = 2131165235;
    public static final int Tiny_Internal_Compat_Theme_Black = 2131165196;
    public static final int Tiny_Internal_Compat_Theme_Black_Dialog = 2131165197;
    public static final int Tiny_Internal_Compat_Theme_Black_Dialog_NoActionBar = 2131165198;
    public static final int Tiny_Internal_Compat_Theme_Black_FullScreen = 2131165199;
    public static final int Tiny_Internal_Compat_Theme_Black_NoDisplay = 2131165200;
    public static final int Tiny_Internal_Compat_Theme_Black_Translucent = 2131165201;
    public static final int Tiny_Internal_Compat_Theme_Black_Wallpaper = 2131165202;
    public static final int Tiny_Internal_Compat_Theme_Light = 2131165203;
    public static final int Tiny_Internal_Compat_Theme_Light_Dialog = 2131165204;
    public static final int Tiny_Internal_Compat_Theme_Light_Dialog_NoActionBar = 2131165205;
    public static final int Tiny_Internal_Compat_Theme_Light_FullScreen = 2131165206;
    public static final int Tiny_Internal_Compat_Theme_Light_NoDisplay = 2131165207;
    public static final int Tiny_Internal_Compat_Theme_Light_Translucent = 2131165208;
    public static final int Tiny_Internal_Compat_Theme_Light_Wallpaper = 2131165209;
    /**
     * Widget, AlertDialog and AutoCompleteTextView continue the high run from 2131165236 to
     * 2131165242. Widget_Button drops to 2131165210, the next low value after
     * Theme_Light_Wallpaper's 2131165209. Button_Dark then resumes the high run at 2131165243.
     */
    public static final int Tiny_Internal_Compat_Widget = 2131165236;
    public static final int Tiny_Internal_Compat_Widget_AlertDialog = 2131165237;
    public static final int Tiny_Internal_Compat_Widget_AlertDialog_Dark = 2131165238;
    public static final int Tiny_Internal_Compat_Widget_AlertDialog_Light = 2131165239;
    public static final int Tiny_Internal_Compat_Widget_AutoCompleteTextView = 2131165240;
    public static final int Tiny_Internal_Compat_Widget_AutoCompleteTextView_Dark = 2131165241;
    public static final int Tiny_Internal_Compat_Widget_AutoCompleteTextView_Light = 2131165242;
    public static final int Tiny_Internal_Compat_Widget_Button = 2131165210;
    public static final int Tiny_Internal_Compat_Widget_Button_Dark = 2131165243;
    public static final int Tiny_Internal_Compat_Widget_Button_Light = 2131165244;
    public static final int Tiny_Internal_Compat_Widget_Button_Toggle = 2131165245;
    public static final int Tiny_Internal_Compat_Widget_Button_Toggle_Dark = 2131165246;
    public static final int Tiny_Internal_Compat_Widget_Button_Toggle_Light = 2131165247;
    public static final int Tiny_Internal_Compat_Widget_CheckBox = 2131165248;
    public static final int Tiny_Internal_Compat_Widget_CheckBox_Dark = 2131165249;
    public static final int Tiny_Internal_Compat_Widget_CheckBox_Light = 2131165250;
    public static final int Tiny_Internal_Compat_Widget_DropDownItem = 2131165251;
    public static final int Tiny_Internal_Compat_Widget_DropDownItem_Dark = 2131165252;
    public static final int Tiny_Internal_Compat_Widget_DropDownItem_Light = 2131165253;
    public static final int Tiny_Internal_Compat_Widget_EditText = 2131165254;
    public static final int Tiny_Internal_Compat_Widget_EditText_Dark = 2131165255;
    public static final int Tiny_Internal_Compat_Widget_EditText_Light = 2131165256;
    public static final int Tiny_Internal_Compat_Widget_ListView = 2131165257;
    public static final int Tiny_Internal_Compat_Widget_ListView_Dark = 2131165258;
    public static final int Tiny_Internal_Compat_Widget_ListView_Light = 2131165259;
    /**
     * The base ProgressBar takes 2131165260, continuing the high run after ListView_Light's
     * 2131165259. Its nine Horizontal, Large and Small variants fill the low run from 2131165211
     * to 2131165219, continuing after Widget_Button's 2131165210. Radio on the next lines picks
     * the high run up again at 2131165261.
     */
    public static final int Tiny_Internal_Compat_Widget_ProgressBar = 2131165260;
    public static final int Tiny_Internal_Compat_Widget_ProgressBar_Horizontal = 2131165211;
    public static final int Tiny_Internal_Compat_Widget_ProgressBar_Horizontal_Dark = 2131165212;
    public static final int Tiny_Internal_Compat_Widget_ProgressBar_Horizontal_Light = 2131165213;
    public static final int Tiny_Internal_Compat_Widget_ProgressBar_Large = 2131165214;
    public static final int Tiny_Internal_Compat_Widget_ProgressBar_Large_Dark = 2131165215;
    public static final int Tiny_Internal_Compat_Widget_ProgressBar_Large_Light = 2131165216;
    public static final int Tiny_Internal_Compat_Widget_ProgressBar_Small = 2131165217;
    public static final int Tiny_Internal_Compat_Widget_ProgressBar_Small_Dark = 2131165218;
    public static final int Tiny_Internal_Compat_Widget_ProgressBar_Small_Light = 2131165219;
    public static final int Tiny_Internal_Compat_Widget_Radio = 2131165261;
    public static final int Tiny_Internal_Compat_Widget_Radio_Dark = 2131165262;
    public static final int Tiny_Internal_Compat_Widget_Radio_Light = 2131165263;
    /**
     * These nine RatingBar lines advance by one per line, from 2131165264 to 2131165272. In this
     * group, declaration order and numeric order agree.
     */
    public static final int Tiny_Internal_Compat_Widget_RatingBar = 2131165264;
    public static final int Tiny_Internal_Compat_Widget_RatingBar_Dark = 2131165265;
    public static final int Tiny_Internal_Compat_Widget_RatingBar_Indicator = 2131165266;
    public static final int Tiny_Internal_Compat_Widget_RatingBar_Indicator_Dark = 2131165267;
    public static final int Tiny_Internal_Compat_Widget_RatingBar_Indicator_Light = 2131165268;
    public static final int Tiny_Internal_Compat_Widget_RatingBar_Light = 2131165269;
    public static final int Tiny_Internal_Compat_Widget_RatingBar_Small = 2131165270;
    public static final int Tiny_Internal_Compat_Widget_RatingBar_Small_Dark = 2131165271;
    public static final int Tiny_Internal_Compat_Widget_RatingBar_Small_Light = 2131165272;
    public static final int Tiny_Internal_Compat_Widget_SeekBar = 2131165273;
    public static final int Tiny_Internal_Compat_Widget_SeekBar_Dark = 2131165274;
    public static final int Tiny_Internal_Compat_Widget_SeekBar_Light = 2131165275;
    public static final int Tiny_Internal_Compat_Widget_Spinner = 2131165276;
    public static final int Tiny_Internal_Compat_Widget_SpinnerItem = 2131165279;
    public static final int Tiny_Internal_Compat_Widget_SpinnerItem_Dark = 2131165280;
    public static final int Tiny_Internal_Compat_Widget_SpinnerItem_Light = 2131165281;
    public static final int Tiny_Internal_Compat_Widget_Spinner_Dark = 2131165277;
    public static final int Tiny_Internal_Compat_Widget_Spinner_Light = 2131165278;
    /**
     * The TextView and ListSeparator lines run one step per line from 2131165282 to 2131165287.
     */
    public static final int Tiny_Internal_Compat_Widget_TextView = 2131165282;
    public static final int Tiny_Internal_Compat_Widget_TextView_Dark = 2131165283;
    public static final int Tiny_Internal_Compat_Widget_TextView_Light = 2131165284;
    public static final int Tiny_Internal_Compat_Widget_TextView_ListSeparator = 2131165285;
    public static final int Tiny_Internal_Compat_Widget_TextView_ListSeparator_Dark = 2131165286;
    public static final int Tiny_Internal_Compat_Widget_TextView_ListSeparator_Light = 2131165287;
    /**
     * Misc and its three children take 2131165288 to 2131165291 in declaration order.
     */
    public static final int Tiny_Internal_Misc = 2131165288;
    public static final int Tiny_Internal_Misc_AlertDialog = 2131165289;
    public static final int Tiny_Internal_Misc_AlertDialogTitleText = 2131165290;
    public static final int Tiny_Internal_Misc_Dialog = 2131165291;
    /**
     * These two fields are blank finals: they have no initializer and are each assigned exactly
     * once in the static block below. Removing either assignment is a compile error. They are not
     * constant variables, so unlike every other field here they cannot appear in a switch case
     * label or a constant expression. A read from another class is a real field access that runs
     * this class's static initializer first, if it has not already run.
     */
    public static final int Tiny_Internal_Misc_TextAppearanceColorText;
    public static final int Tiny_Internal_Misc_TextAppearance_ToolTip;
    /**
     * Internal_Widget takes 2131165294 and Tiny_Ui 2131165295. The two static-block values,
     * 2131165292 and 2131165293, fall between Misc_Dialog's 2131165291 and this line.
     */
    public static final int Tiny_Internal_Widget = 2131165294;
    public static final int Tiny_Ui = 2131165295;
    /**
     * The Theme lines through Theme_Light run one step per line from 2131165296 to 2131165312.
     * Each Dialog, FullScreen and TitleBar variant sits in declaration order.
     */
    public static final int Tiny_Ui_Theme = 2131165296;
    public static final int Tiny_Ui_Theme_Black = 2131165297;
    public static final int Tiny_Ui_Theme_Dialog = 2131165298;
    public static final int Tiny_Ui_Theme_Dialog_Black = 2131165299;
    public static final int Tiny_Ui_Theme_Dialog_Black_NoActionBar = 2131165300;
    public static final int Tiny_Ui_Theme_Dialog_Light = 2131165301;
    public static final int Tiny_Ui_Theme_Dialog_Light_NoActionBar = 2131165302;
    public static final int Tiny_Ui_Theme_Dialog_TitleBar = 2131165303;
    public static final int Tiny_Ui_Theme_Dialog_TitleBar_Black = 2131165304;
    public static final int Tiny_Ui_Theme_Dialog_TitleBar_Light = 2131165305;
    public static final int Tiny_Ui_Theme_FullScreen = 2131165306;
    public static final int Tiny_Ui_Theme_FullScreen_Black = 2131165307;
    public static final int Tiny_Ui_Theme_FullScreen_Light = 2131165308;
    public static final int Tiny_Ui_Theme_FullScreen_TitleBar = 2131165309;
    public static final int Tiny_Ui_Theme_FullScreen_TitleBar_Black = 2131165310;
    public static final int Tiny_Ui_Theme_FullScreen_TitleBar_Light = 2131165311;
    public static final int Tiny_Ui_Theme_Light = 2131165312;
    public static final int Tiny_Ui_Theme_NoDisplay = 2131165314;
    public static final int Tiny_Ui_Theme_NoDisplay_Black = 2131165315;
    public static final int Tiny_Ui_Theme_NoDisplay_Light = 2131165316;
    public static final int Tiny_Ui_Theme_NoDisplay_TitleBar = 2131165317;
    public static final int Tiny_Ui_Theme_NoDisplay_TitleBar_Black = 2131165318;
    public static final int Tiny_Ui_Theme_NoDisplay_TitleBar_Light = 2131165319;
    public static final int Tiny_Ui_Theme_TitleBar = 2131165320;
    public static final int Tiny_Ui_Theme_TitleBar_Black = 2131165321;
    public static final int Tiny_Ui_Theme_TitleBar_Light = 2131165322;
    public static final int Tiny_Ui_Theme_Translucent = 2131165323;
    public static final int Tiny_Ui_Theme_Translucent_Black = 2131165324;
    public static final int Tiny_Ui_Theme_Translucent_Light = 2131165325;
    public static final int Tiny_Ui_Theme_Translucent_TitleBar = 2131165326;
    public static final int Tiny_Ui_Theme_Translucent_TitleBar_Black = 2131165327;
    public static final int Tiny_Ui_Theme_Translucent_TitleBar_Light = 2131165328;
    public static final int Tiny_Ui_Theme_Wallpaper = 2131165329;
    public static final int Tiny_Ui_Theme_Wallpaper_Black = 2131165330;
    public static final int Tiny_Ui_Theme_Wallpaper_Light = 2131165331;
    public static final int Tiny_Ui_Theme_Wallpaper_TitleBar = 2131165332;
    public static final int Tiny_Ui_Theme_Wallpaper_TitleBar_Black = 2131165333;
    public static final int Tiny_Ui_Theme_Wallpaper_TitleBar_Light = 2131165334;
    public static final int Tiny_Ui_Widget = 2131165335;
    /**
     * ActionBar shows the same split as Spinner. Button, Button_Black and Button_Light hold
     * 2131165341, 2131165342 and 2131165343, and ButtonBar with its variants holds 2131165344 to
     * 2131165346. In the file, however, the ButtonBar lines come before Button_Black. To find a
     * value by number, group each base with its own suffixes rather than following the lines.
     */
    public static final int Tiny_Ui_Widget_ActionBar = 2131165336;
    public static final int Tiny_Ui_Widget_ActionBar_BackButton = 2131165337;
    public static final int Tiny_Ui_Widget_ActionBar_BackButton_Black = 2131165338;
    public static final int Tiny_Ui_Widget_ActionBar_BackButton_Light = 2131165339;
    public static final int Tiny_Ui_Widget_ActionBar_Black = 2131165340;
    public static final int Tiny_Ui_Widget_ActionBar_Button = 2131165341;
    public static final int Tiny_Ui_Widget_ActionBar_ButtonBar = 2131165344;
    public static final int Tiny_Ui_Widget_ActionBar_ButtonBar_Black = 2131165345;
    public static final int Tiny_Ui_Widget_ActionBar_ButtonBar_Light = 2131165346;
    public static final int Tiny_Ui_Widget_ActionBar_Button_Black = 2131165342;
    public static final int Tiny_Ui_Widget_ActionBar_Button_Light = 2131165343;
    public static final int Tiny_Ui_Widget_ActionBar_Container = 2131165347;
    public static final int Tiny_Ui_Widget_ActionBar_Container_Black = 2131165348;
    public static final int Tiny_Ui_Widget_ActionBar_Container_Light = 2131165349;
    public static final int Tiny_Ui_Widget_ActionBar_IconText = 2131165350;
    public static final int Tiny_Ui_Widget_ActionBar_IconText_Black = 2131165351;
    public static final int Tiny_Ui_Widget_ActionBar_IconText_Light = 2131165352;
    public static final int Tiny_Ui_Widget_ActionBar_Light = 2131165353;
    /**
     * PopupMenu repeats the pattern. PopupMenu, PopupMenu_Black and PopupMenu_Light take
     * 2131165354 to 2131165356, and PopupMenuButton with its variants takes 2131165357 to
     * 2131165359, even though the PopupMenuButton lines are written between them.
     */
    public static final int Tiny_Ui_Widget_ActionBar_PopupMenu = 2131165354;
    public static final int Tiny_Ui_Widget_ActionBar_PopupMenuButton = 2131165357;
    public static final int Tiny_Ui_Widget_ActionBar_PopupMenuButton_Black = 2131165358;
    public static final int Tiny_Ui_Widget_ActionBar_PopupMenuButton_Light = 2131165359;
    public static final int Tiny_Ui_Widget_ActionBar_PopupMenu_Black = 2131165355;
    public static final int Tiny_Ui_Widget_ActionBar_PopupMenu_Light = 2131165356;
    public static final int Tiny_Ui_Widget_ActionBar_ProgressBar = 2131165360;
    public static final int Tiny_Ui_Widget_ActionBar_ProgressBar_Black = 2131165361;
    public static final int Tiny_Ui_Widget_ActionBar_ProgressBar_Light = 2131165362;
    public static final int Tiny_Ui_Widget_ActionBar_ProgressItem = 2131165363;
    public static final int Tiny_Ui_Widget_ActionBar_ProgressItem_Black = 2131165364;
    public static final int Tiny_Ui_Widget_ActionBar_ProgressItem_Light = 2131165365;
    public static final int Tiny_Ui_Widget_ActionBar_Ruler = 2131165366;
    public static final int Tiny_Ui_Widget_ActionBar_Ruler_Black = 2131165367;
    public static final int Tiny_Ui_Widget_ActionBar_Ruler_Light = 2131165368;
    public static final int Tiny_Ui_Widget_ActionBar_Separator = 2131165369;
    public static final int Tiny_Ui_Widget_ActionBar_Separator_Black = 2131165370;
    public static final int Tiny_Ui_Widget_ActionBar_Separator_Light = 2131165371;
    public static final int Tiny_Ui_Widget_ActionBar_TabBar = 2131165372;
    public static final int Tiny_Ui_Widget_ActionBar_TabBar_Black = 2131165373;
    public static final int Tiny_Ui_Widget_ActionBar_TabBar_Light = 2131165374;
    public static final int Tiny_Ui_Widget_ActionBar_TabButton = 2131165375;
    public static final int Tiny_Ui_Widget_ActionBar_TabButton_Black = 2131165376;
    public static final int Tiny_Ui_Widget_ActionBar_TabButton_Light = 2131165377;
    /**
     * TitleBar takes 2131165378, while its Black and Light, written further down, take 2131165379
     * and 2131165380. TitleBarIcon follows at 2131165381 and TitleBarIconFrame at 2131165384.
     */
    public static final int Tiny_Ui_Widget_ActionBar_TitleBar = 2131165378;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarIcon = 2131165381;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarIconFrame = 2131165384;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarIconFrame_Black = 2131165385;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarIconFrame_Light = 2131165386;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarIcon_Black = 2131165382;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarIcon_Light = 2131165383;
    /**
     * TitleBarSpinner and its Black and Light take 2131165220 to 2131165222, the low run continued
     * from ProgressBar_Small_Light's 2131165219. The SpinnerSubText and SpinnerText lines around
     * them stay in the high run, from 2131165387 to 2131165392.
     */
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSpinner = 2131165220;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSpinnerSubText = 2131165387;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSpinnerSubText_Black = 2131165388;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSpinnerSubText_Light = 2131165389;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSpinnerText = 2131165390;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSpinnerText_Black = 2131165391;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSpinnerText_Light = 2131165392;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSpinner_Black = 2131165221;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSpinner_Light = 2131165222;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSubText = 2131165393;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSubText_Black = 2131165394;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarSubText_Light = 2131165395;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarText = 2131165396;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarText_Black = 2131165397;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBarText_Light = 2131165398;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBar_Black = 2131165379;
    public static final int Tiny_Ui_Widget_ActionBar_TitleBar_Light = 2131165380;
    /**
     * The ActionScreen group, with its Column, Item and Row children and its Black and Light,
     * spans 2131165399 to 2131165410. The base of each child comes first, then its Black, then its
     * Light.
     */
    public static final int Tiny_Ui_Widget_ActionScreen = 2131165399;
    public static final int Tiny_Ui_Widget_ActionScreen_ActionScreenColumn = 2131165400;
    public static final int Tiny_Ui_Widget_ActionScreen_ActionScreenColumn_Black = 2131165401;
    public static final int Tiny_Ui_Widget_ActionScreen_ActionScreenColumn_Light = 2131165402;
    public static final int Tiny_Ui_Widget_ActionScreen_ActionScreenItem = 2131165403;
    public static final int Tiny_Ui_Widget_ActionScreen_ActionScreenItem_Black = 2131165404;
    public static final int Tiny_Ui_Widget_ActionScreen_ActionScreenItem_Light = 2131165405;
    public static final int Tiny_Ui_Widget_ActionScreen_ActionScreenRow = 2131165406;
    public static final int Tiny_Ui_Widget_ActionScreen_ActionScreenRow_Black = 2131165407;
    public static final int Tiny_Ui_Widget_ActionScreen_ActionScreenRow_Light = 2131165408;
    public static final int Tiny_Ui_Widget_ActionScreen_Black = 2131165409;
    public static final int Tiny_Ui_Widget_ActionScreen_Light = 2131165410;
    public static final int Tiny_Ui_Widget_ButtonBar = 2131165411;
    /**
     * Divider and its Black and Light variants, each with Horizontal and Vertical, run from
     * 2131165412 to 2131165418 in declaration order.
     */
    public static final int Tiny_Ui_Widget_Divider = 2131165412;
    public static final int Tiny_Ui_Widget_Divider_Black = 2131165413;
    public static final int Tiny_Ui_Widget_Divider_Black_Horizontal = 2131165414;
    public static final int Tiny_Ui_Widget_Divider_Black_Vertical = 2131165415;
    public static final int Tiny_Ui_Widget_Divider_Light = 2131165416;
    public static final int Tiny_Ui_Widget_Divider_Light_Horizontal = 2131165417;
    public static final int Tiny_Ui_Widget_Divider_Light_Vertical = 2131165418;
    /**
     * These two lines take 2131165223 and 2131165224. They extend the low run that
     * TitleBarSpinner_Light left at 2131165222.
     */
    public static final int Tiny_Ui_Widget_DropDownItem_Black = 2131165223;
    public static final int Tiny_Ui_Widget_DropDownItem_Light = 2131165224;
    /**
     * Switch and its Dark and Light take 2131165419 to 2131165421, the largest values here,
     * continuing after Divider_Light_Vertical's 2131165418.
     */
    public static final int Tiny_Ui_Widget_Switch = 2131165419;
    public static final int Tiny_Ui_Widget_Switch_Dark = 2131165420;
    public static final int Tiny_Ui_Widget_Switch_Light = 2131165421;

    static {
        // The static block runs once, when the class is initialized. Neither assignment reads the
        // other, so their order has no effect. TextAppearanceColorText gets 2131165293 and
        // TextAppearance_ToolTip gets 2131165292, the smaller value, even though ToolTip is
        // declared second.
        Tiny_Internal_Misc_TextAppearanceColorText = 2131165293;
        Tiny_Internal_Misc_TextAppearance_ToolTip = 2131165292;
    }
}
