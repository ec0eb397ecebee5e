/*
 * Serves role endpoints: creating top-level and child roles, listing them as a page or as a tree,
 * reading and editing a role's permission setting, and deleting a role. Roles are AdminMenu rows
 * that form a tree through parentId, where 0 marks a root. Each role has one PermissionSetting row
 * linked back by adminMenuId. Apart from getRole, each method first loads a PermissionSetting by a
 * caller-supplied id and checks its roleManagement code: "0" grants all, otherwise the needed
 * digit must appear. The two create methods and the permission update run in a transaction, so a
 * role row and its setting are written or undone together.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.AdminMenuAPI;
import com.template.model.dto.SaveParentDto;
import com.template.model.dto.SaveSecondaryDto;
import com.template.model.dto.UpdateMenuPermissionSettingDto;
import com.template.model.pojo.Admin;
import com.template.model.pojo.AdminMenu;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.model.vo.AdminMenuTreeVo;
import com.template.model.vo.AdminMenuVo;
import com.template.services.AdminMenuService;
import com.template.services.AdminService;
import com.template.services.PermissionSettingService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AdminMenuController implements AdminMenuAPI {

    @Autowired
    AdminMenuService adminMenuService;//角色表操作类

    @Autowired
    PermissionSettingService permissionSettingService;//权限设置表操作类

    @Autowired
    AdminService adminService;//用户表操作类

    /**
     * Creates a root role (parentId 0) and its PermissionSetting from the DTO, after checking the
     * role add right "1". The name must not already be used by any role, root or child.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult saveParent(SaveParentDto saveParentDto, BindingResult bindingResult) {
        if (ObjectUtils.isEmpty(saveParentDto)) {
            return CommonResult.fail();
        }

        int adminMenuId = saveParentDto.getAdminMenuId();
        PermissionSetting permissionSetting1 = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting1)) {
            return CommonResult.fail("非法进入");
        }
        String roleManagement = permissionSetting1.getRoleManagement();
        if (!"0".equals(roleManagement) && !roleManagement.contains("1")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        String name = saveParentDto.getName();
        LambdaQueryWrapper<AdminMenu> wrapperAm = new LambdaQueryWrapper<>();
        wrapperAm.eq(AdminMenu::getName, name);
        AdminMenu one = adminMenuService.getOne(wrapperAm);
        if (ObjectUtils.isNotEmpty(one)) {
            return CommonResult.fail("已有该角色");
        }

        try {
            AdminMenu adminMenu = new AdminMenu();
            adminMenu.setParentId(0);
            adminMenu.setName(name);
            // save fills in the generated id of the new role, which the permission setting below
            // needs for its adminMenuId.
            adminMenuService.save(adminMenu);

            PermissionSetting permissionSetting = new PermissionSetting();
            // Copies the permission fields from the DTO; adminMenuId is then overwritten so the
            // setting points at the role just inserted.
            BeanUtils.copyProperties(saveParentDto, permissionSetting);
            permissionSetting.setAdminMenuId(adminMenu.getId());
            permissionSettingService.save(permissionSetting);
            return CommonResult.ok();
        } catch (Exception e) {
            e.printStackTrace();
            // Marking the transaction rollback-only undoes the role insert when the setting insert
            // fails, while the method still returns a fail result instead of throwing.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CommonResult.fail();
        }

    }

    /**
     * Works like saveParent, but the new role hangs under the DTO's parentId, which is stored as
     * given.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult saveSecondary(SaveSecondaryDto saveSecondaryDto, BindingResult bindingResult) {
        if (ObjectUtils.isEmpty(saveSecondaryDto)) {
            return CommonResult.fail();
        }

        int adminMenuId = saveSecondaryDto.getAdminMenuId();
        PermissionSetting permissionSetting1 = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting1)) {
            return CommonResult.fail("非法进入");
        }
        String roleManagement = permissionSetting1.getRoleManagement();
        if (!"0".equals(roleManagement) && !roleManagement.contains("1")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        String name = saveSecondaryDto.getName();
        LambdaQueryWrapper<AdminMenu> wrapperAm = new LambdaQueryWrapper<>();
        wrapperAm.eq(AdminMenu::getName, name);
        AdminMenu one = adminMenuService.getOne(wrapperAm);
        if (ObjectUtils.isNotEmpty(one)) {
            return CommonResult.fail("已有该角色");
        }

        try {
            AdminMenu adminMenu = new AdminMenu();
            adminMenu.setParentId(saveSecondaryDto.getParentId());
            adminMenu.setName(name);
            adminMenuService.save(adminMenu);

            PermissionSetting permissionSetting = new PermissionSetting();
            BeanUtils.copyProperties(saveSecondaryDto, permissionSetting);
            permissionSetting.setAdminMenuId(adminMenu.getId());
            permissionSettingService.save(permissionSetting);
            return CommonResult.ok();
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CommonResult.fail();
        }

    }

    /**
     * Returns every role as a forest rooted at parentId 0, built in memory from one unfiltered
     * list query; no permission check is made.
     */
    @Override
    public CommonResult getRole() {
        Wrapper<AdminMenu> wrapper = new LambdaQueryWrapper<>();
        List<AdminMenu> adminMenus = adminMenuService.list(wrapper);

        List<AdminMenuTreeVo> adminMenuTreeVos = queryRoleTreeRecords(0, adminMenus);
        return CommonResult.ok(adminMenuTreeVos);
    }

    /**
     * Returns a page of roles after checking the query right "4". The name substring filter and
     * the createTime range each drop out when their input is empty, and the range needs both ends.
     * For each child role the parent is fetched to fill parentName; roots leave parentName unset.
     */
    @Override
    public CommonResult adminListPage(int adminMenuId, int page, int size, String keyWord, String startTime, String endTime) {
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String roleManagement = permissionSetting.getRoleManagement();
        //0-全管,1-新增,2-编辑,3-删除,4-分页查询
        if (!"0".equals(roleManagement) && !roleManagement.contains("4")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        // Same defaults as elsewhere: a page or size of zero or less becomes page 1 or size 10.
        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }

        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;
        }

        LambdaQueryWrapper<AdminMenu> wrapperAM = new LambdaQueryWrapper<>();
        wrapperAM.like(ObjectUtils.isNotEmpty(keyWord), AdminMenu::getName, keyWord)
                .between(ObjectUtils.isNotEmpty(startTime) && ObjectUtils.isNotEmpty(endTime), AdminMenu::getCreateTime, startTime, endTime);

        IPage<AdminMenu> page1 = adminMenuService.page(new Page<AdminMenu>(page, size), wrapperAM);
        List<AdminMenu> records = page1.getRecords();

        ArrayList<AdminMenuVo> adminMenuVos = new ArrayList<>();
        for (AdminMenu record : records) {
            AdminMenuVo adminMenuVo = new AdminMenuVo();
            BeanUtils.copyProperties(record, adminMenuVo);
            Integer parentId = record.getParentId();
            if (parentId != 0) {
                AdminMenu byId = adminMenuService.getById(parentId);

                adminMenuVo.setParentName(byId.getName());
            }
            adminMenuVos.add(adminMenuVo);
        }

        Page<AdminMenuVo> adminMenuVoPage = new Page<AdminMenuVo>();
        // Copies the paging totals from the entity page, then swaps in the VO records.
        BeanUtils.copyProperties(page1, adminMenuVoPage);
        adminMenuVoPage.setRecords(adminMenuVos);
        return CommonResult.ok(adminMenuVoPage);
    }

    /**
     * Returns the permission setting stored for role adminMenuId, guarded by the caller's edit
     * right "2". An empty adminMenuId is reported only after that check passes.
     */
    @Override
    public CommonResult getMenuPermissionSetting(String adminMenuId, String permissionSettingId) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String roleManagement = permissionSetting.getRoleManagement();
        //0-全管,1-新增,2-编辑,3-删除,4-分页查询
        if (!"0".equals(roleManagement) && !roleManagement.contains("2")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        if (ObjectUtils.isEmpty(adminMenuId)) {
            return CommonResult.fail("参数异常");
        }
        PermissionSetting p = permissionSettingService.getMenuPermissionSetting(adminMenuId);
        return CommonResult.ok(p);
    }

    /**
     * Overwrites a role's permission setting from the DTO and renames the role, under the edit
     * right "2". Both updates must report success. Otherwise, including after an exception, the
     * transaction is marked rollback-only so neither change stays. For example, if the setting
     * update succeeds but the role update returns false, the setting change is undone and fail is
     * returned.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult updateMenuPermissionSetting(UpdateMenuPermissionSettingDto updateMenuPermissionSetting) {
        String permissionSettingId = updateMenuPermissionSetting.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String roleManagement = permissionSetting.getRoleManagement();
        //0-全管,1-新增,2-编辑,3-删除,4-分页查询
        if (!"0".equals(roleManagement) && !roleManagement.contains("2")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        PermissionSetting permissionSetting1 = new PermissionSetting();
        // The adminMenuId copied from the DTO into the new setting object selects which role gets
        // renamed.
        BeanUtils.copyProperties(updateMenuPermissionSetting, permissionSetting1);
        AdminMenu adminMenu = adminMenuService.getById(permissionSetting1.getAdminMenuId());
        adminMenu.setName(updateMenuPermissionSetting.getName());
        try {
            boolean update = permissionSettingService.updateById(permissionSetting1);
            boolean update1 = adminMenuService.updateById(adminMenu);
            if (update && update1) {
                return CommonResult.ok();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        return CommonResult.fail();
    }

    @Override
    public CommonResult delete(Integer adminMenuId, String permissionSettingId) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String roleManagement = permissionSetting.getRoleManagement();
        //0-全管,1-新增,2-编辑,3-删除,4-分页查询
        if (!"0".equals(roleManagement) && !roleManagement.contains("3")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        AdminMenu adminMenu = adminMenuService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(adminMenu)) {
            return CommonResult.fail("参数异常");
        }
        Integer parentId = adminMenu.getParentId();
        Integer id = adminMenu.getId();

        List<Admin> adminList = adminService.getByAdminMenuId(id);
        if (adminList.size() > 0) {
            return CommonResult.fail("该角色下还有用户");
        }

        // A role whose parentId is not 0 is removed at this point; the child check and removal
        // below still run afterwards for every role.
        if (parentId != 0) {//删除子级
            adminMenuService.removeById(adminMenuId);
        }

        //删除父级前查询是否有子级
        List<AdminMenu> list = adminMenuService.getList(adminMenu.getId());
        // Any row returned for the role's own id blocks the delete with a fail result, so a root
        // with children stays until each child is gone.
        if (list.size() > 0) {
            return CommonResult.fail("子级未全部被删除");
        }

        //删除父级
        adminMenuService.removeById(adminMenuId);
        return CommonResult.ok();
    }


    /**
     * 递归查询角色树形结构
     */
    private List<AdminMenuTreeVo> queryRoleTreeRecords(Integer parentID, List<AdminMenu> lists) {
        // 用来封装满足 parentID 条件的角色节点
        List<AdminMenuTreeVo> newTrees = new ArrayList<AdminMenuTreeVo>();
        // 过滤出满足 parentID 的角色
        List<AdminMenu> datas = lists.stream().filter(e -> e.getParentId().equals(parentID)).collect(Collectors.toList());

        // Each node recurses over the full list, so the list is scanned once per node. Roles whose
        // parentId matches no node reached from the roots never appear. Integer.equals in the
        // filter compares values, so large boxed ids still match. Example: A(id 1, parent 0) and
        // B(id 2, parent 1) give [A with children [B]].
        for (AdminMenu data : datas) {
            // Only id, parentId and name are carried into the tree node.
            AdminMenuTreeVo item = AdminMenuTreeVo.builder().id(data.getId()).parentId(data.getParentId()).name(data.getName()).build();
            // 递归查找下级角色
            List<AdminMenuTreeVo> news = queryRoleTreeRecords(item.getId(), lists);
            // 有下级时设置 children
            if (news != null && news.size() != 0) {
                item.setChildren(news);
                newTrees.add(item);
            } else {
                // 没有下级，表示当前是最里层的节点
                newTrees.add(item);
            }
        }
        return newTrees;
    }
}
