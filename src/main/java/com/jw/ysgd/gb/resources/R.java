package com.jw.ysgd.gb.resources;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

    private R() { }


    public static final class anim {

        private anim() { }


        public static final int unipay_anim_in_from_left = 0x7f010019;

        public static final int unipay_anim_in_from_right = 0x7f01001a;

        public static final int unipay_anim_out_to_left = 0x7f01001b;

        public static final int unipay_anim_out_to_right = 0x7f01001c;

    }


    public static final class dimen {

        private dimen() { }


        public static final int activity_horizontal_margin = 0x7f060051;

        public static final int activity_vertical_margin = 0x7f060052;

    }


    public static final class drawable {

        private drawable() { }


        public static final int chat_avatar_bg = 0x7f070059;

        public static final int chat_flow_arrow = 0x7f07005a;

        public static final int chat_flow_content_bg = 0x7f07005b;

        public static final int chat_flow_title_bg = 0x7f07005c;

        public static final int chat_gift_bg = 0x7f07005d;

        public static final int chat_send_err = 0x7f07005e;

        public static final int chat_video_play_icon = 0x7f07005f;

        public static final int default_self_avatar = 0x7f070060;

        public static final int default_server_avatar = 0x7f070061;

        public static final int dialog_close_btn = 0x7f070064;

        public static final int dialog_confirm = 0x7f070065;

        public static final int dialog_exit = 0x7f070066;

        public static final int dialog_rec_cancel = 0x7f070067;

        public static final int dialog_rec_icon = 0x7f070068;

        public static final int dialog_save_photo = 0x7f070069;

        public static final int hot_tag_hot = 0x7f07006a;

        public static final int hot_tag_new = 0x7f07006b;

        public static final int ic_launcher = 0x7f07006c;

        public static final int input_flow_btn = 0x7f07006d;

        public static final int input_record_icon_shadow = 0x7f07006e;

        public static final int input_record_mic_icon = 0x7f07006f;

        public static final int lebian_main_background_normal = 0x7f070070;

        public static final int loading_progress_dialog = 0x7f070071;

        public static final int loading_progress_msg = 0x7f070072;

        public static final int main_close_btn = 0x7f070073;

        public static final int option_hot_item_arrow = 0x7f070080;

        public static final int option_hot_item_bg = 0x7f070081;

        public static final int option_node_type_tips = 0x7f070082;

        public static final int unipay_pic_load = 0x7f070089;

        public static final int unipay_pic_tipsbg_thin = 0x7f07008a;

        public static final int voice1 = 0x7f07008b;

        public static final int voice2 = 0x7f07008c;

        public static final int voice3 = 0x7f07008d;

        public static final int voice4 = 0x7f07008e;

        public static final int voice5 = 0x7f07008f;

        public static final int voice6 = 0x7f070090;

    }


    public static final class id {

        private id() { }


        public static final int action_settings = 0x7f080037;

        public static final int indicator = 0x7f0800a7;

        public static final int photoBrowsing = 0x7f0800be;

        public static final int savePhoto = 0x7f0800c4;

        public static final int unipay_id_LoadingTxt = 0x7f080107;

        public static final int unipay_id_ProgressDialog = 0x7f080108;

        public static final int unipay_id_WebView = 0x7f080109;

        public static final int unipay_progress = 0x7f08010a;

    }


    public static final class layout {

        private layout() { }


        public static final int activity_main = 0x7f0b001c;

        public static final int dialog_photo_browsing = 0x7f0b0020;

        public static final int unipay_layout_activity_web = 0x7f0b002f;

        public static final int unipay_layout_activity_web_x5 = 0x7f0b0030;

        public static final int unipay_layout_loadding = 0x7f0b0031;

    }


    public static final class menu {

        private menu() { }


        public static final int main = 0x7f0c0000;

    }


    public static final class string {

        private string() { }


        public static final int action_settings = 0x7f0e0020;

        public static final int app_name = 0x7f0e0021;

        public static final int hello_world = 0x7f0e0024;

    }


    public static final class style {

        private style() { }


        public static final int AppBaseTheme = 0x7f0f0005;

        public static final int AppTheme = 0x7f0f0006;

        public static final int unipay_text = 0x7f0f0170;

        public static final int unipay_toast = 0x7f0f0171;

    }

}
