package com.huawei.hms.mlplugin.asr;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int mlkit_asr_popup_slide_dismiss = 2130772010;
        public static final int mlkit_asr_popup_slide_show = 2130772011;
        private anim() {
        }
    }

    public static final class array {
        public static final int state_listening = 2130903040;
        public static final int state_nonetwork = 2130903041;
        public static final int state_nosound = 2130903042;
        public static final int state_nounderstand = 2130903043;
        public static final int state_service_unavailable = 2130903044;
        public static final int state_waiting = 2130903045;
        private array() {
        }
    }

    public static final class attr {
        public static final int wlvBackgroundColor = 2130969207;
        public static final int wlvFineLineWidth = 2130969208;
        public static final int wlvLineColor = 2130969209;
        public static final int wlvMoveSpeed = 2130969210;
        public static final int wlvSamplingSize = 2130969211;
        public static final int wlvSensibility = 2130969212;
        public static final int wlvThickLineWidth = 2130969213;
        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099685;
        public static final int button_background = 2131099696;
        public static final int color_orange = 2131099716;
        public static final int color_red_cancel = 2131099717;
        public static final int color_red_card = 2131099718;
        public static final int common_line_color = 2131099745;
        public static final int logo_background = 2131099780;
        public static final int primary_background = 2131099822;
        public static final int primary_text_color = 2131099827;
        public static final int secondary_text_color = 2131099843;
        public static final int text_color = 2131099854;
        public static final int white = 2131099858;
        private color() {
        }
    }

    public static final class dimen {
        public static final int mlkit_asr_background_corner = 2131165376;
        public static final int mlkit_asr_dialog_height = 2131165377;
        public static final int mlkit_asr_logo_height = 2131165378;
        public static final int mlkit_asr_mlkit_text_size = 2131165379;
        public static final int mlkit_asr_text_height = 2131165380;
        public static final int mlkit_asr_text_margin_top = 2131165381;
        public static final int mlkit_asr_text_size = 2131165382;
        public static final int mlkit_asr_wave_line_width = 2131165383;
        public static final int mlkit_asr_wave_view_height = 2131165384;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int mlkit_asr_background_corner = 2131230933;
        private drawable() {
        }
    }

    public static final class id {
        public static final int contentPanel = 2131296387;
        public static final int copyright = 2131296391;
        public static final int details = 2131296406;
        public static final int logo = 2131296482;
        public static final int provider = 2131296524;
        public static final int waveLineView = 2131296665;
        private id() {
        }
    }

    public static final class layout {
        public static final int mlkit_asr_layout_capture_activity = 2131492943;
        private layout() {
        }
    }

    public static final class mipmap {
        public static final int mlkit_asr_huawei_logo_dark = 2131558405;
        public static final int mlkit_asr_huawei_logo_gray = 2131558406;
        public static final int mlkit_asr_huawei_logo_light = 2131558407;
        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689538;
        public static final int mlkit_asr_machine_learning_kit = 2131689624;
        private string() {
        }
    }

    public static final class style {
        public static final int mlkitAsrCaptureActivityTheme = 2131755534;
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] mlkitAsrWaveView = new int[]{R.attr.wlvBackgroundColor, R.attr.wlvFineLineWidth, R.attr.wlvLineColor, R.attr.wlvMoveSpeed, R.attr.wlvSamplingSize, R.attr.wlvSensibility, R.attr.wlvThickLineWidth};
        public static final int mlkitAsrWaveView_wlvBackgroundColor = 0;
        public static final int mlkitAsrWaveView_wlvFineLineWidth = 1;
        public static final int mlkitAsrWaveView_wlvLineColor = 2;
        public static final int mlkitAsrWaveView_wlvMoveSpeed = 3;
        public static final int mlkitAsrWaveView_wlvSamplingSize = 4;
        public static final int mlkitAsrWaveView_wlvSensibility = 5;
        public static final int mlkitAsrWaveView_wlvThickLineWidth = 6;

        private styleable() {
        }
    }
}
