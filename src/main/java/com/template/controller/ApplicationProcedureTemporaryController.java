/*
 * Stores approval requests as status "1", lists them by page and records decisions. Each endpoint
 * first reads the caller's permission setting: a process-management value of "0" passes, otherwise
 * it must contain "5" to list or "3" or "4" to approve. The approver type of the first
 * ApplicationProcedureSetting row and the parent id of the caller's AdminMenu then choose the
 * path: with type "1" only a root menu (parent id 0) acts, deciding in one step; otherwise a
 * non-root menu moves "1" to "2" or "0" and a root menu moves "2" to "3" or "0". Statuses "0" and
 * "3" are final.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.ApplicationProcedureTemporaryControllerAPI;
import com.template.model.dto.AppletApprovalProcessDto;
import com.template.model.dto.ApplicationProcedureTemporaryDto;
import com.template.model.dto.ApprovalProcessDto;
import com.template.model.pojo.AdminMenu;
import com.template.model.pojo.ApplicationProcedureSetting;
import com.template.model.pojo.ApplicationProcedureTemporary;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.ApplicationProcedureTemporaryVo;
import com.template.services.AdminMenuService;
import com.template.services.ApplicationProcedureSettingService;
import com.template.services.ApplicationProcedureTemporaryService;
import com.template.services.PermissionSettingService;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * The four services are field-injected by Spring and the controller keeps no other state, so each
 * request reads permissions, settings and menus afresh.
 */
@RestController
public class ApplicationProcedureTemporaryController implements ApplicationProcedureTemporaryControllerAPI {

    @Autowired
    ApplicationProcedureTemporaryService applicationProcedureTemporaryService;

    @Autowired
    ApplicationProcedureSettingService applicationProcedureSettingService;

    @Autowired
    PermissionSettingService permissionSettingService;

    @Autowired
    AdminMenuService adminMenuService;

    /**
     * Copies matching properties from the DTO, then overrides status with "1" and the submission
     * time with the current local time, so any status or time the client sends is discarded. A
     * null or empty DTO, or a failed insert, yields a plain failure result.
     */
    @Override
    public CommonResult save(ApplicationProcedureTemporaryDto applicationProcedureDto) {
        if (ObjectUtils.isEmpty(applicationProcedureDto)){
            return CommonResult.fail();
        }
        ApplicationProcedureTemporary applicationProcedure=new ApplicationProcedureTemporary();
        BeanUtils.copyProperties(applicationProcedureDto,applicationProcedure);
        applicationProcedure.setStatus("1");
        // The same "yyyy-MM-dd HH:mm:ss" pattern is used for approval times below; its fixed-width
        // fields make text order match time order, which the submission-time range filters in
        // appletList rely on.
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        applicationProcedure.setSubmissionTime(LocalDateTime.now().format(dateTimeFormatter));
        boolean save = applicationProcedureTemporaryService.save(applicationProcedure);
        if (save){
            return CommonResult.ok();
        }
        return CommonResult.fail();
    }

