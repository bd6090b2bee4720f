/*
 * Maps string-resource names to the int IDs that Android resource lookups such as
 * Context.getString and Resources.getString take, with one public static int field per name. A
 * caller reads a field such as app_name and hands its value to a lookup, which returns the text
 * from the packaged resource table; no text is stored here. The class has no logic and no state
 * beyond these fields, so there is no call order to keep. Because the fields are not final, each
 * use reads the field's current value when it runs.
 */
package com.zenbenex.zhuamali;

/**
 * Declared final, with only static members, so nothing can extend it and no instance state exists
 * to share; it serves only as a namespace that groups the IDs under one class name.
 */
public final class R$string {
    /**
     * Private so that no instance can be made from outside. Every field is static, so an instance
     * would carry nothing, and callers reach the values through the class name.
     */
    private R$string() {
    }

    /**
     * Android packs a resource ID into a package byte, a type byte and a 16-bit entry index.
     * 2131886080 is 0x7F120000 in hex, so this entry has package 0x7F, type 0x12 and index 0. The
     * number is only a key for a resource lookup and carries no meaning of its own to calculate
     * with.
     */
    public static int Choose_at_least_3 = 2131886080;
    /**
     * 2131886081 is 0x7F120001, one above the entry before it. Between entries here only the low
     * 16 bits change. The values in this class run from 2131886080 (0x7F120000) up to 2131887661
     * (0x7F12062D), so the high half stays 0x7F12 throughout.
     */
    public static int Image_loading_failed = 2131886081;
    /**
     * These fields are static but not final, so they are not compile-time constants. A switch case
     * label cannot use them, and the compiler does not copy their values into callers, so a caller
     * that branches on one of these IDs needs an if chain instead. Nothing in the language stops
     * an assignment to a field, but a changed value would send every later lookup to a different
     * resource, so callers should treat the fields as read-only.
     */
    public static int Offline = 2131886082;
    /**
     * Names that start with an upper-case letter, such as this one, sort ahead of the lower-case
     * names, which follows ASCII order. The IDs rise in that same order: Swipe_up_to_cancel is
     * 2131886083, and the next field, access_friend_apply, is 2131886111.
     */
    public static int Swipe_up_to_cancel = 2131886083;
    public static int access_friend_apply = 2131886111;
    public static int account_has_been_canceled = 2131886112;
    public static int activity_rules = 2131886113;
    public static int activity_tool_add_success = 2131886114;
    public static int activity_tool_expert_add_success = 2131886115;
    public static int activity_tool_take_back = 2131886116;
    public static int activity_tool_used = 2131886117;
    public static int add_close_friends = 2131886118;
    public static int add_firend_title = 2131886119;
    public static int add_friend_positive = 2131886120;
    public static int add_friend_request = 2131886121;
    public static int add_friend_success = 2131886122;
    public static int add_friends = 2131886123;
    public static int add_group_tool = 2131886124;
    public static int add_photo = 2131886125;
    public static int add_photo_description = 2131886126;
    public static int add_photo_success = 2131886127;
    public static int add_tool = 2131886128;
    public static int add_you_as_friend = 2131886129;
    public static int add_your_first_memory_of_the_apartment = 2131886130;
    /**
     * The agc_ group runs from here to the agc_FD0DD1... field, with 59 consecutive IDs from
     * 2131886131 to 2131886189 (0x7F120033 to 0x7F12006D). The long hex-like suffixes are plain
     * identifier text. Copy them exactly rather than retyping them, because changing one character
     * names a different field or none at all.
     */
    public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886131;
    public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886132;
    public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886133;
    public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886134;
    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886135;
    public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886136;
    /**
     * No agc_plugin_ field has this suffix, so this is one of the four agc_ entries with no
     * partner in the agc_plugin_ group. The other three are the B9EAB77A..., D96112F0... and
     * F56D9E20... fields.
     */
    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131886137;
    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886138;
    public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131886139;
    public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886140;
    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886141;
    public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886142;
    public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131886143;
    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886144;
    public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886145;
    public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886146;
    public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886147;
    public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886148;
    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886149;
    public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886150;
    public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886151;
    public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886152;
    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886153;
    public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886154;
    public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886155;
    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886156;
    public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886157;
    public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886158;
    public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886159;
    public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886160;
    public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886161;
    public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886162;
    public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886163;
    public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886164;
    public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886165;
    public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886166;
    public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886167;
    public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886168;
    public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886169;
    public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886170;
    public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886171;
    public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886172;
    public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886173;
    public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886174;
    /**
     * This suffix also has no agc_plugin_ counterpart. In the agc_plugin_ group, the B67855...
     * field is followed directly by the BBDF9F... field.
     */
    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131886175;
    public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886176;
    public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886177;
    public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886178;
    public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886179;
    public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886180;
    public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886181;
    public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886182;
    /**
     * Another agc_ entry with no agc_plugin_ partner. At this point in sort order, the agc_plugin_
     * group has the DA2F073E... field instead.
     */
    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131886183;
    public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886184;
    public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886185;
    public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886186;
    /**
     * This is the last of the four agc_ suffixes missing from the agc_plugin_ group. In that
     * group, the EE001E... field is followed directly by the F8EBEB... field.
     */
    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131886187;
    public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886188;
    public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886189;
    /**
     * The agc_plugin_ IDs start at 2131886190, one above the last agc_ value, 2131886189, and run
     * to 2131886246, which makes 57 fields. This suffix also appears on agc_02CAC09A... at
     * 2131886131, 59 lower. Equal suffixes therefore do not mean equal IDs, so an agc_ field and
     * its agc_plugin_ twin name two separate resources and cannot be swapped.
     */
    public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886190;
    public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886191;
    public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886192;
    public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886193;
    public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886194;
    public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886195;
    /**
     * This suffix has no agc_ counterpart; the agc_ group has the 1F79ACBA... field at this point
     * instead. It is one of two entries found only in the agc_plugin_ group.
     */
    public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131886196;
    public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886197;
    public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131886198;
    public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886199;
    public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886200;
    public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886201;
    public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131886202;
    public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886203;
    public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886204;
    public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886205;
    public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886206;
    public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886207;
    public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886208;
    public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886209;
    public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886210;
    public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886211;
    public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886212;
    public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886213;
    public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886214;
    public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886215;
    public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886216;
    public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886217;
    public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886218;
    public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886219;
    public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886220;
    public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886221;
    public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886222;
    public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886223;
    public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886224;
    public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886225;
    public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886226;
    public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886227;
    public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886228;
    public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886229;
    public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886230;
    public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886231;
    public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886232;
    public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886233;
    public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886234;
    public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886235;
    public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886236;
    public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886237;
    public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886238;
    public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886239;
    public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886240;
    /**
     * DA2F073E... is the second suffix found only in the agc_plugin_ group. It sorts between the
     * C84FA3... and E0F2A5... entries, where the agc_ group instead has the D96112F0... field.
     */
    public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131886241;
    public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886242;
    public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886243;
    public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886244;
    public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886245;
    public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886246;
    /**
     * Ordinary lower-case names resume here at 2131886247 (0x7F1200A7), one above 2131886246
     * (0x7F1200A6), the last agc_plugin_ value.
     */
    public static int age = 2131886247;
    /**
     * The digits after age_ are part of the names only and are not stored in the values. The IDs
     * follow the text sort of the names, so age_00 is 2131886248, age_05 is 2131886249 and age_80
     * is 2131886250.
     */
    public static int age_00 = 2131886248;
    public static int age_05 = 2131886249;
    public static int age_80 = 2131886250;
    public static int age_85 = 2131886251;
    public static int age_90 = 2131886252;
    public static int age_95 = 2131886253;
    public static int agree_and_logIn = 2131886254;
    public static int agree_together = 2131886255;
    public static int album_permissions = 2131886256;
    public static int album_permissions_setting_content = 2131886257;
    public static int album_permissions_setting_title = 2131886258;
    public static int album_permissions_title = 2131886259;
    public static int album_tool = 2131886260;
    public static int album_tool_delete_success = 2131886261;
    public static int album_updated = 2131886262;
    public static int alien = 2131886263;
    public static int all_imprints = 2131886264;
    /**
     * Near-identical names keep separate entries. already_friend (2131886266) and already_friends
     * (2131886267) differ by one, and a lookup returns whatever text each entry holds, so pass the
     * field that belongs to the case at hand.
     */
    public static int already_asked_today = 2131886265;
    public static int already_friend = 2131886266;
    public static int already_friends = 2131886267;
    public static int alum_upload_limit = 2131886268;
    public static int anniversary_add_success = 2131886270;
    public static int anniversary_back_confirm_dialog_content = 2131886271;
    public static int anniversary_back_confirm_dialog_negative = 2131886272;
    public static int anniversary_back_confirm_dialog_position = 2131886273;
    public static int anniversary_day = 2131886274;
    public static int anniversary_dialog_cancel = 2131886275;
    public static int anniversary_dialog_link_album = 2131886276;
    public static int anniversary_dialog_photo_lib = 2131886277;
    public static int anniversary_dialog_take_photo = 2131886278;
    public static int anniversary_edit_title = 2131886279;
    public static int anniversary_empty_tips = 2131886280;
    public static int anniversary_link_album_success = 2131886281;
    public static int anniversary_month = 2131886282;
    public static int anniversary_title_default = 2131886283;
    public static int anniversary_update_success = 2131886284;
    public static int anniversary_updated = 2131886285;
    public static int anniversary_week = 2131886286;
    public static int anniversary_year = 2131886287;
    /**
     * 2131886288 is 0x7F1200D0. Refer to the field rather than copying this literal into other
     * code, because the number is assigned when the table is generated, while the field name stays
     * tied to the resource name.
     */
    public static int app_name = 2131886288;
    public static int apply_success = 2131886291;
    public static int apply_you_as_friend = 2131886292;
    public static int appoint_create_failure_involves_sensitive_content = 2131886293;
    public static int appointment_at_you_in_the_barrage = 2131886294;
    public static int appointment_dismiss = 2131886295;
    public static int appointment_dismiss_content = 2131886296;
    public static int appointment_every_week = 2131886297;
    public static int appointment_input_hint = 2131886298;
    public static int appointment_ranking_list = 2131886299;
    public static int appointment_rename = 2131886300;
    public static int appointment_reply_to_barrage = 2131886301;
    public static int appointment_reply_to_private_message = 2131886302;
    public static int appointment_select_theme = 2131886303;
    public static int appointment_sent_you_a_private_message = 2131886304;
    public static int appointment_tool_delete_success = 2131886305;
    public static int appointment_update_remind_time = 2131886306;
    public static int appointment_update_theme = 2131886307;
    public static int appointment_voice_messages_duration = 2131886308;
    public static int appointment_was_created_successfully = 2131886309;
    public static int are_you_delete = 2131886310;
    public static int ask_every_day = 2131886311;
    public static int ask_expert = 2131886312;
    public static int ask_friends_to_attach = 2131886313;
    public static int audit_failed = 2131886314;
    public static int back = 2131886315;
    public static int background_sound = 2131886316;
    public static int bad_the_expert_take_back = 2131886317;
    public static int barrage_content_cannot_be_empty = 2131886318;
    public static int basic_data = 2131886319;
    public static int before_online = 2131886320;
    public static int browse = 2131886327;
    public static int browse_history_title = 2131886328;
    public static int buy_current_assets = 2131886333;
    public static int can_select_ten_tags = 2131886341;
    public static int cancel = 2131886342;
    /**
     * This field and the next one have nearly the same name but different IDs, 2131886343 and
     * 2131886344. Any comparison between IDs treats them as two resources, so code that checks
     * which message was used must compare against the same field that chose it.
     */
    public static int cannot_add_self_as_friend = 2131886343;
    public static int cant_add_self_as_friend = 2131886344;
    public static int card_saved_locally = 2131886345;
    public static int card_share_success = 2131886346;
    public static int change_nickname = 2131886347;
    public static int chat_tools_album = 2131886351;
    public static int chat_tools_anniversary = 2131886352;
    public static int chat_tools_expert = 2131886353;
    public static int chat_tools_not_friend = 2131886354;
    public static int check = 2131886355;
    public static int check_out_the = 2131886356;
    public static int clear_all_messages = 2131886358;
    public static int clear_group_messag_dialog_title = 2131886359;
    public static int clear_history = 2131886360;
    public static int close_friends = 2131886362;
    public static int comic_max_limit_toast = 2131886363;
    public static int comic_vip_toast = 2131886364;
    public static int complete_material = 2131886365;
    public static int confidential = 2131886366;
    public static int confirm = 2131886367;
    public static int confirm_Invite_group = 2131886368;
    public static int confirm_delete_the_mark_title = 2131886369;
    public static int confirm_deletion = 2131886370;
    public static int confirm_select = 2131886371;
    public static int confirm_to_exit = 2131886372;
    public static int confirm_to_remove_group_members = 2131886373;
    public static int connect_error = 2131886374;
    public static int connect_timeout_error = 2131886375;
    public static int continue_write = 2131886376;
    public static int conversation_chat_tools = 2131886377;
    public static int conversation_clear_content = 2131886378;
    public static int conversation_clear_group_msg = 2131886379;
    public static int conversation_clear_negative = 2131886380;
    public static int conversation_clear_positive = 2131886381;
    public static int conversation_clear_screen_tips = 2131886382;
    public static int conversation_clear_title = 2131886383;
    public static int conversation_delete_friend = 2131886384;
    public static int conversation_delete_msg_tips = 2131886385;
    public static int conversation_detail_more_member = 2131886386;
    public static int conversation_detail_title = 2131886387;
    public static int conversation_group_recall_msg_tips = 2131886388;
    public static int conversation_leave_group = 2131886389;
    public static int conversation_mute_notifications = 2131886390;
    public static int conversation_not_group_member = 2131886391;
    public static int conversation_recall_msg_tips = 2131886392;
    public static int conversation_remove_member = 2131886393;
    public static int conversation_report = 2131886394;
    public static int copyright_statement = 2131886395;
    public static int create_avatar_dialog_content = 2131886396;
    public static int create_avatar_dialog_negative = 2131886397;
    public static int create_avatar_dialog_positive = 2131886398;
    public static int create_avatar_name = 2131886399;
    public static int create_avatar_save_error = 2131886400;
    public static int create_avatar_saving = 2131886401;
    public static int create_avatar_title = 2131886402;
    public static int create_group_hint = 2131886403;
    public static int create_group_next = 2131886404;
    public static int create_group_title = 2131886405;
    /**
     * Not interchangeable with custom_labels further down. This field is 2131886406 and that one
     * is 2131886409, so each resolves to its own entry in the resource table.
     */
    public static int cstom_labels = 2131886406;
    public static int custom_appointment_theme_name = 2131886407;
    public static int custom_avatar_review_error = 2131886408;
    public static int custom_labels = 2131886409;
    public static int custom_tag_error = 2131886410;
    public static int customize_avatar = 2131886411;
    public static int date_repeat = 2131886412;
    public static int days_ago = 2131886413;
    /**
     * The value is the ID of a string resource, not the channel identifier itself. To get the
     * channel name as text, resolve it with a lookup such as
     * getString(default_notification_channel_id) before passing it anywhere that expects a String.
     */
    public static int default_notification_channel_id = 2131886414;
    public static int del_group_album_tool_content = 2131886416;
    public static int del_group_album_tool_sub_content = 2131886417;
    public static int del_group_album_tool_sub_title = 2131886418;
    public static int del_group_album_tool_title = 2131886419;
    public static int del_group_anniversary_tool_content = 2131886420;
    public static int del_group_anniversary_tool_title = 2131886421;
    public static int del_group_appointment_tool_content = 2131886422;
    public static int del_group_appointment_tool_sub_content = 2131886423;
    public static int del_group_appointment_tool_sub_title = 2131886424;
    public static int del_group_appointment_tool_title = 2131886425;
    public static int del_group_expert_tool_content = 2131886426;
    public static int del_group_expert_tool_title = 2131886427;
    public static int delete = 2131886428;
    public static int delete_both_parties_chat = 2131886429;
    public static int delete_chat_history_friend = 2131886430;
    public static int delete_close_friends = 2131886431;
    public static int delete_confirm = 2131886432;
    public static int delete_failed = 2131886433;
    public static int delete_me_and_the_chats_i_sent = 2131886434;
    public static int delete_my_chat = 2131886435;
    public static int delete_photo = 2131886436;
    public static int delete_photo_success = 2131886437;
    public static int delete_the_mark_title = 2131886438;
    public static int dialog_add_friend_from_group = 2131886440;
    public static int dialog_add_friends = 2131886441;
    public static int dialog_add_group = 2131886442;
    public static int dialog_add_group_apartment = 2131886443;
    public static int diaptch_intercept_avatar_content = 2131886444;
    public static int diaptch_intercept_leave_content = 2131886445;
    public static int diaptch_intercept_leave_positive = 2131886446;
    public static int diaptch_intercept_publish_content = 2131886447;
    public static int diaptch_intercept_publish_negative = 2131886448;
    public static int diaptch_intercept_publish_positive = 2131886449;
    public static int disagree = 2131886450;
    public static int dismissed_the_dormitory_group = 2131886451;
    public static int don_t_save = 2131886452;
    public static int draft = 2131886453;
    public static int drama_slogan = 2131886454;
    public static int drama_store = 2131886455;
    public static int edit_group_name = 2131886456;
    public static int edit_mood_title = 2131886457;
    public static int edit_mood_title_sub = 2131886458;
    public static int edit_nickname_error_null = 2131886459;
    public static int edit_personalized_tags = 2131886460;
    public static int email_sever_error = 2131886461;
    public static int empy = 2131886462;
    public static int enable_microphone_permission_content = 2131886463;
    public static int enable_microphone_permission_title = 2131886464;
    public static int enter = 2131886465;
    public static int error_code_sensitive_information = 2131886467;
    public static int exit_activity = 2131886469;
    public static int exited_the_dormitory_group_chat = 2131886470;
    public static int expand = 2131886471;
    public static int expert_ask_random = 2131886472;
    public static int expert_just_ask_this = 2131886473;
    public static int expert_title = 2131886474;
    public static int expert_updated = 2131886475;
    public static int expired_by = 2131886476;
    public static int failed_create_group_chat = 2131886480;
    public static int failed_to_send = 2131886481;
    public static int feed_back_content = 2131886482;
    public static int feed_browse_num_des = 2131886483;
    public static int feedback_copy_success = 2131886484;
    public static int feedback_dy = 2131886485;
    public static int feedback_gmail = 2131886486;
    public static int feedback_wb = 2131886487;
    public static int feedback_xhs = 2131886488;
    public static int female = 2131886489;
    public static int finish = 2131886490;
    public static int fission_success = 2131886491;
    public static int friend_add_sent_successfully = 2131886492;
    public static int friend_invite = 2131886493;
    public static int friends_delete_dialog_content = 2131886494;
    public static int friends_list = 2131886495;
    public static int friends_oom = 2131886496;
    public static int friends_removed_success = 2131886497;
    public static int friends_unfriend = 2131886498;
    public static int from = 2131886499;
    public static int gender = 2131886500;
    public static int get_started = 2131886501;
    public static int go_play_tutorial_video = 2131886502;
    public static int go_to_update = 2131886503;
    public static int go_use = 2131886504;
    public static int got_the_answer = 2131886505;
    public static int graphic_tutorial = 2131886506;
    public static int group_at_all = 2131886507;
    public static int group_at_max_limit = 2131886508;
    public static int group_at_multi_select = 2131886509;
    public static int group_at_select_title = 2131886510;
    public static int group_conversation_not_in_group = 2131886511;
    /**
     * The five group_create_default_ entries hold consecutive IDs here, 2131886512 to 2131886516.
     * That adjacency comes only from sorting their names, so choosing one by adding an offset to
     * this value is not backed by the class. Index into an array of the five fields instead.
     */
    public static int group_create_default_1 = 2131886512;
    public static int group_create_default_2 = 2131886513;
    public static int group_create_default_3 = 2131886514;
    public static int group_create_default_4 = 2131886515;
    public static int group_create_default_5 = 2131886516;
    public static int group_delete_member_limit_tips = 2131886517;
    public static int group_have_added_album = 2131886518;
    public static int group_have_added_anniversary = 2131886519;
    public static int group_have_added_appointment = 2131886520;
    public static int group_have_added_expert = 2131886521;
    public static int group_have_added_tool = 2131886522;
    public static int group_have_delete_album = 2131886523;
    public static int group_invite = 2131886524;
    public static int group_invite_member_limit_tips = 2131886525;
    public static int group_join = 2131886526;
    public static int group_list_create_new_group = 2131886527;
    public static int group_list_title = 2131886528;
    public static int group_member_over_flow = 2131886529;
    public static int group_member_title = 2131886530;
    public static int group_name_rename_title = 2131886531;
    public static int group_not_exist = 2131886532;
    public static int group_push = 2131886533;
    public static int group_qrcode_expiry_date = 2131886534;
    public static int group_qrcode_share_expiry_date = 2131886535;
    public static int group_qrcode_title = 2131886536;
    public static int group_tool_anniversary_del_success = 2131886537;
    public static int group_tool_anniversary_edit_date = 2131886538;
    public static int group_tool_anniversary_edit_style = 2131886539;
    public static int group_tool_anniversary_edit_title = 2131886540;
    public static int group_tool_expert_del_success = 2131886541;
    public static int group_tool_update_check = 2131886542;
    public static int group_tools_anniversary_retracted = 2131886543;
    public static int group_tools_appointment_retracted = 2131886544;
    public static int group_unknown_msg_tip = 2131886545;
    public static int has = 2131886546;
    public static int have_a_try = 2131886547;
    public static int haven_delete_friend = 2131886548;
    public static int he_has_canceled_his_account = 2131886549;
    public static int his_mark = 2131886551;
    public static int history_btn_create_comic = 2131886552;
    public static int history_choose_item_empty_tip = 2131886553;
    public static int history_comic_name = 2131886554;
    public static int history_new_drama = 2131886555;
    public static int history_preview_title = 2131886556;
    public static int history_save_to_album = 2131886557;
    public static int history_title = 2131886558;
    public static int hold_speak = 2131886566;
    public static int hours_ago = 2131886567;
    public static int http_error = 2131886568;
    public static int i_operated_interactive_screen_clearing = 2131886569;
    public static int i_updated_my_expression_status = 2131886570;
    public static int i_want = 2131886571;
    public static int id_card_permission = 2131886573;
    public static int id_card_permission_title = 2131886574;
    public static int id_copied_successfully = 2131886575;
    public static int im_add_friend_event_tips = 2131886578;
    public static int im_add_friend_tips = 2131886579;
    public static int im_add_friend_title = 2131886580;
    public static int im_apply_add_friend_request = 2131886581;
    public static int image = 2131886582;
    public static int image_cut_error = 2131886583;
    public static int image_edit_title = 2131886584;
    public static int image_message = 2131886585;
    public static int image_upload_error = 2131886586;
    public static int input_email = 2131886587;
    public static int input_limit_exceeded = 2131886588;
    public static int input_phone = 2131886589;
    public static int install = 2131886590;
    public static int interact_history_title = 2131886591;
    public static int invitation_expired = 2131886592;
    public static int invite = 2131886593;
    public static int invite_fail_group_full = 2131886594;
    public static int invite_friend_confirm_btn = 2131886595;
    public static int invite_friend_content = 2131886596;
    public static int invite_friend_friend_empty = 2131886597;
    public static int invite_friend_friend_status_joined = 2131886598;
    public static int invite_friend_invite_success = 2131886599;
    public static int invite_friend_negative = 2131886600;
    public static int invite_friend_positive = 2131886601;
    public static int invite_friend_share_btn = 2131886602;
    public static int invite_friends_to_share_mark = 2131886603;
    public static int invite_from = 2131886604;
    public static int invite_her_to_stay_apartment = 2131886605;
    public static int invite_join_dialog_cancel = 2131886606;
    public static int invite_join_dialog_invite_no_member = 2131886607;
    public static int invite_join_dialog_invite_send_success = 2131886608;
    public static int invite_join_dialog_reminder_later = 2131886609;
    public static int invite_join_dialog_sub_title = 2131886610;
    public static int invite_join_group_chat = 2131886611;
    public static int invite_later = 2131886612;
    public static int invite_myself_no = 2131886613;
    public static int invite_new_friends = 2131886614;
    public static int invite_new_friends_title = 2131886615;
    public static int invite_you_and = 2131886616;
    public static int invite_your_friend = 2131886617;
    public static int it_won_t_be_there_after_reading_it = 2131886618;
    public static int join_failed_group_is_full = 2131886620;
    public static int join_group_chat = 2131886621;
    public static int joined_group_chat = 2131886622;
    public static int joined_the_apartment = 2131886623;
    public static int jump_over = 2131886624;
    public static int just = 2131886625;
    public static int kicked_remove = 2131886626;
    public static int labe_updated_content = 2131886627;
    public static int leave = 2131886628;
    public static int leave_activity = 2131886629;
    public static int leave_activity_content = 2131886630;
    public static int leave_group_dialog_content = 2131886631;
    public static int leave_group_dialog_title = 2131886632;
    public static int leave_group_new_dialog_title = 2131886633;
    public static int level_group = 2131886634;
    public static int like_num_des = 2131886644;
    public static int liked_the_mark = 2131886645;
    public static int liked_the_mood = 2131886646;
    public static int loading = 2131886647;
    public static int logged_out = 2131886648;
    public static int logged_out_content_cannot_be_viewed = 2131886649;
    public static int login_channel_china_86 = 2131886650;
    public static int login_channel_china_error_phone = 2131886651;
    public static int login_code_error = 2131886652;
    public static int login_code_send_email_ok = 2131886653;
    public static int login_code_send_phone_ok = 2131886654;
    public static int login_info_expired = 2131886655;
    public static int login_resend_code = 2131886656;
    public static int login_valid_email = 2131886657;
    public static int login_verification_code_error = 2131886658;
    public static int login_verification_code_frequency_limit = 2131886659;
    public static int login_verification_code_timed_out = 2131886660;
    public static int main_get_group_info_error = 2131886677;
    public static int main_group_member_limit = 2131886678;
    public static int main_guide_add_widget = 2131886679;
    public static int main_guide_desktop_apartment = 2131886680;
    public static int main_guide_setting_widget = 2131886681;
    public static int main_guide_your_room = 2131886682;
    public static int main_invite_friends_to_group = 2131886683;
    public static int main_join_group_success = 2131886684;
    public static int main_new_user_add_widget = 2131886685;
    public static int main_new_user_guide_title = 2131886686;
    public static int main_new_user_invite_btn = 2131886687;
    public static int main_new_user_item_add_widget = 2131886688;
    public static int main_new_user_item_invite = 2131886689;
    public static int main_room_friends_count = 2131886690;
    public static int main_room_guide_name = 2131886691;
    public static int male = 2131886692;
    public static int mark = 2131886693;
    public static int mark_deleted = 2131886694;
    public static int mark_detail_title = 2131886695;
    public static int mark_posting_try_again_later = 2131886696;
    /**
     * The digits belong to the name only. The value 2131886719 is a resource ID, not the number
     * 300, and any numeric limit must come from the resolved text or from other code.
     */
    public static int max300 = 2131886719;
    public static int me = 2131886720;
    public static int me_posted = 2131886721;
    public static int members_joined_the_apartment = 2131886722;
    public static int memory_album_prompt_content = 2131886723;
    public static int memory_album_prompt_title = 2131886724;
    public static int mentioned = 2131886725;
    public static int message_alert = 2131886726;
    public static int message_blocked = 2131886727;
    public static int message_center_title = 2131886728;
    public static int message_chatsession_networkunavailable = 2131886729;
    public static int message_content_cannot_be_empty = 2131886730;
    public static int message_pending = 2131886731;
    public static int microphone_permission_setting_content = 2131886732;
    public static int microphone_permission_setting_title = 2131886733;
    public static int mine_mark_empty = 2131886734;
    public static int minutes_ago = 2131886735;
    public static int modify_group_name = 2131886736;
    public static int modify_remarks = 2131886737;
    public static int modify_remarks_success = 2131886738;
    public static int moments = 2131886739;
    public static int mood = 2131886740;
    public static int mood_add_status = 2131886741;
    public static int mood_edit_dialog_back_content = 2131886742;
    public static int mood_edit_dialog_back_title = 2131886743;
    public static int mood_get = 2131886744;
    public static int mood_posting_try_again_later = 2131886745;
    public static int mood_state_destoryed = 2131886746;
    /**
     * The six mood_state_res_ IDs run from 2131886747 to 2131886752. As with the
     * group_create_default_ set, selecting one by offset from this first value depends on sort
     * order, so map indexes to these six fields explicitly.
     */
    public static int mood_state_res_1 = 2131886747;
    public static int mood_state_res_2 = 2131886748;
    public static int mood_state_res_3 = 2131886749;
    public static int mood_state_res_4 = 2131886750;
    public static int mood_state_res_5 = 2131886751;
    public static int mood_state_res_6 = 2131886752;
    public static int mood_tie_tie = 2131886753;
    public static int moood_you_have_received = 2131886754;
    public static int more = 2131886755;
    public static int more_membership_benefits = 2131886756;
    public static int most_invited_30 = 2131886757;
    public static int my_card = 2131886820;
    public static int my_friends = 2131886821;
    public static int my_mark = 2131886822;
    public static int my_profile_page_title = 2131886823;
    public static int my_qr_code = 2131886824;
    public static int my_roommate = 2131886825;
    public static int my_tags = 2131886826;
    public static int need_to_select_week = 2131886829;
    public static int network_error = 2131886830;
    public static int network_error_try_again_later = 2131886831;
    public static int network_is_unstable = 2131886832;
    public static int never_mind = 2131886833;
    public static int new_friend = 2131886834;
    public static int new_friends = 2131886835;
    public static int next_step = 2131886836;
    public static int no_can_add_my = 2131886837;
    public static int no_chat_session_yet = 2131886838;
    public static int no_find_friend = 2131886839;
    public static int no_friends = 2131886840;
    public static int no_friends_empty = 2131886841;
    public static int no_friends_have_joined_the_appointment_yet = 2131886842;
    public static int no_interaction_with_friends_yet = 2131886843;
    public static int no_leader_board_list = 2131886844;
    public static int no_notification = 2131886845;
    public static int no_one_has_viewed_it_yet = 2131886846;
    public static int no_records = 2131886847;
    public static int notes = 2131886848;
    public static int ok = 2131886849;
    public static int online = 2131886850;
    public static int open_notification_btn = 2131886851;
    public static int open_notification_message = 2131886852;
    public static int open_notification_title = 2131886853;
    public static int parse_error = 2131886856;
    public static int pay_cancel = 2131886862;
    public static int pay_failed = 2131886863;
    public static int pay_intasll_app_tips = 2131886864;
    public static int permission_dialog_setting_negative = 2131886865;
    public static int permission_dialog_setting_positive = 2131886866;
    public static int photog_permission = 2131886867;
    public static int photog_permission_title = 2131886868;
    public static int pick = 2131886869;
    public static int please_choose = 2131886870;
    public static int please_try_again_later = 2131886871;
    public static int please_upload_pictures_first_for_customization = 2131886872;
    public static int post_mark_content_too_long = 2131886873;
    public static int post_mark_fail = 2131886874;
    public static int post_mark_success = 2131886875;
    public static int post_mark_violation = 2131886876;
    public static int post_mood_fail = 2131886877;
    public static int post_mood_success = 2131886878;
    public static int post_mood_violation = 2131886879;
    public static int posted_you = 2131886880;
    public static int posting_mark = 2131886881;
    public static int posting_mood = 2131886882;
    public static int profile_settings = 2131886883;
    public static int ps_im_original = 2131886911;
    public static int ps_im_preview = 2131886912;
    public static int publish = 2131886962;
    public static int purchase_history = 2131886963;
    public static int purchase_record = 2131886964;
    public static int purchase_subscribe_useragreement_privacy = 2131886965;
    public static int purchase_subscribe_useragreement_privacy_temp = 2131886966;
    public static int purchase_useragreement_and_privacy = 2131886967;
    public static int push_permissions = 2131886971;
    public static int push_permissions_title = 2131886972;
    public static int qr_code_has_expired = 2131886973;
    public static int qr_code_is_invalid = 2131886974;
    public static int qr_code_not_group_member = 2131886975;
    public static int qr_code_not_recognized = 2131886976;
    public static int quit = 2131886977;
    /**
     * 2131887451 is 0x7F12055B, entry index 1371. It is still well within the 16-bit entry range,
     * so the 0x7F12 prefix is unchanged this far down the class.
     */
    public static int record_audio_permission = 2131887451;
    public static int record_audio_permission_title = 2131887452;
    public static int release_send = 2131887453;
    public static int released_successfully = 2131887454;
    public static int remark = 2131887455;
    public static int remarks_cannot_be_empty = 2131887456;
    public static int reminder_time = 2131887457;
    public static int remove = 2131887458;
    public static int removed_dormitory_group_chat = 2131887459;
    public static int removed_from_group = 2131887460;
    public static int removed_from_group_chat = 2131887461;
    public static int reply_to_her_quietly = 2131887462;
    public static int report = 2131887463;
    public static int report_content_hint = 2131887464;
    public static int report_failed = 2131887465;
    public static int report_false_advertising = 2131887466;
    public static int report_identity_theft = 2131887467;
    public static int report_other = 2131887468;
    public static int report_personal_attack = 2131887469;
    public static int report_politically_sensitive = 2131887470;
    public static int report_pornographic_and_vulgar = 2131887471;
    public static int report_reason = 2131887472;
    public static int report_successfull = 2131887473;
    public static int report_title = 2131887474;
    public static int request_sent_successfully = 2131887475;
    public static int retry = 2131887476;
    public static int room_detail_save_error = 2131887477;
    public static int room_detail_title = 2131887478;
    public static int rule = 2131887479;
    public static int save = 2131887480;
    public static int save_draft = 2131887481;
    public static int save_failed = 2131887482;
    public static int save_to_local = 2131887483;
    public static int saved_to_system_album = 2131887484;
    public static int say_something_what_you_want = 2131887485;
    public static int scan = 2131887486;
    public static int school = 2131887487;
    public static int school_review_failed = 2131887488;
    public static int search = 2131887489;
    public static int search_already_friend = 2131887490;
    public static int search_friends_hint = 2131887491;
    public static int search_friends_id_phone_hint = 2131887492;
    public static int search_friends_title = 2131887493;
    public static int search_invitation_to_the_apartment = 2131887494;
    public static int search_no_result = 2131887496;
    public static int search_result_title = 2131887497;
    public static int select_at_least_three_tags = 2131887501;
    public static int select_friends = 2131887502;
    public static int select_items = 2131887503;
    public static int select_max_select_limit = 2131887504;
    public static int select_person = 2131887505;
    public static int send = 2131887506;
    public static int send_error_target_quited_group = 2131887507;
    public static int send_message = 2131887508;
    public static int send_verification_code = 2131887509;
    public static int server_error_try_again_later = 2131887510;
    public static int set_age = 2131887511;
    public static int set_appointment_date = 2131887512;
    public static int set_school = 2131887513;
    public static int set_ten_labels = 2131887514;
    public static int set_your_personality_tags = 2131887515;
    public static int setting = 2131887516;
    public static int setting_feedback_title = 2131887517;
    public static int setting_friend = 2131887518;
    public static int setting_gender = 2131887519;
    public static int setting_help_feedback = 2131887520;
    public static int setting_install_widget = 2131887521;
    public static int setting_list_privacy = 2131887522;
    public static int setting_log_out = 2131887523;
    public static int setting_nickname = 2131887524;
    public static int setting_privacy = 2131887525;
    public static int setting_purchase_agreement = 2131887526;
    public static int setting_share_app = 2131887527;
    public static int setting_share_app_title = 2131887528;
    public static int setting_sign_out = 2131887529;
    public static int setting_subcribe_agreement = 2131887530;
    public static int setting_success = 2131887531;
    public static int setting_system_notification = 2131887532;
    public static int setting_user_agreement = 2131887533;
    public static int setting_write_off = 2131887534;
    public static int settings = 2131887535;
    public static int share_business_card = 2131887536;
    public static int share_invite_friend = 2131887537;
    public static int share_my_dramaly_id = 2131887538;
    public static int shop = 2131887539;
    public static int show_personalization = 2131887540;
    public static int sign_out = 2131887543;
    public static int sign_out_title = 2131887544;
    public static int signinup_register_registerpgage_useragreement_and_privacy = 2131887545;
    public static int signinup_register_registerpgage_useragreement_and_privacy_dialog = 2131887546;
    public static int space_insufficient = 2131887547;
    public static int splash_dialog_title = 2131887548;
    public static int stamp_not_exist = 2131887566;
    public static int start_chat = 2131887567;
    public static int status_copy_is_visible_within_24_hours = 2131887569;
    public static int stay_a_little_longer = 2131887570;
    public static int submit = 2131887571;
    public static int syste_message = 2131887572;
    public static int ta = 2131887574;
    public static int ta_apply_add_friend_request = 2131887575;
    public static int ta_operated_interactive_screen_clearing = 2131887576;
    public static int ta_profile_page_title = 2131887577;
    public static int ta_updated_the_expression_status = 2131887578;
    public static int talking_time_is_too_short = 2131887579;
    public static int target_user_not_exist = 2131887580;
    public static int tell_s_quietly = 2131887581;
    public static int text_ok = 2131887582;
    public static int text_sure = 2131887583;
    public static int the_order_is_abnormal = 2131887584;
    public static int the_school_you_attended_graduated_from = 2131887585;
    public static int the_sticker_limit_has_been_reached = 2131887586;
    public static int they_haven_t_released_the_imprint_yet = 2131887587;
    public static int think_about_it = 2131887588;
    public static int time_sent_you_hugs = 2131887589;
    public static int title_home = 2131887590;
    public static int title_mark = 2131887591;
    public static int title_my = 2131887592;
    public static int today_s_answer_go_use = 2131887593;
    public static int transferred_the_dormitory_group_to_you = 2131887594;
    public static int turn_on_now = 2131887595;
    public static int unable_connect_network = 2131887606;
    public static int unable_to_leave_the_only_group = 2131887607;
    public static int undo_failed = 2131887608;
    public static int unknown_error = 2131887609;
    public static int unknown_host_error = 2131887610;
    public static int unlawful_operations = 2131887611;
    public static int unlock_fail = 2131887612;
    public static int unlock_mysterious_gift_package = 2131887613;
    public static int unlock_set = 2131887614;
    public static int updated_expression = 2131887615;
    public static int updated_expression_message = 2131887616;
    public static int user_already_in_group = 2131887617;
    public static int user_not_int_group = 2131887618;
    public static int using_avatar = 2131887619;
    public static int version = 2131887620;
    public static int viewed_moment = 2131887621;
    public static int violation_requires_re_editing = 2131887622;
    public static int vip_feature_delay = 2131887623;
    public static int voice = 2131887624;
    public static int voice_message = 2131887625;
    public static int voice_messages_duration = 2131887626;
    public static int waiting_to_be_roommates = 2131887627;
    public static int webView_default_title = 2131887628;
    public static int wechat = 2131887629;
    public static int wechat_group = 2131887630;
    public static int week = 2131887631;
    public static int weite_off_content = 2131887632;
    public static int weite_off_title = 2131887633;
    public static int whisper_content_of_private_messages = 2131887634;
    public static int whisper_title = 2131887635;
    public static int widget_album = 2131887636;
    public static int widget_anniversary = 2131887637;
    public static int widget_chat = 2131887638;
    public static int widget_expert = 2131887639;
    public static int widget_stamp = 2131887640;
    public static int will_expired_by = 2131887641;
    public static int word_limit_has_been_exceeded = 2131887642;
    /**
     * The digits in x01_room and x02_room are not encoded in the values. 2131887643 and 2131887644
     * are simply adjacent IDs produced by the alphabetical sort of the names.
     */
    public static int x01_room = 2131887643;
    public static int x02_room = 2131887644;
    public static int year_ago = 2131887645;
    public static int yesterday = 2131887646;
    public static int you = 2131887647;
    public static int you_age = 2131887648;
    public static int you_have_received = 2131887649;
    public static int you_lower_case = 2131887650;
    public static int your_album_posted_in = 2131887651;
    public static int your_appointment_posted_in = 2131887652;
    public static int your_gender = 2131887653;
    public static int your_memory_posted_in = 2131887654;
    public static int your_message_posted_in = 2131887655;
    public static int your_name = 2131887656;
    public static int your_school = 2131887657;
    public static int zhuama_apartment = 2131887658;
    /**
     * This is the highest ID in the class, 2131887661, which is 0x7F12062D or entry index 1581.
     * Like every field here it is resolved through a resource lookup and is never shown to the
     * user as a number.
     */
    public static int zxing_default_status_message = 2131887661;
}
