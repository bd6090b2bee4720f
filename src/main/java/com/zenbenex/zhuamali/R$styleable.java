/*
 * Holds the attribute tables that the app's custom views use to read their XML layout attributes.
 * Each int array lists the attribute resource ids for one view, and each int constant with that
 * view's prefix is a position in that array. A view passes the array to obtainStyledAttributes and
 * then reads each value from the returned TypedArray using the matching constant. Constant n
 * always names the id at position n of its view's array, so the two must be kept in step.
 */
package com.zenbenex.zhuamali;

/**
 * The fields are public static but not final, so they are not compile-time constants: callers read
 * them at run time instead of having them inlined.
 */
public final class R$styleable {
    /**
     * Banner constants run from 0x0 to 0x15, which matches the 22 entries in the Banner array
     * below; for example, banner_loop_time = 0xf selects the sixteenth id.
     */
    public static int Banner_banner_auto_loop = 0x0;
    public static int Banner_banner_indicator_gravity = 0x1;
    public static int Banner_banner_indicator_height = 0x2;
    public static int Banner_banner_indicator_margin = 0x3;
    public static int Banner_banner_indicator_marginBottom = 0x4;
    public static int Banner_banner_indicator_marginLeft = 0x5;
    public static int Banner_banner_indicator_marginRight = 0x6;
    public static int Banner_banner_indicator_marginTop = 0x7;
    public static int Banner_banner_indicator_normal_color = 0x8;
    public static int Banner_banner_indicator_normal_width = 0x9;
    public static int Banner_banner_indicator_radius = 0xa;
    public static int Banner_banner_indicator_selected_color = 0xb;
    public static int Banner_banner_indicator_selected_width = 0xc;
    public static int Banner_banner_indicator_space = 0xd;
    public static int Banner_banner_infinite_loop = 0xe;
    public static int Banner_banner_loop_time = 0xf;
    public static int Banner_banner_orientation = 0x10;
    public static int Banner_banner_radius = 0x11;
    public static int Banner_banner_round_bottom_left = 0x12;
    public static int Banner_banner_round_bottom_right = 0x13;
    public static int Banner_banner_round_top_left = 0x14;
    public static int Banner_banner_round_top_right = 0x15;
    /**
     * CustomFinderView positions 0 to 5 cover its six ids. Its last three ids are not consecutive
     * with the first three, so a lookup must use the position, not arithmetic on ids.
     */
    public static int CustomFinderView_color_scan_corner = 0x0;
    public static int CustomFinderView_color_scan_mask = 0x1;
    public static int CustomFinderView_color_scan_rect = 0x2;
    public static int CustomFinderView_height_scan_corner = 0x3;
    public static int CustomFinderView_line_center_drawable = 0x4;
    public static int CustomFinderView_width_scan_corner = 0x5;
    /**
     * DatePickerView constants go up to 0x12 (18), which matches the 19 consecutive ids in the
     * DatePickerView array.
     */
    public static int DatePickerView_dpvBackgroundColor = 0x0;
    public static int DatePickerView_dpvDateEnableAlpha = 0x1;
    public static int DatePickerView_dpvDateEnableScale = 0x2;
    public static int DatePickerView_dpvDateEnd = 0x3;
    public static int DatePickerView_dpvDatePaddingEnd = 0x4;
    public static int DatePickerView_dpvDatePaddingStart = 0x5;
    public static int DatePickerView_dpvDatePosition = 0x6;
    public static int DatePickerView_dpvDateSize = 0x7;
    public static int DatePickerView_dpvDateStart = 0x8;
    public static int DatePickerView_dpvDateTextColor = 0x9;
    public static int DatePickerView_dpvDateTextSideColor = 0xa;
    public static int DatePickerView_dpvDateTextSize = 0xb;
    public static int DatePickerView_dpvLineColor = 0xc;
    public static int DatePickerView_dpvLineWidth = 0xd;
    public static int DatePickerView_dpvPaddingTop = 0xe;
    public static int DatePickerView_dpvUnitMarginStart = 0xf;
    public static int DatePickerView_dpvUnitScroll = 0x10;
    public static int DatePickerView_dpvUnitTextColor = 0x11;
    public static int DatePickerView_dpvUnitTextSize = 0x12;
    /**
     * DrawableTextView constants come in threes for each side (drawable, height, width), with the
     * sides in the order bottom, left, right, top; for example, rightDrawableWidth = 0x8 is the
     * ninth of 12 ids.
     */
    public static int DrawableTextView_bottomDrawable = 0x0;
    public static int DrawableTextView_bottomDrawableHeight = 0x1;
    public static int DrawableTextView_bottomDrawableWidth = 0x2;
    public static int DrawableTextView_leftDrawable = 0x3;
    public static int DrawableTextView_leftDrawableHeight = 0x4;
    public static int DrawableTextView_leftDrawableWidth = 0x5;
    public static int DrawableTextView_rightDrawable = 0x6;
    public static int DrawableTextView_rightDrawableHeight = 0x7;
    public static int DrawableTextView_rightDrawableWidth = 0x8;
    public static int DrawableTextView_topDrawable = 0x9;
    public static int DrawableTextView_topDrawableHeight = 0xa;
    public static int DrawableTextView_topDrawableWidth = 0xb;
    /**
     * LabelsView is the largest table, with 21 constants from 0x0 to 0x14 indexing the 21 ids of
     * LabelsView.
     */
    public static int LabelsView_isIndicator = 0x0;
    public static int LabelsView_isTextBold = 0x1;
    public static int LabelsView_labelBackground = 0x2;
    public static int LabelsView_labelGravity = 0x3;
    public static int LabelsView_labelTextColor = 0x4;
    public static int LabelsView_labelTextHeight = 0x5;
    public static int LabelsView_labelTextPadding = 0x6;
    public static int LabelsView_labelTextPaddingBottom = 0x7;
    public static int LabelsView_labelTextPaddingLeft = 0x8;
    public static int LabelsView_labelTextPaddingRight = 0x9;
    public static int LabelsView_labelTextPaddingTop = 0xa;
    public static int LabelsView_labelTextSize = 0xb;
    public static int LabelsView_labelTextWidth = 0xc;
    public static int LabelsView_lineMargin = 0xd;
    public static int LabelsView_maxColumns = 0xe;
    public static int LabelsView_maxLines = 0xf;
    public static int LabelsView_maxSelect = 0x10;
    public static int LabelsView_minSelect = 0x11;
    public static int LabelsView_selectType = 0x12;
    public static int LabelsView_singleLine = 0x13;
    public static int LabelsView_wordMargin = 0x14;
    /**
     * MaxHeightScrollView reads only one attribute, so its constant is 0 and its array holds
     * exactly one id.
     */
    public static int MaxHeightScrollView_maxHeight = 0x0;
    /**
     * RoomView also has a single attribute at position 0.
     */
    public static int RoomView_needsRadius = 0x0;
    /**
     * SimplePickerView uses positions 0 to 6 over its seven ids.
     */
    public static int SimplePickerView_spvBackgroundColor = 0x0;
    public static int SimplePickerView_spvLineColor = 0x1;
    public static int SimplePickerView_spvLineWidth = 0x2;
    public static int SimplePickerView_spvPaddingTop = 0x3;
    public static int SimplePickerView_spvShowSize = 0x4;
    public static int SimplePickerView_spvTextColor = 0x5;
    public static int SimplePickerView_spvTextSize = 0x6;
    /**
     * StrokeTextView reads strokeColor from position 0 and strokeWidth from position 1.
     */
    public static int StrokeTextView_strokeColor = 0x0;
    public static int StrokeTextView_strokeWidth = 0x1;
    /**
     * Every array lists its ids in ascending order, and constant n names the nth entry. Inserting
     * an attribute in the middle therefore shifts every later constant of that view by one.
     */
    public static int[] Banner = {2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711};
    /**
     * The ids in this array are not contiguous, but lookups use positions: height_scan_corner
     * (0x3) gets the fourth id even though a gap comes before it.
     */
    public static int[] CustomFinderView = {2130968924, 2130968925, 2130968926, 2130969192, 2130969431, 2130970124};
    public static int[] DatePickerView = {2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039};
    public static int[] DrawableTextView = {2130968734, 2130968735, 2130968736, 2130969419, 2130969420, 2130969421, 2130969707, 2130969708, 2130969709, 2130970057, 2130970058, 2130970059};
    /**
     * The ids here jump between runs. For example, labelTextSize (0xb) still reaches the twelfth
     * entry, because only the position matters.
     */
    public static int[] LabelsView = {2130969236, 2130969241, 2130969316, 2130969318, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969429, 2130969508, 2130969512, 2130969514, 2130969525, 2130969730, 2130969770, 2130970139};
    /**
     * These one-element arrays go with the single constants above; reading position 0 is the only
     * valid lookup.
     */
    public static int[] MaxHeightScrollView = {2130969509};
    public static int[] RoomView = {2130969589};
    public static int[] SimplePickerView = {2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799};
    /**
     * Two entries, matching StrokeTextView_strokeColor (0) and StrokeTextView_strokeWidth (1).
     */
    public static int[] StrokeTextView = {2130969883, 2130969884};

    /**
     * The class only carries static tables, and the private constructor keeps it from being
     * instantiated.
     */
    private R$styleable() {
    }
}
