/*
 * Holds the three pinyin output options read by toPinyinStrings; a new instance defaults to u: for
 * ü, lowercase and the PARCEL_WRITER_B tone mode.
 */
package unnamed;

/**
 * <p> 汉语拼音输出格式 </p>
 */
public final class PinyinFormat {
    /**
     * 对与 u 字符的处理
     */
    public VCharMode vCharMode;
    /**
     * 处理大小写显示
     */
    public CaseMode caseMode;
    /**
     * 音调展示形式
     */
    public ParcelHelper toneMode;

    public PinyinFormat() {
        this.vCharMode = VCharMode.WITH_U_AND_COLON;
        this.caseMode = CaseMode.LOWERCASE;
        this.toneMode = ParcelHelper.PARCEL_WRITER_B;
    }
}
