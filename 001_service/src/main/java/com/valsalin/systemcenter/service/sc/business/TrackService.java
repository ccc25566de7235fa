/*
 * Records user activity in two ways. Track entries are either saved at once (saveTrackInfo) or
 * held in a bounded in-memory queue (putTrackInfo). When the queue is full, a Redis lock is taken,
 * the held entries are copied out and published as a TrackEvent, and the new entry starts the next
 * buffer. Front-end page visits use two calls: the first creates a row with a start time and
 * returns its id, and a later call with that id sets the end time and visit length in seconds.
 * Both kinds of record take the client IP from the current request, and track entries also take
 * the user agent. init must run before putTrackInfo, because the queue is null until then.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.URLUtil;
import cn.hutool.extra.servlet.JakartaServletUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.dynamicform.utils.RedisLockUtil;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.model.search.SearchType;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.framework.util.BeanConvertUtil;
import com.valsalin.systemcenter.service.sc.config.SCConfig;
import com.valsalin.systemcenter.service.sc.listener.TrackEvent;
import com.valsalin.systemcenter.web.sc.api.model.vo.TrackVO;
import com.valsalin.systemcenter.web.sc.dao.repository.SysFrontLogDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserTrackLogDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysFrontLog;
import com.valsalin.systemcenter.web.sc.entity.SysUserTrackLog;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import com.valsalin.systemcenter.web.sc.model.dto.track.SysFrontLogDTO;
import com.valsalin.systemcenter.web.sc.model.dto.track.TrackDTO;
import com.valsalin.systemcenter.web.sc.permssion.service.ScPermissionService;

import jakarta.annotation.PostConstruct;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class TrackService {

    private static final Logger log = LoggerFactory.getLogger(TrackService.class);

    @Autowired
    private SysUserTrackLogDbRepository sysUserTrackLogDbRepository;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private SCConfig scConfig;

    /**
     * Shared by all callers of this singleton bean, with capacity set in init. The raw type means
     * elements are not type-checked.
     */
    public ArrayBlockingQueue trackQueue = null;

    private static final String LOCK_KEY = "user_track_log_key";

    @Autowired
    private SysFrontLogDbRepository sysFrontLogDbRepository;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private ScPermissionService scPermissionService;

    @PostConstruct
    public void init(){
        // ArrayBlockingQueue throws IllegalArgumentException if the configured size is below 1,
        // which stops the bean from starting.
        trackQueue = new ArrayBlockingQueue<TrackDTO>(scConfig.getTrackLogStoreSize());
    }

    /**
     * Each DTO gets a fresh id and insert audit values, then all rows are written in one saveBatch
     * call instead of one insert per entry.
     */
    public void saveTrack(List<TrackDTO> trackDTOList){
        List<SysUserTrackLog> trackLogList = new ArrayList<>();
        trackDTOList.stream().forEach(x -> {
            SysUserTrackLog log = new SysUserTrackLog();
            BeanUtils.copyProperties(x, log);
            Long id = this.idSequenceGenerator.generateId(SysUserTrackLog.class);
            log.setId(id);

            this.baseDaoInitialService.initialInsertBaseDaoSystemValue(log);

            trackLogList.add(log);;
        });
        sysUserTrackLogDbRepository.saveBatch(trackLogList);
    }

    public void saveTrack(TrackDTO trackDTO){
        SysUserTrackLog log = new SysUserTrackLog();
        BeanUtils.copyProperties(trackDTO, log);
        Long id = this.idSequenceGenerator.generateId(SysUserTrackLog.class);
        log.setId(id);

        this.baseDaoInitialService.initialInsertBaseDaoSystemValue(log);
        sysUserTrackLogDbRepository.save(log);
    }

    /**
     * Only search conditions whose column name ends in lowercase "time" are used: LE sets the end
     * time and GE sets the start time. For example "create_time" matches but "createTime" does
     * not. A later condition of the same type overwrites an earlier one.
     */
    public PageResponse<TrackVO> selectTrackLogReport(QueryDynamicFormDataRequest queryDataRequest) {
        Page<TrackDTO> page = new Page<>(queryDataRequest.getJsonData().getPageIndex(), queryDataRequest.getJsonData().getPageSize());
        TrackDTO trackDTO = new TrackDTO();
        for (SearchCondition searchCondition : queryDataRequest.getJsonData().getSearchCondition()) {
            if(searchCondition.getColumnName().endsWith("time")){
                if(SearchType.LE.equals(searchCondition.getSearchType())){
                    trackDTO.setEndTime(searchCondition.getSearchValue());
                }else if(SearchType.GE.equals(searchCondition.getSearchType())){
                    trackDTO.setStartTime(searchCondition.getSearchValue());
                }
            }
        }
        // The page object is passed into the query so that its total, pages, size and current can
        // be read back for the response.
        List<TrackDTO> resultList = sysUserTrackLogDbRepository.selectUserTrackLogReportList(page, trackDTO);
        List<TrackVO> voList = BeanConvertUtil.convertList(resultList, TrackVO.class);
        return new PageResponse<>(voList, page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
    }


    /**
     * Walks the app, category and sub-menu levels of the current user's function permission tree.
     * It gathers extend action ids from sub-menus that have any, then logs them in ascending
     * order.
     */
    public PageResponse selectUnUsedFunction(){
        LoginUserInfo loginUserInfo = getLoginUserInfo();
        List<FunctionMenuTree> menuTreeList = scPermissionService.selectUserFinalFunctionPermission(loginUserInfo.getUserId(), "user",
                false, "yuncai_ba", null);
        List<Long> allActionList = new ArrayList<>();
        menuTreeList.stream().forEach(appMenuTree -> {
            appMenuTree.getChildren().stream().forEach(categoryMenu -> {
                categoryMenu.getChildren().stream().forEach(subMenu -> {
                    if(subMenu.getPermissionValue() != null && CollUtil.isNotEmpty(subMenu.getPermissionValue().getExtendActionPermissionList())){
                        List<Long> actionIdList = subMenu.getPermissionValue().getExtendActionPermissionList().stream().map(x -> x.getActionId()).collect(Collectors.toList());
                        allActionList.addAll(actionIdList);
                    }
                });
            });
        });

        List<Long> sortedList = allActionList.stream().sorted().collect(Collectors.toList());

        log.info("allActionIdList:={}", sortedList);

        return null;


    }


    /**
     * Fills the request fields and saves at once, without the queue. Errors propagate, so true
     * means the row was written.
     */
    public boolean saveTrackInfo(TrackDTO trackDTO){
        initTrack(trackDTO);
        saveTrack(trackDTO);
        return true;
    }


    public Long saveFrontLog(SysFrontLogDTO frontLogDTO){

        if(log.isDebugEnabled()){
            log.debug("TrackService.saveFrontLog.dto={}", JSON.toJSONString(frontLogDTO));
        }

        // An id of -1 returns null at once, without reading login info or touching the database.
        if(!Objects.isNull(frontLogDTO.getId()) && frontLogDTO.getId() == -1L){
            return null;
        }

        try {
            //这里不需要从用户请求参数获取用户id与用户名 直接从登录用户信息里查询即可
            LoginUserInfo loginUserInfo = getLoginUserInfo();

            if(!Objects.isNull(frontLogDTO.getId())){
                // If no row has this id, the null result fails at setEndTime and the method
                // returns null through the catch.
                SysFrontLog sysFrontLog = sysFrontLogDbRepository.getById(frontLogDTO.getId());
                sysFrontLog.setEndTime(frontLogDTO.getOperateTime());
                //设置访问时长
                sysFrontLog.setVisitTime((double)DateUtil.between(sysFrontLog.getEndTime(), sysFrontLog.getStartTime(), DateUnit.SECOND));
                sysFrontLogDbRepository.updateById(sysFrontLog);
                return null;
            }

            SysFrontLog sysFrontLog = new SysFrontLog();
            sysFrontLog.setSysUserId(loginUserInfo.getUserId());
            sysFrontLog.setUserName(loginUserInfo.getUserName());
            sysFrontLog.setStartTime(frontLogDTO.getOperateTime());

            //设置动作来源
            sysFrontLog.setPageFrom(frontLogDTO.getPageFrom());
            //设置动作名称
            sysFrontLog.setPageName(frontLogDTO.getPageName());
            //设置操作页面请求地址
            sysFrontLog.setRequestUri(frontLogDTO.getRequestUri());

            //设置用户登录来源PC端或者小程序端
            Integer loginFrom = 0;
            // The login source code defaults to 0; the two LoginFrom values checked here map to 1
            // and 2.
            if(Objects.equals(LoginFrom.yuncai_mall, loginUserInfo.getLoginFrom())){
                loginFrom = 1;
            }else if(Objects.equals(LoginFrom.yuncai_mall_miniapp, loginUserInfo.getLoginFrom())){
                loginFrom = 2;
            }
            sysFrontLog.setLoginFrom(loginFrom);

            initFrontLog(sysFrontLog);

            // The id is returned so the client can send it back later to close the visit.
            sysFrontLog.setId(idSequenceGenerator.generateId(SysFrontLog.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(sysFrontLog);
            sysFrontLogDbRepository.save(sysFrontLog);

            return sysFrontLog.getId();
        }catch (Exception e){
            // Every failure is logged and ends in null, which callers cannot tell apart from the
            // -1 case or a successful close.
            log.error("TrackService.saveFrontLog.error", e);
        }
        return null;
    }

    private LoginUserInfo getLoginUserInfo(){
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // A request with no resolvable login user throws instead of recording an anonymous entry.
        if(loginUserInfo == null){
            log.error("Error.获取用户登录信息失败");
            throw new IllegalArgumentException("获取登录用户信息失败");
        }
        return loginUserInfo;
    }

    public boolean putTrackInfo(TrackDTO trackDTO){
        initTrack(trackDTO);
        // offer does not block; it returns false when the queue is at capacity, and only that case
        // triggers a flush.
        boolean addSuccess = trackQueue.offer(trackDTO);
        if(!addSuccess){
            RedisReentrantLock lock = null;
            try {
                // The Redis lock lets only one holder flush at a time; a second thread that also
                // found the queue full waits and then copies whatever is queued by then.
                lock = RedisLockUtil.lock(LOCK_KEY, "");
                // Copies at most capacity entries into a new list before clear, so the event keeps
                // them. With capacity 100, a full queue yields 100 entries.
                List<TrackDTO> result = CollectionUtil.sub(trackQueue, 0, scConfig.getTrackLogStoreSize());
                trackQueue.clear();
                // The entry that did not fit becomes the first element of the next buffer.
                trackQueue.offer(trackDTO);
                // What happens to the batch next is up to TrackEvent listeners; this method only
                // publishes it.
                ApplicationContextHelper.getApplicationContext().publishEvent(new TrackEvent(result));
            } catch (Exception e) {
                // Errors are logged and not rethrown, and the method still returns true.
                log.error("TrackController.saveTrack.error.trackDTO={}", trackDTO, e);
            } finally {
                // Unlocks only if the lock was acquired, because a failed lock call leaves the
                // variable null.
                if(lock != null){
                    RedisLockUtil.unlock(lock, LOCK_KEY, log, getClass().getName());
                }
            }
        }
        return true;
    }

    private void initTrack(TrackDTO trackDTO){
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        // Outside a web request thread there are no request attributes, so only the creation time
        // is set.
        if(requestAttributes != null){
            HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
            trackDTO.setRemoteAddr(JakartaServletUtil.getClientIP(request));
            String requestUri = URLUtil.getPath(request.getRequestURI());

            if(StringUtils.isEmpty(requestUri)){
                requestUri = "";
            }

            trackDTO.setUserAgent(request.getHeader("user-agent"));
        }
        trackDTO.setCreateTime(new Date());
    }


    private void initFrontLog(SysFrontLog sysFrontLog){
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        // Sets only the client IP; page and user fields come from saveFrontLog.
        if(requestAttributes != null){
            HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
            sysFrontLog.setRemoteAddr(JakartaServletUtil.getClientIP(request));
        }
    }


    public static void main(String[] args) {
        System.out.println();
    }
}
