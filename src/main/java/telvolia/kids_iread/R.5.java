package telvolia.kids_iread;

/**
 * This file shows part of the R class, the resource identifier holder. This section holds
 * the nested classes for string, style, styleable and xml resource ids.
 */
public final class R {

	public static final class string {
		public static final int settings_feedback				= 0x7F12075E;
		public static final int settings_feedback_failed		= 0x7F12075F;
		public static final int settings_feedback_success		= 0x7F120760;
		public static final int settings_input_contact_way_hint	= 0x7F120761;
		public static final int settings_input_suggestion_hint	= 0x7F120762;
		public static final int settings_suggestion_hint		= 0x7F120763;
		public static final int settings_way					= 0x7F120764;
		public static final int settings_way_1					= 0x7F120765;
		public static final int settings_way_2					= 0x7F120766;
		public static final int settings_way_3					= 0x7F120767;
		public static final int share							= 0x7F120768;
		public static final int share_book						= 0x7F120769;
		public static final int share_book_parent				= 0x7F12076A;
		public static final int shelf_book_rack					= 0x7F12076B;
		public static final int shelfmore_bought_nothing		= 0x7F12076C;
		public static final int shelfmore_favorites_nothing		= 0x7F12076D;
		public static final int shelfmore_mine_nothing			= 0x7F12076E;
		public static final int shelfmore_nothing				= 0x7F12076F;
		public static final int specifyIPOption					= 0x7F120770;
		public static final int suggested						= 0x7F120826;
		public static final int supplement						= 0x7F120827;
		public static final int switch_qrcodelogin				= 0x7F120828;
		public static final int talented_works_title			= 0x7F12082E;
		public static final int teacher							= 0x7F120834;
		public static final int teacher_center					= 0x7F12083A;
		public static final int teacher_recommend				= 0x7F120842;
		public static final int teacher_show_add				= 0x7F120844;
		public static final int text_not_found					= 0x7F120845;
		public static final int theme							= 0x7F120846;
		public static final int thisAppOption					= 0x7F120847;
		public static final int title_bar_subscribe				= 0x7F120848;
		public static final int title_update					= 0x7F12084A;
		public static final int toUpdate						= 0x7F12084B;
		public static final int to_set_time						= 0x7F12084C;
		public static final int token_error_title				= 0x7F12084E;
		public static final int token_relogin					= 0x7F12084F;
		public static final int un_named						= 0x7F120862;
		public static final int uncomplete_adapter				= 0x7F120867;
		public static final int uncomplete_adapter_number		= 0x7F120868;
		public static final int unlimitedOption					= 0x7F120869;
		public static final int useroder_buy_set				= 0x7F12086F;
		public static final int userorder_author				= 0x7F120870;
		public static final int userorder_bookname				= 0x7F120871;
		public static final int userorder_class					= 0x7F120872;
		public static final int userorder_modify				= 0x7F120873;
		public static final int userorder_publisher				= 0x7F120874;
		public static final int userorder_refund				= 0x7F120875;
		public static final int userorder_renminbi				= 0x7F120876;
		public static final int userorder_school				= 0x7F120877;
		public static final int validStateExpired				= 0x7F120878;
		public static final int validStateValid					= 0x7F120879;
		public static final int validityPeriodLabel				= 0x7F12087B;
		public static final int verifyPasswordTitle				= 0x7F12087C;
		public static final int vip_trans_wawa_coin				= 0x7F12087D;
		public static final int vip_translate_rate				= 0x7F12087E;
		public static final int vip_translate_tfaild			= 0x7F12087F;
		public static final int vip_translate_trans				= 0x7F120880;
		public static final int vip_translate_wawac				= 0x7F120881;
		public static final int vip_translate_zhenvip			= 0x7F120882;
		public static final int waiting							= 0x7F120883;
		public static final int years_of_age					= 0x7F120884;
		public static final int yes								= 0x7F120885;

		private string() {}
	}