    /**
     * The adminMenuId argument is used as the key of the PermissionSetting row, and the menu id
     * for the parent check is read from that row rather than taken from the argument.
     */
    @Override
    public CommonResult list(int adminMenuId, String submissionStartTime, String submissionEndTime, String examineAndApproveStartTime, String examineAndApproveEndTime, String type, String department, String key, int page, int size) {
        PermissionSetting permissionSetting=permissionSettingService.getById(adminMenuId);

        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String processManagement = permissionSetting.getProcessManagement();
        // "0" skips the check; otherwise any value containing the character "5" passes, e.g. "2,5"
        // passes while "3,4" returns a failure message.
        if (!"0".equals(processManagement)) {
            if (!processManagement.contains("5")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        // Non-positive page or size fall back to 1 and 10; e.g. page=0, size=-3 requests the first
        // page of ten rows.
        if (ObjectUtils.isEmpty(page)||page<=0){
            page=1;
        }
        if (ObjectUtils.isEmpty(size)||size<=0){
            size=10;
        }
        // Only the first settings row is consulted; its approver type decides which query runs.
        List<ApplicationProcedureSetting> list =applicationProcedureSettingService.list(new LambdaQueryWrapper<>());
        ApplicationProcedureSetting applicationProcedureSetting = list.get(0);
        String approverType=applicationProcedureSetting.getApproverType();

        Integer adminMenuId1=permissionSetting.getAdminMenuId();

        AdminMenu byId = adminMenuService.getById(adminMenuId1);

        Integer parentId=byId.getParentId();

        PageUtils<ApplicationProcedureTemporaryVo> pageList =null;

        if ("1".equals(approverType)){

            // In single-step mode only a root menu may list, and it sees everything pageList
            // returns for the filters.
            if (parentId!=0){
                return CommonResult.fail("无审批权限");
            }

            pageList= applicationProcedureTemporaryService.pageList(submissionStartTime,submissionEndTime,examineAndApproveStartTime,examineAndApproveEndTime,type,department,key,page,size);

            return CommonResult.ok(pageList);
        }

        // Root menus in two-step mode get type "0,2,3" when none is given, the same set appletList
        // uses as the root menus' status filter; an explicit type replaces that default and is
        // passed to parentPageList as is.
        if (parentId==0){
            if (ObjectUtils.isEmpty(type)){
                type="0,2,3";
            }

            pageList= applicationProcedureTemporaryService.parentPageList(submissionStartTime,submissionEndTime,examineAndApproveStartTime,examineAndApproveEndTime,type,department,key,page,size);

            return CommonResult.ok(pageList);
        }

        // Non-root menus in two-step mode use the same pageList query as single-step mode.
        pageList= applicationProcedureTemporaryService.pageList(submissionStartTime,submissionEndTime,examineAndApproveStartTime,examineAndApproveEndTime,type,department,key,page,size);

        return CommonResult.ok(pageList);
    }

    /**
     * Web approval: the permission row is found by the DTO's adminMenuId and must hold "0", "3" or
     * "4"; the menu level is then read through that row's own admin menu id. The target request is
     * reloaded by id and refused when missing or already at "0" or "3".
     */
    @Override
    public CommonResult update(ApprovalProcessDto approvalProcessDto) {
        int adminMenuId = approvalProcessDto.getAdminMenuId();
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String processManagement = permissionSetting.getProcessManagement();
        if (!"0".equals(processManagement)) {
            if (!processManagement.contains("3") && !processManagement.contains("4")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        int id = approvalProcessDto.getId();
        String status = approvalProcessDto.getStatus();

        String adminId = approvalProcessDto.getAdminId();
        String remark = approvalProcessDto.getRemark();
        ApplicationProcedureTemporary applicationProcedure = applicationProcedureTemporaryService.getById(id);
        if (ObjectUtils.isEmpty(applicationProcedure)){
            return CommonResult.fail("参数异常");
        }
        String applicationProcedureStatus = applicationProcedure.getStatus();
        // "0" and "3" are the final outcomes; requests at "1" or "2" may still be acted on.
        if ("0".equals(applicationProcedureStatus)||"3".equals(applicationProcedureStatus)){
            return CommonResult.fail("已审批,无需再次审批");
        }
        List<ApplicationProcedureSetting> list =applicationProcedureSettingService.list(new LambdaQueryWrapper<>());
        ApplicationProcedureSetting applicationProcedureSetting = list.get(0);
        String approverType=applicationProcedureSetting.getApproverType();

        Integer adminMenuId1=permissionSetting.getAdminMenuId();

        AdminMenu byId = adminMenuService.getById(adminMenuId1);

        Integer parentId=byId.getParentId();

        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        // Single-step mode: a root menu's approval ("1") becomes "3" at once, whether the request
        // is at "1" or "2"; e.g. status "1" on a fresh request stores "3". Other values, such as
        // "0", are stored unchanged together with approver, time and remark.
        if ("1".equals(approverType)){
            if (parentId!=0){
                return CommonResult.fail("无审批权限");
            }
            if ("1".equals(status)){
                status="3";
            }
            applicationProcedure.setStatus(status);
            applicationProcedure.setApproverId(adminId);
            applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
            applicationProcedure.setExamineAndApproveRemark(remark);
            applicationProcedureTemporaryService.updateById(applicationProcedure);
            return CommonResult.ok();
        }
        // Two-step mode, root menu: it may act only after a sub-level approver has set "2"; e.g. a
        // request still at "1" is refused, while one at "2" with status "1" ends at "3".
        if (parentId==0){

            if (!"2".equals(applicationProcedureStatus)){
                return CommonResult.fail("当前无法审批");
            }
            if ("1".equals(status)){
                status="3";
            }
            applicationProcedure.setStatus(status);
            applicationProcedure.setApproverId(adminId);
            applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
            applicationProcedure.setExamineAndApproveRemark(remark);
            applicationProcedureTemporaryService.updateById(applicationProcedure);
            return CommonResult.ok();
        }
        // a sub-level approver only moves the request on to "2" or rejects it ("0")
        if ("1".equals(status)){
            status="2";
        } else if (!"0".equals(status)) {
            return CommonResult.fail("参数异常");
        }
        applicationProcedure.setStatus(status);

        applicationProcedure.setApproverId(adminId);
        applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
        applicationProcedure.setExamineAndApproveRemark(remark);
        applicationProcedureTemporaryService.updateById(applicationProcedure);
        return CommonResult.ok();
    }


    /**
     * Applet variant of update: menu id and approver id arrive as strings and both must be
     * non-empty. The permission row is looked up through getMenuPermissionSetting by menu id, and
     * the AdminMenu is loaded directly by that same id instead of through the permission row; the
     * status rules then match update.
     */
    @Override
    public CommonResult appletUpdate(AppletApprovalProcessDto appletApprovalProcessDto) {
        int id = appletApprovalProcessDto.getId();
        String status = appletApprovalProcessDto.getStatus();
        String adminMenuId = appletApprovalProcessDto.getAdminMenuId();
        String remark = appletApprovalProcessDto.getRemark();
        String adminId = appletApprovalProcessDto.getAdminId();

        // Missing menu or approver id fails before any lookup is made.
        if(ObjectUtils.isEmpty(adminMenuId) || ObjectUtils.isEmpty(adminId)) {
            return CommonResult.fail("无审批权限");
        }

        PermissionSetting permissionSetting = permissionSettingService.getMenuPermissionSetting(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("无审批权限");
        }
        String processManagement = permissionSetting.getProcessManagement();
        if (!"0".equals(processManagement)) {
            if (!processManagement.contains("3") && !processManagement.contains("4")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        ApplicationProcedureTemporary applicationProcedure = applicationProcedureTemporaryService.getById(id);
        if (ObjectUtils.isEmpty(applicationProcedure)){
            return CommonResult.fail("参数异常");
        }
        String applicationProcedureStatus = applicationProcedure.getStatus();
        if ("0".equals(applicationProcedureStatus)||"3".equals(applicationProcedureStatus)){
            return CommonResult.fail("已审批,无需再次审批");
        }
        List<ApplicationProcedureSetting> list =applicationProcedureSettingService.list(new LambdaQueryWrapper<>());
        ApplicationProcedureSetting applicationProcedureSetting = list.get(0);
        String approverType=applicationProcedureSetting.getApproverType();
        AdminMenu byId = adminMenuService.getById(adminMenuId);
        Integer parentId = byId.getParentId();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        if ("1".equals(approverType)){
            if (parentId!=0){
                return CommonResult.fail("无审批权限");
            }
            if ("1".equals(status)){
                status="3";
            }
            applicationProcedure.setStatus(status);
            applicationProcedure.setApproverId(adminId);
            applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
            applicationProcedure.setExamineAndApproveRemark(remark);
            applicationProcedureTemporaryService.updateById(applicationProcedure);
            return CommonResult.ok();
        }
        // As in update, a root menu in two-step mode only decides requests already at "2", turning
        // approval "1" into "3".
        if(parentId==0) {
            if(!"2".equals(applicationProcedureStatus)) {
                return CommonResult.fail("当前无法审批");
            }
            if ("1".equals(status)){
                status="3";
            }
            applicationProcedure.setStatus(status);
            applicationProcedure.setApproverId(adminId);
            applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
            applicationProcedure.setExamineAndApproveRemark(remark);
            applicationProcedureTemporaryService.updateById(applicationProcedure);
            return CommonResult.ok();
        }
        // Same sub-level mapping as update: "1" becomes "2", "0" stays, and anything else fails
        // without writing.
        if ("1".equals(status)){
            status="2";
        } else if (!"0".equals(status)) {
            return CommonResult.fail("参数异常");
        }
        applicationProcedure.setStatus(status);
        applicationProcedure.setApproverId(adminId);
        applicationProcedure.setExamineAndApproveTime(LocalDateTime.now().format(dateTimeFormatter));
        applicationProcedure.setExamineAndApproveRemark(remark);
        applicationProcedureTemporaryService.updateById(applicationProcedure);
        return CommonResult.ok();
    }


    /**
     * Applet listing: unlike list, it queries the entity table directly with MyBatis-Plus wrappers
     * and returns the raw IPage rather than a PageUtils of view objects. The int menu id is turned
     * into a string for getMenuPermissionSetting and used as is for the AdminMenu lookup; paging
     * defaults are applied before the permission check.
     */
    @Override
    public CommonResult appletList(int adminMenuId, String startTime, String endTime, String status,int page, int size) {
        if (ObjectUtils.isEmpty(page)||page<=0){
            page=1;
        }
        if (ObjectUtils.isEmpty(size)||size<=0){
            size=10;
        }
        PermissionSetting permissionSetting = permissionSettingService.getMenuPermissionSetting(adminMenuId + "");
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("无审批权限");
        }
        String processManagement = permissionSetting.getProcessManagement();
        if (!"0".equals(processManagement)) {
            if (!processManagement.contains("5")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        List<ApplicationProcedureSetting> list =applicationProcedureSettingService.list(new LambdaQueryWrapper<>());
        ApplicationProcedureSetting applicationProcedureSetting = list.get(0);
        String approverType=applicationProcedureSetting.getApproverType();

        AdminMenu byId = adminMenuService.getById(adminMenuId);

        Integer parentId = byId.getParentId();

        IPage<ApplicationProcedureTemporary> pageList=null;
        if ("1".equals(approverType)){
            if (parentId!=0){
                return CommonResult.fail("无审批权限");
            }
            LambdaQueryWrapper<ApplicationProcedureTemporary> wrapper = new LambdaQueryWrapper<>();
            // Each condition applies only when its flag is true: status filters by equality when
            // non-empty, and the submission-time range applies only when both bounds are given, so
            // a single bound is ignored.
            wrapper.eq(ObjectUtils.isNotEmpty(status), ApplicationProcedureTemporary::getStatus,status)
                    .between((ObjectUtils.isNotEmpty(startTime)&&ObjectUtils.isNotEmpty(endTime)),ApplicationProcedureTemporary::getSubmissionTime,startTime,endTime);
            // Page numbers are 1-based, so page 2 with size 10 returns rows 11 to 20 of the
            // filtered set.
            pageList =
                   applicationProcedureTemporaryService.page(new Page(page, size), wrapper);
            return CommonResult.ok(pageList);
        }
        if (parentId==0){
            LambdaQueryWrapper<ApplicationProcedureTemporary> wrapper = new LambdaQueryWrapper<>();
            // With no status, root menus see "0", "2" and "3", so requests still waiting at the
            // first level ("1") stay hidden; a given status replaces that set.
            if (ObjectUtils.isEmpty(status)){
                ArrayList<String> strings = new ArrayList<>();
                strings.add("0");
                strings.add("2");
                strings.add("3");
                wrapper.in(ApplicationProcedureTemporary::getStatus,strings);
            }else {
                wrapper.eq(ApplicationProcedureTemporary::getStatus,status);
            }
            wrapper.between((ObjectUtils.isNotEmpty(startTime)&&ObjectUtils.isNotEmpty(endTime)),ApplicationProcedureTemporary::getSubmissionTime,startTime,endTime);
            pageList =
                    applicationProcedureTemporaryService.page(new Page(page, size), wrapper);
            return CommonResult.ok(pageList);
        }

        // Non-root menus in two-step mode get the same filter as single-step mode, with status "1"
        // included when no status is given.
        LambdaQueryWrapper<ApplicationProcedureTemporary> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ObjectUtils.isNotEmpty(status), ApplicationProcedureTemporary::getStatus,status)
                .between((ObjectUtils.isNotEmpty(startTime)&&ObjectUtils.isNotEmpty(endTime)),ApplicationProcedureTemporary::getSubmissionTime,startTime,endTime);
        pageList =
                applicationProcedureTemporaryService.page(new Page(page, size), wrapper);
        return CommonResult.ok(pageList);
    }

}
