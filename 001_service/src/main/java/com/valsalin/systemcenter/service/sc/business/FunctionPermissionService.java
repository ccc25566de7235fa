/*
 * Builds menu-permission trees for roles and users, and writes role permissions. The read paths
 * load a menu tree, either per platform from ScPermissionService or from MenuService's cache. They
 * fetch role or user permission rows through the ScFunctionPermissionService returned by
 * CustomService, and let MenuTreeConverter.parseAppMenuTree merge the two into FunctionMenuTree
 * nodes for each APP menu. The write path, saveFunctionPermissionValue, encodes each
 * FunctionPermissionWrapper as one row of concatenated basic-function keywords plus one row per
 * custom action. It then clears cached permissions for every user of the role and regenerates
 * their derived permissions. copyRoleToAssignButton and saveCustomRoleFunctionPermission both end
 * in that write path, and checkPermission answers permission queries by walking the user's final
 * tree.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.EnumUtil;

import com.alibaba.fastjson.JSON;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.dynamicform.dao.repository.WorkbenchRedisRepository;
import com.valsalin.dynamicform.enums.MetaDataConstant;
import com.valsalin.dynamicform.model.dto.MenuTree;
import com.valsalin.dynamicform.model.dto.MenuType;
import com.valsalin.dynamicform.model.dto.SysWorkbenchConfigDTO;
import com.valsalin.dynamicform.model.dto.TableFunctionType;
import com.valsalin.dynamicform.service.DynamicFormManager;
import com.valsalin.dynamicform.service.MenuService;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.ps.api.model.vo.StoreVO;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.systemcenter.service.sc.business.redis.FunctionPermissionRedisRepository;
import com.valsalin.systemcenter.service.sc.enums.DeleteEnums;
import com.valsalin.systemcenter.service.sc.enums.LoginFromType;
import com.valsalin.systemcenter.service.sc.enums.MenuLevelEnums;
import com.valsalin.systemcenter.service.sc.enums.StatusEnums;
import com.valsalin.systemcenter.web.sc.api.model.vo.function.permission.RoleFunctionVO;
import com.valsalin.systemcenter.web.sc.dao.repository.SysFunctionPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysRoleFunctionPermissionGenDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysRoleInfoDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysStoreRoleDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserFunctionPermissionGenDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserRoleRelationDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysFunctionPermission;
import com.valsalin.systemcenter.web.sc.entity.SysUserRoleRelation;
import com.valsalin.systemcenter.web.sc.model.dto.menu.MenuInfoDTO;
import com.valsalin.systemcenter.web.sc.model.dto.menu.MenuParamDTO;
import com.valsalin.systemcenter.web.sc.model.dto.menu.MenuRequestDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.ActionFunctionPermission;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionWrapper;
import com.valsalin.systemcenter.web.sc.model.dto.permission.NormalFunctionPermission;
import com.valsalin.systemcenter.web.sc.model.dto.permission.RoleFunctionPermissionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.sensitive.SysSensitiveConfigDTO;
import com.valsalin.systemcenter.web.sc.model.dto.workbench.WorkbenchConfigDTO;
import com.valsalin.systemcenter.web.sc.permssion.dto.FunctionPermissionDto;
import com.valsalin.systemcenter.web.sc.permssion.service.ScPermissionService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.CustomService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScFunctionPermissionService;
import com.valsalin.systemcenter.web.sc.permssion.uti.MenuTreeConverter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 功能权限服务类
 */
@Component
public class FunctionPermissionService {
    private static final Logger log = LoggerFactory.getLogger(FunctionPermissionService.class);
    private final MenuService menuService;
    private final SysFunctionPermissionDbRepository functionPermissionDbRepository;
    private final IdSequenceGenerator idSequenceGenerator;
    private final UserFunctionPermissionService userFunctionPermissionService;
    private final BaseDaoInitialService baseDaoInitialService;
    private final FunctionPermissionRedisRepository functionPermissionRedisRepository;
    private final SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;
    private final DynamicFormManager dynamicFormManager;
    private final WorkbenchRedisRepository workbenchRedisRepository;
    private final CustomService customService;
    private final MenuTreeConverter menuTreeConverter;
    @Autowired
    private SensitiveColumnService sensitiveColumnService;
    @Autowired
    private ScPermissionService scPermissionService;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private SysFunctionPermissionDbRepository sysFunctionPermissionDbRepository;
    @Autowired
    private UserService userService;
    @Autowired
    private PsAdapter psAdapter;
    @Autowired
    private SysStoreRoleDbRepository sysStoreRoleDbRepository;
    @Autowired
    private RoleService roleService;
    @Autowired
    private CustomerAdapter customerAdapter;
    @Autowired
    private SysUserFunctionPermissionGenDbRepository sysUserFunctionPermissionGenDbRepository;
    @Autowired
    private SysRoleFunctionPermissionGenDbRepository sysRoleFunctionPermissionGenDbRepository;

    /**
     * Group code that marks BA apps belonging to the merchant platform; the match is
     * case-insensitive, and these apps are split into their own root by
     * selectAllFunctionPermissionValue.
     */
    private static final String MERCHANT_APP_GROUP_CODE = "mall_shop";

    public static final Map<Long, MenuInfoDTO> menuMap = new HashMap<>();

    @Autowired
    public FunctionPermissionService(MenuService menuService, SysFunctionPermissionDbRepository functionPermissionDbRepository, IdSequenceGenerator idSequenceGenerator, UserFunctionPermissionService userFunctionPermissionService,
                                     BaseDaoInitialService baseDaoInitialService, FunctionPermissionRedisRepository functionPermissionRedisRepository, SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository,
                                     DynamicFormManager dynamicFormManager, WorkbenchRedisRepository workbenchRedisRepository,CustomService customService,
                                     MenuTreeConverter menuTreeConverter) {
        this.menuService = menuService;
        this.functionPermissionDbRepository = functionPermissionDbRepository;
        this.idSequenceGenerator = idSequenceGenerator;
        this.userFunctionPermissionService = userFunctionPermissionService;
        this.baseDaoInitialService = baseDaoInitialService;
        this.functionPermissionRedisRepository = functionPermissionRedisRepository;
        this.sysUserRoleRelationDbRepository = sysUserRoleRelationDbRepository;
        this.dynamicFormManager = dynamicFormManager;
        this.workbenchRedisRepository = workbenchRedisRepository;
        this.customService = customService;
        this.menuTreeConverter = menuTreeConverter;
    }