	public static final class style {
		public static final int AlertDialogStyle				= 0x7F130008;
		public static final int JrAppTheme						= 0x7F13012C;
		public static final int MineIv							= 0x7F130142;
		public static final int MineTv							= 0x7F130143;
		public static final int OverPageStyle					= 0x7F13014C;
		public static final int OverPageStylePrimary			= 0x7F13014D;
		public static final int OverPageStylePrimaryLenovo		= 0x7F13014E;
		public static final int PrimaryCheckBox					= 0x7F130164;
		public static final int SettingsArrowRight				= 0x7F130178;
		public static final int SettingsEditText				= 0x7F130179;
		public static final int SettingsItemR					= 0x7F13017A;
		public static final int SettingsIv						= 0x7F13017B;
		public static final int SettingsIvRight					= 0x7F13017C;
		public static final int SettingsIvYoung					= 0x7F13017D;
		public static final int SettingsL						= 0x7F13017E;
		public static final int SettingsLLIcon					= 0x7F13017F;
		public static final int SettingsLineH					= 0x7F130180;
		public static final int SettingsLlRight					= 0x7F130181;
		public static final int SettingsRl						= 0x7F130182;
		public static final int SettingsTb						= 0x7F130183;
		public static final int SettingsTbRight					= 0x7F130184;
		public static final int SettingsTv						= 0x7F130185;
		public static final int SettingsTvRelease				= 0x7F130186;
		public static final int SettingsTvSubTitle				= 0x7F130187;
		public static final int SettingsTvTired					= 0x7F130188;
		public static final int SettingsTvYoung					= 0x7F130189;
		public static final int SettingsView					= 0x7F13018A;
		public static final int StylePrimaryDetailButton		= 0x7F1301B9;
		public static final int StylePrimaryDetailC				= 0x7F1301BA;
		public static final int StylePrimaryDetailCTV			= 0x7F1301BB;
		public static final int StylePrimaryDetailIllustration	= 0x7F1301BC;
		public static final int StylePrimaryDetailLinearLayout	= 0x7F1301BD;
		public static final int StyleTired						= 0x7F1301BE;
		public static final int TransParentDialogStyle			= 0x7F13030D;
		public static final int Widget_Design_AppBarLayout		= 0x7F130360;
		public static final int custom_textview					= 0x7F1304AA;
		public static final int dialogSlideAnim					= 0x7F1304AD;
		public static final int iv_widget_medium				= 0x7F1304B2;
		public static final int myRatingbar						= 0x7F1304B5;
		public static final int notice_translucent				= 0x7F1304B6;
		public static final int progressbar_web					= 0x7F1304B8;
		public static final int rb_qr_code_opt					= 0x7F1304B9;
		public static final int style0							= 0x7F1304BB;
		public static final int style1							= 0x7F1304BC;
		public static final int style2							= 0x7F1304BD;
		public static final int style3							= 0x7F1304BE;
		public static final int style_space_free_tv_hint		= 0x7F1304C2;
		public static final int style_space_free_tv_value		= 0x7F1304C3;
		public static final int tv_qr_code_dialog_sub_title		= 0x7F1304C5;

		private style() {}
	}

	public static final class styleable {
		public static final int[] ArcProgress = {0x7F040041, 0x7F040042, 0x7F040043, 0x7F040044, 0x7F040045, 0x7F040046, 0x7F040047, 0x7F040048, 0x7F040049, 0x7F04004A, 0x7F04004B, 0x7F04004C, 0x7F04004D};
		public static final int ArcProgress_arc_angle			= 0;
		public static final int ArcProgress_arc_bottom_text		= 1;
		public static final int ArcProgress_arc_bottom_text_size= 2;
		public static final int ArcProgress_arc_finished_color	= 3;
		public static final int ArcProgress_arc_max				= 4;
		public static final int ArcProgress_arc_progress		= 5;
		public static final int ArcProgress_arc_stroke_width	= 6;
		public static final int ArcProgress_arc_suffix_text		= 7;
		public static final int ArcProgress_arc_suffix_text_padding = 8;
		public static final int ArcProgress_arc_suffix_text_size= 9;
		public static final int ArcProgress_arc_text_color		= 10;
		public static final int ArcProgress_arc_text_size		= 11;
		public static final int ArcProgress_arc_unfinished_color= 12;

