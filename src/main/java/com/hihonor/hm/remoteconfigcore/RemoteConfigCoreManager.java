/*
 * Fetches remote configuration for one app and keeps the result in a local database. fetch builds
 * a JSON body from device locale, OS version, app version, a stored aaid and custom attributes. It
 * signs that body with a shared timestamp and posts it asynchronously with OkHttp to a host that
 * the environment type picks from asset values. The response is handled on OkHttp's callback
 * thread: a 200 with status 0 replaces all stored items and the saved version, 100429 reports the
 * cached items and version, and every other result goes to the failure callback. The callbacks are
 * plain fields read when the response arrives, so set them before fetch. The environment type is
 * copied from Companion.envType when getInstance runs.
 */
package com.hihonor.hm.remoteconfigcore;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDbHelper;
import com.hihonor.hm.remoteconfigcore.gson.FailureInfoDeserializer;
import com.hihonor.hm.remoteconfigcore.gson.ResponseBodyDeserializer;
import com.hihonor.hm.remoteconfigcore.net.ConfigResponseBody;
import com.hihonor.hm.remoteconfigcore.net.FailureInfo;
import com.hihonor.hm.remoteconfigcore.util.SecretKeyUtil;
import com.hihonor.hm.remoteconfigcore.util.SharedPreferencesUtil;
import com.hihonor.hm.remoteconfigcore.util.XMLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExceptionMessages;
import unnamed.StringBuilderFactory;
import unnamed.LogUtils;

public class RemoteConfigCoreManager {
  private final Application mContext;

  private OnSuccessExecution onSuccessExecution;

  private OnFailureExecution onFailureExecution;
  private final String packageName;

  private final String appId;

  private final String signatureSecret;

  private final String versionName;

  /**
   * Copied from Companion.envType at construction, so a later setEnvType leaves this instance
   * unchanged; its ordinal picks the request host.
   */
  private final EnvType manualEnvType;

  /**
   * Locale and OS values are captured once per instance, so a locale change after construction
   * does not reach requests.
   */
  private final String country = Locale.getDefault().getCountry();

  private final String language = Locale.getDefault().getLanguage();

  private final String osVersion = "Android" + Build.VERSION.RELEASE;

  /**
   * Each entry is a map with "key" and "value". The copy-on-write list lets addCustomAttribute
   * remove entries while iterating and lets getRequestBody iterate while other threads add
   * attributes, because iterators walk a snapshot.
   */
  private final List<Map<String, String>> customAttributes = new CopyOnWriteArrayList<>();

  private String uatHost;

  private String dr1Host;

  private String dr2Host;

  private String dr3Host;

  private String dr4Host;

  private String requestPath;

  private String aaid;

  private final RemoteConfigCoreDbHelper db;

  private int version = 0;


  /**
   * getInstance builds a new manager on every call rather than sharing one, and passes whatever
   * envType is set at that moment.
   */
  public static class Companion {
    public static EnvType envType = EnvType.DEFAULT;

    public static RemoteConfigCoreManager getInstance(Application context, String appId, String versionName,
      String signatureSecret, String packageName) {
      return new RemoteConfigCoreManager(context, appId, versionName, signatureSecret,
        packageName, envType);
    }

    /**
     * Affects only managers created by later getInstance calls.
     */
    public static void setEnvType(EnvType envType) {
      Companion.envType = envType;
    }
  }

  private RemoteConfigCoreManager(Application context, String appId, String versionName,
    String signatureSecret, String packageName, EnvType manualEnvType) {
    mContext = context;
    this.packageName = packageName;
    this.appId = appId;
    this.signatureSecret = signatureSecret;
    this.versionName = versionName;
    this.manualEnvType = manualEnvType;
    db = new RemoteConfigCoreDbHelper(context, appId);
    initializeHosts();
  }

