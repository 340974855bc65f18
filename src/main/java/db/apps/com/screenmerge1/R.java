package db.apps.com.screenmerge1;

public final class R {

    public static final class array {
        public static int payment_modes = 2130903040;
        public static int spinner_items = 2130903041;
        private array() {
        }
    }

    public static final class color {
        public static int backgroundcolor = 2131099681;
        public static int black = 2131099682;
        public static int black_overlay = 2131099683;
        public static int colorAccent = 2131099702;
        public static int colorPrimary = 2131099703;
        public static int colorPrimaryDark = 2131099704;
        public static int darkblue = 2131099716;
        public static int deeppurple = 2131099717;
        public static int green = 2131099764;
        public static int lightgray = 2131099767;
        public static int pink = 2131100424;
        public static int purple = 2131100433;
        public static int purple_200 = 2131100434;
        public static int purple_500 = 2131100435;
        public static int purple_700 = 2131100436;
        public static int teal_200 = 2131100449;
        public static int teal_700 = 2131100450;
        public static int testcolorblue = 2131100451;
        public static int white = 2131100454;
        public static int yello = 2131100455;
        private color() {
        }
    }

    public static final class drawable {
        public static int baseline_add_circle_outline_24 = 2131230842;
        public static int baseline_circle_notifications_24 = 2131230843;
        public static int baseline_error_outline_24 = 2131230844;
        public static int baseline_hotel_24 = 2131230845;
        public static int baseline_location_pin_24 = 2131230846;
        public static int baseline_map_24 = 2131230847;
        public static int baseline_payments_24 = 2131230848;
        public static int baseline_qr_code_24 = 2131230849;
        public static int baseline_schedule_24 = 2131230850;
        public static int baseline_smart_screen_24 = 2131230851;
        public static int baseline_supervised_user_circle_24 = 2131230852;
        public static int baseline_warehouse_24 = 2131230853;
        public static int button_background = 2131230862;
        public static int cerclebackgroundbrown = 2131230863;
        public static int cerclebackgroundgreen = 2131230864;
        public static int cerclebackgroundolive = 2131230865;
        public static int cerclebackgroundpink = 2131230866;
        public static int cerclebackgroundpolygreen = 2131230867;
        public static int cerclebackgroundposeidon = 2131230868;
        public static int cerclebackgroundpurple = 2131230869;
        public static int cerclebackgroundyello = 2131230870;
        public static int date_range_24 = 2131230890;
        public static int ic_launcher_background = 2131230908;
        public static int ic_launcher_foreground = 2131230909;
        public static int ic_phone = 2131230920;
        public static int squarebox = 2131230995;
        private drawable() {
        }
    }