		public static final int[] CircleImageView				= {0x7F040094, 0x7F040095};
		public static final int CircleImageView_border_color	= 0;
		public static final int CircleImageView_border_width		= 1;

		public static final int[] CircleProgress				= {0x7F0400F8, 0x7F0400F9, 0x7F0400FA, 0x7F0400FB, 0x7F0400FC, 0x7F0400FD, 0x7F0400FE, 0x7F0400FF};
		public static final int CircleProgress_circle_finished_color = 0;
		public static final int CircleProgress_circle_max		= 1;
		public static final int CircleProgress_circle_prefix_text= 2;
		public static final int CircleProgress_circle_progress	= 3;
		public static final int CircleProgress_circle_suffix_text= 4;
		public static final int CircleProgress_circle_text_color= 5;
		public static final int CircleProgress_circle_text_size	= 6;
		public static final int CircleProgress_circle_unfinished_color = 7;

		public static final int[] DonutProgress					= {0x7F0401A3, 0x7F0401A4, 0x7F0401A5, 0x7F0401A6, 0x7F0401A7, 0x7F0401A8, 0x7F0401A9, 0x7F0401AA, 0x7F0401AB, 0x7F0401AC, 0x7F0401AD, 0x7F0401AE, 0x7F0401AF, 0x7F0401B0, 0x7F0401B1, 0x7F0401B2};
		public static final int DonutProgress_donut_background_color = 0;
		public static final int DonutProgress_donut_circle_starting_degree = 1;
		public static final int DonutProgress_donut_finished_color= 2;
		public static final int DonutProgress_donut_finished_stroke_width = 3;
		public static final int DonutProgress_donut_inner_bottom_text = 4;
		public static final int DonutProgress_donut_inner_bottom_text_color = 5;
		public static final int DonutProgress_donut_inner_bottom_text_size = 6;
		public static final int DonutProgress_donut_max			= 7;
		public static final int DonutProgress_donut_prefix_text	= 8;
		public static final int DonutProgress_donut_progress	= 9;
		public static final int DonutProgress_donut_suffix_text	= 10;
		public static final int DonutProgress_donut_text		= 11;
		public static final int DonutProgress_donut_text_color	= 12;
		public static final int DonutProgress_donut_text_size	= 13;
		public static final int DonutProgress_donut_unfinished_color = 14;
		public static final int DonutProgress_donut_unfinished_stroke_width = 15;

		public static final int[] ExpandableTextView			= {0x7F040038, 0x7F040039, 0x7F040116, 0x7F040118, 0x7F0401E4, 0x7F0401E5, 0x7F0401E6, 0x7F0401E7, 0x7F0401E8, 0x7F0401E9, 0x7F04036D};
		public static final int ExpandableTextView_animAlphaStart= 0;
		public static final int ExpandableTextView_animDuration	= 1;
		public static final int ExpandableTextView_collapseDrawable = 2;
		public static final int ExpandableTextView_collapseIndicator = 3;
		public static final int ExpandableTextView_expandCollapseToggleId = 4;
		public static final int ExpandableTextView_expandDrawable = 5;
		public static final int ExpandableTextView_expandIndicator = 6;
		public static final int ExpandableTextView_expandToggleOnTextClick = 7;
		public static final int ExpandableTextView_expandToggleType = 8;
		public static final int ExpandableTextView_expandableTextId = 9;
		public static final int ExpandableTextView_maxCollapsedLines = 10;

		public static final int[] HVViewPager					= {0x7F040106, 0x7F0403FE};
		public static final int HVViewPager_circulatory			= 0;
		public static final int HVViewPager_orientation			= 1;

