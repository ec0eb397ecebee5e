/*
 * Handles the application procedure endpoints: form submission, a user's own records, paged admin
 * and applet listings, two approval endpoints and a fixed status list. Records move through string
 * statuses. save writes "1". A child-menu approver turns "1" into "2" or answers "0". A top-level
 * approver turns "1" into "3". Records at "0" or "3" are closed. Listing and approval both read
 * approverType from the first ApplicationProcedureSetting row. With "1", only top-level menus
 * (parentId 0) act, in one step; any other value splits the work between child and top-level
 * menus. Every admin or applet action first checks the processManagement code string of a
 * PermissionSetting.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.ApplicationProcedureControllerAPI;
import com.template.model.dto.AppletApprovalProcessDto;
import com.template.model.dto.ApplicationProcedureDto;
import com.template.model.dto.ApprovalProcessDto;
import com.template.model.pojo.AdminMenu;
import com.template.model.pojo.ApplicationProcedure;
import com.template.model.pojo.ApplicationProcedureSetting;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.ApplicationProcedureVo;
import com.template.services.AdminMenuService;
import com.template.services.ApplicationProcedureService;
import com.template.services.ApplicationProcedureSettingService;
import com.template.services.PermissionSettingService;
import com.template.services.UsersService;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ApplicationProcedureController implements ApplicationProcedureControllerAPI {

    @Autowired
    ApplicationProcedureService applicationProcedureService;

    @Autowired
    ApplicationProcedureSettingService applicationProcedureSettingService;

    /**
     * Supplies the PermissionSetting rows whose processManagement codes gate the listing and
     * approval endpoints.
     */
    @Autowired
    PermissionSettingService permissionSettingService;

    @Autowired
    UsersService usersService;

    /**
     * Resolves the AdminMenu whose parentId decides whether the caller acts as a top-level
     * approver (0) or a child approver.
     */
    @Autowired
    AdminMenuService adminMenuService;
    /**
     * 申请程序 表单填写提交接口  前台使用
     *
     * @param applicationProcedureDto
     */
    @Override
    public CommonResult save(ApplicationProcedureDto applicationProcedureDto) {

        // A null body fails before anything is copied or written.
        if(ObjectUtils.isEmpty(applicationProcedureDto)){
            return CommonResult.fail();
        }
        ApplicationProcedure applicationProcedure = new ApplicationProcedure();
        // Copies matching properties by name. The status and submission time set below overwrite
        // whatever the DTO carried.
        BeanUtils.copyProperties(applicationProcedureDto,applicationProcedure);

        // "1" marks a fresh submission awaiting approval. The approval endpoints refuse only
        // records at "0" or "3", so this record can be processed.
        applicationProcedure.setStatus("1");

        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Stored as zero-padded yyyy-MM-dd HH:mm:ss text, so string order equals time order; the
        // between filters in appletList depend on this.
        applicationProcedure.setSubmissionTime(LocalDateTime.now().format(dateTimeFormatter));

        // The response is a bare ok or fail, depending on whether the insert reported success.
        boolean save = applicationProcedureService.save(applicationProcedure);
        if(save){
            return CommonResult.ok();
        }

        return CommonResult.fail();
    }

    /**
     * 记录查看（小程序）
     *
     * @param usersId
     */
    @Override
    public CommonResult recordList(int usersId) {
        if (ObjectUtils.isEmpty(usersId)){
            return CommonResult.fail("参数异常");
        }
        // Returns every record with this usersId, unpaged, in whatever order the database yields.
        LambdaQueryWrapper<ApplicationProcedure> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ApplicationProcedure::getUsersId,usersId);
        List<ApplicationProcedure> list = applicationProcedureService.list(wrapper);
        return CommonResult.ok(list);
    }

    /**
     * 申请程序 记录查询
     *
     * @param adminMenuId
     * @param type
     */
    @Override
    public CommonResult list(int adminMenuId, String submissionStartTime, String submissionEndTime,String examineAndApproveStartTime, String examineAndApproveEndTime, String type, String department, String key, int page, int size) {
        // Here adminMenuId is used as the PermissionSetting primary key. The menu itself is
        // reached later through that row's own adminMenuId field.
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        // 权限配置为空
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        // "0" grants everything; otherwise contains is a plain substring test, so "3,5" passes and
        // so does any code string containing the digit 5.
        String processManagement = permissionSetting.getProcessManagement();
        // 拥有申请程序 0（所有权限）
        if (!"0".equals(processManagement) && !processManagement.contains("5")) {
            return CommonResult.fail("此账号暂无该权限");
        }
        // 分页参数默认值
        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }
        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;
        }

        PageUtils<ApplicationProcedureVo> pageList  = null;

        // Only the first settings row is read, so the table must hold at least one row. An empty
        // list makes get(0) throw IndexOutOfBoundsException.
        List<ApplicationProcedureSetting> list = applicationProcedureSettingService.list(new LambdaQueryWrapper<>());
        ApplicationProcedureSetting applicationProcedureSetting = list.get(0);
        String approverType = applicationProcedureSetting.getApproverType();
        Integer adminMenuId1 = permissionSetting.getAdminMenuId();
        AdminMenu byId = adminMenuService.getById(adminMenuId1);
        // parentId 0 marks a top-level menu. Together with approverType it picks which query runs
        // below.
        Integer parentId = byId.getParentId();

        // Single-level approval: only top-level menus may list, and the caller's filters pass
        // through unchanged.
        if("1".equals(approverType)){

            if(parentId != 0){

                return CommonResult.fail("无审批权限");
            }
             pageList = applicationProcedureService.pageList(submissionStartTime,submissionEndTime,examineAndApproveStartTime,examineAndApproveEndTime, type,department, key,page,size);
            return CommonResult.ok(pageList);
        }

        // Two-level approval, top-level menu: with no type given, it defaults to the comma-joined
        // "0,2,3", the records that have already left the child step. The query runs through
        // parentPageList rather than pageList.
        if (parentId == 0){

            if (ObjectUtils.isEmpty(type)){
                type = "0,2,3";
            }
            pageList = applicationProcedureService.parentPageList(submissionStartTime,submissionEndTime,examineAndApproveStartTime,examineAndApproveEndTime, type,department, key,page,size);
            return CommonResult.ok(pageList);
        }
        // Child menus list with the caller's filters as given, with no default status.
        pageList = applicationProcedureService.pageList(submissionStartTime,submissionEndTime,examineAndApproveStartTime,examineAndApproveEndTime, type,department, key,page,size);
        return CommonResult.ok(pageList);
    }

    /**
     * 申请程序 表单审核审批接口
     *
     * @param approvalProcessDto
     */
    @Override
    public CommonResult update(ApprovalProcessDto approvalProcessDto) {
        // 权限判断
        int adminMenuId = approvalProcessDto.getAdminMenuId();
        // As in list, the DTO's adminMenuId is looked up as a PermissionSetting id.
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String processManagement = permissionSetting.getProcessManagement();
        // Approving needs "0", or a code string containing "3" or "4"; for example "4" alone
        // passes.
        if (!"0".equals(processManagement) && !processManagement.contains("3") && !processManagement.contains("4")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        // 审核审批 需要表中id、状态、审批人id、备注
        int id = approvalProcessDto.getId();
        String status = approvalProcessDto.getStatus();
        String adminId = approvalProcessDto.getAdminId();
        String remark = approvalProcessDto.getRemark();
        // 根据id查询 申请程序记录
        ApplicationProcedure applicationProcedure = applicationProcedureService.getById(id);
        // 参数
        if (ObjectUtils.isEmpty(applicationProcedure)) {
            // An unknown record id fails before any setting or menu lookup.
            return CommonResult.fail("参数异常");
        }
        // 判断状态： 状态为0或3的记录已审批完成，不可再次审批
        String applicationProcedureStatus = applicationProcedure.getStatus();
        if ("0".equals(applicationProcedureStatus) || "3".equals(applicationProcedureStatus)) {
            return CommonResult.fail("已审批,无需再次审批");
        }

        // The same first-row setting and menu lookup as in list, so an empty settings table throws
        // here too.
        List<ApplicationProcedureSetting> list = applicationProcedureSettingService.list(new LambdaQueryWrapper<>());
        ApplicationProcedureSetting applicationProcedureSetting = list.get(0);
        String approverType = applicationProcedureSetting.getApproverType();
        Integer adminMenuId1 = permissionSetting.getAdminMenuId();
        AdminMenu byId = adminMenuService.getById(adminMenuId1);
        Integer parentId = byId.getParentId();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Single-level: the top-level approver closes the record directly, whether its status is
        // "1" or "2".
        if("1".equals(approverType)){
            if (parentId != 0) {
                return CommonResult.fail("无审批权限");
            }
            if ("1".equals(status)){
                // An approval "1" becomes the final "3". Any other value, such as "0", is stored
                // as sent.
                status="3";
            }
            // The status, approver, time and remark are all overwritten on the same loaded entity,
            // then written back by id.
            applicationProcedure.setStatus(status);
            applicationProcedure.setApproverId(adminId);
            applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
            applicationProcedure.setExamineAndApproveRemark(remark);
            applicationProcedureService.updateById(applicationProcedure);

            return CommonResult.ok();
        }

        // Two-level, top-level approver: a record still at "1" has not passed the child step and
        // is refused.
        if (parentId == 0){
            // 父级只处理子级已同意（状态为2）的记录
            if (!"2".equals(applicationProcedureStatus)) {
                return CommonResult.fail("当前无法审批");
            }
            if ("1".equals(status)){
                // For example, a record at "2" with status "1" is stored as "3". With "0" it is
                // stored as "0", and both outcomes are final.
                status="3";
            }
            // 表记录数据修改
            applicationProcedure.setStatus(status);
            applicationProcedure.setApproverId(adminId);
            applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
            applicationProcedure.setExamineAndApproveRemark(remark);
            applicationProcedureService.updateById(applicationProcedure);

            return CommonResult.ok();
        }else {
            // 子级处理状态为1或2的记录

            if ("1".equals(status)){
                // The child's approval becomes "2", which hands the record to the top-level
                // approver.
                status="2";
            } else if (!"0".equals(status)) {
                // A child may send only "1" or "0". For example, "3" fails here and nothing is
                // written.
                return CommonResult.fail("参数异常");
            }
            // 表记录数据修改
            applicationProcedure.setStatus(status);
            applicationProcedure.setApproverId(adminId);
            applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
            applicationProcedure.setExamineAndApproveRemark(remark);
            applicationProcedureService.updateById(applicationProcedure);

            return CommonResult.ok();
        }
    }

    /**
     * 申请程序 表单审核审批接口 小程序
     *
     * @param appletApprovalProcessDto
     */
    @Override
    public CommonResult appletUpdate(AppletApprovalProcessDto appletApprovalProcessDto) {
        int id = appletApprovalProcessDto.getId();
        String status = appletApprovalProcessDto.getStatus();
        // Unlike in update, adminMenuId arrives as a string and is used directly, both for
        // getMenuPermissionSetting and as the AdminMenu id.
        String adminMenuId = appletApprovalProcessDto.getAdminMenuId();
        String remark = appletApprovalProcessDto.getRemark();
        String adminId = appletApprovalProcessDto.getAdminId();
        // Both ids are required; a missing one fails before any lookup.
        if (ObjectUtils.isEmpty(adminMenuId) || ObjectUtils.isEmpty(adminId)){
            return CommonResult.fail("无审批权限");
        }

        PermissionSetting permissionSetting = permissionSettingService.getMenuPermissionSetting(adminMenuId);

        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("无审批权限");
        }

        String processManagement = permissionSetting.getProcessManagement();
        // The same approval codes as update: "0", or a code containing "3" or "4".
        if (!"0".equals(processManagement) && !processManagement.contains("3") && !processManagement.contains("4")) {
            return CommonResult.fail("此账号暂无该权限");
        }
        ApplicationProcedure applicationProcedure = applicationProcedureService.getById(id);

        // 参数
        if (ObjectUtils.isEmpty(applicationProcedure)) {
            return CommonResult.fail("参数异常");
        }
        // 判断状态： 状态为0或3的记录已审批完成，不可再次审批
        String applicationProcedureStatus = applicationProcedure.getStatus();
        if ("0".equals(applicationProcedureStatus) || "3".equals(applicationProcedureStatus)) {
            return CommonResult.fail("已审批,无需再次审批");
        }

        // First-row settings precondition as above. The menu comes from adminMenuId itself rather
        // than from the permission row.
        List<ApplicationProcedureSetting> list = applicationProcedureSettingService.list(new LambdaQueryWrapper<>());
        ApplicationProcedureSetting applicationProcedureSetting = list.get(0);
        String approverType = applicationProcedureSetting.getApproverType();
        AdminMenu byId = adminMenuService.getById(adminMenuId);
        Integer parentId = byId.getParentId();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The branches below apply update's status rules: single-level "1"→"3"; top-level only on
        // records at "2", with "1"→"3"; child "1"→"2" or "0", anything else refused.
        if("1".equals(approverType)){
            if (parentId != 0) {
                return CommonResult.fail("无审批权限");
            }
            if ("1".equals(status)){
                status="3";
            }
            applicationProcedure.setStatus(status);
            applicationProcedure.setApproverId(adminId);
            applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
            applicationProcedure.setExamineAndApproveRemark(remark);
            applicationProcedureService.updateById(applicationProcedure);

            return CommonResult.ok();
        }

        if (parentId == 0){
            // 父级只处理子级已同意（状态为2）的记录
            if (!"2".equals(applicationProcedureStatus)) {
                return CommonResult.fail("当前无法审批");
            }
            if ("1".equals(status)){
                status="3";
            }
            // 表记录数据修改
            applicationProcedure.setStatus(status);
            applicationProcedure.setApproverId(adminId);
            applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
            applicationProcedure.setExamineAndApproveRemark(remark);
            applicationProcedureService.updateById(applicationProcedure);

            return CommonResult.ok();
        }else {
            // 子级处理状态为1或2的记录

            if ("1".equals(status)){
                status="2";
            } else if (!"0".equals(status)) {
                return CommonResult.fail("参数异常");
            }
            // 表记录数据修改
            applicationProcedure.setStatus(status);
            applicationProcedure.setApproverId(adminId);
            applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
            applicationProcedure.setExamineAndApproveRemark(remark);
            applicationProcedureService.updateById(applicationProcedure);

            return CommonResult.ok();
        }
    }

    /**
     * 申请程序 记录查询 小程序
     *
     * @param startTime
     * @param endTime
     * @param adminMenuId
     * @param status
     */
    @Override
    public CommonResult appletList(int adminMenuId, String startTime, String endTime, String status, int page, int size) {
        // 分页参数默认值
        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }
        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;
        }

        // Permission is resolved by menu id (the int turned into a string) through
        // getMenuPermissionSetting, not by PermissionSetting id as in list.
        PermissionSetting permissionSetting = permissionSettingService.getMenuPermissionSetting(adminMenuId + "");
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("无审批权限");
        }
        String processManagement = permissionSetting.getProcessManagement();
        // Listing needs "0", or a code containing "5", as in list.
        if (!"0".equals(processManagement) && !processManagement.contains("5")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        IPage<ApplicationProcedure> pageList  = null;

        List<ApplicationProcedureSetting> list = applicationProcedureSettingService.list(new LambdaQueryWrapper<>());
        ApplicationProcedureSetting applicationProcedureSetting = list.get(0);
        String approverType = applicationProcedureSetting.getApproverType();
        // The menu is read by adminMenuId directly. The first settings row must exist, as in the
        // other endpoints.
        AdminMenu byId = adminMenuService.getById(adminMenuId);
        Integer parentId = byId.getParentId();

        if("1".equals(approverType)){

            if(parentId != 0){

                return CommonResult.fail("无审批权限");
            }
            LambdaQueryWrapper<ApplicationProcedure> wrapper = new LambdaQueryWrapper<>();
            // The status filter applies only when a status is given. The submission-time range
            // applies only when both bounds are non-empty, and it is compared as text.
            wrapper.eq(ObjectUtils.isNotEmpty(status),ApplicationProcedure::getStatus,status)
                    .between(ObjectUtils.isNotEmpty(startTime)&&ObjectUtils.isNotEmpty(endTime),ApplicationProcedure::getSubmissionTime,startTime,endTime);
            // Page numbers are 1-based: page 2 with size 10 returns rows 11 to 20 of the filtered
            // set.
            pageList  = applicationProcedureService.page(new Page<>(page,size),wrapper);
            return CommonResult.ok(pageList);
        }

        if (parentId == 0){

            LambdaQueryWrapper<ApplicationProcedure> wrapper = new LambdaQueryWrapper<>();
            // With no status given, the top-level view is limited to 0, 2 and 3, matching the
            // "0,2,3" default in list. Records still at "1", awaiting the child step, stay hidden.
            if (ObjectUtils.isEmpty(status)){
                ArrayList<String> strings = new ArrayList<>();
                strings.add("0");
                strings.add("2");
                strings.add("3");
                wrapper.in(ApplicationProcedure::getStatus,strings);

            }else {
                wrapper.eq(ApplicationProcedure::getStatus,status);
            }
            wrapper.between(ObjectUtils.isNotEmpty(startTime)&&ObjectUtils.isNotEmpty(endTime),ApplicationProcedure::getSubmissionTime,startTime,endTime);
            pageList = applicationProcedureService.page(new Page<>(page,size),wrapper);
            return CommonResult.ok(pageList);
        }
        // Child menus see any status unless one is given.
        LambdaQueryWrapper<ApplicationProcedure> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ObjectUtils.isNotEmpty(status),ApplicationProcedure::getStatus,status)
                .between(ObjectUtils.isNotEmpty(startTime)&&ObjectUtils.isNotEmpty(endTime),ApplicationProcedure::getSubmissionTime,startTime,endTime);
        pageList  = applicationProcedureService.page(new Page<>(page,size),wrapper);

        return CommonResult.ok(pageList);
    }

    /**
     * 状态下拉框数据
     */
    @Override
    public CommonResult statusDropDown() {
        // The fixed status codes: 1 is set by save, 2 by a child approval, and 0 and 3 are the
        // final outcomes.
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        list.add("1");
        list.add("2");
        list.add("3");
        return CommonResult.ok(list);
    }

}
