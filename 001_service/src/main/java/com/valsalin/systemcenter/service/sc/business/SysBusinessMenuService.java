/*
 * Saves batches of business menus and publishes the full menu tree to Redis. createBizMenu checks
 * the whole batch first. It then builds new menus from the config entry whose menu type matches,
 * or changes existing menus found by id or by a unique name. Next it saves them all in one batch
 * call and only then calls writeBizMenu. writeBizMenu reads the menus back from the database,
 * groups them into category nodes with sub-menu children, stores that tree in Redis and sets the
 * "menuTree" monitor value. selectByMenuCode only reads the menu table and has no part in this
 * flow.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.cache.Cache;
import cn.hutool.cache.CacheUtil;
import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.dao.repository.BizMenuRedisRepository;
import com.valsalin.dynamicform.dao.repository.DynamicFormRedisRepository;
import com.valsalin.dynamicform.model.dto.MenuTree;
import com.valsalin.dynamicform.model.dto.MenuType;
import com.valsalin.dynamicform.model.enums.OperateType;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.systemcenter.service.config.BizMenuConfig;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.BizMenuDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.MenuRespDTO;
import com.valsalin.systemcenter.web.sc.dao.repository.SysBusinessMenuDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysBusinessMenuService {

    private static final Logger log = LoggerFactory.getLogger(SysBusinessMenuService.class);
    @Autowired
    private SysBusinessMenuDbRepository sysBusinessMenuDbRepository;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BizMenuConfig bizMenuConfig;

    @Autowired
    private DynamicFormRedisRepository redisRepository;

    @Autowired
    private BizMenuRedisRepository bizMenuRedisRepository;

    /**
     * Lower bound for new menu ids: a generated id below 100000 is replaced by 100000, so a
     * generator result of 42 becomes 100000.
     */
    private static final Long SUB_MENU_ID = 100000L;

    /**
     * Fails fast: if any entry has a blank name or type, or a null operate type, nothing is saved.
     * Only INSERT and UPDATE entries add rows; an entry with any other operate type is copied and
     * then dropped.
     */
    public JSONObject createBizMenu(List<BizMenuDTO> menuDTOList) {
        if (log.isDebugEnabled()) {
            log.debug("SysBusinessMenuService.createBizMenu.param={}", JSON.toJSONString(menuDTOList));
        }

        List<BizMenuDTO> errorParamList = menuDTOList.stream().filter(
                x -> StringUtils.isBlank(x.getMenuName())
                        || StringUtils.isBlank(x.getMenuType())
                        || x.getOperateType() == null).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(errorParamList)) {
            throw new IllegalArgumentException("菜单参数不正确");
        }

        List<SysBusinessMenu> toSaveMenuList = new ArrayList<>();
        // Maps a category id to the last show order given out in this call, so several inserts
        // into one category in the same batch get numbers in sequence.
        Map<Long, Integer> batchShowOrders = new HashMap<>();
        menuDTOList.stream().forEach(menuDTO -> {
            SysBusinessMenu sysBusinessMenu = new SysBusinessMenu();
            // For inserts the copy is the new row. For updates only its menuConfig, isDelete and
            // menuName are used later.
            BeanUtils.copyProperties(menuDTO, sysBusinessMenu);
            if (OperateType.INSERT.equals(menuDTO.getOperateType())) {

                //查找对应的菜单配置
                BizMenuConfig.Config config = bizMenuConfig.getConfigs().stream().filter(x -> StringUtils.equalsIgnoreCase(x.getMenuType(), menuDTO.getMenuType())).findFirst().orElse(null);
                if (config == null) {
                    throw new IllegalArgumentException("找不到对应的菜单配置:" + menuDTO.getMenuType() + "无法新增");
                }
                Long id = idSequenceGenerator.generateId(SysBusinessMenu.class);
                // Example: generator returns 42, so id = 100000; generator returns 100005, so id
                // stays 100005.
                id = id < SUB_MENU_ID ? SUB_MENU_ID : id;
                sysBusinessMenu.setId(id);
                baseDaoInitialService.initialInsertBaseDaoSystemValue(sysBusinessMenu);

                // Each derived field gets the id as a suffix, so every inserted menu is distinct.
                // With config menuUrl "x" and id 100005, the URL is "x_100005".
                sysBusinessMenu.setMenuUrl(config.getMenuUrl() + "_" + id);
                sysBusinessMenu.setRouteName(config.getRouteName() + "_" + id);
                sysBusinessMenu.setMenuCode(config.getMenuCode() + "_" + id);
                sysBusinessMenu.setSysMenuCategoryId(config.getMenuCategoryId());
                sysBusinessMenu.setSysApplicationId(config.getSysApplicationId());
                sysBusinessMenu.setSysTableId(config.getSysTableId());
                sysBusinessMenu.setIsHidden(config.getIsHidden());
                sysBusinessMenu.setIsCache(config.getIsCache());
                sysBusinessMenu.setFileUrl(config.getFileUrl());
                // The new menu is placed after the highest show order already stored in its
                // category. Inserts earlier in this same batch are not saved yet, so their show
                // orders are tracked here.
                Integer maxShowOrder = batchShowOrders.containsKey(config.getMenuCategoryId())
                        ? batchShowOrders.get(config.getMenuCategoryId())
                        : sysBusinessMenuDbRepository.getShowOrder(config.getMenuCategoryId());
                // A null result means the category has no stored menus and none from this batch,
                // so the show order falls back to the id. Example: id 100000 gives show order
                // 100000, and the next insert in that category gets 100001.
                if (maxShowOrder == null) {
                    sysBusinessMenu.setShowOrder(sysBusinessMenu.getId().intValue());
                } else {
                    sysBusinessMenu.setShowOrder(maxShowOrder + 1);
                }
                batchShowOrders.put(config.getMenuCategoryId(), sysBusinessMenu.getShowOrder());

                sysBusinessMenu.setMenuComments(sysBusinessMenu.getMenuName());

                toSaveMenuList.add(sysBusinessMenu);
            } else if (OperateType.UPDATE.equals(menuDTO.getOperateType())) {
                //根据菜单名称去判断

                SysBusinessMenu dbBusinessMenu = null;
                // An id takes priority over the name. A name lookup must match exactly one row;
                // zero or several matches reject the whole batch before anything is saved.
                if (menuDTO.getId() != null) {
                    dbBusinessMenu = sysBusinessMenuDbRepository.getById(menuDTO.getId());
                    if (dbBusinessMenu == null) {
                        throw new IllegalArgumentException("找不到对应的菜单:" + menuDTO.getId() + "无法更新");
                    }
                } else {
                    List<SysBusinessMenu> dbMenuList = sysBusinessMenuDbRepository.selectByMenuName(menuDTO.getMenuName());
                    if (CollUtil.isEmpty(dbMenuList) || dbMenuList.size() > 1) {
                        throw new IllegalArgumentException(menuDTO.getMenuName() + "菜单名称重复,无法更新");
                    }
                    dbBusinessMenu = dbMenuList.get(0);
                }
                // Only these three fields and the update audit values change; every other stored
                // column is kept as it is.
                dbBusinessMenu.setMenuConfig(sysBusinessMenu.getMenuConfig());
                dbBusinessMenu.setIsDelete(sysBusinessMenu.getIsDelete());
                dbBusinessMenu.setMenuName(sysBusinessMenu.getMenuName());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(dbBusinessMenu);
                toSaveMenuList.add(dbBusinessMenu);
            }
        });

        // A false result throws, so the Redis tree is not rebuilt after a failed save.
        boolean isAdd = sysBusinessMenuDbRepository.saveOrUpdateBatch(toSaveMenuList);
        if (!isAdd) {
            throw new IllegalArgumentException("");
        }
        //执行写入菜单操作
        writeBizMenu();

        if (log.isDebugEnabled()) {
            log.debug("SysBusinessMenuService.createBizMenu.result={}", JSON.toJSONString(toSaveMenuList));
        }

        JSONObject result = new JSONObject();
        result.put("result", toSaveMenuList);
        return result;
    }

    private static void addFailedResult(JSONArray failedMenuArray, String menuName, String message) {
        JSONObject failObj = new JSONObject();
        failObj.put("menuName", menuName);
        failObj.put("reason", message);
        failedMenuArray.add(failObj);
    }

    private static void addSuccessResult(JSONArray successMenuArray, SysBusinessMenu sysBusinessMenu) {
        JSONObject successObj = new JSONObject();
        successObj.put("menuName", sysBusinessMenu.getMenuName());
        successObj.put("menuCode", sysBusinessMenu.getMenuCode());
        successMenuArray.add(successObj);
    }


    /**
     * Looks up menus by each entry's menu name and maps that name to copies of the matching rows.
     * A name with no match maps to an empty list, and a repeated name simply replaces its own
     * entry.
     */
    public MenuRespDTO selectByMenuCode(List<BizMenuDTO> menuDTOList) {
        MenuRespDTO result = new MenuRespDTO();
        menuDTOList.stream().forEach(menuDTO -> {
            List<SysBusinessMenu> menuList = sysBusinessMenuDbRepository.selectByMenuName(menuDTO.getMenuName());

            List<MenuRespDTO.Menu> menuDtoList = new ArrayList<>();
            if (CollUtil.isNotEmpty(menuList)) {
                menuList.stream().forEach(x -> {
                    MenuRespDTO.Menu menuDto = new MenuRespDTO.Menu();
                    BeanUtils.copyProperties(x, menuDto);
                    menuDtoList.add(menuDto);
                });
            }
            result.menuMap.put(menuDTO.getMenuName(), menuDtoList);
        });
        return result;
    }

    /**
     * 构造菜单树 同步至菜单服务redis
     */
    public List<MenuTree> writeBizMenu() {
        List<SysBusinessMenu> sysBusinessMenuList = sysBusinessMenuDbRepository.selectBizMenuList();
        // Groups the stored menus by category id. Collectors.groupingBy throws
        // NullPointerException if any row has a null sysMenuCategoryId.
        Map<Long, List<SysBusinessMenu>> menuMap = sysBusinessMenuList.stream().collect(Collectors.groupingBy(SysBusinessMenu::getSysMenuCategoryId));
        List<MenuTree> categoryMenuTreeList = new ArrayList<>();
        menuMap.forEach((categoryId, menuList) -> {
            // Categories with no config entry of the same category id are left out of the tree
            // entirely.
            BizMenuConfig.Config config = bizMenuConfig.getConfigs().stream().filter(x -> x.getMenuCategoryId().equals(categoryId)).findFirst().orElse(null);
            if (config == null) {
                return;
            }
            // The category node takes the route name and code from config without the id suffix
            // that its sub-menus carry.
            MenuTree categoryMenu = new MenuTree();
            categoryMenu.setMenuType(MenuType.MENU_CATEGORY);
            categoryMenu.setMenuId(categoryId);
            categoryMenu.setRouteName(config.getRouteName());
            categoryMenu.setMenuCode(config.getMenuCode());

            for (SysBusinessMenu businessMenu : menuList) {
                MenuTree subMenu = new MenuTree();
                subMenu.setMenuName(businessMenu.getMenuName());
                subMenu.setMenuUrl(businessMenu.getMenuUrl());
                subMenu.setMenuCode(businessMenu.getMenuCode());
                subMenu.setShowOrder(businessMenu.getShowOrder());
                subMenu.setRouteName(businessMenu.getRouteName());
                subMenu.setSysTableId(businessMenu.getSysTableId());
                subMenu.setMenuId(businessMenu.getId());
                subMenu.setMenuType(MenuType.SUB_MENU);
                subMenu.setMenuConfig(businessMenu.getMenuConfig());
                subMenu.setFileUrl(businessMenu.getFileUrl());
                // The children list is created on the first sub-menu. Every grouped category has
                // at least one menu, so each category node in the result has a non-empty children
                // list.
                if (CollUtil.isEmpty(categoryMenu.getChildren())) {
                    categoryMenu.setChildren(new ArrayList<>());
                }
                categoryMenu.getChildren().add(subMenu);
            }
            categoryMenuTreeList.add(categoryMenu);
        });

        // The tree is stored only after every category is built, and the monitor value is set
        // after that.
        bizMenuRedisRepository.saveBizMenu(categoryMenuTreeList);

        //设置菜单树监控值
        redisRepository.setMonitorVal(null, "menuTree");
        if (log.isDebugEnabled()) {
            log.debug("SysBusinessMenuService.writeBizMenu={}", JSON.toJSONString(categoryMenuTreeList));
        }
        return categoryMenuTreeList;
    }

    public static void main(String[] args) {

        // Capacity 10 holds all four entries with no eviction, so get("key1") still finds its
        // value.
        Cache<String, String> fifoCache = CacheUtil.newFIFOCache(10);

        fifoCache.put("key1", "value1");
        fifoCache.put("key2", "value2");
        fifoCache.put("key3", "value3");

        System.out.println();

        fifoCache.put("key4", "value4");

        System.out.println();

        String value1 = fifoCache.get("key1");
        System.out.println();
    }
}