    /**
     * Returns four synthetic roots in a fixed order: BA apps with a blank group code, then the
     * mall PC tree, then the mini-app tree, then BA apps whose group code is the merchant code.
     * Every tree is built for the given role through selectFunctionPermissionValue, so the BA tree
     * is loaded once and split in two. A BA app whose group code is non-blank and not the merchant
     * code is placed under none of the roots.
     */
    public List<FunctionMenuTree> selectAllFunctionPermissionValue(Long userRoleId) {
        List<FunctionMenuTree> allFunctionMenuTree = new ArrayList<>();

        //ba
        List<FunctionMenuTree> baMenuTree = this.selectFunctionPermissionValue(userRoleId, LoginFrom.yuncai_ba.name());
        //ba普通分类
        List<FunctionMenuTree> normalBaMenuTree = baMenuTree.stream()
                .filter(x -> StringUtils.isBlank(x.getGroupCode()))
                .collect(Collectors.toList());
        //商家后台
        List<FunctionMenuTree> merchantBaMenuTree = baMenuTree.stream()
                .filter(x -> StringUtils.equalsIgnoreCase(x.getGroupCode(), MERCHANT_APP_GROUP_CODE))
                .collect(Collectors.toList());
        //pc
        List<FunctionMenuTree> pcMenuTree = this.selectFunctionPermissionValue(userRoleId, LoginFrom.yuncai_mall.name());
        //小程序
        List<FunctionMenuTree> miniMenuTree = this.selectFunctionPermissionValue(userRoleId, LoginFrom.yuncai_mall_miniapp.name());


        // Roots carry only a display label, copied into both applicationName and menuName; they
        // have no menuId and no permission value of their own.
        FunctionMenuTree baTree = new FunctionMenuTree();
        baTree.setApplicationName("云采BA");
        baTree.setMenuName("云采BA");
        baTree.setChildren(new ArrayList<>());
        baTree.getChildren().addAll(normalBaMenuTree);

        FunctionMenuTree pcTree = new FunctionMenuTree();
        pcTree.setApplicationName("订货中心");
        pcTree.setMenuName("订货中心");
        pcTree.setChildren(new ArrayList<>());
        pcTree.getChildren().addAll(pcMenuTree);

        FunctionMenuTree miniTree = new FunctionMenuTree();
        miniTree.setApplicationName("订货小程序");
        miniTree.setMenuName("订货小程序");
        miniTree.setChildren(new ArrayList<>());
        miniTree.getChildren().addAll(miniMenuTree);

        FunctionMenuTree merchantTree = new FunctionMenuTree();
        merchantTree.setApplicationName("商家平台");
        merchantTree.setMenuName("商家平台");
        merchantTree.setChildren(new ArrayList<>());
        merchantTree.getChildren().addAll(merchantBaMenuTree);

        // The order added here is the order the caller receives, so consumers that index into the
        // result depend on it.
        allFunctionMenuTree.add(baTree);
        allFunctionMenuTree.add(pcTree);
        allFunctionMenuTree.add(miniTree);
        allFunctionMenuTree.add(merchantTree);

        return allFunctionMenuTree;
    }

    /**
     * Returns the current login user's BA apps for each requested group code, pruned for the given
     * store. The store must exist, and its shelfConfig decides which menus are dropped. For the
     * goods-management app, only menus whose config points at this store are kept. Both the store
     * lookup and the permission tree load happen before the empty-group-list check, so a missing
     * store fails even when no groups are requested.
     */
    public List<FunctionMenuTree> selectAppFunctionPermissionValue(MenuRequestDTO menuRequestDTO) {
        //店铺出货类型
        StoreVO storeVO = psAdapter.getStoreById(menuRequestDTO.getStoreId());
        // Hutool's Assert.isTrue throws IllegalArgumentException with this message when the store
        // lookup returns null.
        Assert.isTrue(storeVO != null, "店铺不存在");

        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // The tree is for the logged-in user (type "user", no workbench). A null MenuParamDTO is
        // passed, which is allowed because the store branch in selectUserFinalFunctionPermission
        // only reads it for mall platforms.
        List<FunctionMenuTree> baMenuTree = scPermissionService.selectUserFinalFunctionPermission(userInfo.getUserId(), "user", false, LoginFrom.yuncai_ba.name(), null);

        List<FunctionMenuTree> resultMenuTreeList = new ArrayList<>();

        // A null or empty group list yields an empty result, not an error.
        if (CollUtil.isEmpty(menuRequestDTO.getAppGroupCodeList())) {
            return resultMenuTreeList;
        }
        //过滤商家平台中的app菜单
        menuRequestDTO.getAppGroupCodeList().stream().forEach(groupCode -> {
            // Apps are matched by case-insensitive group code; listing the same code twice adds
            // the same app nodes twice to the result.
            List<FunctionMenuTree> groupAppList = baMenuTree.stream()
                    .filter(x -> StringUtils.equalsIgnoreCase(x.getGroupCode(), groupCode))
                    .collect(Collectors.toList());
            //过滤掉店铺出货方式的菜单
            groupAppList.stream().forEach(app -> {

                //过滤掉店铺出货方式的菜单 - 分类+菜单
                app.getChildren().forEach(category -> {
                    // Shelf config ONE removes menus whose code contains "dropshipping", and TWO
                    // removes those containing "wholesale". Any other value, including null, keeps
                    // both kinds. Removal mutates the category lists of the nodes already in the
                    // tree.
                    if (StringUtils.equals(StoreShelfConfigEnum.ONE.getCode(), storeVO.getShelfConfig())) {
                        category.getChildren().removeIf(x -> StringUtils.contains(x.getMenuCode(), "dropshipping"));
                    } else if (StringUtils.equals(StoreShelfConfigEnum.TWO.getCode(), storeVO.getShelfConfig())) {
                        category.getChildren().removeIf(x -> StringUtils.contains(x.getMenuCode(), "wholesale"));
                    }
                });
                //商品中心需根据店铺id过滤
                if (StringUtils.equalsIgnoreCase(app.getMenuCode(), "APP_mall:goods:management")) {
                    app.getChildren().stream().forEach(category -> {
                        // Menus with a blank menuConfig are dropped. A non-blank config is parsed
                        // as JSON, and its props.psStoreId is read as a Long and compared with the
                        // request's store id. For example, props {psStoreId: 12} survives only
                        // when storeId is 12. The config is expected to contain a props object.
                        List<FunctionMenuTree> childMenu = category.getChildren().stream()
                                .filter(menu -> StringUtils.isNotBlank(menu.getMenuConfig()) && Objects.equals(JSON.parseObject(menu.getMenuConfig()).getJSONObject("props").getLong("psStoreId"), menuRequestDTO.getStoreId()))
                                .collect(Collectors.toList());
                        // The category gets a new child list rather than being filtered in place.
                        category.setChildren(childMenu);
                    });
                }

            });
            resultMenuTreeList.addAll(groupAppList);
        });
        return resultMenuTreeList;
    }


    /**
     * Builds one platform's tree for a role, with workbench menus included. Menus are sorted by
     * showOrder, the role's permission rows are fetched, and each APP node's subtree is built by
     * the converter with type "sys". A top-level node is returned only if it ends up with
     * children, so apps where the converter produces nothing disappear from the result.
     */
    public List<FunctionMenuTree> selectFunctionPermissionValue(Long userRoleId, String platform) {
        List<MenuTree> menuTreeList = new ArrayList<>();
        menuTreeList = scPermissionService.getMenuTrees(true, platform);
        // Top-level order follows showOrder; the list is sorted in place before the empty check.
        menuTreeList.sort(Comparator.comparing(MenuTree::getShowOrder));

        if (CollectionUtils.isEmpty(menuTreeList)) {
            return new ArrayList<>();
        }
        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();

        //角色拥有的功能权限
        ScFunctionPermissionService functionPermissionService = customService.getFunctionPermissionService(null);
        // These are the role's own permission rows, not a user's merged rights; the converter
        // marks each node's granted state from this list.
        List<FunctionPermissionDto> functionPermissionList = functionPermissionService.selectRoleFunctionPermission(userRoleId);
        for (MenuTree menuTree : menuTreeList) {
            FunctionMenuTree functionMenuTree = new FunctionMenuTree();
            functionMenuTree.setChildren(new ArrayList<>());
            BeanUtils.copyProperties(menuTree, functionMenuTree);
            if (menuTree.getMenuType() == MenuType.APP) {
                //一级菜单下面分为app、工作台
                List<FunctionMenuTree> appFunctionMenuTreeList = menuTreeConverter.parseAppMenuTree(menuTree, functionPermissionList, "sys");
                functionMenuTree.setChildren(appFunctionMenuTreeList);
            }
            // Nodes with an empty or null child list are dropped here, which differs from
            // selectUserFinalFunctionPermission, which keeps every top node.
            if (CollectionUtils.isNotEmpty(functionMenuTree.getChildren())) {
                functionMenuTreeList.add(functionMenuTree);
            }
        }

        return functionMenuTreeList;
    }