  /**
   * Reads the per-environment hosts and the request path from asset XML; getRequestUrl joins one
   * host with requestPath, and getRequestHeaders also signs requestPath.
   */
  private void initializeHosts() {
    uatHost = XMLUtil.parseXmlFromAssets(mContext, "uat_host");
    dr1Host = XMLUtil.parseXmlFromAssets(mContext, "dr1_host");
    dr2Host = XMLUtil.parseXmlFromAssets(mContext, "dr2_host");
    dr3Host = XMLUtil.parseXmlFromAssets(mContext, "dr3_host");
    dr4Host = XMLUtil.parseXmlFromAssets(mContext, "dr4_host");
    requestPath = XMLUtil.parseXmlFromAssets(mContext, "path");
    // When no aaid is stored, a random string from SecretKeyUtil serves as the default for this
    // instance.
    aaid = SharedPreferencesUtil.getString(mContext, "aaid", (SecretKeyUtil.generateRandomString()));
  }

  /**
   * Returns -1 when no version has been saved yet, and a 100429 response then reports that value.
   */
  private int getCacheVersion() {
    return SharedPreferencesUtil.getInt(mContext, "cacheVersion", -1);
  }

  private void loge(String message) {
    Log.e("RemoteConfigManager", message);
  }

  private void logd(String message) {
  }

  private void saveVersion(int version) {
    SharedPreferencesUtil.putInt(mContext, "cacheVersion", version);
  }

  /**
   * Upserts an attribute by key and returns this for chaining. An existing entry is updated in
   * place, every entry with that key is removed, and the updated map is appended, which moves it
   * to the end: [a, b] with addCustomAttribute("a", "2") becomes [b, a=2]. Any exception is logged
   * and swallowed.
   */
  public RemoteConfigCoreManager addCustomAttribute(String key, String value) {
    try {
      Map<String, String> attribute = null;
      for (Map<String, String> attr : customAttributes) {
        if (key.equals(attr.get("key"))) {
          attribute = attr;
          break;
        }
      }
      // If found, update its value
      if (attribute != null) {
        attribute.put("value", value);
        // Removes every match, including duplicates after the first; removing inside this loop
        // works because the copy-on-write iterator walks a snapshot.
        for (Map<String, String> attr : customAttributes) {
          if (key.equals(attr.get("key"))) {
            customAttributes.remove(attr);
          }
        }
        customAttributes.add(attribute);
      } else {
        // If not found, add a new entry
        Map<String, String> newAttribute = new HashMap<>();
        newAttribute.put("key", key);
        newAttribute.put("value", value);
        customAttributes.add(newAttribute);
      }
    } catch (Exception exception) {
      loge(ExceptionMessages.appendMessage(exception,
        StringBuilderFactory.create("Error addCustomAttribute ")));
    }
    return this;
  }

  /**
   * Ordinals 0, 2 and 3 use dr1Host, ordinals 4 to 6 use dr2Host to dr4Host, and 1 or any ordinal
   * above 6 falls through to uatHost, so reordering EnvType constants changes which host is
   * called.
   */
  private String getRequestUrl() {
    // Selected by the declaration position of the environment type
    switch (manualEnvType.ordinal()) {
      case 0:
      case 2:
      case 3: {
        return dr1Host + requestPath;
      }
      case 4: {
        return dr2Host + requestPath;
      }
      case 5: {
        return dr3Host + requestPath;
      }
      case 6: {
        return dr4Host + requestPath;
      }
    }
    return uatHost + requestPath;
  }