		public static final int[] Themes						= {0x7F040040, 0x7F0400F4, 0x7F0401A2};
		public static final int Themes_arcProgressStyle			= 0;
		public static final int Themes_circleProgressStyle		= 1;
		public static final int Themes_donutProgressStyle		= 2;

		public static final int[] cbprogressbar					= {0x7F040280, 0x7F0403FF, 0x7F040421, 0x7F040422, 0x7F040442, 0x7F040447, 0x7F040479, 0x7F0404B5, 0x7F0404CE, 0x7F040547, 0x7F040655};
		public static final int cbprogressbar_isHorizonStroke	= 0;
		public static final int cbprogressbar_orientationProcess= 1;
		public static final int cbprogressbar_percent_text_color= 2;
		public static final int cbprogressbar_percent_text_size	= 3;
		public static final int cbprogressbar_progressBarBgColor= 4;
		public static final int cbprogressbar_progressColor		= 5;
		public static final int cbprogressbar_rect_round		= 6;
		public static final int cbprogressbar_sectorColor		= 7;
		public static final int cbprogressbar_showPercentSign	= 8;
		public static final int cbprogressbar_stroke_width		= 9;
		public static final int cbprogressbar_unSweepColor		= 10;

		public static final int[] commonProgressWheel			= {0x7F040334, 0x7F040335, 0x7F040336, 0x7F040337, 0x7F040338, 0x7F040339, 0x7F04033A, 0x7F04033B, 0x7F04033C, 0x7F04033D};
		public static final int commonProgressWheel_matProg_barColor = 0;
		public static final int commonProgressWheel_matProg_barSpinCycleTime = 1;
		public static final int commonProgressWheel_matProg_barWidth = 2;
		public static final int commonProgressWheel_matProg_circleRadius = 3;
		public static final int commonProgressWheel_matProg_fillRadius = 4;
		public static final int commonProgressWheel_matProg_linearProgress = 5;
		public static final int commonProgressWheel_matProg_progressIndeterminate = 6;
		public static final int commonProgressWheel_matProg_rimColor = 7;
		public static final int commonProgressWheel_matProg_rimWidth = 8;
		public static final int commonProgressWheel_matProg_spinSpeed = 9;

		public static final int[] pickerview					= {0x7F040424, 0x7F040425, 0x7F040426, 0x7F040427, 0x7F040428, 0x7F040429};
		public static final int pickerview_pickerview_dividerColor= 0;
		public static final int pickerview_pickerview_gravity	= 1;
		public static final int pickerview_pickerview_lineSpacingMultiplier = 2;
		public static final int pickerview_pickerview_textColorCenter = 3;
		public static final int pickerview_pickerview_textColorOut	= 4;
		public static final int pickerview_pickerview_textSize	= 5;

		public static final int[] titleBar						= {0x7F0402A5, 0x7F0402A6, 0x7F0402A7, 0x7F0402A8, 0x7F0402A9, 0x7F0402AA, 0x7F0402AB, 0x7F040317, 0x7F040630, 0x7F040631};
		public static final int titleBar_ivBack					= 0;
		public static final int titleBar_ivIcon					= 1;
		public static final int titleBar_ivMenu					= 2;
		public static final int titleBar_ivSeacher				= 3;
		public static final int titleBar_ivSearchok				= 4;
		public static final int titleBar_ivSubscibe				= 5;
		public static final int titleBar_ivTrash				= 6;
		public static final int titleBar_llSeacher				= 7;
		public static final int titleBar_tvLeftTitle			= 8;
		public static final int titleBar_tvRightTitle			= 9;

		private styleable() {}
	}

	public static final class xml {
		public static final int data_extraction_rules			= 0x7F150000;
		public static final int shortcuts						= 0x7F15000C;
		public static final int widget_large_info				= 0x7F15000D;
		public static final int widget_medium_info				= 0x7F15000E;
		public static final int widget_small_info				= 0x7F15000F;

		private xml() {}
	}
}
