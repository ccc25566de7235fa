/*
 * Reads, creates and marks notices stored through SysNoticeRepository, and converts entities to
 * NoticeVO or NoticeDTO for callers. Saving works out each notice's owners from its JSON
 * attachment. It collects user names found through a salesman-to-employee mapping, explicit user
 * ids and an encrypted phone number, then stores them comma-joined as the tip owner. The
 * station-message methods take the current login user from GateWayWebAuthService. They pass that
 * user's id to the repository or match tip owner against its string form, so each user reads and
 * marks only their own messages.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.security.encrypt.config.EncryptConfig;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.framework.util.BeanConvertUtil;
import com.valsalin.systemcenter.service.sc.enums.TipReadEnum;
import com.valsalin.systemcenter.service.sc.enums.TipTypeEnum;
import com.valsalin.systemcenter.web.sc.api.model.vo.notice.NoticeVO;
import com.valsalin.systemcenter.web.sc.dao.repository.SysNoticeRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysNotice;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.model.dto.notice.NoticeDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NoticeService {

    private static final Logger log = LoggerFactory.getLogger(NoticeService.class);

    @Autowired
    private SysNoticeRepository sysNoticeRepository;

    @Autowired
    private SysUserDbRepository sysUserDbRepository;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    /**
     * Maps salesman ids to employee ids while saveNotice works out owners.
     */
    @Autowired
    private MgtAdapter mgtAdapter;

    /**
     * Supplies the key used to turn a plain phone number into its stored encrypted form before
     * users are matched by phone.
     */
    @Autowired
    private EncryptConfig encryptConfig;

    public List<NoticeVO> selectMaintenanceNotice() {
        List<SysNotice> noticeList = sysNoticeRepository.selectNoticeInTime();
        return BeanConvertUtil.convertList(noticeList, NoticeVO.class);
    }

    public List<NoticeVO> selectNoticeList() {
        List<SysNotice> noticeList = sysNoticeRepository.selectNoticeList();
        return BeanConvertUtil.convertList(noticeList, NoticeVO.class);
    }

    /**
     * Builds one SysNotice per DTO and inserts them all with a single saveBatch call, and a null
     * or empty list returns without touching the database. Each notice gets a freshly generated
     * id, and both create time and tip start time are set to now. Failures while parsing the
     * attachment or looking up owners are logged, and the notice is still saved, only without the
     * resolved owner list.
     */
    public void saveNotice(List<NoticeDTO> noticeList) {
        if (CollUtil.isEmpty(noticeList)) {
            return;
        }

        List<SysNotice> notices = new ArrayList<>();

        noticeList.stream().forEach(dto -> {
            SysNotice sysNotice = new SysNotice();
            // Properties are copied from the DTO first, so the id and timestamps set next override
            // anything copied.
            BeanUtils.copyProperties(dto, sysNotice);
            Long id = idSequenceGenerator.generateId(SysNotice.class);
            sysNotice.setId(id);
            sysNotice.setCreateTime(new Date());
            sysNotice.setTipStartTime(new Date());
            //设置待办人
            try {
                List<String> ownerList = new ArrayList<>();
                // Malformed attachment JSON makes this throw, and the catch below logs the raw
                // attachment and keeps the notice.
                JSONObject attachInfoObj = JSON.parseObject(dto.getTipAttach());

                //通过业务员筛选待办人
                String salesManIds = attachInfoObj.getString("saleManId");

                if (StringUtils.isNotBlank(salesManIds)) {
                    // saleManId is a comma-separated list such as "12,34", which becomes [12, 34].
                    // StringUtils.split drops empty tokens, so "12,,34" gives the same result,
                    // while a non-numeric token throws NumberFormatException and stops owner
                    // resolution for this notice.
                    List<String> saleManIdStrList = Arrays.asList(StringUtils.split(salesManIds, ","));
                    //解析业务员id
                    List<Long> saleManIdList = saleManIdStrList.stream().map(x -> Long.valueOf(x)).collect(Collectors.toList());
                    //根据业务员查询绑定的员工id
                    if (CollUtil.isNotEmpty(saleManIdList)) {
                        // Salesman ids resolve to employee ids, then to the users bound to those
                        // employees, and their user names become owners.
                        List<Long> employeeIdList = mgtAdapter.queryEmployeeInfoBySaleMan(saleManIdList);
                        //根据员工查询用户
                        List<SysUser> saleManUserList = sysUserDbRepository.selectByEmployeeId(employeeIdList);
                        List<String> saleManUserNameList = saleManUserList.stream().map(x -> x.getUserName()).collect(Collectors.toList());
                        if (log.isDebugEnabled()) {
                            log.debug("NoticeService.saveNotice.saleManUserNameList={}", saleManUserNameList);
                        }
                        ownerList.addAll(saleManUserNameList);
                    }

                }

                //创单人
                Long createUserId = attachInfoObj.getLong("orderCreateUserId");
                // The optional creator and auditor ids are each looked up one by one, and an id
                // with no matching user is skipped silently.
                if (!Objects.isNull(createUserId)) {
                    SysUser createUser = sysUserDbRepository.getById(createUserId);
                    if (createUser != null) {
                        ownerList.add(createUser.getUserName());
                        if (log.isDebugEnabled()) {
                            log.debug("NoticeService.saveNotice.createUser={}", createUser.getUserName());
                        }
                    }
                }

                //二审人(审核人)
                Long auditUserId = attachInfoObj.getLong("auditUserId");
                if (!Objects.isNull(auditUserId)) {
                    SysUser auditUser = sysUserDbRepository.getById(auditUserId);
                    if (auditUser != null) {
                        ownerList.add(auditUser.getUserName());
                        if (log.isDebugEnabled()) {
                            log.debug("NoticeService.saveNotice.auditUser={}", auditUser.getUserName());
                        }
                    }
                }

                //按照手机号查询用户
                String phone = attachInfoObj.getString("phone");
                if (StringUtils.isNotBlank(phone)) {
                    // Users are matched on the encrypted phone, so the plain value is encrypted
                    // with the configured key first. One phone may match several users, and all of
                    // them are added as owners.
                    phone = AesUtil.encryptMysql(phone, encryptConfig.getKey());
                    List<SysUser> phoneUserList = sysUserDbRepository.selectByPhone(phone);
                    if (CollUtil.isNotEmpty(phoneUserList)) {
                        List<String> phoneUserNameList = phoneUserList.stream().map(x -> x.getUserName()).collect(Collectors.toList());
                        ownerList.addAll(phoneUserNameList);
                        if (log.isDebugEnabled()) {
                            log.debug("NoticeService.saveNotice.phoneUserList={}", phoneUserNameList);
                        }
                    }
                }

                // Station-type notices keep tip owner as copied from the DTO. Other types get the
                // collected names joined by commas, so ["u1","u2"] becomes "u1,u2". Duplicates are
                // kept, and an empty list yields an empty string.
                if (!TipTypeEnum.SYSTEM_STATION.getCode().equals(sysNotice.getTipType())) {
                    //待办人拼接成字符串
                    String ownerUserIds = String.join(",", ownerList);
                    sysNotice.setTipOwner(ownerUserIds);
                }
            } catch (Exception e) {
                log.error("NoticeService.saveNotice.parseNoticeTipAttach.ERROR.={}", dto.getTipAttach(), e);
            }

            // Runs even when owner resolution failed, so every DTO in the input produces one
            // inserted row.
            baseDaoInitialService.initialInsertBaseDaoSystemValue(sysNotice);

            notices.add(sysNotice);
        });

        sysNoticeRepository.saveBatch(notices);
    }


    /**
     * 查询系统消息代办
     *
     * @return
     */
    public List<NoticeDTO> selectSystemNotices() {
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        String userName = loginUserInfo.getUserName();
        // Passes the current user's name, the form saveNotice writes into tip owner, together with
        // the system-order type code.
        List<SysNotice> noticeList = sysNoticeRepository.selectSystemNotices(userName, TipTypeEnum.SYSTEM_ORDER.getCode());
        return BeanConvertUtil.convertList(noticeList, NoticeDTO.class);
    }


    public void saveBatchTest() {
        SysNotice n1 = sysNoticeRepository.getById(3);
        n1.setTipOwner(RandomUtil.randomString(10));

        //先单独更新，然后再通过批量更新
        SysNotice n2 = sysNoticeRepository.getById(4);
        n2.setTipOwner(RandomUtil.randomString(10));
        sysNoticeRepository.updateById(n2);

        List<SysNotice> list = new ArrayList<>();
        list.add(n1);
        list.add(n2);
        sysNoticeRepository.saveOrUpdateBatch(list);
    }

    /**
     * 站内信-系统消息分页查询 读取
     *
     * @param dto
     * @return
     */
    public Page<SysNotice> selectStationNoticePage(NoticeDTO dto) {
        // Page number and size come straight from the DTO. The repository receives the station
        // type code, the current user id and the requested read flag, which may be null.
        Page<SysNotice> page = new Page<>(dto.getPageNum(), dto.getPageSize());

        long userId = getStationNoticeUserId();

        return sysNoticeRepository.selectStationNoticePage(page, TipTypeEnum.SYSTEM_STATION.getCode(), userId, dto.getTipReadFlag());
    }

    /**
     * 获取用户id
     *
     * @return
     */
    private long getStationNoticeUserId() {
        // Station messages are keyed by the numeric login user id, not by the user names that
        // saveNotice joins into tip owner.
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        return loginUserInfo.getUserId();
    }

    /**
     * 站内信已读 标记等操作
     *
     * @param jsonData
     */
    public void readStationNotice(NoticeDTO jsonData) {
        // Boolean.TRUE.equals treats a null flag as false, so only an explicit true marks every
        // message. Otherwise only the listed ids are marked, and a null or empty id list changes
        // nothing.
        if (Boolean.TRUE.equals(jsonData.getIsAllChoose())) {
            //将当前用户的所有消息标记为已读
            long stationNoticeUserId = getStationNoticeUserId();
            // Matching tip owner on the user id as a string limits the update to the caller's own
            // messages.
            sysNoticeRepository.update(new LambdaUpdateWrapper<SysNotice>().set(SysNotice::getTipReadFlag, TipReadEnum.READ.getCode()).eq(SysNotice::getTipOwner, String.valueOf(stationNoticeUserId)));
        } else if (CollUtil.isNotEmpty(jsonData.getIds())) {
            // The owner condition sits beside the id list, so listed ids that belong to other
            // users are left as they are.
            sysNoticeRepository.update(new LambdaUpdateWrapper<SysNotice>().set(SysNotice::getTipReadFlag, TipReadEnum.READ.getCode()).in(BaseDo::getId, jsonData.getIds()).eq(SysNotice::getTipOwner, String.valueOf(getStationNoticeUserId())));
        }
    }

    /**
     * 站内信-系统消息 查询有多少条 tip_read_flag = 未读的
     *
     * @return
     */
    public Integer queryStationNoticeUnreadSum() {
        // Counts rows owned by the current user whose read flag is unread, and casts the long
        // count to int.
        return (int) sysNoticeRepository.count(new LambdaQueryWrapper<SysNotice>().eq(SysNotice::getTipOwner, getStationNoticeUserId()).eq(SysNotice::getTipReadFlag, TipReadEnum.UNREAD.getCode()));

    }

    /**
     * 站内信-系统消息 明细
     *
     * @param jsonData
     * @return
     */
    public SysNotice stationNoticeDetail(NoticeDTO jsonData) {
        // A null id fails at once with hutool's IllegalArgumentException. The owner condition
        // means another user's message yields null, as if it were missing.
        Assert.notNull(jsonData.getId(), "id不能为空");
        return sysNoticeRepository.getOne(new LambdaQueryWrapper<SysNotice>().eq(BaseDo::getId, jsonData.getId()).eq(SysNotice::getTipOwner, String.valueOf(getStationNoticeUserId())));
    }


}