    /**
     * Finds the second-level node (a direct child of a top node) whose menuId equals
     * categoryMenuId, and returns it with its role-based permission subtree. Trees are searched in
     * list order, and the first match wins. It returns null when nothing matches, including when
     * categoryMenuId is null, because equals(null) is false.
     */
    public FunctionMenuTree selectFunctionPermissionValueByCategoryMenuId(Long userRoleId, Long categoryMenuId, String platform) {
        //所有功能权限
        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();
        //平台为空，查询所有端
        if (StringUtils.isBlank(platform)) {
            // With a blank platform, the blank value itself is passed for the first tree, and the
            // mall PC and mini-app trees are appended after it, so a match in the first tree takes
            // precedence.
            functionMenuTreeList = this.selectFunctionPermissionValue(userRoleId, platform);
            List<FunctionMenuTree> pcMenuTree = this.selectFunctionPermissionValue(userRoleId, LoginFrom.yuncai_mall.name());
            List<FunctionMenuTree> miniMenuTree = this.selectFunctionPermissionValue(userRoleId, LoginFrom.yuncai_mall_miniapp.name());
            functionMenuTreeList.addAll(pcMenuTree);
            functionMenuTreeList.addAll(miniMenuTree);
        } else {
            //查询客户端权限
            functionMenuTreeList = this.selectFunctionPermissionValue(userRoleId, platform);
        }
        if (CollUtil.isNotEmpty(functionMenuTreeList)) {
            for (FunctionMenuTree centerMenu : functionMenuTreeList) {
                // Only the direct children of each top node are compared; deeper menus are never
                // searched.
                Optional<FunctionMenuTree> menuTree = centerMenu.getChildren().stream().filter(functionMenuTree -> functionMenuTree.getMenuId().equals(categoryMenuId)).findFirst();
                if (menuTree.isPresent()) {
                    return menuTree.get();
                }
            }
        }
        return null;
    }

    /**
     * Returns the role's name and description together with two synthetic roots, mall PC then
     * mini-app, each built from selectFunctionPermissionValue for this role. The role is expected
     * to exist, since its DTO is read without a null check.
     */
    public RoleFunctionVO selectMallAndMiniFunctionPermissionValue(Long userRoleId) {
        RoleFunctionVO roleFunctionVO = new RoleFunctionVO();

        //角色基本信息
        RoleDTO roleDTO = roleService.findRoleById(userRoleId);
        roleFunctionVO.setUserRoleName(roleDTO.getUserRoleName());
        roleFunctionVO.setUserRoleDesc(roleDTO.getUserRoleDesc());

        //角色infoList
        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();

        List<FunctionMenuTree> pcMenuTree = this.selectFunctionPermissionValue(userRoleId, LoginFrom.yuncai_mall.name());
        List<FunctionMenuTree> miniMenuTree = this.selectFunctionPermissionValue(userRoleId, LoginFrom.yuncai_mall_miniapp.name());

        FunctionMenuTree pcTree = new FunctionMenuTree();
        pcTree.setApplicationName("订货中心");
        pcTree.setMenuName("订货中心");
        pcTree.setChildren(new ArrayList<>());
        pcTree.getChildren().addAll(pcMenuTree);

        FunctionMenuTree miniTree = new FunctionMenuTree();
        miniTree.setApplicationName("订货小程序");
        miniTree.setMenuName("订货小程序");
        miniTree.setChildren(new ArrayList<>());
        miniTree.getChildren().addAll(miniMenuTree);

        functionMenuTreeList.add(pcTree);
        functionMenuTreeList.add(miniTree);

        roleFunctionVO.setFunctionMenuTreeList(functionMenuTreeList);

        return roleFunctionVO;
    }


    //===============================================> 将拥有原始按钮权限的角色，复制到目标按钮权限 <===========================================================================
    public boolean copyRoleToAssignButton(FunctionPermissionWrapper srcPermission, FunctionPermissionWrapper destPermissionWrapper) {
        Long srcMenuId = srcPermission.getMenuId();
        Assert.isTrue(srcMenuId != null, "请选择原始按钮菜单");
        //复制按钮
        String srcBasicFunction = "";
        if (srcPermission.getAddPermission() != null && srcPermission.getAddPermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.ADD.getKeyword();
        }
        if (srcPermission.getModifyPermission() != null && srcPermission.getModifyPermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.MODIFY.getKeyword();
        }
        if (srcPermission.getDeletePermission() != null && srcPermission.getDeletePermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.DELETE.getKeyword();
        }
        if (srcPermission.getQueryPermission() != null && srcPermission.getQueryPermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.QUERY.getKeyword();
        }
        if (srcPermission.getViewPermission() != null && srcPermission.getViewPermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.VIEW.getKeyword();
        }
        if (srcPermission.getSubmitPermission() != null && srcPermission.getSubmitPermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.SUBMIT.getKeyword();
        }
        if (srcPermission.getCancelSubmitPermission() != null && srcPermission.getCancelSubmitPermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.CANCEL_SUBMIT.getKeyword();
        }
        if (srcPermission.getVoidPermission() != null && srcPermission.getVoidPermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.VOID.getKeyword();
        }
        if (srcPermission.getExportPermission() != null && srcPermission.getExportPermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.EXPORT.getKeyword();
        }
        if (srcPermission.getImportPermission() != null && srcPermission.getImportPermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.IMPORT.getKeyword();
        }
        if (srcPermission.getBatchUpdatePermission() != null && srcPermission.getBatchUpdatePermission().getHasPermission()) {
            srcBasicFunction = TableFunctionType.BATCH_UPDATE.getKeyword();
        }
        //自定义按钮，取第一个
        Long srcActionId = null;
        if (CollectionUtils.isNotEmpty(srcPermission.getExtendActionPermissionList())) {
            srcActionId = srcPermission.getExtendActionPermissionList().get(0).getActionId();
        }

        //获取原始角色权限值(复制到分配按钮认为是拥有权限)
        List<FunctionPermissionWrapper> destPermissionValueList = new ArrayList<>();
        destPermissionValueList.add(destPermissionWrapper);
        List<Long> srcRoleList = new ArrayList<>();

        //获取有复制权限的角色id
        if (StringUtils.isNotBlank(srcBasicFunction)) {
            List<SysFunctionPermission> srcNormalPermissionList = sysFunctionPermissionDbRepository.selectNormalPermission(srcMenuId, srcBasicFunction);
            srcRoleList.addAll(srcNormalPermissionList.stream().map(x -> x.getSysUserRoleId()).collect(Collectors.toList()));
        } else if (srcActionId != null) {
            List<SysFunctionPermission> actionPermissionList = sysFunctionPermissionDbRepository.selectActionPermission(srcMenuId, srcActionId);
            srcRoleList.addAll(actionPermissionList.stream().map(x -> x.getSysUserRoleId()).collect(Collectors.toList()));
        }

        // The destination menu id comes from the wrapper, so it must be set for the per-role
        // lookups below.
        Long destMenuId = destPermissionWrapper.getMenuId();
        //按角色复制到目标菜单
        srcRoleList.stream().forEach(srcRoleId -> {
            //每个角色使用独立的权限副本
            FunctionPermissionWrapper roleWrapper = new FunctionPermissionWrapper();
            // The copy shares the basic permission objects with destPermissionWrapper. That is
            // harmless because convertCharToPermission always installs new objects instead of
            // mutating them.
            BeanUtils.copyProperties(destPermissionWrapper, roleWrapper);
            if (destPermissionWrapper.getExtendActionPermissionList() != null) {
                // A new action list keeps genActionPermissionWrapperFromDb's addAll from growing
                // the caller's list as each role is processed.
                roleWrapper.setExtendActionPermissionList(new ArrayList<>(destPermissionWrapper.getExtendActionPermissionList()));
            }
            destPermissionValueList.set(0, roleWrapper);
            // The role's existing basic row on the destination menu is decoded into the copy.
            // Decoding only switches flags on, so the saved row is the union of the destination
            // flags and what the role already had. Only the first row is read.
            List<SysFunctionPermission> destRoleNormalPermissionList = sysFunctionPermissionDbRepository.selectNormalPermissionByMenuRole(destMenuId, srcRoleId);
            if (CollUtil.isNotEmpty(destRoleNormalPermissionList)) {
                genFunctionPermissionWrapperFromDb(roleWrapper, destRoleNormalPermissionList.get(0));
            }
            // The role's existing action rows are appended after the destination's actions,
            // keeping their ids and their Y or N state.
            List<SysFunctionPermission> destRoleActionPermissionList = sysFunctionPermissionDbRepository.selectActionPermissionByMenuRole(destMenuId, srcRoleId);
            if (CollUtil.isNotEmpty(destRoleActionPermissionList)) {
                genActionPermissionWrapperFromDb(roleWrapper, destRoleActionPermissionList);
            }
            //保存当前角色权限
            saveFunctionPermissionValue(srcRoleId, destPermissionValueList);

        });

        return true;
    }


