/*
 * Serves role endpoints: creating top-level and child roles, returning all roles as a nested tree,
 * paging roles, and deleting a role. Every endpoint except getUserRole first loads the caller's
 * PermissionSetting by adminMenuId. It goes on only if that setting's roleManagement is exactly
 * "0" or contains the digit the endpoint requires. Roles link to parents through parentId, and 0
 * marks a root, which is the id getUserRole starts its recursive tree build from.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.UsersMenuAPI;
import com.template.model.dto.SaveParentUserDto;
import com.template.model.dto.SaveSecondaryUserDto;
import com.template.model.pojo.PermissionSetting;
import com.template.model.pojo.Users;
import com.template.model.pojo.UsersMenu;
import com.template.model.result.CommonResult;
import com.template.model.vo.AdminMenuTreeVo;
import com.template.services.PermissionSettingService;
import com.template.services.UsersMenuService;
import com.template.services.UsersService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UsersMenuController implements UsersMenuAPI {
    @Autowired
    UsersMenuService usersMenuService;

    @Autowired
    PermissionSettingService permissionSettingService;

    @Autowired
    UsersService usersService;
    public static void main(String[] args) {
        String s="1,2";
        boolean contains = s.contains("3");
        System.out.println("contains = " + contains);
    }

    @Override
    public CommonResult saveUserParent(SaveParentUserDto saveParentUserDto) {
        // Rejects a null or empty DTO before any database lookup.
        if (ObjectUtils.isEmpty(saveParentUserDto)){
            return CommonResult.fail();
        }
        int adminMenuId = saveParentUserDto.getAdminMenuId();
        // An adminMenuId with no permission record is reported as an illegal entry.
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String roleManagement = permissionSetting.getRoleManagement();

        // Passes when roleManagement is "0" or contains "1". For example, "2,3" is refused and
        // "1,4" passes.
        if (!"0".equals(roleManagement)&&!roleManagement.contains("1")){
            return CommonResult.fail("此账号暂无该权限");
        }
        String name = saveParentUserDto.getName();
        // Role names must be unique across the whole table whatever their parent, so the duplicate
        // lookup matches on name alone.
        LambdaQueryWrapper<UsersMenu> wrapperUm = new LambdaQueryWrapper<>();
        wrapperUm.eq(UsersMenu::getName,name);
        UsersMenu one = usersMenuService.getOne(wrapperUm);
        if (ObjectUtils.isNotEmpty(one)){
            return CommonResult.fail("已有该角色");
        }
        UsersMenu usersMenu = new UsersMenu();
        // Parent id 0 makes this a root, the level getUserRole starts from.
        usersMenu.setParentId(0);
        usersMenu.setName(name);
        usersMenuService.save(usersMenu);
        return CommonResult.ok();
    }

    @Override
    public CommonResult saveUserSecondary(SaveSecondaryUserDto saveSecondaryUserDto) {
        // Runs the same checks as saveUserParent, including digit "1", but takes the parent id
        // from the DTO. A role whose parent chain never reaches 0 does not appear in the
        // getUserRole tree.
        if (ObjectUtils.isEmpty(saveSecondaryUserDto)){
            return CommonResult.fail();
        }
        int adminMenuId = saveSecondaryUserDto.getAdminMenuId();
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String roleManagement = permissionSetting.getRoleManagement();
        if (!"0".equals(roleManagement)&&!roleManagement.contains("1")){
            return CommonResult.fail("此账号暂无该权限");
        }
        String name = saveSecondaryUserDto.getName();
        LambdaQueryWrapper<UsersMenu> wrapperUm = new LambdaQueryWrapper<>();
        wrapperUm.eq(UsersMenu::getName,name);
        UsersMenu one = usersMenuService.getOne(wrapperUm);
        if (ObjectUtils.isNotEmpty(one)){
            return CommonResult.fail("已有该角色");
        }
        UsersMenu usersMenu = new UsersMenu();
        usersMenu.setParentId(saveSecondaryUserDto.getParentId());
        usersMenu.setName(name);
        usersMenuService.save(usersMenu);
        return CommonResult.ok();
    }

    @Override
    public CommonResult getUserRole() {
        // Loads every role through an empty wrapper and builds the whole tree in memory.
        Wrapper<UsersMenu> wrapper = new LambdaQueryWrapper<>();
        List<UsersMenu> usersMenus =  usersMenuService.list(wrapper);
        List<AdminMenuTreeVo> adminMenuTreeVos = queryRoleTreeRecords(0, usersMenus);
        return CommonResult.ok(adminMenuTreeVos);
    }

    @Override
    public CommonResult userListPage(int adminMenuId,int page, int size,String keyWord,String startTime ,String endTime) {
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String roleManagement = permissionSetting.getRoleManagement();
        // Listing requires roleManagement "0" or one containing "4".
        if (!"0".equals(roleManagement)&&!roleManagement.contains("4")){
            return CommonResult.fail("此账号暂无该权限");
        }
        // A page or size of zero or less falls back to a default. For example, page=0 and size=-5
        // become page 1 with 10 rows.
        if (ObjectUtils.isEmpty(page)||page<=0){
            page =1;
        }
        if (ObjectUtils.isEmpty(size)||size<=0){
            size =10;
        }
        LambdaQueryWrapper<UsersMenu> wrapperUM = new LambdaQueryWrapper<>();
        // The name filter applies only when keyWord is non-empty. The createTime range applies
        // only when both bounds are given, so a single bound drops the range entirely.
        wrapperUM.like(ObjectUtils.isNotEmpty(keyWord),UsersMenu::getName,keyWord)
                .between(ObjectUtils.isNotEmpty(startTime)&&ObjectUtils.isNotEmpty(endTime),
                        UsersMenu::getCreateTime,startTime,endTime);

        // Returns the MyBatis-Plus page object itself, so the response carries the records along
        // with the total and paging fields.
        IPage<UsersMenu> page1 = usersMenuService.page(new Page<>(page, size), wrapperUM);
        return CommonResult.ok(page1);
    }

    @Override
    public CommonResult deleteUsersMenu(int adminMenuId,int userMenuId) {
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String roleManagement = permissionSetting.getRoleManagement();
        // Deletion requires roleManagement "0" or one containing "3".
        if (!"0".equals(roleManagement)&&!roleManagement.contains("3")){
            return CommonResult.fail("此账号暂无该权限");
        }
        // Both lists are fetched before either check. Users still attached to the role are
        // reported first, then remaining child roles.
        List<UsersMenu>usersMenuList =  usersMenuService.listUserMenuId(userMenuId);
        List<Users>users = usersService.listUserMenuId(userMenuId);
        if (users.size()>0){
            return CommonResult.fail("该角色下还有用户");
        }
        if (ObjectUtils.isNotEmpty(usersMenuList)&&usersMenuList.size()>0){
            return CommonResult.fail("该角色下还有其他角色未删除");
        }
        // removeById returns false when no row was removed, for example for an unknown id, and
        // that is reported as a failed delete.
        boolean b = usersMenuService.removeById(userMenuId);
        if (!b){
            return CommonResult.fail("删除失败");
        }
        return CommonResult.ok();
    }


    /**
     * 递归
     */
    private List<AdminMenuTreeVo> queryRoleTreeRecords(Integer parentID, List<UsersMenu> lists) {
        List<AdminMenuTreeVo> newTrees = new ArrayList<>();
        // Each call scans the full list for rows whose parentId equals parentID, so building the
        // tree grows quadratically with the role count. Parent links must not form a cycle, or the
        // recursion never ends. Example: rows (1, parent 0) and (2, parent 1) with parentID 0 give
        // node 1 with children [node 2].
        List<UsersMenu> datas = lists.stream().filter(e -> e.getParentId().equals(parentID)).collect(Collectors.toList());
        for (UsersMenu data : datas) {
            final AdminMenuTreeVo item = AdminMenuTreeVo.builder().id(data.getId()).parentId(data.getParentId()).name(data.getName()).build();
            List<AdminMenuTreeVo> news = queryRoleTreeRecords(item.getId(), lists);
            // Leaf nodes are added without setChildren being called, so only nodes that have
            // descendants carry a children list.
            if (news == null || news.size() == 0) {
                newTrees.add(item);
                continue;
            }
            item.setChildren(news);
            newTrees.add(item);
        }
        return newTrees;
    }

}
