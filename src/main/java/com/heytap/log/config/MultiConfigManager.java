/*
 * Keeps a per-package list of log-collection tasks as JSON entries joined by "#", cached in
 * existPushInfo and persisted through SPUtil under existSpKey. Tasks arrive from push messages
 * (checkOPushPushTask), from kit sync (doSynKitTaskConfigs) or as ready JSON strings, and are
 * deduplicated by trace id. They are later marked uploaded, pruned once older than the expiry
 * window, or removed when absent from a newer task list. Nearly every method first loads the cache
 * from storage when it is empty, then splits, parses and rebuilds the whole string. The
 * findCurrentTraceDto variants hand the highest matching trace id to the logger's dynamic config
 * manager, and checkAllPushTask starts uploads for tasks whose end time has passed.
 */
package com.heytap.log.config;

import android.text.TextUtils;

import com.heytap.log.Logger;
import com.heytap.log.dto.TraceConfigDto;
import com.heytap.log.strategy.TaskConv;
import com.heytap.log.uploader.UploadManager;
import com.heytap.log.util.AppUtil;
import com.heytap.log.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JoinHelper;

/**
 * Only addPushTaskInfo, markPushTaskFinish(TraceConfigDto) and findCurrentTraceDto(long) are
 * synchronized on the instance; every other method reads and reassigns existPushInfo without that
 * lock.
 */
public class MultiConfigManager {
    /**
     * Minimum gap between two checkAllPushTask passes: with a pass at 100000 ms, a call at 110000
     * ms is ignored because 110000 < 100000 + 15000.
     */
    public static final long CHECK_UPLOAD_INTERVAL_TIME = 15000L;//校验上传时间间隔
    private static final String TAG = "NearX-HLog_MultiConfigManager";
    /**
     * 保存多个配置信息,以#分隔
     */
    private String existPushInfo;
    /**
     * Storage key holding the "#"-joined task list for one package, e.g. package "a.b" is stored
     * under "opush-nx-dto-a.b".
     */
    private final String existSpKey;
    private final String pkgName;
    private static final long DAY = 24*3600 * 1000L;//一天的毫秒数
    /**
     * Replaced in the constructor by the configured file expiry days times DAY, e.g. 3 days gives
     * 259,200,000 ms; clearOldTraceIds deletes tasks whose end time lies further back than this.
     */
    private long MAX_PUSH_TIME_DAY = 7 * DAY;//推送任务过期时间,默认是7天

    //防止频繁检查
    private long prevCheckUploadTime = 0L;
    //缓存内容已变化,需要从存储重新读取
    private boolean existPushInfoChanged = false;

    /**
     * Source of the business name, expiry days, upload calls, kit helper and the dynamic config
     * manager used throughout.
     */
    private Logger logger;

    /**
     * The expiry window must be set before findCurrentTraceDto runs, because that call loads the
     * stored list and may apply a config straight away.
     */
    public MultiConfigManager(Logger logger,final String pkgName){
        this.logger = logger;
        this.MAX_PUSH_TIME_DAY = logger.getLogConfig().getFileExpireDays()*DAY;
        this.pkgName = pkgName;
        this.existSpKey = "opush-nx-dto-" + pkgName;
        findCurrentTraceDto();
    }

