/*
 * Builds the header and event objects attached to an analytics report for a given instance tag and
 * type. createBaseInfo fills device identifiers, a UUID and the app id, and adds the process name
 * when the record list is non-empty. createCommonInfo fills SDK, OS, app, user and channel
 * details, and createEventInfo wraps a single event. Identifier values are read from
 * EncryptionFacade and per-instance values from InstanceConfig.
 */
package com.hihonor.hianalytics.hnha;

import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.hianalytics.util.OsUtils;
import com.hihonor.hianalytics.util.PreferencesUtils;
import com.hihonor.hianalytics.util.SystemUtils;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 上报信息构建类
 *
 */
public class ReportInfoFactory {

    public static BaseHeader createBaseInfo(String tag, String type, List<EventRecord> list) {
        BaseHeader header = new BaseHeader();
        fillBaseInfo(header, tag, type, list);
        return header;
    }

    /**
     * The session id is copied only when sessions are enabled; otherwise it stays unset. The event
     * tag wraps tagPart, so "oper" becomes "hioperqrt".
     */
    public static EventInfo createEventInfo(String sessionId, String eventId, String tagPart, String eventTime, JSONObject content) {
        EventInfo eventInfo = new EventInfo();
        if (SystemUtils.isSessionEnabled()) {
            eventInfo.setSessionId(sessionId);
        }
        eventInfo.setEventType(GlobalConfig.getEventType(eventId));
        eventInfo.setEventId(eventId);
        eventInfo.setEventTime(eventTime);
        eventInfo.setContent(content);
        eventInfo.setEventTag("hi" + tagPart + "qrt");
        return eventInfo;
    }

    public static CommonHeader createCommonInfo(String tag, String type, String channel) {
        CommonHeader header = new CommonHeader();
        // A null or empty channel falls back to the global default channel.
        if (TextUtils.isEmpty(channel)) {
            channel = GlobalConfig.getDefaultChannel();
        }
        fillCommonInfo(header, type, tag, channel);
        return header;
    }

    private static void fillBaseInfo(BaseHeader header, String tag, String type, List<EventRecord> list) {
        String imei;
        String udid;
        String sn;
        // A null header is left untouched and nothing is read.
        if (header != null) {
            String encrypted = EncryptionFacade.getInstance().encrypt(tag, type);
            DeviceIdInfo idInfo = EncryptionFacade.getInstance().getDeviceIdInfo(tag, type);
            String empty = "";
            // Exactly one of SN, IMEI or UDID receives the identifier value, chosen by its type.
            // The other two are set to empty strings rather than null, and so are all three for
            // any other type.
            switch (idInfo.getType()) {
                case SN:
                    sn = idInfo.getValue();
                    imei = empty;
                    udid = empty;
                    break;
                case IMEI:
                    imei = idInfo.getValue();
                    udid = empty;
                    sn = empty;
                    break;
                case UDID:
                    udid = idInfo.getValue();
                    imei = empty;
                    sn = empty;
                    break;
                default:
                    imei = empty;
                    udid = empty;
                    sn = empty;
                    break;
            }
            header.setEncryptedId(encrypted);
            boolean uuidEnabled = InstanceConfig.isUuidEnabled(tag, type);
            String uuid = InstanceConfig.getUuid(tag, type);
            // A non-empty per-instance UUID is used as it is, even when UUIDs are disabled. Only
            // an empty one triggers the lookup chain below, and when UUIDs are disabled the header
            // gets an empty UUID.
            if (TextUtils.isEmpty(uuid)) {
                if (uuidEnabled) {
                    uuid = InstanceConfig.getCachedUuid(tag, type);
                    if (TextUtils.isEmpty(uuid)) {
                        // Falls back to the UUID stored in preferences under this tag, and writes
                        // it back to the instance config even if it is empty.
                        uuid = PreferencesUtils.getString("global_v2", tag, "");
                        InstanceConfig.setUuid(uuid, tag, type);
                    }
                    if (TextUtils.isEmpty(uuid)) {
                        // If it is still empty, the chain tries the process-wide UUID, then the
                        // global preference, and as a last resort generates a random UUID without
                        // dashes (32 hex characters). A generated value is saved in both the
                        // global info and preferences, so later calls reuse it.
                        uuid = GlobalConfig.getStoredUuid(uuidEnabled);
                        if (TextUtils.isEmpty(uuid)) {
                            uuid = PreferencesUtils.getString("global_v2", "uuid", "");
                            if (TextUtils.isEmpty(uuid)) {
                                uuid = UUID.randomUUID().toString().replace("-", "");
                                HaContext.getInstance().getGlobalInfo().setUuid(uuid);
                                PreferencesUtils.putString("global_v2", "uuid", uuid);
                            } else {
                                HaContext.getInstance().getGlobalInfo().setUuid(uuid);
                            }
                        }
                    }
                } else {
                    uuid = empty;
                }
            }
            header.setUuid(uuid);
            header.setImei(imei);
            header.setAndroidId(EncryptionFacade.getInstance().getAndroidId(tag, type));
            header.setOaid(EncryptionFacade.getInstance().getOaid(tag, type));
            String upid = InstanceConfig.getUpid(tag, type);
            header.setUdid(udid);
            header.setSn(sn);
            header.setUpid(upid);
            header.setAppId(InstanceConfig.getAppId(tag));
            // The process name is added only when at least one record is being reported; a null or
            // empty list skips it.
            if ((list == null ? 0 : list.size()) > 0) {
                header.setProcessName(SystemUtils.getProcessName());
            }
        }
    }

    private static void fillCommonInfo(CommonHeader header, String type, String tag, String channel) {
        header.setSdkVersion(GlobalConfig.getSdkVersion());
        // The pair's first element becomes the id name and its second the id value; both are cast
        // to String.
        Pair idPair = EncryptionFacade.getInstance().getIdPair(tag, type);
        header.setOsVersion(OsUtils.getOsVersion());
        header.setIdName((String) idPair.first);
        header.setIdValue((String) idPair.second);
        header.setAppVersion(GlobalConfig.getAppVersion());
        header.setChannel(channel);
        header.setDeviceId(EncryptionFacade.getInstance().getDeviceId(tag, type));
        header.setUserId(EncryptionFacade.getInstance().getUserId(tag, type));
        header.setServiceTag(InstanceConfig.getServiceTag(tag));
        header.setPackageName(InstanceConfig.getPackageName(tag));
        header.setAppName(InstanceConfig.getAppName(tag));
    }
}