    public static final class id {
        public static int account_number = 2131296305;
        public static int account_pay = 2131296306;
        public static int bankcardId = 2131296349;
        public static int banking_fields_layout = 2131296350;
        public static int buttonLogin = 2131296368;
        public static int buttonRegister = 2131296370;
        public static int button_apply = 2131296371;
        public static int button_clear = 2131296372;
        public static int crmSpinner = 2131296407;
        public static int crmserviceCardId = 2131296408;
        public static int crmuserCardId = 2131296409;
        public static int dateText = 2131296415;
        public static int destinationEditText = 2131296428;
        public static int editTextAddress = 2131296451;
        public static int editTextEmail = 2131296452;
        public static int editTextMobile = 2131296453;
        public static int editTextName = 2131296454;
        public static int editTextPassword = 2131296455;
        public static int editTextPasswordLogin = 2131296456;
        public static int editTextUsername = 2131296457;
        public static int editTextUsernameLogin = 2131296458;
        public static int editText_name = 2131296459;
        public static int edittext_value = 2131296462;
        public static int expandable_list_view = 2131296472;
        public static int goButton = 2131296493;
        public static int group_title = 2131296498;
        public static int header1 = 2131296501;
        public static int header2 = 2131296502;
        public static int header3 = 2131296503;
        public static int header4 = 2131296504;
        public static int header5 = 2131296505;
        public static int header5_spinner4 = 2131296506;
        public static int header_data5 = 2131296507;
        public static int header_spinner2 = 2131296508;
        public static int header_spinner3 = 2131296509;
        public static int holder_name = 2131296513;
        public static int ifsc_code = 2131296523;
        public static int imageView_phone = 2131296527;
        public static int linPhone = 2131296544;
        public static int linSms = 2131296545;
        public static int lintimeslot = 2131296549;
        public static int ll = 2131296552;
        public static int main = 2131296554;
        public static int mainGridLayout = 2131296555;
        public static int mainSpinner = 2131296556;
        public static int message_text_view = 2131296583;
        public static int pay_with_bhim = 2131296664;
        public static int pay_with_gpay = 2131296665;
        public static int pay_with_npay = 2131296666;
        public static int pay_with_paytm = 2131296667;
        public static int pay_with_phonepe = 2131296668;
        public static int payment_mode_spinner = 2131296669;
        public static int qrCodeImageView = 2131296678;
        public static int qrSpinner = 2131296679;
        public static int qrSpinner_header = 2131296680;
        public static int qrcodeCardId = 2131296681;
        public static int recyclerView = 2131296685;
        public static int routemapCardId = 2131296693;
        public static int scanButton = 2131296699;
        public static int schedulerCardId = 2131296700;
        public static int schedulerSpinner = 2131296701;
        public static int screenmergeId = 2131296703;
        public static int scrolltimeslot = 2131296709;
        public static int search_view = 2131296719;
        public static int send_button = 2131296724;
        public static int sender_message_edit_text = 2131296725;
        public static int sourceEditText = 2131296740;
        public static int spinner_column = 2131296744;
        public static int spinner_condition = 2131296745;
        public static int spinner_options = 2131296746;
        public static int submenu1 = 2131296765;
        public static int tableLayout = 2131296770;
        public static int tableLayout1 = 2131296771;
        public static int textViewLogin = 2131296792;
        public static int textViewRegister = 2131296793;
        public static int textView_name = 2131296794;
        public static int textView_phone = 2131296795;
        public static int timeSlotContainer = 2131296806;
        public static int tvMessage = 2131296825;
        public static int tvName = 2131296826;
        public static int tvPhoneNumber = 2131296827;
        private id() {
        }
    }

    public static final class layout {
        public static int activity_crm = 2131492892;
        public static int activity_crmactivity = 2131492893;
        public static int activity_crmmanufaturer = 2131492894;
        public static int activity_crmservice = 2131492895;
        public static int activity_login = 2131492896;
        public static int activity_main = 2131492897;
        public static int activity_main2 = 2131492898;
        public static int activity_main3 = 2131492899;
        public static int activity_payment = 2131492900;
        public static int activity_qrcode = 2131492901;
        public static int activity_register = 2131492902;
        public static int activity_route_map = 2131492903;
        public static int activity_scheduler = 2131492904;
        public static int activity_table = 2131492905;
        public static int child_item = 2131492908;
        public static int filter_screen = 2131492925;
        public static int group_item = 2131492926;
        public static int item_contact = 2131492929;
        public static int table_header_row = 2131492991;
        public static int table_hotel_data = 2131492992;
        public static int timeslot_layout = 2131492993;
        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
        private mipmap() {
        }
    }

    public static final class string {
        public static int api_base_url = 2131820746;
        public static int app_name = 2131820574;
        public static int gcm_defaultSenderId = 2131820623;
        public static int google_api_key = 2131820624;
        public static int google_app_id = 2131820625;
        public static int google_crash_reporting_api_key = 2131820626;
        public static int google_storage_bucket = 2131820627;
        public static int project_id = 2131820745;
        public static int websocket_url = 2131820747;
        private string() {
        }
    }

    public static final class style {
        public static int CustomButtonStyle = 2131886370;
        public static int Theme_ScreenMerge = 2131886711;
        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        private xml() {
        }
    }

    private R() {
    }
}
