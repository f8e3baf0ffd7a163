/*
 * Converts text to toneless lowercase pinyin through pinyin4j, one character at a time, using a
 * lazily created shared instance. The output format is set once in the constructor and reused for
 * every character. Each character contributes its first reading only, so a character with several
 * readings always gets the first one.
 */
package com.bz.bangzhu.msg.jiguang.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（无声调小写），非汉字原样保留
 */
public class HanyuPinyin {

    private static HanyuPinyin instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private HanyuPinyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static HanyuPinyin getInstance() {
        if (instance == null) {
            instance = new HanyuPinyin();
        }
        return instance;
    }

    public String getStringPinYin(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for a character that has no pinyin. For a character with several
                // readings, the array holds all of them.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Takes the first reading or the character itself; for example, 张三A becomes zhangsanA.
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
