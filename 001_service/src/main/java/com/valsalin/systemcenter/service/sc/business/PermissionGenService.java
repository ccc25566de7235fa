/*
 * Builds and serves flattened permission-report rows for roles and users across three login
 * platforms. Menu trees from the function-permission service are walked application → category →
 * menu, and each granted action becomes one row with an id from the sequence generator. Role rows
 * go into one table and user rows into another. The init methods skip a role or user that already
 * has rows unless a menu id list is given, so a caller that wants fresh rows must delete first:
 * the full rebuild wipes both tables, and the two async methods delete the scoped rows before
 * regenerating them. The two report queries generate any missing rows before paging, except when
 * exporting.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.systemcenter.service.sc.enums.LoginFromType;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.dao.repository.SysRoleFunctionPermissionGenDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserFunctionPermissionGenDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysRoleFunctionPermissionGen;
import com.valsalin.systemcenter.web.sc.entity.SysRoleInfo;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermissionGen;
import com.valsalin.systemcenter.web.sc.model.dto.menu.MenuParamDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionRespDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * Spring singleton whose only fields are injected collaborators, so concurrent async calls share
 * nothing here but the repositories and services.
 */
@Component
public class PermissionGenService {

    private static final Logger log = LoggerFactory.getLogger(PermissionGenService.class);

    @Autowired
    private SysRoleFunctionPermissionGenDbRepository sysRoleFunctionPermissionGenDbRepository;
    @Autowired
    private SysUserFunctionPermissionGenDbRepository sysUserFunctionPermissionGenDbRepository;
    @Autowired
    private FunctionPermissionService functionPermissionService;
    @Autowired
    private UserService userService;
    @Autowired
    private RoleService roleService;
    /**
     * Gives every generated row its id, keyed by the entity class, so each row consumes one
     * sequence value.
     */
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    /**
     * 校正
     */
    public void autoGenFunctionGenReport() {
        log.info("FunctionService.autoGenFunctionGenReport.start.role");
        //遍历所有角色，重新生成;
        sysRoleFunctionPermissionGenDbRepository.deleteAll();
        // With the role-table wipe just above, both tables are empty before the rebuild. The init
        // calls below pass a null menu list, which makes them skip any role or user that still has
        // rows, so without the wipes nothing would be rebuilt.
        sysUserFunctionPermissionGenDbRepository.deleteAll();
        List<SysRoleInfo> allRoleList = roleService.selectAllRole();
        allRoleList.stream().forEach((role) -> {
            // A null menu list means every menu is included. Each role catches its own errors
            // inside initRoleFunctionPermissionGen, so one failing role does not stop the loop
            // over the rest.
            initRoleFunctionPermissionGen(role.getId(), null);
        });
        log.info("FunctionService.autoGenFunctionGenReport.start.user");
        //遍历所有用户，重新生成;
        List<SysUser> userList = userService.selectAllUser();
        List<Long> sysUserIdList = userList.stream().map((x) -> x.getId()).collect(Collectors.toList());
        // All user ids go in one call. If there are no users, the non-empty assertion in
        // initUserFunctionPermissionGen throws IllegalArgumentException, after the role rows have
        // already been rebuilt.
        initUserFunctionPermissionGen(sysUserIdList, null);
        log.info("FunctionService.autoGenFunctionGenReport.end");
    }