    /**
     * 遍历所有推送任务,对已经结束且未上传的任务触发上传
     */
    public void checkAllPushTask(){
        logger.debug(TAG, "checkAllPushTask" );
        long now = System.currentTimeMillis();
        // Throttle: prevCheckUploadTime is updated only when a pass actually runs, so calls made
        // during the 15 s gap are dropped rather than deferred.
        if(now < prevCheckUploadTime + CHECK_UPLOAD_INTERVAL_TIME){
            logger.debug(TAG, "检查是否需要上传太频繁,忽略");
            return;
        }
        prevCheckUploadTime = now;
        // Lazy load: an empty cache is treated as "not read yet" and refilled from storage before
        // scanning.
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        logger.debug(TAG, "checkAllPushTask existPushInfo : " + existPushInfo);

        if(TextUtils.isEmpty(existPushInfo)){
            return;
        }

        // Expired entries are pruned first; clearOldTraceIds may reassign existPushInfo, so the
        // split below works on the pruned list.
        clearOldTraceIds();
        String[] traceInfos = existPushInfo.split("#");
        for(String info : traceInfos){
            logger.d(TAG, "任务info : "+info);
            TraceConfigDto dto = parserJsonToDto(info);
            logger.d(TAG, "dto "+dto);
            if(dto == null){
                continue;
            }
            // Entries already flagged as uploaded (1) are skipped on every pass.
            if(dto.getIsUploaded() == 1){
                logger.debug(TAG, "checkAllPushTask dto 已经上传或者kit任务 : "+ dto.getTraceId());
            }else{
                //判断是否是kit的任务
                boolean isKitTask = (dto.getSrc() == 1 &&
                        dto.getIsUploaded() != 1);
                // Within this branch isUploaded is never 1, so a task counts as kit work exactly
                // when its source is 1.
                if(!isKitTask){
                    //sdk任务,按照收集的日志时间打包上传
                    if(logger.getLogConfig().getBusiness().equalsIgnoreCase(dto.getBusiness())){
                        // A task becomes uploadable only after the current wall-clock time passes
                        // its endTime.
                        if(System.currentTimeMillis() > dto.getEndTime()){
                            logger.innerMultiUpload(dto,false);
                        }
                    }
                }else{
                    logger.d(TAG, "kit 任务ID : "+dto.getTraceId());
                    if(System.currentTimeMillis() > dto.getEndTime()){
                        //如果是系统应用,可以自己直接启动上传日志任务
                        if(AppUtil.isSystemApp()){
                            logger.d(TAG, "是系统应用,采用SDK模式上传");
                            logger.innerMultiUpload(dto,false);
                        }else{
                            logger.d(TAG, "KitStrategyHelper:"+logger.getKitStrategyHelper() + " isCanUseKitMode : "+(logger.getKitStrategyHelper()!=null && logger.getKitStrategyHelper().isCanUseKitMode()));
                            // When the helper is absent or kit mode is unavailable, nothing is
                            // marked, so the task is retried on a later pass.
                            if(logger.getKitStrategyHelper()!=null && logger.getKitStrategyHelper().isCanUseKitMode()){
                                logger.d(TAG, "开始触发kit 任务ID : "+dto.getTraceId()+" 上传");
                                logger.getKitStrategyHelper().raiseUploadTask(dto.getBusiness(),""+dto.getTraceId());
                                // Marking right after raising the task sets its upload flag, so
                                // the next pass skips it instead of raising it again.
                                markPushTaskFinish(dto.getTraceId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理opush推送的任务
     * @param msg
     */
    public void checkOPushPushTask( String msg) {
        // Push payloads are flat JSON; a null result means an empty or malformed message and
        // nothing is stored.
        TraceConfigDto dto = parserOpushJsonToDto(msg);
        if(dto == null){
            return;
        }
        //只处理本业务的推送
        if(!logger.getLogConfig().getBusiness().equalsIgnoreCase(dto.getBusiness())){
            logger.debug(TAG, "opush business is not equal to local business !");
            return;
        }
        logger.debug(TAG, "checkOPushPushTask dto : "+dto.toString());
        //直接更新本地推送配置
        updatePushTaskInfo(dto);
        refreshPushTastList();
        //更新dto
        findCurrentTraceDto(0L);

        //任务已结束则直接触发上传
        long now = System.currentTimeMillis();
        long endTime = dto.getEndTime();
        // A task whose window has already closed is uploaded immediately; force 0 is passed as
        // true to uploadMulti, any other value as false.
        if(now > endTime){
            logger.uploadMulti( logger.getLogConfig().getBusiness(), ""+dto.getTraceId(), dto.getBeginTime(), dto.getEndTime(), dto.getForce() == 0,"", new UploadManager.UploaderListener() {
                @Override
                public void onUploaderFailed(String failInfo) {
                    // Both callbacks only log, and only when the simple log is available; the
                    // task's stored upload flag is not changed here.
                    if(logger.getSimpleLog() != null){
                        logger.debug(TAG, "push log failure with remote push config !");
                    }
                }

                @Override
                public void onUploaderSuccess() {
                    if(logger.getSimpleLog() != null){
                        logger.debug(TAG, "push log successfully with remote push config !");
                    }
                }
            });
        }
    }

    /**
     * Builds the stored form {"action":"enable_log_upload","content":{...}} that parserJsonToDto
     * reads back; returns "" for a null DTO or a JSON failure, and callers skip empty results.
     */
    public String convDtoToJson(TraceConfigDto dto){
        if(dto == null){
            return "";
        }
        JSONObject result = new JSONObject();
        try {
            result.put("action", "enable_log_upload");
            JSONObject jobj = new JSONObject();
            jobj.put("business", dto.getBusiness());
            jobj.put("traceId", dto.getTraceId());
            jobj.put("imei", dto.getPhyid());
            jobj.put("openId", dto.getOpenid());
            // Always written as an empty string; no DTO field feeds it.
            jobj.put("registrationId", "");
            jobj.put("beginTime", dto.getBeginTime());
            jobj.put("endTime", dto.getEndTime());
            jobj.put("force", dto.getForce());
            jobj.put("tracePkg", dto.getTracePkg());
            jobj.put("level", dto.getLevel());
            jobj.put("console", dto.getConsole());
            jobj.put("maxLogSize", dto.getMaxLogSize());
            // Stored keys differ from DTO names: timesPerDay goes to configurationChecks,
            // queueSize to maxLogInCache, sample to nearxTraceSimpleRate, src to source,
            // isUploaded to isUpload.
            jobj.put("configurationChecks", dto.getTimesPerDay());
            jobj.put("maxLogInCache", dto.getQueueSize());
            jobj.put("nearxTraceSimpleRate", dto.getSample());
            jobj.put("keyWords", dto.getKeyWords());
            jobj.put("source", dto.getSrc());
            jobj.put("isUpload", dto.getIsUploaded());
            result.put("content", jobj);
            return result.toString();
        } catch (JSONException e) {
            logger.getSimpleLog().e(TAG,e.toString());
        }
        return "";
    }

    /**
     * 删除指定traceId的配置
     * @param traceId
     */
    public void deletePushTaskInfo(final long traceId){
        // Entries that fail to parse are dropped along with the matching trace id, so a rebuild
        // also removes malformed entries; if nothing remains, "" is cached and stored.
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        if(!TextUtils.isEmpty(existPushInfo)){
            ArrayList<TraceConfigDto> retainList = new ArrayList<>();
            // Rebuilt from an empty string; JoinHelper.join receives the accumulated string, the
            // "#" separator and the next entry.
            String newPushTaskInfo = "";
            String[] traceInfos = existPushInfo.split("#");
            if(traceInfos.length>0){
                for(String info : traceInfos){
                    TraceConfigDto dto = parserJsonToDto(info);
                    if(dto !=null&& traceId== dto.getTraceId()){
                        logger.debug(TAG, "删除指定info 信息 : "+info);
                        logger.debug(TAG, "删除指定traceid 信息 : "+traceId);
                        logger.debug(TAG, "删除指定existPushInfo 信息 : "+existPushInfo);
                    }else{
                        if(dto !=null){
                            logger.debug(TAG, "不需要删除指定info 信息 : "+info);
                            retainList.add(dto);
                        }
                    }
                }

                if(retainList.size()>=0){
                    logger.debug(TAG, "不需要删除指定info 信息 : "+retainList);
                    for(TraceConfigDto dto : retainList){
                        if(dto != null ){
                            String newTaskInfo = convDtoToJson(dto);
                            if(!TextUtils.isEmpty(newTaskInfo)){
                                newPushTaskInfo = JoinHelper.join(newPushTaskInfo,"#",newTaskInfo);
                            }
                        }
                    }
                    existPushInfo = newPushTaskInfo;
                    logger.debug(TAG, "删除后existPushInfo 信息 : "+existPushInfo);
                    // Unlike addPushTaskInfo, deletion writes to storage immediately.
                    SPUtil.getInstance().put(this.existSpKey, existPushInfo);
                }
            }
        }
    }

    /**
     * 从已经存在多个配置中,查找一个合适的,设置给现在的配置器
     */
    public void findCurrentTraceDto(){
        // Picks the highest trace id of this business, e.g. stored ids 5 and 9 give 9; unlike
        // findCurrentTraceDto(long), it ignores upload state and isEffort, and leaves the current
        // config untouched when nothing matches.
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
            logger.debug("HLog", "findCurrentTraceDto existPushInfo : " + existPushInfo);
        }
        if(TextUtils.isEmpty(existPushInfo)){
            return;
        }
        TraceConfigDto curDto = null;
        String[] traceInfos = existPushInfo.split("#");
        if(traceInfos.length>0){
            for(String info : traceInfos){
                TraceConfigDto dto = parserJsonToDto(info);
                if(dto !=null){
                    //找出最新的一个,只采用本业务的配置
                    if(logger.getLogConfig().getBusiness().equalsIgnoreCase(dto.getBusiness()) && (curDto==null||dto.getTraceId()>curDto.getTraceId())){
                        curDto = dto;
                    }
                }
            }
            if(curDto != null){
                logger.getDynConfigManager().setConfigDto(curDto);
            }
        }
    }

    /**
     * 从存储中重新读取任务列表,并查找当前生效的任务
     */
    public void flushCurrentTraceDto() {
        // Unconditional reload, so storage always wins over any unsaved in-memory additions before
        // the config is reselected.
        existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        logger.debug("HLog", "flushCurrentTraceDto existPushInfo : " + existPushInfo);
        findCurrentTraceDto(0L);
    }

    /**
     * 是否存在相关的任务任务
     * @param traceId
     * @return
     */
    public boolean isExsitPushTaskTraceId(final long traceId){
        // Matches on trace id only; upload state and business are not checked.
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        if(!TextUtils.isEmpty(existPushInfo)){
            String[] traceInfos = existPushInfo.split("#");
            if(traceInfos.length>0){
                for(String info : traceInfos){
                    TraceConfigDto dto = parserJsonToDto(info);
                    if(dto !=null&& traceId== dto.getTraceId()){
                        //存在点相关的任务
                        logger.debug(TAG, "traceId " + dto.getTraceId()+" have already exsited in local !");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否存在已经有效点(未上传完毕)的推送任务
     * @param traceId
     * @return
     */
    public boolean isValidPushTaskTraceId(final long traceId){
        // Returns false only when the id is found with a non-zero upload flag; an id not stored at
        // all counts as valid and returns true.
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        if(!TextUtils.isEmpty(existPushInfo)){
            String[] traceInfos = existPushInfo.split("#");
            if(traceInfos.length>0){
                for(String info : traceInfos){
                    TraceConfigDto dto = parserJsonToDto(info);
                    if(dto !=null&& traceId== dto.getTraceId()){
                        //存在点相关的任务
                        logger.debug(TAG, "traceId " + dto.getTraceId()+" have already exsited in local !");
                        if(dto.getIsUploaded() != 0){
                            logger.debug(TAG, "traceId " + dto.getTraceId()+" have already uploaded in local !");
                            return false;
                        }
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 更新内存数据
     * @return 总是返回true
     */
    public boolean updateMemoryCache(){
        // Overwrites the cache from storage, discarding entries added by addPushTaskInfo but not
        // yet written by refreshPushTastList.
        existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        logger.debug(TAG,existPushInfo);
        logger.debug("HLog", "updateMemoryCache existPushInfo : " + existPushInfo);
        return true;
    }

    /**
     * 添加推送日志任务到内存中的任务列表,已存在的任务不重复添加
     * @param taskInfo 任务详情
     */
    public synchronized void addPushTaskInfo(String taskInfo){
        // Changes memory only; callers must call refreshPushTastList to persist. Duplicates are
        // detected by trace id.
        if(TextUtils.isEmpty(taskInfo)){
            return ;
        }
        TraceConfigDto dto = parserJsonToDto(taskInfo);
        if(isExsitPushTaskDto(dto)){
            return ;
        }
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        // When the stored list is empty this yields a leading "#", whose empty first split element
        // is skipped because parsing returns null for it.
        existPushInfo = existPushInfo + "#" +taskInfo;
    }

    /**
     * 删除过期任务ID的数据
     */
    public void clearOldTraceIds(){
        // Example with a 7-day window: a task that ended 8 days ago gives a difference larger than
        // MAX_PUSH_TIME_DAY and is deleted; one that ended 6 days ago stays.
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        if(!TextUtils.isEmpty(existPushInfo)){
            String[] traceInfos = existPushInfo.split("#");
            if(traceInfos.length>0){
                // Iterates over the array split before any deletion, while each deletePushTaskInfo
                // call reparses and replaces existPushInfo.
                for(String info : traceInfos){
                    TraceConfigDto dto = parserJsonToDto(info);
                    if(dto!=null){
                        if(System.currentTimeMillis()-dto.getEndTime()>MAX_PUSH_TIME_DAY){
                            deletePushTaskInfo(dto.getTraceId());
                            // Rewrites the list that deletePushTaskInfo has just stored.
                            SPUtil.getInstance().put(this.existSpKey,existPushInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除所有的推送日志配置任务
     */
    public void deleteAllPushTaskInfo(){
        // Storage is cleared explicitly because refreshPushTastList never writes an empty list.
        SPUtil.getInstance().put(this.existSpKey, "");
        existPushInfo = "";
    }

    public String getPkgName() {
        return pkgName;
    }
    /**
     * Reads fields from the top level with no action check; any missing field falls back to the
     * opt default (0, 0L or ""), and the source is always set to 2.
     */
    public TraceConfigDto parserOpushJsonToDto(String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);

            //opush下发的数据是平铺的,没有content字段
            JSONObject jobj = jsonObject;
            TraceConfigDto dto = new TraceConfigDto();
            dto.setBusiness(jobj.optString("business"));
            dto.setTraceId(jobj.optInt("traceId"));
            dto.setPhyid(jobj.optString("imei"));
            dto.setEncryClientId(jobj.optString("openId"));

            dto.setBeginTime(jobj.optLong("beginTime"));
            dto.setEndTime(jobj.optLong("endTime"));
            dto.setForce(jobj.optInt("force"));
            dto.setTracePkg(jobj.optString("tracePkg"));
            dto.setLevel(jobj.optInt("level"));
            dto.setConsole(jobj.optInt("console"));
            dto.setMaxLogSize(jobj.optInt("maxLogSize"));
            dto.setTimesPerDay(jobj.optInt("configurationChecks"));
            dto.setQueueSize(jobj.optInt("maxLogInCache"));
            dto.setSample(jobj.optInt("nearxTraceSimpleRate"));
            dto.setKeyWords(jobj.optString("keyWords"));
            // A missing isUpload field means not yet uploaded.
            dto.setIsUploaded(jobj.optInt("isUpload",0));
            dto.setSrc(2);
            return dto;
        }catch (JSONException e){
            logger.getSimpleLog().e(TAG,e.toString());
        }
        return null;
    }

    /**
     * Returns null for empty input, malformed JSON or an action other than "enable_log_upload";
     * the callers' loops rely on that null to skip bad or empty entries.
     */
    public TraceConfigDto parserJsonToDto(String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            if(!"enable_log_upload".equalsIgnoreCase(jsonObject.optString("action"))){
                return null;
            }
            JSONObject jobj = jsonObject.optJSONObject("content");
            TraceConfigDto dto = new TraceConfigDto();
            dto.setBusiness(jobj.optString("business"));
            dto.setTraceId(jobj.optInt("traceId"));
            dto.setPhyid(jobj.optString("imei"));
            dto.setEncryClientId(jobj.optString("openId"));
            dto.setBeginTime(jobj.optLong("beginTime"));
            dto.setEndTime(jobj.optLong("endTime"));
            dto.setForce(jobj.optInt("force"));
            dto.setTracePkg(jobj.optString("tracePkg"));
            dto.setLevel(jobj.optInt("level"));
            dto.setConsole(jobj.optInt("console"));
            dto.setMaxLogSize(jobj.optInt("maxLogSize"));
            dto.setTimesPerDay(jobj.optInt("configurationChecks"));
            dto.setQueueSize(jobj.optInt("maxLogInCache"));
            dto.setSample(jobj.optInt("nearxTraceSimpleRate"));
            dto.setKeyWords(jobj.optString("keyWords"));
            dto.setIsUploaded(jobj.optInt("isUpload",0));
            // Entries stored without a source field are read as source 0.
            dto.setSrc(jobj.optInt("source",0));
            return dto;
        }catch (JSONException e){
            logger.getSimpleLog().e(TAG,e.toString());
        }
        return null;
    }

    /**
     * 将内存中的推送日志任务列表写入存储
     */
    public void refreshPushTastList(){
        // An empty cache is never written, so removals that empty the list must write storage
        // themselves.
        if(!TextUtils.isEmpty(existPushInfo)){
            SPUtil.getInstance().put(this.existSpKey,existPushInfo);
        }
    }

    /**
     * 保存推送的到list里面,JSON格式
     * @param dto
     */
    public void updatePushTaskInfo(TraceConfigDto dto){
        // A DTO whose trace id is already stored is ignored, so a later push for the same id does
        // not replace the earlier entry.
        if(isExsitPushTaskDto(dto)){
            return ;
        }
        String taskInfo = convDtoToJson(dto);
        updatePushTaskInfo(taskInfo);
    }
    /**
     * Forwards non-empty JSON to addPushTaskInfo, which updates memory only.
     */
    public void updatePushTaskInfo(String taskInfo){
        if(TextUtils.isEmpty(taskInfo)){
            return ;
        }
        addPushTaskInfo(taskInfo);
    }

    /**
     * 保存推送的到list里面,JSON格式
     * @param list
     */
    public void updatePushTaskInfo(List<TraceConfigDto> list){
        // Every DTO in the list has its source set to 0 before being added, and the list is
        // persisted once after all additions.
        if(list == null || list.isEmpty()){
            return ;
        }

        for(TraceConfigDto dto : list){
            if(dto!=null){
                dto.setSrc(0);
            }
            updatePushTaskInfo(dto);
        }
        refreshPushTastList();
    }

    /**
     * 判断推送的任务是否在队列中
     * @param inputDto
     * @return
     */
    public boolean isExsitPushTaskDto(TraceConfigDto inputDto){
        // Matching is by trace id alone, so two tasks sharing an id but differing in business
        // still count as the same.
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        if(!TextUtils.isEmpty(existPushInfo)){
            String[] traceInfos = existPushInfo.split("#");
            if(traceInfos.length>0){
                for(String info : traceInfos){
                    TraceConfigDto dto = parserJsonToDto(info);
                    if(dto!=null){
                        if(inputDto.getTraceId()== dto.getTraceId()){
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 根据TRACEID 查找一个有效的TASK
     * @param traceId
     */
    public TraceConfigDto findDtoByTraceId(final long traceId){
        // Returns the first stored entry with this trace id, or null when none matches or the list
        // is empty.
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        if(!TextUtils.isEmpty(existPushInfo)){
            String[] traceInfos = existPushInfo.split("#");
            for(String info : traceInfos){
                TraceConfigDto dto = parserJsonToDto(info);
                if(dto!=null){
                    if(traceId== dto.getTraceId()){
                        return dto;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 是否是有效的推送配置
     * @param inputDto
     * @return
     */
    public boolean isValidPushTaskDto(TraceConfigDto inputDto){
        // Valid means present and upload flag exactly 0; any other flag value is invalid.
        if(inputDto!=null){
            if(inputDto.getIsUploaded() == 0){
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是有效的推送配置
     * @param traceId
     * @return
     */
    public boolean isValidPushTaskDto(final long traceId){
        // An id that is not stored returns false here, whereas isValidPushTaskTraceId returns true
        // for the same case.
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        if(!TextUtils.isEmpty(existPushInfo)){
            String[] traceInfos = existPushInfo.split("#");
            if(traceInfos.length>0){
                for(String info : traceInfos){
                    TraceConfigDto dto = parserJsonToDto(info);
                    if(dto!=null){
                        if(traceId== dto.getTraceId()){
                            return isValidPushTaskDto(dto);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否是有效的推送配置
     * @param taskInfo
     * @return
     */
    public boolean isValidPushTaskDto(String taskInfo){
        // Empty or unparseable JSON gives false because a null DTO is invalid.
        if(TextUtils.isEmpty(taskInfo)){
            return false;
        }
        TraceConfigDto dto = parserJsonToDto(taskInfo);
        return isValidPushTaskDto(dto);
    }

    /**
     * 推送的日志任务完成
     * @param taskInfo
     */
    public void markPushTaskFinish(String taskInfo){
        // The JSON is parsed only to obtain the trace id; the stored entry is what gets flagged.
        if(TextUtils.isEmpty(taskInfo)){
            return;
        }
        TraceConfigDto dto = parserJsonToDto(taskInfo);
        markPushTaskFinish(dto);
    }


    public void markPushTaskFinish(long traceId) {
        // Resolves the stored entry first; a null result makes the mark a no-op.
        TraceConfigDto dto = findDtoByTraceId(traceId);
        markPushTaskFinish(dto);
    }

    /**
     * 是否是本地生成的TRACEID
     * @param traceId
     * @return
     */
    public boolean isLocalTaskTraceId(final long traceId){
        // True for any stored task whose source is not 1, and also for source 1 when running as a
        // system app; false when the id is not stored.
        TraceConfigDto dto = findDtoByTraceId( traceId);
        if(dto!=null ){
            if(AppUtil.isSystemApp() && dto.getSrc() == 1){
                return true;
            }else{
                if(dto.getSrc() != 1){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 标记推送日志任务完成
     * @param dto
     */
    public synchronized void markPushTaskFinish(TraceConfigDto dto){
        // Sets the upload flag on every entry with this trace id and keeps all entries;
        // unparseable ones are dropped during the rebuild.
        if(dto==null){
            return ;
        }
        if(TextUtils.isEmpty(existPushInfo)){
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        if(!TextUtils.isEmpty(existPushInfo)){
            ArrayList<TraceConfigDto> retainList = new ArrayList<>();
            String[] traceInfos = existPushInfo.split("#");
            if(traceInfos.length>0){
                for(String info : traceInfos){
                    TraceConfigDto tmp = parserJsonToDto(info);
                    if(tmp!=null){
                        if(dto.getTraceId()== tmp.getTraceId()){
                            tmp.setIsUploaded(1);
                        }
                    }
                    if(tmp!=null){
                        retainList.add(tmp);
                    }
                }

                //已上传的任务也保留,只更新上传标记
                if(!retainList.isEmpty()){
                    // Every entry is prefixed with "#", so the rebuilt string starts with an empty
                    // element that later splits skip.
                    StringBuilder newStr = new StringBuilder();
                    for(TraceConfigDto info : retainList){
                        if(info != null ){
                            String tmp = convDtoToJson(info);
                            if(!TextUtils.isEmpty(tmp)){
                                newStr.append("#");
                                newStr.append(tmp);
                            }
                        }
                    }
                    existPushInfo = newStr.toString();
                    // Persisted immediately so the upload flag survives a restart.
                    SPUtil.getInstance().put(this.existSpKey,existPushInfo);
                }
            }
        }
    }

    /**
     * 同步kit任务配置
     * @param content kit任务配置内容
     */
    public void doSynKitTaskConfigs(String content){
        // Kit content is converted by TaskConv, then stored through the list overload, which sets
        // each source to 0 and persists.
        if(TextUtils.isEmpty(content)){
            return;
        }
        List<TraceConfigDto> kitDtos = TaskConv.convKitToDtos(content);
        updatePushTaskInfo(kitDtos);
    }

    /**
     * 找到一个有效的日志收集配置,填写到logger中,找不到时清除当前配置
     */
    public synchronized void findCurrentTraceDto(long price){
        //本地缓存不存在,或者相关内容改变，需要刷新缓存
        if(TextUtils.isEmpty(existPushInfo) || existPushInfoChanged){
            // The change flag is cleared before the reload, so one reload covers all changes
            // signalled so far.
            existPushInfoChanged = false;
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }
        logger.debug("HLog", "findCurrentTraceDto existPushInfo : " + existPushInfo);
        if(TextUtils.isEmpty(existPushInfo)){
            return;
        }
        TraceConfigDto curDto = null;
        String[] traceInfos = existPushInfo.split("#");
        if(traceInfos.length>0){
            for(String info : traceInfos){
                TraceConfigDto dto = parserJsonToDto(info);
                // Only tasks not yet uploaded, with isEffort() true and of this business, compete;
                // the highest trace id wins.
                if(dto !=null && dto.getIsUploaded() != 1){
                    if(dto.isEffort() && (curDto==null || dto.getTraceId()> curDto.getTraceId())
                            && logger.getLogConfig().getBusiness().equalsIgnoreCase(dto.getBusiness())){
                        curDto = dto;
                    }
                }
            }

            if(curDto != null && curDto.isEffort()){
                logger.debug(TAG, "开始生效的配置 : "+ curDto);
                logger.getDynConfigManager().setConfigDto(curDto);
            }else{
                // With no qualifying task the active config is cleared, so an ended or uploaded
                // task stops applying.
                logger.getDynConfigManager().setConfigDto(null);
            }
        }
    }

    /**
     * 删除本地存在但不在新任务列表中的任务
     */
    public void noFindAndDeleteLocalTaskInfo(List<TraceConfigDto> newTaskDtoList){
        // A null or empty new list returns early, so it never clears local tasks; use
        // deleteAllPushTaskInfo for that.
        if(newTaskDtoList == null || newTaskDtoList.size() == 0){
            return;
        }

        List<TraceConfigDto> localDtoList = getLocalTraceList();
        if(localDtoList != null && localDtoList.size() >0) {
            boolean isFind = false;
            int len = localDtoList.size();

            TraceConfigDto localDto;
            for(int i = 0;i < len;i++) {
                localDto = localDtoList.get(i);
                if(localDto != null) {
                    long localTraceId = localDto.getTraceId();
                    isFind = false;

                    for(TraceConfigDto newDto : newTaskDtoList) {
                        if(newDto != null && localTraceId == newDto.getTraceId()) {
                            isFind = true;
                            break;
                        }
                    }

                    if(!isFind) {
                        // Each removal reparses and rewrites storage, so removing k tasks costs k
                        // full rebuilds.
                        this.deletePushTaskInfo(localTraceId);
                    }
                }
            }
        }
    }

    /**
     * Returns null, not an empty list, when nothing is stored; entries that fail to parse are left
     * out.
     */
    public List<TraceConfigDto> getLocalTraceList() {
        if(TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(this.existSpKey,"");
        }

        if(!TextUtils.isEmpty(existPushInfo)) {
            String[] traceInfos = existPushInfo.split("#");
            if (traceInfos.length > 0){

                List<TraceConfigDto> list = new ArrayList<>();
                for(String info : traceInfos) {
                    TraceConfigDto dto = parserJsonToDto(info);
                    if(dto != null) {
                        list.add(dto);
                    }
                }

                return list;
            }
        }
        return null;
    }
}
