/*
 * Groups static helpers that callers use independently: Opus initialization data built from the
 * header bytes, AVC and HEVC codec strings, a URL assembled from a map, pinyin conversion of one
 * character, and small list helpers. loadPinyinData opens the bundled pinyin table as a buffered
 * stream, while toPinyinStrings looks each character up in PinyinResource's table and formats
 * every reading by the options in PinyinFormat. The only mutable static state is cachedClass,
 * filled by the first loadPinyinData call.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.collections.EmptyList;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.jetbrains.annotations.NotNull;

public class CodecUtils {
    /**
     * The four-byte start code that precedes each NAL unit in an Annex B byte stream.
     */
    public static final byte[] annexBStartCode = new byte[]{0, 0, 0, 1};

    /**
     * Returns three entries in order: the unmodified header, the pre-skip in nanoseconds and a
     * fixed seek pre-roll, each long encoded by longToBytes; the header must be at least 12 bytes
     * long.
     */
    public static List buildOpusHeaders(byte[] header) {
        // Bytes 10 and 11 hold the pre-skip little-endian, so bytes 0x38 and 0x01 give 0x0138 =
        // 312 samples, which becomes 312 × 1,000,000,000 / 48,000 = 6,500,000 ns; the long
        // multiplier keeps even 65535 from overflowing.
        int preskip = (header[11] & 0xFF) << 8 | (header[10] & 0xFF);

        // preskip 为 48k 采样率下的样本数，这里换算为纳秒
        long prekipNs = preskip*1000_000_000L/48_000L ;
        // Fixed pre-roll of 80,000,000 ns, that is 80 ms.
        long seekPreRollNs = 80000_000L;

        List<byte[]> initializationData = new ArrayList<>(3);
        initializationData.add(header);
        initializationData.add(longToBytes(prekipNs));
        initializationData.add(longToBytes(seekPreRollNs));
        return initializationData;
    }

    /**
     * Uses the platform's native byte order, so the layout depends on the device: on a
     * little-endian device 1 becomes 01 00 00 00 00 00 00 00.
     */
    public static byte[] longToBytes(long x) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(x).array();
    }

    public static String buildUrl(Map map){
        Map newMap = new HashMap<>();
        newMap.putAll(map);

        if (newMap.containsKey("scheme") && newMap.containsKey("host") && newMap.containsKey("path")){
            StringBuilder sb = new StringBuilder();
            sb.append(newMap.remove("scheme"));
            sb.append("://");
            sb.append(newMap.remove("host"));
            sb.append(newMap.remove("path"));
            // Query pairs follow HashMap iteration order, which is not stable; the path is
            // appended right after the host, so any slash must come from the path value.
            if(newMap.size() > 0){
                sb.append("?");

                for(Iterator in = newMap.keySet().iterator(); in.hasNext(); ) {
                    String key = (String) in.next();
                    // The separator goes before every pair except the first, which directly
                    // follows the '?'.
                    if(sb.charAt(sb.length() - 1) != '?'){
                        sb.append("&");
                    }

                    sb.append(key);
                    sb.append("=");
                    Object value = newMap.get(key);
                    if(value != null){
                        try {
                            // Only values are URL-encoded, with a space becoming '+'; keys are
                            // appended as they are, and a null value gives an empty value such as
                            // key=.
                            value = URLEncoder.encode(value.toString(), "utf-8");
                        } catch (UnsupportedEncodingException unsupportedencodingexception) {
                            // If encoding fails the value's plain text is appended instead.
                            XmlParsingUtil.logThrowable("OapsParser", unsupportedencodingexception);
                            value = value.toString();
                        }
                    }else {
                        value = "";
                    }
                    sb.append(value);
                }
            }

            return sb.toString();
        }

        return "";
    }

    // HEVC profile space 前缀（none, A, B, C）
    public static final String[] channelNames = new String[]{"", "A", "B", "C"};
    /**
     * Each argument is written as two uppercase hex digits, so 100, 0, 31 gives avc1.64001F.
     */
    public static String buildAvcCodec(int profileIdc, int profileCompatibility, int levelIdc)
    {
        return String.format("avc1.%02X%02X%02X", profileIdc, profileCompatibility, levelIdc);
    }

    // HEVC codec formatted as hvc1.[Profile Space{A, B, C, none}][Profile id].[Profile Compatibility].[Tier Flag{L, H}][Level Id].[One byte per constraint byte, separated by '.']
    public static String buildHevcCodec(int generalProfileSpace,
                                 boolean generalTierFlag,
                                 int generalProfileIdc,
                                 int generalProfileCompatibilityFlags,
                                 int[] constraintBytes,
                                 int generalLevelIdc){

        // generalProfileSpace indexes channelNames, so only 0 to 3 are accepted; compatibility
        // flags are written in hex and the level in decimal.
        StringBuilder result = new StringBuilder(MediaUtil.formatInvariant("hvc1.%s%d.%X.%c%d", channelNames[generalProfileSpace],
                generalProfileIdc, generalProfileCompatibilityFlags,
                generalTierFlag ? 'H' : 'L', generalLevelIdc));

        // Trailing zero constraint bytes are dropped before the rest are appended, so {0x90, 0, 0,
        // 0, 0, 0} adds just .90.
        int i = constraintBytes.length;
        while (i > 0 && constraintBytes[i - 1] == 0) {
            i--;
        }
        for (int j = 0; j < i; j++) {
            result.append(String.format(".%02X", constraintBytes[j]));
        }
        return result.toString();
    }

    /**
     * Opens the pinyin table from the classpath root and wraps it in a buffered stream that the
     * caller owns and must close.
     */
    public static BufferedInputStream loadPinyinData() {
        InputStream is = null;
        // The class lookup happens once; later calls reuse the value kept in cachedClass.
        Class clazz = cachedClass;
        try {
            if (clazz == null) {
                clazz = Class.forName(CodecUtils.class.getName());
                cachedClass = clazz;
            }
            is = clazz.getResourceAsStream("/pinyindb/unicode_to_hanyu_pinyin.txt");
            return new BufferedInputStream(is);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error so the method declares no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Set on the first loadPinyinData call and reused afterwards.
     */
    public static Class cachedClass;


    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final void throwIndexOverflow() {
        // Never returns normally; every call ends in an ArithmeticException.
        throw new ArithmeticException("Index overflow has happened.");
    }

    @NotNull
    public static final List singletonList(@NotNull Object element) {
        // Collections.singletonList returns an immutable one-element list.
        List listSingleton = Collections.singletonList(element);
        NullChecks.checkExpressionNotNull(listSingleton, "java.util.Collections.singletonList(element)");
        return listSingleton;
    }

    @NotNull
    public static final List toListOrEmpty(@NotNull List source) {
        List list;
        // Sizes 0 and 1 are replaced by the shared empty list or a new immutable one-element list;
        // for larger sizes the same list instance is returned, not a copy.
        switch (source.size()) {
            case 0:
                list = (List)EmptyList.INSTANCE;
                break;
            case 1:
                list = singletonList(source.get(0));
                break;
            default:
                list = source;
        }
        return list;
    }

    public static final int lastIndex(@NotNull List list) {
        NullChecks.checkParameterNotNull(list, "$this$lastIndex");
        // An empty list gives -1.
        return list.size() - 1;
    }

    @NotNull
    public static final List listOf(@NotNull Object... elements) {
        NullChecks.checkParameterNotNull(elements, "elements");
        // No elements gives the shared empty list rather than a wrapper around a zero-length
        // array.
        List l = elements.length > 0 ? ArraysHelper.asList(elements) : EmptyList.INSTANCE;
        return l;
    }

    /**
     * 将单个汉字转换为其全部读音对应的汉语拼音，并按指定格式输出。
     *
     * @param chineseLanguage 汉字
     * @param pinyinFormat    指定拼音输出的格式参数
     * @return 相应的汉语拼音数组，无对应记录时为 null
     * @throws BadHanyuPinyinOutputFormatCombination 当要求输出声调符号且 ü 以 v 或 u: 表示时
     * @see PinyinFormat
     */
    public static String[] toPinyinStrings(char chineseLanguage, final PinyinFormat pinyinFormat) throws BadHanyuPinyinOutputFormatCombination {
        // The lookup key is the character code in uppercase hex without leading zeros, so code
        // 0x4E2D gives the key 4E2D.
        String unescapeUtf16 = Integer.toHexString(chineseLanguage).toUpperCase();
        String pinyinRecord = PinyinResource.Holder.INSTANCE.unicodeToPinyinTable.getProperty(unescapeUtf16);
        String[] tempPinyinStringArray = null;
        // A record counts only when it is wrapped in parentheses and is not (none0); its inner
        // text is split on commas, one reading per entry, and otherwise the method returns null.
        if (pinyinRecord != null && !pinyinRecord.equals("(none0)") && pinyinRecord.startsWith("(") && pinyinRecord.endsWith(")")) {
            tempPinyinStringArray = pinyinRecord.substring(pinyinRecord.indexOf("(") + 1, pinyinRecord.lastIndexOf(")")).split(",");
        }
        if (tempPinyinStringArray != null) {
            for (int i = 0; i < tempPinyinStringArray.length; i++) {
                String targetPinyinString = tempPinyinStringArray[i];
                // The tone-mark mode PARCEL_WRITER_D cannot be combined with v or u: for ü; the
                // check sits inside the loop, so it only fires when the character has at least one
                // reading.
                if (ParcelHelper.PARCEL_WRITER_D == pinyinFormat.toneMode) {
                    if (VCharMode.WITH_V == pinyinFormat.vCharMode
                            || VCharMode.WITH_U_AND_COLON == pinyinFormat.vCharMode) {
                        throw new BadHanyuPinyinOutputFormatCombination("tone marks cannot be added to v or u:");
                    }
                }

                if (ParcelHelper.PARCEL_WRITER_C == pinyinFormat.toneMode) {
                    // PARCEL_WRITER_C strips the tone digits 1 to 5, so hao3 becomes hao.
                    targetPinyinString = targetPinyinString.replaceAll("[1-5]", "");
                } else if (ParcelHelper.PARCEL_WRITER_D == pinyinFormat.toneMode) {
                    // In tone-mark mode u: is first turned into v so the vowel search below treats
                    // it as one letter.
                    targetPinyinString = targetPinyinString.replaceAll("u:", "v").toLowerCase();
                    // Readings that are not lowercase letters with at most one trailing tone digit
                    // are left unchanged.
                    if (targetPinyinString.matches("[a-z]*[1-5]?")) {

                        if (targetPinyinString.matches("[a-z]*[1-5]")) {
                            char tunelessRealTargetChar;

                            char[] charsWithTone = {'a', 'e', 'i', 'o', 'u', 'v'};
                            String[] charsWithoutTone = {"\u0101\u00e1\u0103\u00e0a", "\u0113\u00e9\u0115\u00e8e", "\u012b\u00ed\u012d\u00eci",
                                    "\u014d\u00f3\u014f\u00f2o", "\u016b\u00fa\u016d\u00f9u", "\u01d6\u01d8\u01da\u01dc\u00fc"};

                            // The trailing digit is the tone and later selects position tone minus
                            // 1 in a charsWithoutTone entry.
                            int baseNum = Character.getNumericValue(targetPinyinString.charAt(targetPinyinString.length() - 1));
                            int aIndex = targetPinyinString.indexOf('a');
                            int eIndex = targetPinyinString.indexOf('e');
                            int ouIndex = targetPinyinString.indexOf("ou");

                            // The vowel that takes the mark is chosen by priority: a, then e, then
                            // the o of ou, otherwise the last vowel in the reading; eIndex is
                            // reused to hold that vowel's position.
                            if (-1 != aIndex) {
                                tunelessRealTargetChar = 'a';
                                eIndex = aIndex;
                            } else if (-1 != eIndex) {
                                tunelessRealTargetChar = 'e';
                            } else if (-1 != ouIndex) {
                                tunelessRealTargetChar = "ou".charAt(0);
                                eIndex = ouIndex;
                            } else {
                                char currentChar;
                                int targetPosition = -1;
                                tunelessRealTargetChar = '$';
                                for (int m = targetPinyinString.length() - 1; m >= 0; m--) {
                                    currentChar = targetPinyinString.charAt(m);
                                    if (String.valueOf(currentChar).matches("[aeiouv]")) {
                                        tunelessRealTargetChar = targetPinyinString.charAt(m);
                                        targetPosition = m;
                                        break;
                                    }
                                }
                                eIndex = targetPosition;
                            }

                            // The marked vowel replaces the original letter, the tone digit is cut
                            // off, and each remaining v becomes ü. Example: hao3 finds a at index
                            // 1 and tone 3, so the result is h, then
                            // charsWithoutTone[0].charAt(2), then o.
                            if ('$' != tunelessRealTargetChar && -1 != eIndex) {
                                int currentIndex = -1;
                                for (int k = 0; k < charsWithTone.length; k++) {
                                    if (charsWithTone[k] == tunelessRealTargetChar) {
                                        currentIndex = k;
                                        break;
                                    }
                                }
                                char finalChar = (char) charsWithoutTone[currentIndex].charAt(baseNum - 1);
                                targetPinyinString = new StringBuffer()
                                        .append(targetPinyinString.substring(0, eIndex).replaceAll("v", "\u00fc"))
                                        .append(finalChar)
                                        .append(targetPinyinString.substring(eIndex + 1, targetPinyinString.length() - 1).replaceAll("v", "\u00fc")).toString();
                            }

                        } else {
                            // A reading without a tone digit only has v replaced by ü.
                            targetPinyinString = targetPinyinString.replaceAll("v", "\u00fc");
                        }

                    }
                }
                //去掉声调的前提下，还存在 ü时，需要做额外处理
                // 根据不同模式，进行格式化操作
                if (VCharMode.WITH_V == pinyinFormat.vCharMode) {
                    // WITH_V and WITH_U_UNICODE rewrite any remaining u:, while WITH_U_AND_COLON
                    // keeps it; after the tone-mark path none remains, since it was turned into v
                    // earlier.
                    targetPinyinString = targetPinyinString.replaceAll("u:", "v");
                } else if (VCharMode.WITH_U_UNICODE == pinyinFormat.vCharMode) {
                    targetPinyinString = targetPinyinString.replaceAll("u:", "\u00fc");
                }
                if (CaseMode.UPPERCASE == pinyinFormat.caseMode) {
                    // Upper-casing runs last, after every vowel substitution.
                    targetPinyinString = targetPinyinString.toUpperCase();
                }
                // Results overwrite the split array in place, so the returned array holds the
                // formatted readings.
                tempPinyinStringArray[i] = targetPinyinString;
            }
        }

        return tempPinyinStringArray;
    }


    public static Object getOrNull(Object[] arrays, int i){
       // A null array or an index at or past the end gives null; a negative index still throws
       // ArrayIndexOutOfBoundsException.
       return arrays == null
                || arrays.length <= i ? null : arrays[i];
    }
}
