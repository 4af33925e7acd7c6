package com.lantavel.common.uimodule;

public final class R {
    public static final class attr {
        /**
         * 圆点 - 半径
         */
        public static final int radius=0x7f010009;
        /**
         * 圆点 - 是否固定在左侧，true居中显示，false居左显示
         */
        public static final int centered=0x7f010000;
        /**
         * 圆点 - 选中颜色
         */
        public static final int fillColor=0x7f010007;
        /**
         * 圆点 - 边框宽度
         */
        public static final int strokeWidth=0x7f010002;
        /**
         * 圆点 - 边框颜色
         */
        public static final int strokeColor=0x7f01000b;
        /**
         * 圆点 - 是否显示跳动动画，不常用
         */
        public static final int snap=0x7f01000a;
        /**
         * 圆点 - 默认颜色
         */
        public static final int pageColor=0x7f010008;
        /**
         * Color to highlight the currently selected page
         */
        public static final int selectedColor=0x7f010001;
        public static final int unselectedColor=0x7f010003;
        public static final int lineWidth=0x7f01000d;
        public static final int gapWidth=0x7f01000e;
        public static final int normalDrawable=0x7f010022;
        public static final int selectedDrawable=0x7f010023;
        public static final int radiusX=0x7f010024;
        public static final int radiusY=0x7f010025;
        public static final int clipPadding=0x7f01002c;
        public static final int footerColor=0x7f01002d;
        public static final int footerLineHeight=0x7f01002e;
        public static final int footerIndicatorStyle=0x7f01002f;
        public static final int footerIndicatorHeight=0x7f010030;
        public static final int footerIndicatorUnderlinePadding=0x7f010031;
        public static final int footerPadding=0x7f010032;
        public static final int linePosition=0x7f010033;
        public static final int selectedBold=0x7f010034;
        public static final int titlePadding=0x7f010035;
        public static final int topPadding=0x7f010036;
        public static final int fades=0x7f010037;
        public static final int fadeDelay=0x7f010038;
        public static final int fadeLength=0x7f010039;
        public static final int vpiCirclePageIndicatorStyle=0x7f01003a;
        public static final int vpiIconPageIndicatorStyle=0x7f01003b;
        public static final int vpiLinePageIndicatorStyle=0x7f01003c;
        public static final int vpiTitlePageIndicatorStyle=0x7f01003d;
        public static final int vpiTabPageIndicatorStyle=0x7f01003e;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f01003f;
    }

    public static final class color {
        /** Default selected color.
         */
        public static final int default_circle_indicator_fill_color=0x7f07000b;
        public static final int default_circle_indicator_page_color=0x7f07000c;
        /** Default color for unfilled circle.
         */
        public static final int default_circle_indicator_stroke_color=0x7f07000d;
        public static final int default_line_indicator_selected_color=0x7f07000e;
        public static final int default_line_indicator_unselected_color=0x7f07000f;
        public static final int default_title_indicator_footer_color=0x7f070010;
        /** Default title color.
         */
        public static final int default_title_indicator_selected_color=0x7f070011;
        public static final int default_title_indicator_text_color=0x7f070012;
        public static final int default_underline_indicator_selected_color=0x7f070013;
        public static final int vpi__background_holo_dark=0x7f070025;
        public static final int vpi__background_holo_light=0x7f070026;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f070027;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f070028;
        public static final int vpi__bright_foreground_holo_dark=0x7f070029;
        public static final int vpi__bright_foreground_holo_light=0x7f07002a;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f07002b;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f07002c;
        public static final int vpi__dark_theme=0x7f070046;
        public static final int vpi__light_theme=0x7f070047;
    }

    public static final class dimen {
        public static final int ui_round_wrapper_radius_x=0x7f080041;
        public static final int ui_round_wrapper_radius_y=0x7f080042;
        /**
         * circle - radius
         */
        public static final int default_circle_indicator_radius=0x7f080000;
        /**
         * circle - stroke_width
         */
        public static final int default_circle_indicator_stroke_width=0x7f080001;
        /**
         * line - gap_width
         */
        public static final int default_line_indicator_gap_width=0x7f080002;
        /**
         * line - line_width
         */
        public static final int default_line_indicator_line_width=0x7f080003;
        /**
         * line - stroke_width
         */
        public static final int default_line_indicator_stroke_width=0x7f080004;
        /**
         * title - clip_padding
         */
        public static final int default_title_indicator_clip_padding=0x7f080005;
        /**
         * title - footer_indicator_height
         */
        public static final int default_title_indicator_footer_indicator_height=0x7f080006;
        /**
         * title - footer_indicator_underline_padding
         */
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f080007;
        /**
         * title - footer_line_height
         */
        public static final int default_title_indicator_footer_line_height=0x7f080008;
        /**
         * title - footer_padding
         */
        public static final int default_title_indicator_footer_padding=0x7f080009;
        /**
         * title - text_size
         */
        public static final int default_title_indicator_text_size=0x7f08000a;
        /**
         * title - title_padding
         */
        public static final int default_title_indicator_title_padding=0x7f08000b;
        /**
         * title - top_padding
         */
        public static final int default_title_indicator_top_padding=0x7f08000c;
    }