    //===============================================> 保存自定义角色及其功能权限 <===========================================================================
    public Boolean saveCustomRoleFunctionPermission(RoleFunctionPermissionDTO roleFunctionPermissionDTO) {
        log.info("FunctionPermissionService.saveCustomRoleFunctionPermission.start");
        //保存角色
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.isTrue(userInfo != null, "用户不存在");
        CustomerVO customerVO = customerAdapter.getCustomerById(userInfo.getCustomerId());
        Assert.isTrue(customerVO != null, "客户信息不存在");

        if (roleFunctionPermissionDTO.getRoleId() != null) {
            RoleDTO existRoleDTO = roleService.findRoleById(roleFunctionPermissionDTO.getRoleId());
            // Ownership is checked by comparing belongCustomerId with the caller's customer id, so
            // a role of another customer is reported as missing.
            Assert.isTrue(existRoleDTO != null && Objects.equals(existRoleDTO.getBelongCustomerId(), customerVO.getId()), "角色不存在");
        }

        RoleDTO roleDTO = new RoleDTO();
        roleDTO.setUserRoleName(roleFunctionPermissionDTO.getRoleName());
        roleDTO.setUserRoleDesc(roleFunctionPermissionDTO.getRoleDesc());
        roleDTO.setRoleTag(roleFunctionPermissionDTO.getRoleTag());
        roleDTO.setId(roleFunctionPermissionDTO.getRoleId());
        roleDTO.setBelongUserId(userInfo.getId());
        roleDTO.setUserRoleStatus(StatusEnums.ENABLE.getCode());
        roleDTO.setBelongCustomerId(customerVO.getId());
        roleDTO.setBelongCustomerName(customerVO.getCustomerName());
        roleDTO.setRoleType(SysRoleInfoDbRepository.SUB_ACCOUNT_CUSTOM_ROLE_TYPE);
        // This fixed label replaces the request's tag set earlier in this block, so the stored tag
        // is always this value.
        roleDTO.setRoleTag("自定义角色:");

        // The returned id is the new role's id when roleId was null, and it is the id the
        // permissions are saved under.
        Long roleId = roleService.saveUpdateRole(roleDTO);

        //保存功能权限
        this.saveFunctionPermissionValue(roleId, roleFunctionPermissionDTO.getPermissionValueList());
        log.info("FunctionPermissionService.saveCustomRoleFunctionPermission.end");
        return true;
    }

