/*
 * Converts Chinese text to pinyin with pinyin4j, using the first reading listed for each character
 * and dropping tones. getPinyinInitial gives a single uppercase letter, and toPinyin spells out
 * the whole trimmed string in lowercase. Other characters are copied through unchanged.
 */
package app.pinyin;

import app.emailclient.AppLogger;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    /**
     * Text must not be null. Characters above 128 become the uppercase first letter of their first
     * reading and the rest are kept, but only the first character of the built string is returned.
     * So "中a" builds "Za" and returns "Z", and an empty input returns "".
     */
    public static String getPinyinInitial(String text) {
        char[] chars = text.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String result = "";

        for(int index = 0; index < chars.length; ++index) {
            if(chars[index] > 128) {
                try {
                    result = result + PinyinHelper.toHanyuPinyinStringArray(chars[index], format)[0].charAt(0);
                } catch (BadHanyuPinyinOutputFormatCombination formatError) {
                    formatError.printStackTrace();
                } catch (Exception exception) {
                    AppLogger.error(AppLogger.TAG, exception.toString() + "");
                } catch (Error error) {
                    AppLogger.error(AppLogger.TAG, error.toString() + "");
                }
            } else {
                result = result + chars[index];
            }
        }

        try {
            return result.substring(0, 1);
        } catch (StringIndexOutOfBoundsException emptyResult) {
            result = "";
        }

        return result;
    }

    public static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] chars = text.trim().toCharArray();
        String result = "";

        try {
            for(int index = 0; index < chars.length; ++index) {
                // Only ideographs in U+4E00–U+9FA5 are converted. WITH_V writes ü as v, so "女"
                // becomes "nv", and "北京 1" gives "beijing 1".
                if(Character.toString(chars[index]).matches("[\\u4E00-\\u9FA5]+")) {
                    result = result + PinyinHelper.toHanyuPinyinStringArray(chars[index], format)[0];
                } else {
                    result = result + Character.toString(chars[index]);
                }
            }

            return result;
        } catch (BadHanyuPinyinOutputFormatCombination formatError) {
            formatError.printStackTrace();
            return result;
        }
    }
}