    public static final class integer{
        /**
         * 圆点 - 方向
         */
        public static final int default_circle_indicator_orientation=0x7f0a0000;
        public static final int default_title_indicator_footer_indicator_style=0x7f0a0001;
        public static final int default_title_indicator_line_position=0x7f0a0002;
        public static final int default_underline_indicator_fade_delay=0x7f0a0003;
        public static final int default_underline_indicator_fade_length=0x7f0a0004;
    }


    public static final class bool {
        public static final int default_line_indicator_centered=0x7f060002;
        public static final int default_circle_indicator_snap=0x7f060001;
        public static final int default_circle_indicator_centered=0x7f060000;
        public static final int default_title_indicator_selected_bold=0x7f060003;
        public static final int default_underline_indicator_fades=0x7f060004;
    }

    public static final class id {
        public static final int bottom=0x7f09000b;
        public static final int none=0x7f090001;
        public static final int top=0x7f09000c;
        public static final int triangle=0x7f090009;
        public static final int underline=0x7f09000a;
    }

    public static final class style {
        public static final int Widget=0x7f0c000c;
        public static final int Widget_IconPageIndicator=0x7f0c000d;
        public static final int Widget_TabPageIndicator=0x7f0c000e;
        public static final int Theme_PageIndicatorDefaults=0x7f0c0007;
        public static final int TextAppearance_TabPageIndicator=0x7f0c0005;
    }


    public static final class drawable {
        public static final int ui_round_wrapper_shadow_bk = 0x7f020077;