    /**
     * 查询个人菜单权限报表
     *
     * @param functionGenDTO
     * @return
     */
    public PageResponse selectUserFunctionPermission(FunctionGenDTO functionGenDTO) {
        // MyBatis-Plus page built from the request's page index and size. The repository query
        // fills in its total, which the response below reads back.
        Page page = new Page(functionGenDTO.getPageIndex(), functionGenDTO.getPageSize());
        //不导出则重新生成记录
        if (!functionGenDTO.getIsExport()) {
            // On-screen queries first generate rows for any listed user who has none; users with
            // rows keep them as stored. Exports read only what is already stored. An empty user
            // list fails the assertion before any query runs.
            initUserFunctionPermissionGen(functionGenDTO.getSysUserIdList(), null);
        }
        List<FunctionPermissionRespDTO> resultList = sysUserFunctionPermissionGenDbRepository.selectUserFunctionGenList(page, functionGenDTO);
        // The page count is cast from long to int for the response; the other page values are
        // passed as they are.
        return new PageResponse(resultList, page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
    }


    /**
     * 查询角色菜单权限报表
     *
     * @param functionGenDTO
     * @return
     */
    public PageResponse selectRoleFunctionPermission(FunctionGenDTO functionGenDTO) {
        Page page = new Page(functionGenDTO.getPageIndex(), functionGenDTO.getPageSize());
        //不导出则重新生成记录
        if (!functionGenDTO.getIsExport()) {
            // Same pattern as the user report: only the single requested role is generated, and
            // only if it has no rows yet.
            initRoleFunctionPermissionGen(functionGenDTO.getSysRoleId(), null);
        }
        List<FunctionPermissionRespDTO> resultList = sysRoleFunctionPermissionGenDbRepository.selectRoleFunctionGenList(page, functionGenDTO);
        return new PageResponse(resultList, page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
    }


    /**
     * 初始化用户菜单权限记录
     *
     * @param sysUserIdList
     * @param menuIdList
     */
    public void initUserFunctionPermissionGen(List<Long> sysUserIdList, List<Long> menuIdList) {
        // Precondition: a null or empty user list throws IllegalArgumentException with the given
        // message, and nothing is generated.
        Assert.isTrue(CollUtil.isNotEmpty(sysUserIdList), "请选择用户");
        if (log.isDebugEnabled()) {
            log.info("FunctionPermissionService.initUserFunctionPermissionGen.start.sysUserIdList={},menuIdList={}", JSON.toJSONString(sysUserIdList), JSON.toJSONString(menuIdList));
        }
        // One timestamp is shared by every row made in this call, so all rows from one run carry
        // the same create time.
        final Date createTime = new Date();
        sysUserIdList.stream().forEach(sysUserId -> {
            // Each user has its own try block, so a failure is logged and the next user still
            // runs. Rows already saved for that user's earlier platforms stay, because each
            // platform is saved separately below.
            try {
                //接口重新生成就删除重新生成
                if (CollUtil.isEmpty(menuIdList)) {
                    // Only on a full rebuild, meaning an empty menu list: a user with any existing
                    // row is skipped entirely. A partial rebuild goes ahead because its caller has
                    // just deleted the affected rows.
                    boolean exists = sysUserFunctionPermissionGenDbRepository.selectIfUserRecordExists(sysUserId);
                    if (exists) {
                        log.info("FunctionPermissionService.initUserFunctionPermissionGen.exists.sysUserId={}", sysUserId);
                        return;
                    }
                }
                //这里有个坑,遇到用户真的被删除掉了
                UserVO userVO = userService.selectByUserId(sysUserId);
                // A user id with no user record produces no rows and no error.
                if (userVO == null) {
                    return;
                }
                //按菜单类型分别生成记录
                LoginFromType[] loginFroms = {LoginFromType.YUNCAI_BA, LoginFromType.YUNCAI_MALL, LoginFromType.YUNCAI_MALL_MINIAPP};
                // One parameter object, with the ignore-store flag set, is shared by all three
                // tree queries in this user's loop.
                MenuParamDTO paramDTO = new MenuParamDTO();
                paramDTO.setIgnoreStore(true);
                for (LoginFromType loginFrom : loginFroms) {
                    List<SysUserFunctionPermissionGen> userFunctionPermissionGenList = new ArrayList<>();
                    List<FunctionMenuTree> menuTreeList = functionPermissionService.selectUserFinalFunctionPermission(sysUserId, "user", false, loginFrom.getCode(), paramDTO);
                    // The tree is read as exactly three levels: application, then category, then
                    // menu. Only third-level nodes produce rows, and their ancestors' ids and
                    // names are copied into each row.
                    menuTreeList.stream().forEach(application -> {
                        application.getChildren().forEach(category -> {
                            category.getChildren().forEach(menu -> {
                                //接口重新生成,按需移除
                                if (CollUtil.isNotEmpty(menuIdList) && !CollUtil.contains(menuIdList, menu.getMenuId())) {
                                    return;
                                }
                                // Each granted standard flag yields one row with a null action id
                                // and a fixed Chinese action label. A menu granting add, query and
                                // one extended action yields three rows.
                                FunctionPermissionWrapper wrapper = menu.getPermissionValue();
                                if (wrapper.getAddPermission().getHasPermission()) {
                                    userFunctionPermissionGenList.add(genUserFunctionPermission(sysUserId, userVO.getUserName(), userVO.getName(), loginFrom.getCode(), loginFrom.getDesc(), application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "新增", createTime));
                                }
                                if (wrapper.getModifyPermission().getHasPermission()) {
                                    userFunctionPermissionGenList.add(genUserFunctionPermission(sysUserId, userVO.getUserName(), userVO.getName(), loginFrom.getCode(), loginFrom.getDesc(), application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "编辑", createTime));
                                }
                                if (wrapper.getDeletePermission().getHasPermission()) {
                                    userFunctionPermissionGenList.add(genUserFunctionPermission(sysUserId, userVO.getUserName(), userVO.getName(), loginFrom.getCode(), loginFrom.getDesc(), application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "删除", createTime));
                                }
                                if (wrapper.getQueryPermission().getHasPermission()) {
                                    userFunctionPermissionGenList.add(genUserFunctionPermission(sysUserId, userVO.getUserName(), userVO.getName(), loginFrom.getCode(), loginFrom.getDesc(), application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "查看", createTime));
                                }
                                if (wrapper.getExportPermission().getHasPermission()) {
                                    userFunctionPermissionGenList.add(genUserFunctionPermission(sysUserId, userVO.getUserName(), userVO.getName(), loginFrom.getCode(), loginFrom.getDesc(), application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "导出", createTime));
                                }
                                if (wrapper.getImportPermission().getHasPermission()) {
                                    userFunctionPermissionGenList.add(genUserFunctionPermission(sysUserId, userVO.getUserName(), userVO.getName(), loginFrom.getCode(), loginFrom.getDesc(), application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "导入", createTime));
                                }
                                // Extended actions are optional per menu. Each granted one carries
                                // its own action id and name instead of a fixed label.
                                if (CollUtil.isNotEmpty(wrapper.getExtendActionPermissionList())) {
                                    wrapper.getExtendActionPermissionList().stream().forEach(action -> {
                                        if (action.getHasPermission()) {
                                            userFunctionPermissionGenList.add(genUserFunctionPermission(sysUserId, userVO.getUserName(), userVO.getName(), loginFrom.getCode(), loginFrom.getDesc(), application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                                                    category.getMenuName(), menu.getMenuId(), menu.getMenuName(), action.getActionId(), action.getActionName(), createTime));
                                        }
                                    });
                                }
                            });
                        });
                    });
                    // Rows are saved once per platform for this user, so a failure on a later
                    // platform leaves earlier platforms' rows in place.
                    sysUserFunctionPermissionGenDbRepository.saveBatch(userFunctionPermissionGenList);
                }
            } catch (Exception e) {
                log.error("FunctionPermissionService.initUserFunctionPermissionGen.error.userId={}", sysUserId, e);
            }
        });
        if (log.isDebugEnabled()) {
            log.info("FunctionPermissionService.initUserFunctionPermissionGen.end.sysUserIdList={},menuIdList={}", JSON.toJSONString(sysUserIdList), JSON.toJSONString(menuIdList));
        }
    }

    /**
     * 初始化角色菜单权限记录
     *
     * @param roleId
     * @param menuIdList
     */
    public void initRoleFunctionPermissionGen(Long roleId, List<Long> menuIdList) {
        // With no menu list, a role that already has any row is left untouched. With a menu list,
        // generation always runs, so the caller must delete those menus' rows first, or rows would
        // be duplicated.
        if (CollUtil.isEmpty(menuIdList)) {
            // 通过角色Id查询角色权限报表记录
            boolean isExistsRecord = sysRoleFunctionPermissionGenDbRepository.selectIfRecordExists(roleId);
            if (isExistsRecord) {
                //已经存在记录,不需要重新初始化
                if (log.isDebugEnabled()) {
                    log.info("FunctionPermissionService.initRoleFunctionPermissionGen.roleId={}.exists", roleId);
                }
                return;
            }
        }
        if (log.isDebugEnabled()) {
            log.info("FunctionPermissionService.initRoleFunctionPermissionGen.roleId={}.start", roleId);
        }
        try {
            // A single list collects the role's rows for all three platforms and is saved once at
            // the end. An exception before that save stores nothing for this role.
            List<SysRoleFunctionPermissionGen> roleFunctionPermissionGenList = new ArrayList<>();
            Date createTime = new Date();
            // 获取雲采巴菜单树并进行功能点权限重组
            List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();
            // The tree queries key on the LoginFrom constant names, while the rows are labelled
            // with the matching LoginFromType code and description.
            functionMenuTreeList = functionPermissionService.selectFunctionPermissionValue(roleId, LoginFrom.yuncai_ba.name());
            // 获取PC菜单树并进行功能点权限重组
            List<FunctionMenuTree> pcMenuTree = functionPermissionService.selectFunctionPermissionValue(roleId, LoginFrom.yuncai_mall.name());
            // 获取小程序菜单树并进行功能点权限重组
            List<FunctionMenuTree> miniMenuTree = functionPermissionService.selectFunctionPermissionValue(roleId, LoginFrom.yuncai_mall_miniapp.name());

            // Rows are appended platform by platform, in the same order as the tree queries above.
            functionMenuTreeList.stream().forEach(application -> {
                genRoleFunctionRecord(roleId, roleFunctionPermissionGenList, application, LoginFromType.YUNCAI_BA.getCode(), LoginFromType.YUNCAI_BA.getDesc(), createTime, menuIdList);
            });
            pcMenuTree.stream().forEach(application -> {
                genRoleFunctionRecord(roleId, roleFunctionPermissionGenList, application, LoginFromType.YUNCAI_MALL.getCode(), LoginFromType.YUNCAI_MALL.getDesc(), createTime, menuIdList);
            });
            miniMenuTree.stream().forEach(application -> {
                genRoleFunctionRecord(roleId, roleFunctionPermissionGenList, application, LoginFromType.YUNCAI_MALL_MINIAPP.getCode(), LoginFromType.YUNCAI_MALL_MINIAPP.getDesc(), createTime, menuIdList);
            });
            sysRoleFunctionPermissionGenDbRepository.saveBatch(roleFunctionPermissionGenList);
            if (log.isDebugEnabled()) {
                log.info("FunctionPermissionService.initRoleFunctionPermissionGen.roleId={}.end", roleId);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so callers such as the full rebuild carry on with
            // the next role.
            log.error("FunctionPermissionService.initRoleFunctionPermissionGen", e);
        }
    }

    /**
     * 生成角色功能点权限记录
     *
     * @param roleId
     * @param roleFunctionPermissionGenList
     * @param application
     * @param platformId
     * @param platformName
     * @param createTime
     * @param menuIdList
     */
    private void genRoleFunctionRecord(Long roleId, List<SysRoleFunctionPermissionGen> roleFunctionPermissionGenList, FunctionMenuTree application, String platformId, String platformName, Date createTime, List<Long> menuIdList) {
        // Applies the same three-level walk, menu filter and action-to-row rules as the user path,
        // appending into the caller's list rather than saving anything itself.
        application.getChildren().forEach(category -> {
            category.getChildren().forEach(menu -> {
                //接口重新生成,按需移除
                if (CollUtil.isNotEmpty(menuIdList) && !CollUtil.contains(menuIdList, menu.getMenuId())) {
                    return;
                }
                FunctionPermissionWrapper wrapper = menu.getPermissionValue();
                if (wrapper.getAddPermission().getHasPermission()) {
                    roleFunctionPermissionGenList.add(genRoleFunctionPermission(roleId, platformId, platformName, application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "新增", createTime));
                }
                if (wrapper.getModifyPermission().getHasPermission()) {
                    roleFunctionPermissionGenList.add(genRoleFunctionPermission(roleId, platformId, platformName, application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "编辑", createTime));
                }
                if (wrapper.getDeletePermission().getHasPermission()) {
                    roleFunctionPermissionGenList.add(genRoleFunctionPermission(roleId, platformId, platformName, application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "删除", createTime));
                }
                if (wrapper.getQueryPermission().getHasPermission()) {
                    roleFunctionPermissionGenList.add(genRoleFunctionPermission(roleId, platformId, platformName, application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "查看", createTime));
                }
                if (wrapper.getExportPermission().getHasPermission()) {
                    roleFunctionPermissionGenList.add(genRoleFunctionPermission(roleId, platformId, platformName, application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "导出", createTime));
                }
                if (wrapper.getImportPermission().getHasPermission()) {
                    roleFunctionPermissionGenList.add(genRoleFunctionPermission(roleId, platformId, platformName, application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                            category.getMenuName(), menu.getMenuId(), menu.getMenuName(), null, "导入", createTime));
                }
                if (CollUtil.isNotEmpty(wrapper.getExtendActionPermissionList())) {
                    wrapper.getExtendActionPermissionList().stream().forEach(action -> {
                        if (action.getHasPermission()) {
                            roleFunctionPermissionGenList.add(genRoleFunctionPermission(roleId, platformId, platformName, application.getSysApplicationId(), application.getApplicationName(), category.getMenuId(),
                                    category.getMenuName(), menu.getMenuId(), menu.getMenuName(), action.getActionId(), action.getActionName(), createTime));
                        }
                    });
                }
            });
        });
    }


    /**
     * Plain field mapping for one user row. A null action id marks a standard action; a non-null
     * one points to an extended action.
     */
    private SysUserFunctionPermissionGen genUserFunctionPermission(Long sysUserId, String userName, String name,
                                                                   String platformId, String platformName,
                                                                   Long applicationId, String applicationName,
                                                                   Long categoryId, String categoryName, Long sysMenuId,
                                                                   String menuName, Long sysActionId, String actionName, Date createTime) {
        SysUserFunctionPermissionGen gen = new SysUserFunctionPermissionGen();
        gen.setId(idSequenceGenerator.generateId(SysUserFunctionPermissionGen.class));
        gen.setSysUserId(sysUserId);
        gen.setSysUserName(userName);
        gen.setName(name);
        gen.setPlatformId(platformId);
        gen.setPlatformName(platformName);
        gen.setApplicationId(applicationId);
        gen.setApplicationName(applicationName);
        gen.setCategoryId(categoryId);
        gen.setCategoryName(categoryName);
        gen.setSysMenuId(sysMenuId);
        gen.setMenuName(menuName);
        gen.setSysActionId(sysActionId);
        gen.setActionName(actionName);
        gen.setCreateTime(createTime);
        return gen;
    }

    /**
     * Role counterpart of the user row mapping, with the role id and no user name fields.
     */
    private SysRoleFunctionPermissionGen genRoleFunctionPermission(Long sysRoleId,
                                                                   String platformId, String platformName,
                                                                   Long applicationId, String applicationName,
                                                                   Long categoryId, String categoryName, Long sysMenuId,
                                                                   String menuName, Long sysActionId, String actionName, Date createTime) {
        SysRoleFunctionPermissionGen gen = new SysRoleFunctionPermissionGen();
        gen.setId(idSequenceGenerator.generateId(SysRoleFunctionPermissionGen.class));
        gen.setSysRoleId(sysRoleId);
        gen.setPlatformId(platformId);
        gen.setPlatformName(platformName);
        gen.setApplicationId(applicationId);
        gen.setApplicationName(applicationName);
        gen.setCategoryId(categoryId);
        gen.setCategoryName(categoryName);
        gen.setSysMenuId(sysMenuId);
        gen.setMenuName(menuName);
        gen.setSysActionId(sysActionId);
        gen.setActionName(actionName);
        gen.setCreateTime(createTime);
        return gen;
    }


    /**
     * 删除指定用户及角色的菜单报表记录,并重新生成菜单权限记录
     *
     * @param userRoleId
     * @param userIdList
     * @param menuIdList
     */
    @Async("commonPoolTaskExecutor")
    public void deleteAndGenFunctionPermissionByRole(Long userRoleId, List<Long> userIdList, List<Long> menuIdList) {
        // Runs on the named executor when called through the Spring proxy, so callers return
        // before regeneration finishes. Either part below runs only when its input is present.
        if (log.isDebugEnabled()) {
            log.debug("PermissionGenService.deleteFunctionPermissionByRole.userRoleId={},userIdList={},menuIdList={}", userRoleId, JSON.toJSONString(userIdList), JSON.toJSONString(menuIdList));
        }
        // Delete must come before init. On a partial rebuild, init does not check for existing
        // rows and would add duplicates. On a full rebuild, init would skip users who still have
        // rows. The delete gets the same user and menu lists.
        if (CollUtil.isNotEmpty(userIdList)) {
            if (log.isDebugEnabled()) {
                log.debug("PermissionGenService.deleteFunctionPermissionByRole.deleteUserIdList");
            }
            // 删除用户菜单报表记录
            sysUserFunctionPermissionGenDbRepository.deleteUserFunctionPermissionGen(userIdList, menuIdList);
            //初始化相关用户菜单报表记录
            initUserFunctionPermissionGen(userIdList, menuIdList);
        }
        // Independent of the user part: the role's rows are deleted for the given menus, then
        // regenerated with the same menu list, in the same delete-then-init order.
        if (userRoleId != null) {
            if (log.isDebugEnabled()) {
                log.debug("PermissionGenService.deleteFunctionPermissionByRole.deleteRole");
            }
            //通过角色Id删除记录
            sysRoleFunctionPermissionGenDbRepository.deleteFunctionPermissionByRoleId(userRoleId, menuIdList);
            //初始化相关角色菜单报表记录
            initRoleFunctionPermissionGen(userRoleId, menuIdList);
        }

    }


    /**
     * 根据用户Id删除用户菜单报表记录
     *
     * @param userId
     * @param menuIdList
     */
    @Async("commonPoolTaskExecutor")
    public void deleteAndGenFunctionPermissionByUserId(Long userId, List<Long> menuIdList) {
        // Single-user form of the same delete-then-regenerate sequence, also run on the named
        // executor when called through the Spring proxy.
        if (log.isDebugEnabled()) {
            log.debug("PermissionGenService.deleteFunctionPermissionByUserId.userId={}", userId);
        }
        // 删除用户菜单报表记录
        sysUserFunctionPermissionGenDbRepository.deleteUserFunctionPermissionGenByUserId(userId, menuIdList);
        // Wrapped in a list because the user generator takes a list. A list of one id always
        // passes its non-empty assertion.
        List<Long> userIdList = new ArrayList<>();
        userIdList.add(userId);
        //初始化相关用户菜单报表记录
        initUserFunctionPermissionGen(userIdList, menuIdList);
    }

}