  /**
   * Builds the JSON that fetch posts, and the caller's timestamp also goes into dateTime. A
   * JSONException is logged, and the fields added before it are still returned.
   */
  private String getRequestBody(String timestamp) {
    JSONObject requestBody = new JSONObject();
    try {
      requestBody.put("aaid", aaid);
      requestBody.put("osVersion", osVersion);
      requestBody.put("country", country);
      requestBody.put("language", language);
      requestBody.put("versionName", versionName);
      if (version > 0) {
        requestBody.put("version", version);
      }
      // Each attribute map becomes one object, such as {"key":"k","value":"v"}, in list order.
      JSONArray customAttributesArray = new JSONArray();
      for (Map<String, String> attr : customAttributes) {
        JSONObject attrObject = new JSONObject();
        for (Map.Entry<String, String> entry : attr.entrySet()) {
          attrObject.put(entry.getKey(), entry.getValue());
        }
        customAttributesArray.put(attrObject);
      }
      requestBody.put("customAttributes", customAttributesArray);
      requestBody.put("dateTime", timestamp);
    } catch (JSONException exception) {
      loge(LogUtils.appendExceptionMessage(exception, StringBuilderFactory.create("getRequestBody: ")));
    }
    return requestBody.toString();
  }

  /**
   * The signature covers requestPath, an empty string, the exact body text, appId, the secret and
   * the timestamp, so the body passed here must be the same string that is posted.
   */
  private Headers getRequestHeaders(String body, String timestamp) {
    return new Headers.Builder()
      .add("appId", appId)
      .add("signature", SecretKeyUtil.calculateSignature(requestPath, "", body, appId,
        signatureSecret, timestamp))
      .add("timestamp", timestamp)
      .add("packageName", packageName)
      .add("sdkName", "remote-config-sdk")
      .add("sdkVersion", String.valueOf(100000000000L))
      .add("sdkPlatform", "Android")
      .add("sdkPlatformVersion", String.valueOf(Build.VERSION.SDK_INT))
      .add("Content-Type", "application/json")
      .build();
  }

  /**
   * Sends one asynchronous request and returns at once; results arrive only through the registered
   * callbacks, on OkHttp's thread. Each call builds a new OkHttpClient.
   */
  public void fetch() {
    // One timestamp feeds the body, the signature and the timestamp header so that all three
    // match.
    String timestamp = String.valueOf(System.currentTimeMillis());
    String requestBody = getRequestBody(timestamp);
    Headers requestHeaders = getRequestHeaders(requestBody, timestamp);
    MediaType mediaType = MediaType.get("application/json; charset=utf-8");
    RequestBody body = RequestBody.create(mediaType, requestBody);
    Request request = new Request.Builder()
      .headers(requestHeaders)
      .url(getRequestUrl())
      .post(body)
      .build();
    logd("RemoteConfig Request: Header: " + requestHeaders.toMultimap() + ", Body: "
      + requestBody);
    new OkHttpClient().newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Network-level failures use -1 for both the HTTP code and the status code and attach the
        // IOException.
        FailureInfo failureInfo = new FailureInfo(-1, -1,
          "IO Exception, see Exception for details", e);
        if (onFailureExecution != null) {
          onFailureExecution.onFailure(failureInfo);
        } else {
          loge("No available onFailureListener");
        }
      }

      @Override
      public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // Taken when the response arrives; it is stored as last-request-timestamp only on success
        // paths.
        String responseTimestamp = Long.toString(System.currentTimeMillis());
        int httpCode = response.code();
        String headers = response.headers().toString();

        String responseBody;
        // A missing body is treated as an empty JSON object; string() consumes the body, so it is
        // read once here and reused by every case below.
        if (response.body() != null) {
          responseBody = Objects.requireNonNull(response.body()).string();
        } else {
          responseBody = "{}";
        }