        public static final int vpi__tab_indicator=0x7f020094;
        public static final int vpi__tab_selected_focused_holo=0x7f020095;
        public static final int vpi__tab_selected_holo=0x7f020096;
        public static final int vpi__tab_selected_pressed_holo=0x7f020097;
        public static final int vpi__tab_unselected_focused_holo=0x7f020098;
        public static final int vpi__tab_unselected_holo=0x7f020099;
        public static final int vpi__tab_unselected_pressed_holo=0x7f02009a;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CirclePageIndicator.
         * @see #CirclePageIndicator_android_background
         * @see #CirclePageIndicator_android_orientation
         * @see #CirclePageIndicator_centered
         * @see #CirclePageIndicator_fillColor
         * @see #CirclePageIndicator_pageColor
         * @see #CirclePageIndicator_radius
         * @see #CirclePageIndicator_snap
         * @see #CirclePageIndicator_strokeColor
         * @see #CirclePageIndicator_strokeWidth
         */
        public static final int[] CirclePageIndicator = {
                0x010100c4, 0x010100d4, 0x7f010000, 0x7f010002,
                0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
                0x7f01000b
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         */
        public static final int CirclePageIndicator_android_background = 1;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         */
        public static final int CirclePageIndicator_android_orientation = 0;

        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#centered}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         */
        public static final int CirclePageIndicator_centered = 2;

        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#fillColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         */
        public static final int CirclePageIndicator_fillColor = 4;

        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#pageColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         */
        public static final int CirclePageIndicator_pageColor = 5;

        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#radius}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         */
        public static final int CirclePageIndicator_radius = 6;

        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#snap}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         */
        public static final int CirclePageIndicator_snap = 7;

        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#strokeColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         */
        public static final int CirclePageIndicator_strokeColor = 8;

        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#strokeWidth}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         */
        public static final int CirclePageIndicator_strokeWidth = 3;


        /**
         * Attributes that can be used with a LinePageIndicator.
         * @see #LinePageIndicator_android_background
         * @see #LinePageIndicator_centered
         * @see #LinePageIndicator_gapWidth
         * @see #LinePageIndicator_lineWidth
         * @see #LinePageIndicator_selectedColor
         * @see #LinePageIndicator_strokeWidth
         * @see #LinePageIndicator_unselectedColor
         */
        public static final int[] LinePageIndicator = {
                0x010100d4, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f01000d, 0x7f01000e
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         */
        public static final int LinePageIndicator_android_background = 0;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#centered}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         */
        public static final int LinePageIndicator_centered = 1;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#gapWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         */
        public static final int LinePageIndicator_gapWidth = 6;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#lineWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         */
        public static final int LinePageIndicator_lineWidth = 5;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#selectedColor}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         */
        public static final int LinePageIndicator_selectedColor = 2;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#strokeWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         */
        public static final int LinePageIndicator_strokeWidth = 3;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#unselectedColor}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         */
        public static final int LinePageIndicator_unselectedColor = 4;

        /**
         * Attributes that can be used with a PageIndicator.
         * @see #PageIndicator_normalDrawable
         * @see #PageIndicator_selectedDrawable
         */
        public static final int[] PageIndicator = {
                0x7f010022, 0x7f010023
        };
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#normalDrawable}
         * attribute's value can be found in the {@link #PageIndicator} array.
         */
        public static final int PageIndicator_normalDrawable = 0;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#selectedDrawable}
         * attribute's value can be found in the {@link #PageIndicator} array.
         */
        public static final int PageIndicator_selectedDrawable = 1;

        /**
         * Attributes that can be used with a RoundWrapper.
         * @see #RoundWrapper_radiusX
         * @see #RoundWrapper_radiusY
         */
        public static final int[] RoundWrapper = {
                0x7f010024, 0x7f010025
        };
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#radiusX}
         * attribute's value can be found in the {@link #RoundWrapper} array.
         */
        public static final int RoundWrapper_radiusX = 0;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#radiusY}
         * attribute's value can be found in the {@link #RoundWrapper} array.
         */
        public static final int RoundWrapper_radiusY = 1;

 
        /**
         * Attributes that can be used with a TitlePageIndicator.
         * @see #TitlePageIndicator_android_background
         * @see #TitlePageIndicator_android_textColor
         * @see #TitlePageIndicator_android_textSize
         * @see #TitlePageIndicator_clipPadding
         * @see #TitlePageIndicator_footerColor
         * @see #TitlePageIndicator_footerIndicatorHeight
         * @see #TitlePageIndicator_footerIndicatorStyle
         * @see #TitlePageIndicator_footerIndicatorUnderlinePadding
         * @see #TitlePageIndicator_footerLineHeight
         * @see #TitlePageIndicator_footerPadding
         * @see #TitlePageIndicator_linePosition
         * @see #TitlePageIndicator_selectedBold
         * @see #TitlePageIndicator_selectedColor
         * @see #TitlePageIndicator_titlePadding
         * @see #TitlePageIndicator_topPadding
         */
        public static final int[] TitlePageIndicator = {
                0x01010095, 0x01010098, 0x010100d4, 0x7f010001,
                0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
                0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
                0x7f010034, 0x7f010035, 0x7f010036
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_android_background = 2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#textColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_android_textColor = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#textSize}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_android_textSize = 0;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#clipPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_clipPadding = 4;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#footerColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_footerColor = 5;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#footerIndicatorHeight}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#footerIndicatorStyle}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#footerIndicatorUnderlinePadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#footerLineHeight}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_footerLineHeight = 6;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#footerPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_footerPadding = 10;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#linePosition}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_linePosition = 11;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#selectedBold}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_selectedBold = 12;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#selectedColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_selectedColor = 3;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#titlePadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_titlePadding = 13;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#topPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         */
        public static final int TitlePageIndicator_topPadding = 14;

 
        /**
         * Attributes that can be used with a UnderlinePageIndicator.
         * @see #UnderlinePageIndicator_android_background
         * @see #UnderlinePageIndicator_fadeDelay
         * @see #UnderlinePageIndicator_fadeLength
         * @see #UnderlinePageIndicator_fades
         * @see #UnderlinePageIndicator_selectedColor
         */
        public static final int[] UnderlinePageIndicator = {
                0x010100d4, 0x7f010001, 0x7f010037,
                0x7f010038, 0x7f010039
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         */
        public static final int UnderlinePageIndicator_android_background = 0;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#fadeDelay}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         */
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#fadeLength}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         */
        public static final int UnderlinePageIndicator_fadeLength = 4;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#fades}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         */
        public static final int UnderlinePageIndicator_fades = 2;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#selectedColor}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         */
        public static final int UnderlinePageIndicator_selectedColor = 1;

        /**
         * Attributes that can be used with a ViewPagerIndicator.
         * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
         * @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
         * @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
         * @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
         * @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
         * @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
         */
        public static final int[] ViewPagerIndicator = {
                0x7f01003a, 0x7f01003b,
                0x7f01003c, 0x7f01003d, 0x7f01003e,
                0x7f01003f
        };

        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#vpiCirclePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#vpiIconPageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        /**
         * <p>This symbol is the offset where the {@link com.lantavel.common.uimodule.R.attr#vpiTitlePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }
}
