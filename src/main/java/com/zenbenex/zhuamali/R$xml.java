/*
 * Gives each of the app's XML resources an integer id, consecutive from 0x7f150000 in alphabetical
 * name order; the private constructor blocks instantiation.
 */
package com.zenbenex.zhuamali;

public final class R$xml {
    public static int backup_rules = 0x7f150000;
    public static int data_extraction_rules = 0x7f150001;
    public static int dramaly_chat_widget = 0x7f150002;
    public static int dramaly_widget = 0x7f150003;
    public static int dramaly_widget_album = 0x7f150004;
    public static int dramaly_widget_anniversary = 0x7f150005;
    public static int dramaly_widget_stamp = 0x7f150006;
    public static int provider_paths = 0x7f150007;

    private R$xml() {
    }
}
