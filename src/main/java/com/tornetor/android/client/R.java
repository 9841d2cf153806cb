package com.tornetor.android.client;

/**
 * Wrapper class for attributes of Android resources. The {@link R} class is
 * the way your application accesses external resources such as drawables, layout files,
 * Strings and more.
 * 
 */
public final class R {

	private R() {}

	public static final class color{

		private color() {}

		public static int black = 2131034145;

		public static int white = 2131034902;

		public static int purple_200 = 2131034883;

		public static int purple_500 = 2131034884;

		public static int purple_700 = 2131034885;

		public static int teal_200 = 2131034898;

		public static int teal_700 = 2131034899;

	}

	public static final class xml {
		public static int backup_rules = 2131886080;
		public static int data_extraction_rules = 2131886081;

		private xml() {}
	}

	public static final class drawable{

		/** {@code @drawable/app_icon} */
		public static int app_icon = 2131165303;
		/** {@code @drawable/app_prev_button} */
		public static int app_prev_button = 2131165304;
		/** {@code @drawable/app_splash} */
		public static int app_splash = 2131165305;
		public static int arrow_counterclockwise = 2131165306;
		public static int arrow_down_to_line_circle = 2131165307;
		public static int arrow_down_to_line_circle_fill = 2131165308;
		public static int arrow_down_to_line_compact = 2131165309;
		/** {@code @drawable/arrow_triangle_2_circlepath} */
		public static int arrow_triangle_2_circlepath = 2131165310;
		/** {@code @drawable/arrowshape_backward_circle} */
		public static int arrowshape_backward_circle = 2131165311;
		public static int arrowshape_backward_circle_fill = 2131165312;
		/** {@code @drawable/arrowshape_forward_circle} */
		public static int arrowshape_forward_circle = 2131165313;
		public static int arrowshape_forward_circle_fill = 2131165314;
		public static int arrowshape_turn_up_forward = 2131165315;
		public static int arrowshape_turn_up_forward_fill = 2131165316;
		public static int basket = 2131165319;
		public static int basket_fill = 2131165320;
		public static int bell = 2131165321;
		public static int bell_circle = 2131165322;
		public static int bell_circle_fill = 2131165323;
		public static int bell_fill = 2131165324;
		public static int birthday_cake = 2131165325;
		public static int birthday_cake_fill = 2131165326;
		public static int cart = 2131165335;
		public static int cart_fill = 2131165336;
		/** {@code @drawable/chevron_left} */
		public static int chevron_left = 2131165337;
		public static int chevron_left_circle = 2131165338;
		public static int chevron_left_circle_fill = 2131165339;
		public static int chevron_right = 2131165340;
		public static int chevron_right_circle = 2131165341;
		public static int chevron_right_circle_fill = 2131165342;
		/** {@code @drawable/ellipsis} */
		public static int ellipsis = 2131165367;
		public static int ellipsis_bubble = 2131165368;
		public static int ellipsis_bubble_fill = 2131165369;
		/** {@code @drawable/gearshape} */
		public static int gearshape = 2131165370;
		public static int gearshape_fill = 2131165371;
		public static int house = 2131165374;
		public static int house_fill = 2131165375;
		/** {@code @drawable/lightbulb_led} */
		public static int lightbulb_led = 2131165395;
		public static int lightbulb_led_fill = 2131165396;
		/** {@code @drawable/link} */
		public static int link = 2131165397;
		public static int location = 2131165398;
		public static int location_fill = 2131165399;
		public static int lock = 2131165400;
		public static int lock_circle = 2131165401;
		public static int lock_circle_fill = 2131165402;
		public static int lock_fill = 2131165403;
		public static int magnifyingglass = 2131165415;
		public static int magnifyingglass_circle = 2131165416;
		public static int magnifyingglass_circle_fill = 2131165417;
		public static int mappin_and_ellipse = 2131165418;
		/** {@code @drawable/megaphone} */
		public static int megaphone = 2131165429;
		public static int megaphone_fill = 2131165430;
		public static int party_popper = 2131165482;
		public static int party_popper_fill = 2131165483;
		/** {@code @drawable/person} */
		public static int person = 2131165484;
		public static int person_crop_circle = 2131165485;
		public static int person_crop_circle_fill = 2131165486;
		public static int person_fill = 2131165487;
		public static int plus = 2131165488;
		public static int plus_circle = 2131165489;
		public static int plus_circle_fill = 2131165490;
		public static int questionmark_circle = 2131165491;
		public static int questionmark_circle_fill = 2131165492;
		public static int square_and_arrow_up = 2131165493;
		public static int square_and_arrow_up_fill = 2131165494;
		public static int text_justify = 2131165496;

		private drawable() {}
	}

	public static final class id {

		private id() {}

		public static int notificationView = 2131231049;
		public static int notificationViewEmptyData = 2131231050;
		public static int notification_activity_prev_button = 2131231051;
		public static int notification_activity_title = 2131231052;
		public static int notification_item = 2131231054;
		public static int notification_item_content = 2131231055;
		public static int notification_item_date = 2131231056;
		public static int notification_item_image = 2131231057;
		public static int notification_item_line = 2131231058;
		public static int notification_item_link = 2131231059;
		public static int notification_item_title = 2131231060;

		public static int notification_new_label = 2131231063;

		public static int main = 2131230972;

		public static int webView = 2131231239;

		public static int bottomNavigation = 2131230817;
	}

	public static final class layout{

		private layout() {}

		public static int activity_notification = 2131427357;
		public static int notification_item = 2131427429;

		public static int activity_main = 2131427356;
	}

	public static final class style {
		private style() {}

		public static int Base_Theme_AndroidFirstmallClient = 2131755083;
		public static int Theme_AndroidFirstmallClient = 2131755532;
	}

	public static final class string {
		private string() {}

		public static int notification_activity_empty_data = 2131689655;
		public static int notification_activity_title = 2131689656;
		public static int notification_data_link = 2131689657;
		public static int notification_new_label = 2131689658;

		public static int app_name = 2131689500;

		public static int default_web_client_id = 2131689537;

		public static int gcm_defaultSenderId = 2131689545;

		public static int google_api_key = 2131689546;

		public static int google_app_id = 2131689547;

		public static int google_crash_reporting_api_key = 2131689548;

		public static int google_storage_bucket = 2131689549;

		public static int project_id = 2131689664;
	}
}