    /**
     * Encodes each wrapper into SysFunctionPermission rows for the role. One basic row holds the
     * concatenated keywords of the set flags, in the fixed order ADD, MODIFY, DELETE, QUERY, VIEW,
     * SUBMIT, CANCEL_SUBMIT, VOID, EXPORT, IMPORT, BATCH_UPDATE. Each listed custom action gets
     * its own row. The rows are saved together with the menu ids, after which every user of the
     * role has cached permissions removed and regenerated for these menus, and an audit log entry
     * is written.
     */
    public Boolean saveFunctionPermissionValue(Long userRoleId, List<FunctionPermissionWrapper> permissionValueList) {
        List<SysFunctionPermission> functionPermissionList = new ArrayList<>();
        List<Long> sysMenuIdList = new ArrayList<>();
        for (FunctionPermissionWrapper permissionWrapper : permissionValueList) {
            // For example, with only add and query set, the value is the ADD keyword followed by
            // the QUERY keyword. genFunctionPermissionWrapperFromDb reads one character per flag,
            // so this format round-trips only while each keyword is one character.
            StringBuilder sbNormalFunctionValue = new StringBuilder();
            // The menu id is recorded even when the wrapper produces no rows, so the repository
            // still receives this menu for the role.
            sysMenuIdList.add(permissionWrapper.getMenuId());

            if (permissionWrapper.getAddPermission() != null && permissionWrapper.getAddPermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.ADD.getKeyword());
            }
            if (permissionWrapper.getModifyPermission() != null && permissionWrapper.getModifyPermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.MODIFY.getKeyword());
            }
            if (permissionWrapper.getDeletePermission() != null && permissionWrapper.getDeletePermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.DELETE.getKeyword());
            }
            if (permissionWrapper.getQueryPermission() != null && permissionWrapper.getQueryPermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.QUERY.getKeyword());
            }
            if (permissionWrapper.getViewPermission() != null && permissionWrapper.getViewPermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.VIEW.getKeyword());
            }
            if (permissionWrapper.getSubmitPermission() != null && permissionWrapper.getSubmitPermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.SUBMIT.getKeyword());
            }
            if (permissionWrapper.getCancelSubmitPermission() != null && permissionWrapper.getCancelSubmitPermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.CANCEL_SUBMIT.getKeyword());
            }
            if (permissionWrapper.getVoidPermission() != null && permissionWrapper.getVoidPermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.VOID.getKeyword());
            }
            if (permissionWrapper.getExportPermission() != null && permissionWrapper.getExportPermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.EXPORT.getKeyword());
            }
            if (permissionWrapper.getImportPermission() != null && permissionWrapper.getImportPermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.IMPORT.getKeyword());
            }
            if (permissionWrapper.getBatchUpdatePermission() != null && permissionWrapper.getBatchUpdatePermission().getHasPermission()) {
                sbNormalFunctionValue.append(TableFunctionType.BATCH_UPDATE.getKeyword());
            }

            // With no basic flag set, no basic row is built for this menu.
            if (StringUtils.isNotEmpty(sbNormalFunctionValue.toString())) {
                SysFunctionPermission sysFunctionPermission = new SysFunctionPermission();
                // A positive functionId updates that row with update audit values; otherwise a new
                // id is generated and insert audit values are applied.
                if (permissionWrapper.getFunctionId() != null && permissionWrapper.getFunctionId() > 0) {
                    sysFunctionPermission.setId(permissionWrapper.getFunctionId());
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(sysFunctionPermission);
                } else {
                    sysFunctionPermission.setId(idSequenceGenerator.generateId(SysFunctionPermission.class));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(sysFunctionPermission);
                }

                sysFunctionPermission.setPermissionValue(sbNormalFunctionValue.toString());
                // A null action id distinguishes the basic row from action rows on the same menu
                // and role.
                sysFunctionPermission.setSysActionId(null);
                sysFunctionPermission.setSysMenuId(permissionWrapper.getMenuId());
                sysFunctionPermission.setSysUserRoleId(userRoleId);
                functionPermissionList.add(sysFunctionPermission);
            }

            if (CollectionUtils.isNotEmpty(permissionWrapper.getExtendActionPermissionList())) {
                for (ActionFunctionPermission permissionValue : permissionWrapper.getExtendActionPermissionList()) {
                    SysFunctionPermission sysFunctionPermissionAction = new SysFunctionPermission();
                    // The same rule as the basic row: a positive id means update, otherwise a new
                    // row is inserted.
                    if (permissionValue.getId() != null && permissionValue.getId() > 0) {
                        sysFunctionPermissionAction.setId(permissionValue.getId());
                        baseDaoInitialService.initialUpdateBaseDaoSystemValue(sysFunctionPermissionAction);
                    } else {
                        sysFunctionPermissionAction.setId(idSequenceGenerator.generateId(SysFunctionPermission.class));
                        baseDaoInitialService.initialInsertBaseDaoSystemValue(sysFunctionPermissionAction);
                    }
                    // A granted action is stored as "Y". A revoked one is still written, as "N"
                    // and marked deleted, so genActionPermissionWrapperFromDb reads it back as
                    // false.
                    if (permissionValue.getHasPermission()) {
                        sysFunctionPermissionAction.setPermissionValue("Y");
                    } else {
                        sysFunctionPermissionAction.setPermissionValue("N");
                        sysFunctionPermissionAction.setIsDelete(DeleteEnums.DELETEED.getCode());
                    }
                    sysFunctionPermissionAction.setSysActionId(permissionValue.getActionId());
                    sysFunctionPermissionAction.setSysMenuId(permissionWrapper.getMenuId());
                    sysFunctionPermissionAction.setSysUserRoleId(userRoleId);
                    functionPermissionList.add(sysFunctionPermissionAction);
                }
            }
        }

        // An empty input list returns false before any write, cache removal or log.
        if (CollUtil.isEmpty(sysMenuIdList)) {
            return false;
        }
        // All rows for every listed menu of this role are passed in one call, together with the
        // menu ids.
        functionPermissionDbRepository.saveSysFunctionPermission(sysMenuIdList, userRoleId, functionPermissionList);

        //角色相关用户权限redis也需要重新设置 - 查询用户专属权限
        List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(null, userRoleId);
        List<Long> userIdList = userRoleRelationList.stream().map(SysUserRoleRelation::getSysUserInfoId).collect(Collectors.toList());
        userFunctionPermissionService.removeUserFunctionPermission(userIdList);

        //删除权限修改用户列表权限
        List<Long> menuIdList = permissionValueList.stream().map(wrapper -> {
            return wrapper.getMenuId();
        }).collect(Collectors.toList());
        // Looked up by bean name on every call and cast, so a bean named permissionGenService of
        // this type must exist in the context.
        PermissionGenService permissionGenService1 = (PermissionGenService) ApplicationContextHelper.getBean("permissionGenService");
        permissionGenService1.deleteAndGenFunctionPermissionByRole(userRoleId, userIdList, menuIdList);

        // The log entry stores the whole permission list as JSON against the role id.
        InnerLog.addLog(userRoleId, "添加角色功能权限删缓存", "sys_function_permission", "", "权限值:" + JSON.toJSONString(permissionValueList));

        return true;
    }

    /**
     * 查询用户最终的菜单按钮权限
     *
     * @param userId：       用户id
     * @param sysOrUserFunctionType：user/sys
     * @param isShowWorkbench：是否展示工作台，工作台是动态的数据，权限配置时不加载可提高效率
     * @return 菜单对应的所有角色的权限
     */
    public List<FunctionMenuTree> selectUserFinalFunctionPermission(Long userId, String sysOrUserFunctionType, boolean isShowWorkbench, String platform, MenuParamDTO menuParamDTO) {
        // 菜单树
        List<MenuTree> menuTreeList = scPermissionService.getMenuTrees(isShowWorkbench, platform);

        // An empty menu tree returns an empty list before sorting and before any permission
        // lookup.
        if (CollectionUtils.isEmpty(menuTreeList)) {
            return new ArrayList<>();
        }
        // The top-level order follows showOrder.
        menuTreeList.sort(Comparator.comparing(MenuTree::getShowOrder));

        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();

        // 取用户的功能权限
        ScFunctionPermissionService functionPermissionService = customService.getFunctionPermissionService(null);
        // These are the user's permission rows, unlike the role rows used by
        // selectFunctionPermissionValue.
        List<FunctionPermissionDto> functionPermissionList = functionPermissionService.selectUserFunctionPermission(userId);

        // Only the mall PC and mini-app platforms, matched case-insensitively, are refined by the
        // login user's store, unless isIgnoreStore is set. For those platforms menuParamDTO must
        // be non-null; other platforms never read it.
        if ((StringUtils.equalsIgnoreCase(LoginFrom.yuncai_mall.name(), platform)
                || StringUtils.equalsIgnoreCase(LoginFrom.yuncai_mall_miniapp.name(), platform)) && !menuParamDTO.isIgnoreStore()) {
            // The store comes from the current login for this platform, not from userId, so
            // refinement reflects the logged-in session.
            Long storeId = userService.getLoginUserStoreId(LoginFromType.getEnum(platform));
            functionPermissionList = scPermissionService.dealWithMallFunctionList(userId, platform, storeId, functionPermissionList);
        }

        // APP nodes get their subtree from the converter using sysOrUserFunctionType; other top
        // nodes are copied as they are.
        for (MenuTree menuTree : menuTreeList) {
            FunctionMenuTree functionMenuTree = new FunctionMenuTree();
            functionMenuTree.setChildren(new ArrayList<>());
            BeanUtils.copyProperties(menuTree, functionMenuTree);
            if (menuTree.getMenuType() == MenuType.APP) {
                //一级菜单下面分为app、工作台
                List<FunctionMenuTree> appFunctionMenuTreeList = menuTreeConverter.parseAppMenuTree(menuTree, functionPermissionList, sysOrUserFunctionType);
                functionMenuTree.setChildren(appFunctionMenuTreeList);
            }
            // Every top node is kept here even when it has no children, which differs from the
            // role-based builder.
            functionMenuTreeList.add(functionMenuTree);
        }

        return functionMenuTreeList;
    }

    /**
     * 将工作台菜单树加入系统中心应用下
     * @param menuTreeList
     */
    private void addWorkbenchMenuTree(List<MenuTree> menuTreeList) {
        // 获取工作台树
        MenuTree workbenchMenuTree = menuService.selectWorkbenchMenuTreeFromRedis();
        // Nothing is added when the cache holds no workbench tree or the tree has no children.
        if (workbenchMenuTree != null && CollUtil.isNotEmpty(workbenchMenuTree.getChildren())) {
            // The workbench children are sorted in place by showOrder before attaching.
            workbenchMenuTree.getChildren().sort(Comparator.comparing(MenuTree::getShowOrder));
            // The workbench tree is attached as a child of the app whose menuId equals
            // SYSTEM_CENTER_ID, which puts it at category level. If that app is absent, nothing is
            // attached.
            Optional<MenuTree> systemAppMenuTreeOptional = menuTreeList.stream().filter(appMenu -> appMenu.getMenuId().equals(MetaDataConstant.SYSTEM_CENTER_ID)).findFirst();
            if (systemAppMenuTreeOptional.isPresent()) {
                systemAppMenuTreeOptional.get().getChildren().add(workbenchMenuTree);
            }
        }
    }

    /**
     * 根据应用、分类菜单的昵称，查询工作台下动作权限
     * 返回数据：key->statistic code，value->后台动作权限
     *
     * @param userId
     * @param sysOrUserFunctionType
     * @param appName
     * @param categoryName
     * @return
     */
    public Map<String, List<WorkbenchConfigDTO>> selectWorkbenchLayout(Long userId, String sysOrUserFunctionType, String appName, String categoryName) {
        // 获取总的权限树 - 只有一个树
        List<FunctionMenuTree> filteredMenuTreeList = selectUserFinalFunctionPermissionByFilter(userId, sysOrUserFunctionType, appName, categoryName);
        // Keys are statistic codes; the values list workbench configs reachable through actions on
        // the matched menus.
        Map<String, List<WorkbenchConfigDTO>> resultMap = new HashMap<>();
        // An empty filtered tree means no matching app, and an empty map is returned.
        if (CollUtil.isEmpty(filteredMenuTreeList)) {
            return resultMap;
        }
        // Only the first kept top node is used. After filtering, its first child is expected to be
        // the single category whose name matched, and that category's children are the menus
        // scanned below.
        FunctionMenuTree categoryFunctionMenuTree = filteredMenuTreeList.get(0);
        if (CollUtil.isEmpty(categoryFunctionMenuTree.getChildren())) {
            return resultMap;
        }
        FunctionMenuTree subMenuList = categoryFunctionMenuTree.getChildren().get(0);
        // Every menu's permission value is read, so each sub-menu is expected to carry a non-null
        // permission value.
        for (FunctionMenuTree subMenuTree : subMenuList.getChildren()) {
            // 只解析工作台Action
            List<ActionFunctionPermission> extendActionList = subMenuTree.getPermissionValue().getExtendActionPermissionList();
            if (CollUtil.isEmpty(extendActionList)) {
                continue;
            }
            extendActionList.stream().forEach(action -> {
                // Each action code must have at least two colon-separated parts, the second
                // numeric. For example, a code "w:42" looks up workbench config 42.
                String[] codeIdArray = StringUtils.split(action.getActionCode(), ":");
                // 通过id查询
                SysWorkbenchConfigDTO workbenchConfigDTO = workbenchRedisRepository.selectConfigById(Long.valueOf(codeIdArray[1]));
                // Returning inside the lambda skips only this action when its config is not found.
                if (workbenchConfigDTO == null) {
                    return;
                }
                WorkbenchConfigDTO dto = new WorkbenchConfigDTO();
                BeanUtils.copyProperties(workbenchConfigDTO, dto);
                // 放入statistic code
                resultMap.computeIfAbsent(workbenchConfigDTO.getStatisticCode(), v -> new ArrayList<>()).add(dto);
            });
        }
        return resultMap;
    }

    /**
     * Builds the user's tree from the full cached menu tree, with the workbench attached to the
     * system-center app. APP nodes are kept only when their name equals appName ignoring case.
     * Within them, categories are kept only when their name equals categoryName exactly. Non-APP
     * top nodes are kept as plain copies.
     */
    public List<FunctionMenuTree> selectUserFinalFunctionPermissionByFilter(Long userId, String sysOrUserFunctionType, String appName, String categoryName) {
        // 菜单树
        List<MenuTree> menuTreeList = menuService.selectMenuTreeFromRedis();

        // 从缓存获取工作台数据,排序后加入树中
        addWorkbenchMenuTree(menuTreeList);

        if (CollectionUtils.isEmpty(menuTreeList)) {
            return new ArrayList<>();
        }

        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();

        // 取用户的功能权限
        ScFunctionPermissionService functionPermissionService = customService.getFunctionPermissionService(null);
        // These are the user's own rows, with no store refinement, unlike the mall branch of
        // selectUserFinalFunctionPermission.
        List<FunctionPermissionDto> functionPermissionList = functionPermissionService.selectUserFunctionPermission(userId);

        for (MenuTree menuTree : menuTreeList) {
            FunctionMenuTree functionMenuTree = new FunctionMenuTree();
            functionMenuTree.setChildren(new ArrayList<>());
            BeanUtils.copyProperties(menuTree, functionMenuTree);
            if (menuTree.getMenuType() == MenuType.APP) {
                // 只保留指定名称的应用
                if (!StringUtils.equalsIgnoreCase(menuTree.getMenuName(), appName)) {
                    continue;
                }
                // 只保留指定名称的分类
                List<MenuTree> categoryMenuList = menuTree.getChildren();
                // The category name match is case-sensitive, unlike the app match. It removes
                // categories from the MenuTree itself before conversion.
                categoryMenuList.removeIf(x -> !x.getMenuName().equals(categoryName));

                // Conversion only sees the categories that survived the filter.
                List<FunctionMenuTree> appFunctionMenuTreeList = menuTreeConverter.parseAppMenuTree(menuTree, functionPermissionList, sysOrUserFunctionType);
                functionMenuTree.setChildren(appFunctionMenuTreeList);
            }
            functionMenuTreeList.add(functionMenuTree);
        }

        return functionMenuTreeList;
    }

    /**
     * Returns app and category levels from the cached menu tree, with no permission data. Top
     * nodes are sorted by showOrder, and categories are sorted within each app. Non-APP top nodes
     * are omitted. Both sorts mutate the lists of the cached MenuTree objects.
     */
    public List<FunctionMenuTree> selectPureFunctionPermission() {
        // 菜单树
        List<MenuTree> menuTreeList = menuService.selectMenuTreeFromRedis();
        menuTreeList.sort(Comparator.comparing(MenuTree::getShowOrder));
        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();
        menuTreeList.forEach(menuTree -> {
            if (menuTree.getMenuType() == MenuType.APP) {
                FunctionMenuTree functionMenuTree = new FunctionMenuTree();
                BeanUtils.copyProperties(menuTree, functionMenuTree);
                // A fresh child list is set after the property copy, so category nodes added below
                // are the only children.
                functionMenuTree.setChildren(new ArrayList<>());
                functionMenuTreeList.add(functionMenuTree);
                menuTree.getChildren().sort(Comparator.comparing(MenuTree::getShowOrder));
                menuTree.getChildren().stream().forEach(category -> {
                    FunctionMenuTree categoryTree = new FunctionMenuTree();
                    BeanUtils.copyProperties(category, categoryTree);
                    functionMenuTree.getChildren().add(categoryTree);
                });
            }
        });
        return functionMenuTreeList;
    }

    /**
     * 按层级查询登录来源的菜单树（不含权限）：APP 只到应用，MENU_CATEGORY 到分类，SUB_MENU 到子菜单，
     * ACTION 再带上各子菜单表的功能与动作；层级为空时取整棵树
     */
    public List<FunctionMenuTree> selectMenuTreeByLevel(String level, String platform) {
        // A blank level means ACTION, the full tree. Otherwise the text must match a
        // MenuLevelEnums constant name, and Hutool returns null for an unknown name instead of
        // throwing.
        MenuLevelEnums menuLevel = StringUtils.isBlank(level) ? MenuLevelEnums.ACTION : EnumUtil.fromStringQuietly(MenuLevelEnums.class, level);
        // An unknown level fails with IllegalArgumentException carrying the given text.
        Assert.notNull(menuLevel, "菜单层级不正确:" + level);
        // Workbench menus are not loaded for this structural view.
        List<MenuTree> menuTreeList = scPermissionService.getMenuTrees(false, platform);
        menuTreeList.sort(Comparator.comparing(MenuTree::getShowOrder));
        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();
        for (MenuTree app : menuTreeList) {
            // Only APP nodes are returned at any level.
            if (app.getMenuType() != MenuType.APP) {
                continue;
            }
            // ACTION is the only level that goes through the converter. The other levels copy
            // plain structure to a depth equal to the enum ordinal, so reordering MenuLevelEnums
            // would change how deep they go.
            if (menuLevel == MenuLevelEnums.ACTION) {
                // Depth zero copies only the app node; its children are then replaced by the
                // converter's output built against an empty permission list with type "sys".
                FunctionMenuTree appTree = copyMenuTree(app, 0);
                appTree.setChildren(menuTreeConverter.parseAppMenuTree(app, new ArrayList<>(), "sys"));
                functionMenuTreeList.add(appTree);
            } else {
                // APP、MENU_CATEGORY、SUB_MENU 的序号即应用下保留的层数
                functionMenuTreeList.add(copyMenuTree(app, menuLevel.ordinal()));
            }
        }
        // The result follows the sorted app order.
        return functionMenuTreeList;
    }

    /**
     * 复制菜单节点及其下 depth 层子菜单（按 showOrder 排序）
     */
    private FunctionMenuTree copyMenuTree(MenuTree menuTree, int depth) {
        // The property copy runs first; at depth zero no child list is built here, so children are
        // whatever the copy leaves.
        FunctionMenuTree functionMenuTree = new FunctionMenuTree();
        BeanUtils.copyProperties(menuTree, functionMenuTree);
        // Each level below decrements depth. For example, depth 2 copies the node, its children
        // and their children, and stops there.
        if (depth > 0) {
            functionMenuTree.setChildren(new ArrayList<>());
            // Children are sorted in place on the source tree, so the caller's MenuTree order
            // changes too.
            menuTree.getChildren().sort(Comparator.comparing(MenuTree::getShowOrder));
            for (MenuTree child : menuTree.getChildren()) {
                functionMenuTree.getChildren().add(copyMenuTree(child, depth - 1));
            }
        }
        return functionMenuTree;
    }

    //*************************************************> 批量保存用户的敏感列配置 <*****************************************************************************************
    @Async("commonPoolTaskExecutor")
    public void batchSaveUpdateUserSensitiveColumnConfig(SysSensitiveConfigDTO sensitiveColumnConfigDTO) {
        // When this is invoked through the Spring proxy, the method runs on the
        // commonPoolTaskExecutor pool, so this exception is not returned to the caller.
        if (CollUtil.isEmpty(sensitiveColumnConfigDTO.getSysUserIdList())) {
            throw new IllegalArgumentException("用户为空");
        }
        // Each user is saved separately; a failure partway leaves earlier users saved.
        sensitiveColumnConfigDTO.getSysUserIdList().stream().forEach(userId -> {
            SysSensitiveConfigDTO sensitiveColumnConfig = new SysSensitiveConfigDTO();
            sensitiveColumnConfig.setSysUserId(userId);
            // Every user's DTO references the same column list instance from the request.
            sensitiveColumnConfig.setSensitiveColumnList(sensitiveColumnConfigDTO.getSensitiveColumnList());
            sensitiveColumnService.saveUpdateUserSensitiveColumnConfig(sensitiveColumnConfig);
        });
    }

    /**
     * 获取权限树进行权限查询，结果写入各参数的hasPermission
     * -1：没有登录用户且未传入用户id
     * 0：查询完成
     *
     * @param userFunctionPermissionDTOList
     * @return
     */

    public int checkPermission(List<UserFunctionPermissionDTO> userFunctionPermissionDTOList) {
        // A null or empty list fails with IllegalArgumentException. All DTOs are answered by
        // writing hasPermission in place.
        Assert.isTrue(CollUtil.isNotEmpty(userFunctionPermissionDTOList), "查询权限参数为空");
        // 当前登录用户
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();

        // 如果传入的有用户id，直接查询用户权限,传入的参数有一个Id，就按同一处理
        Long userId = userFunctionPermissionDTOList.get(0).getUserId();
        // With no logged-in user and no user id in the first DTO, -1 is returned and no DTO is
        // changed.
        if (userInfo == null && userId == null) {
            return -1;
        }
        // The user id from the first DTO takes priority over the login, and it is applied to every
        // DTO in the list.
        userId = userId == null ? userInfo.getUserId() : userId;
        if (log.isDebugEnabled()) {
            log.debug("FunctionPermissionService.checkPermission.userId={}", userId);
        }
        // The platform is taken from the first DTO only and used for the whole list.
        String platform = userFunctionPermissionDTOList.get(0).getPlatform();

        // A new MenuParamDTO is passed, so for mall platforms the store refinement follows its
        // default ignoreStore value.
        List<FunctionMenuTree> menuTreeList = selectUserFinalFunctionPermission(userId, "user", false, platform, new MenuParamDTO());
        // 需要校验的动作权限
        List<UserFunctionPermissionDTO> checkActionPermissionList = userFunctionPermissionDTOList.stream().filter(x -> !Objects.isNull(x.getSysActionId())).collect(Collectors.toList());
        // The action pass below runs only if some DTO names an action id.
        boolean isNeedCheckActionPermission = CollUtil.isNotEmpty(checkActionPermissionList);

        // The tree is walked three levels deep: app, then category, then menu. Only menus at the
        // third level are checked.
        if (CollUtil.isNotEmpty(menuTreeList)) {
            menuTreeList.stream().forEach(app -> {
                app.getChildren().forEach(category -> {
                    category.getChildren().forEach(menu -> {
                        // 页面动作权限校验
                        if (isNeedCheckActionPermission && !Objects.isNull(menu.getPermissionValue())
                                && CollUtil.isNotEmpty(menu.getPermissionValue().getExtendActionPermissionList())) {
                            // In this pass each granted action sets hasPermission true on the
                            // first DTO with the same action id. It never sets false, so an
                            // unmatched DTO keeps its incoming value.
                            menu.getPermissionValue().getExtendActionPermissionList().stream().forEach(menuAction -> {
                                Optional<UserFunctionPermissionDTO> dtoOptional = checkActionPermissionList.stream()
                                        .filter(checkAction -> Objects.equals(checkAction.getSysActionId(), menuAction.getActionId()))
                                        .findFirst();
                                // A menu action that is present but not granted leaves the DTO
                                // unchanged here.
                                if (dtoOptional.isPresent() && menuAction.getHasPermission()) {
                                    dtoOptional.get().setHasPermission(true);
                                }
                            });
                        }
                        // 菜单权限和按钮权限支持校验
                        if (StringUtils.isNotBlank(menu.getMenuCode())) {
                            // 按菜单code查找，找不到再按菜单id查找
                            Optional<UserFunctionPermissionDTO> menuTreeOptional = userFunctionPermissionDTOList.stream()
                                    .filter(dto -> StringUtils.isNotBlank(dto.getMenuCode()) && StringUtils.equalsIgnoreCase(dto.getMenuCode(), menu.getMenuCode()))
                                    .findFirst();
                            // Matching by menu code is tried first, ignoring case; the menu id is
                            // the fallback. Only the first matching DTO for a menu is answered.
                            if (!menuTreeOptional.isPresent()) {
                                menuTreeOptional = userFunctionPermissionDTOList.stream()
                                        .filter(dto -> dto.getSysMenuId() != null && Objects.equals(dto.getSysMenuId(), menu.getMenuId()))
                                        .findFirst();
                            }
                            // Menus with a blank code are never matched in this second pass.
                            UserFunctionPermissionDTO dto = menuTreeOptional.isPresent() ? menuTreeOptional.get() : null;

                            // Returning here ends only this menu's lambda; the walk continues with
                            // the next menu.
                            if (dto == null) {
                                return;
                            }
                            // 只对比菜单权限
                            if (dto.getFunctionType() != null && StringUtils.isNotBlank(dto.getFunctionType().getKeyword())) {
                                // 页面功能只有查询权限有权限，单页面权限对比
                                if (Objects.equals(dto.getFunctionType(), menu.getPermissionValue().getQueryPermission().getFunctionType())) {
                                    // Only the menu's query permission is compared. A DTO asking
                                    // for any other function type gets false even if that function
                                    // is granted. The menu's query permission is expected to be
                                    // present.
                                    dto.setHasPermission(menu.getPermissionValue().getQueryPermission().getHasPermission());
                                } else {
                                    // Running after the action pass, this can overwrite a true set
                                    // earlier for the same DTO.
                                    dto.setHasPermission(false);
                                }
                                // 只对比按钮权限
                            } else if (dto.getSysActionId() != null && menu.getPermissionValue() != null && CollUtil.isNotEmpty(menu.getPermissionValue().getExtendActionPermissionList())) {
                                // The action must be listed on this menu; a DTO whose action
                                // belongs to another menu but whose menu code matched this one
                                // gets false.
                                Optional<ActionFunctionPermission> optionalActionFunctionPermission =
                                        menu.getPermissionValue().getExtendActionPermissionList().stream()
                                                .filter(action -> Objects.equals(action.getActionId(), dto.getSysActionId())).findFirst();
                                // Found and granted gives true; missing or revoked gives false.
                                if (optionalActionFunctionPermission.isPresent() && optionalActionFunctionPermission.get().getHasPermission()) {
                                    dto.setHasPermission(true);
                                } else {
                                    dto.setHasPermission(false);
                                }
                            }
                        }
                    });
                });
            });
        }
        // Zero is returned whether or not any DTO matched, so callers must read each
        // hasPermission.
        return 0;
    }

    /**
     * Turns stored action rows into ActionFunctionPermission entries that keep their row ids, so a
     * later save updates those rows. A permission value "Y" (any case) means granted, and any
     * other value, including "N" or null, means not granted. The entries are appended to the
     * wrapper's existing non-empty list, or become its list when it has none; an empty input
     * changes nothing.
     */
    private void genActionPermissionWrapperFromDb(FunctionPermissionWrapper destPermissionWrapper, List<SysFunctionPermission> dbPermissionList) {
        if (CollUtil.isNotEmpty(dbPermissionList)) {
            List<ActionFunctionPermission> actionFunctionPermissionList = new ArrayList<>();
            dbPermissionList.stream().forEach(sysFunctionPermission -> {
                //自定义按钮权限赋值
                ActionFunctionPermission actionFunctionPermission = new ActionFunctionPermission();
                actionFunctionPermission.setActionId(sysFunctionPermission.getSysActionId());

                if (StringUtils.equalsIgnoreCase("Y", sysFunctionPermission.getPermissionValue())) {
                    actionFunctionPermission.setHasPermission(true);
                } else {
                    actionFunctionPermission.setHasPermission(false);
                }
                actionFunctionPermission.setId(sysFunctionPermission.getId());
                actionFunctionPermissionList.add(actionFunctionPermission);
            });
            // When the wrapper already lists actions, the list is mutated with addAll, so it must
            // be modifiable.
            if (CollUtil.isNotEmpty(destPermissionWrapper.getExtendActionPermissionList())) {
                destPermissionWrapper.getExtendActionPermissionList().addAll(actionFunctionPermissionList);
            } else {
                destPermissionWrapper.setExtendActionPermissionList(actionFunctionPermissionList);
            }
        }
    }

    /**
     * Decodes a stored basic permission string one character at a time, switching on the matching
     * flag for each character. Flags already on stay on, and unknown characters are ignored. A
     * blank value leaves the wrapper unchanged. For example, a value made of the ADD and QUERY
     * keywords turns on exactly those two flags.
     */
    private void genFunctionPermissionWrapperFromDb(FunctionPermissionWrapper destPermissionWrapper, SysFunctionPermission dbPermission) {
        if (StringUtils.isNotBlank(dbPermission.getPermissionValue())) {
            char[] permissionArray = dbPermission.getPermissionValue().toCharArray();
            for (int i = 0; i < permissionArray.length; i++) {
                String permission = String.valueOf(permissionArray[i]);
                convertCharToPermission(destPermissionWrapper, permission);
            }
        }
    }

    /**
     * Matches one character against each TableFunctionType keyword, ignoring case. On a match it
     * installs a new granted NormalFunctionPermission for that function, and it does nothing when
     * no keyword matches.
     */
    private void convertCharToPermission(FunctionPermissionWrapper destPermissionWrapper, String charPermission) {
        if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.ADD.getKeyword())) {
            NormalFunctionPermission addFunctionPermission = new NormalFunctionPermission();
            addFunctionPermission.setFunctionType(TableFunctionType.ADD);
            addFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setAddPermission(addFunctionPermission);
        } else if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.MODIFY.getKeyword())) {
            NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
            normalFunctionPermission.setFunctionType(TableFunctionType.MODIFY);
            normalFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setModifyPermission(normalFunctionPermission);
        } else if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.DELETE.getKeyword())) {
            NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
            normalFunctionPermission.setFunctionType(TableFunctionType.DELETE);
            normalFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setDeletePermission(normalFunctionPermission);
        } else if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.QUERY.getKeyword())) {
            NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
            normalFunctionPermission.setFunctionType(TableFunctionType.QUERY);
            normalFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setQueryPermission(normalFunctionPermission);
        } else if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.VIEW.getKeyword())) {
            NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
            normalFunctionPermission.setFunctionType(TableFunctionType.VIEW);
            normalFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setViewPermission(normalFunctionPermission);
        } else if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.SUBMIT.getKeyword())) {
            NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
            normalFunctionPermission.setFunctionType(TableFunctionType.SUBMIT);
            normalFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setSubmitPermission(normalFunctionPermission);
        } else if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.CANCEL_SUBMIT.getKeyword())) {
            NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
            normalFunctionPermission.setFunctionType(TableFunctionType.CANCEL_SUBMIT);
            normalFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setCancelSubmitPermission(normalFunctionPermission);
        } else if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.VOID.getKeyword())) {
            NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
            normalFunctionPermission.setFunctionType(TableFunctionType.VOID);
            normalFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setVoidPermission(normalFunctionPermission);
        } else if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.EXPORT.getKeyword())) {
            NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
            normalFunctionPermission.setFunctionType(TableFunctionType.EXPORT);
            normalFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setExportPermission(normalFunctionPermission);
        } else if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.IMPORT.getKeyword())) {
            NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
            normalFunctionPermission.setFunctionType(TableFunctionType.IMPORT);
            normalFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setImportPermission(normalFunctionPermission);
        } else if (StringUtils.equalsIgnoreCase(charPermission, TableFunctionType.BATCH_UPDATE.getKeyword())) {
            NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
            normalFunctionPermission.setFunctionType(TableFunctionType.BATCH_UPDATE);
            normalFunctionPermission.setHasPermission(Boolean.TRUE);
            destPermissionWrapper.setBatchUpdatePermission(normalFunctionPermission);
        }
    }

    public static void main(String[] args) {
        String text="ADF";
        text.toCharArray();
        System.out.println();
    }

}
