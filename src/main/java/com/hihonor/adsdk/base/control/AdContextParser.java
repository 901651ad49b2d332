/*
 * Wraps an ad request context JSON string so callers can read and add keys at three levels: the
 * context itself, its "ext" object, and the "trackExt" object inside ext, then serialize the
 * result. The constructor must run the parsers in this order, because ext is read from the parsed
 * context and trackExt from the parsed ext. A parse failure is logged and replaced by an empty
 * object, so malformed input does not throw. toJsonString writes ext and trackExt back only where
 * their keys are still absent.
 */
package com.hihonor.adsdk.base.control;

import android.text.TextUtils;

import org.json.JSONObject;

import unnamed.ExceptionMessages;
import unnamed.StringBuilderFactory;

import com.hihonor.adsdk.common.log.Logger2;

/**
 * AdContext参数解析类
 *
 */
public final class AdContextParser {
    /**
     * 日志前缀
     */
    private static final String TAG = "AdContextParser";

    /**
     * 扩展信息键值
     */
    public static final String EXT_KEY = "ext";

    /**
     * 监测信息扩展信息键值
     */
    public static final String TRACK_EXT_KEY = "trackExt";

    /**
     * 扩展信息对象
     */
    private JSONObject adExtJson;

    /**
     * 监测扩展信息对象
     */
    private JSONObject trackExtJson;

    /**
     * adContext 对象
     */
    private JSONObject contextJson;

    /**
     * 构造函数
     *
     * @param adContext 广告请求context（json字符串形式）
     */
    public AdContextParser(String adContext) {
        // 1.解析context
        parseContext(adContext);
        // 2.解析ext
        parseAdExt();
        // 3.解析trackExt
        parseTrackExt();
    }

    /**
     * 设置context参数
     *
     * @param key key
     * @param value value
     * @return AdContextParser
     */
    public AdContextParser putContextValue(String key, Object value) {
        // contextJson is assigned on every path of parseContext, so the null check in putValue
        // does not block writes here; values go straight into the object that toJsonString
        // serializes.
        return putValue(contextJson, key, value);
    }

    /**
     * context是否存在key
     *
     * @param key key
     */
    public boolean hasContextKey(String key) {
        return null != contextJson && contextJson.has(key);
    }

    /**
     * ext是否存在key
     *
     * @param key key
     */
    public boolean hasExtKey(String key) {
        // adExtJson is null when the context holds an "ext" value that is not a JSON object,
        // because optJSONObject then returns null; this check makes that case report false.
        return null != adExtJson && adExtJson.has(key);
    }

    /**
     * 设置ext扩展
     *
     * @param key key
     * @param value value
     * @return AdContextParser
     */
    public AdContextParser putExtValue(String key, Object value) {
        // Creates an empty ext on demand, for example after a non-object "ext" left it null, so
        // the write is not dropped by putValue's null check.
        if (null == adExtJson) {
            adExtJson = new JSONObject();
        }
        return putValue(adExtJson, key, value);
    }

    /**
     * 设置trackext扩展
     *
     * @param key key
     * @param value value
     * @return AdContextParser
     */
    public AdContextParser putTrackExtValue(String key, Object value) {
        // trackExtJson is null when ext holds a "trackExt" value that is not a JSON object, so it
        // is created here before writing.
        if (null == trackExtJson) {
            trackExtJson = new JSONObject();
        }
        return putValue(trackExtJson, key, value);
    }

    /**
     * trackext是否存key
     *
     * @param key key
     */
    public boolean hasTrackExtKey(String key) {
        return null != trackExtJson && trackExtJson.has(key);
    }

    /**
     * 广告扩展参数转化
     */
    private void parseAdExt() {
        try {
            if (hasContextKey(EXT_KEY)) {
                adExtJson = contextJson.optJSONObject(EXT_KEY);
            } else {
                adExtJson = new JSONObject();
            }
        } catch (Exception ex) {
            Logger2.warn(TAG, ExceptionMessages.appendMessage(ex, StringBuilderFactory.create("init ad ext error. no-crash. info: ")));
            adExtJson = new JSONObject();
        }
    }

    /**
     * 监测ext参数转化
     */
    private void parseTrackExt() {
        try {
            // Reads from adExtJson, so parseAdExt must already have run; a missing key gives an
            // empty object, while a non-object value gives null.
            if (hasExtKey(TRACK_EXT_KEY)) {
                trackExtJson = adExtJson.optJSONObject(TRACK_EXT_KEY);
            } else {
                trackExtJson = new JSONObject();
            }
        } catch (Exception ex) {
            Logger2.warn(TAG, ExceptionMessages.appendMessage(ex, StringBuilderFactory.create("init ad track ext error. no-crash. info: ")));
            trackExtJson = new JSONObject();
        }
    }

    /**
     * 解析广告的context参数
     *
     * @param adContext 广告请求context（json字符串形式）
     */
    private void parseContext(String adContext) {
        try {
            // Null or empty input becomes an empty object rather than a parse error; for example
            // "" ends up serialized by toJsonString as {"ext":{"trackExt":{}}}.
            if (TextUtils.isEmpty(adContext)) {
                contextJson = new JSONObject();
            } else {
                contextJson = new JSONObject(adContext);
            }
        } catch (Exception ex) {
            // Input that is not a JSON object, such as "abc", lands here and is replaced by an
            // empty object so the ext and trackExt steps still have something to read.
            Logger2.warn(TAG, ExceptionMessages.appendMessage(ex, StringBuilderFactory.create("init ad context error. no-crash. info: ")));
            contextJson = new JSONObject();
        }
    }

    /**
     * 设置值
     *
     * @param jsonObj json对象
     * @param key key键值
     * @param value value值
     */
    private AdContextParser putValue(JSONObject jsonObj, String key, Object value) {
        try {
            if (null == jsonObj) {
                Logger2.error(TAG, "jsonObj is null.");
                return this;
            }
            // Integer, Long, Boolean and Double are unboxed to pick the matching typed put
            // overload; put with a double rejects NaN and infinities, and that exception is logged
            // and swallowed below. Any other value, including a nested JSONObject, is stored as an
            // Object.
            if (value instanceof Integer) {
                int typeValue = (int) value;
                jsonObj.put(key, typeValue);
            } else if (value instanceof Long) {
                long typeValue = (long) value;
                jsonObj.put(key, typeValue);
            } else if (value instanceof Boolean) {
                boolean typeValue = (boolean) value;
                jsonObj.put(key, typeValue);
            } else if (value instanceof Double) {
                double typeValue = (double) value;
                jsonObj.put(key, typeValue);
            } else {
                jsonObj.put(key, value);
            }
        } catch (Exception ex) {
            Logger2.warn(TAG, ExceptionMessages.appendMessage(ex, StringBuilderFactory.create("put value error.")));
        }
        // Returns this even after a skipped or failed write, so chained calls keep going.
        return this;
    }

    /**
     * 将ext、trackExt写回context并输出json字符串
     */
    public String toJsonString() {
        if (null == contextJson) {
            return "";
        }
        // 组装json对象
        if (!hasContextKey(EXT_KEY) && null != adExtJson) {
            putContextValue(EXT_KEY, adExtJson);
        }
        if (!hasExtKey(TRACK_EXT_KEY) && null != trackExtJson) {
            // If adExtJson is null here, putValue logs and skips the write, so trackExt is left
            // out of the output.
            putValue(adExtJson, TRACK_EXT_KEY, trackExtJson);
        }
        return contextJson.toString();
    }
}