        List<ConfigItem> configItems = new ArrayList<>();
        int cacheVersion = -1;
        boolean isOperationSkipped = true;
        // isOperationSkipped starts true. Only the paths that set it false reach the timestamp
        // save and the success callback: 200 with status 0, and 100429.
        switch (httpCode) {
          // If the response code is 200 (success), parse the response body,
          // delete all configuration items in the local database,
          // and insert the new configuration items from the parsed response body into the local database, then save the version
          case 200: {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(ConfigResponseBody.class,
              new ResponseBodyDeserializer());
            Gson gson = gsonBuilder.create();
            ConfigResponseBody configResponseBody = gson.fromJson(responseBody,
              ConfigResponseBody.class);
            // Status 0 is the only 200 outcome that writes data: stored items are cleared, the
            // response items replace them, and the version is kept for later 100429 responses.
            if (configResponseBody.getStatusCode() == 0) {
              configItems = configResponseBody.getConfigItems();
              cacheVersion = configResponseBody.getConfigVersion();
              db.clear();
              db.insertAll(configItems);
              saveVersion(configResponseBody.getConfigVersion());
              isOperationSkipped = false;
            } else {
              if (onFailureExecution != null) {
                // A 200 with a non-zero status reports the HTTP code together with the server's
                // status code and message.
                FailureInfo failureInfo = new FailureInfo(httpCode,
                  configResponseBody.getStatusCode(), configResponseBody.getStatusMessage(), null);
                onFailureExecution.onFailure(failureInfo);
              } else {
                loge("No available onFailureListener");
              }
            }
            break;
          }

          // If the response code is 100429, report the configuration items and version cached locally
          case 100429: {
            // 100429 counts as success and reports what is already stored, with version -1 if none
            // was ever saved.
            isOperationSkipped = false;
            configItems = db.getAll();
            cacheVersion = getCacheVersion();
            break;
          }

          // If the response code is 401, parse the failure info from the body and call the onFailureListener
          case 401: {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(FailureInfo.class, new FailureInfoDeserializer());
            Gson gson = gsonBuilder.create();
            FailureInfo failureInfo = gson.fromJson(responseBody, FailureInfo.class);
            // The body is parsed into FailureInfo, and its HTTP code is then set to 401.
            failureInfo.setHttpCode(401);
            if (onFailureExecution != null) {
              onFailureExecution.onFailure(failureInfo);
            } else {
              loge("No available onFailureListener");
            }
            break;
          }

          // If the response is any other code, call the onFailureListener
          default: {
            if (onFailureExecution != null) {
              // Other codes reuse the HTTP code as the status code and pass the raw body as the
              // message.
              FailureInfo failureInfo = new FailureInfo(httpCode, httpCode, responseBody, null);
              onFailureExecution.onFailure(failureInfo);
            } else {
              loge("No available onFailureListener");
            }
            break;
          }
        }

        // Closed before any success handling; the body text is already held in responseBody.
        response.close();

        // Failure callbacks have already run above, and returning here keeps them from also
        // triggering onSuccess or updating the timestamp.
        if (isOperationSkipped) {
          return;
        }

        logd("RemoteConfig Response: Header: " + headers + " Body: " + responseBody);

        SharedPreferencesUtil.putString(mContext, "last-request-timestamp", responseTimestamp);

        if (onSuccessExecution != null) {
          onSuccessExecution.onSuccess(configItems, cacheVersion);
        } else {
          loge("No available OnSuccessListener");
        }
      }
    });
  }

  /**
   * Returns an immutable empty list when nothing is stored, otherwise the list from the database
   * helper.
   */
  public List<ConfigItem> getAll() {
    List<ConfigItem> all = db.getAll();
    return all.isEmpty() ? Collections.emptyList() : all;
  }

  /**
   * Replaces any earlier listener, since only one is held; set it before fetch so the response can
   * reach it.
   */
  public void addOnSuccessExecution(OnSuccessExecution onSuccessExecution) {
    this.onSuccessExecution = onSuccessExecution;
  }

  public void addOnFailureExecution(OnFailureExecution onFailureExecution) {
    this.onFailureExecution = onFailureExecution;
  }

  /**
   * cacheVersion is the server's version after a fresh 200, or the stored version after 100429,
   * which is -1 if nothing was saved.
   */
  public interface OnSuccessExecution {
    void onSuccess(List<ConfigItem> configItems, int cacheVersion);
  }

  public interface OnFailureExecution {
    void onFailure(FailureInfo failureInfo);
  }
}
