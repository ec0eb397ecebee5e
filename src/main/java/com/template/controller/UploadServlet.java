package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.template.common.utils.FileUtil;
import com.template.model.result.CommonResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/auto/upload")
public class UploadServlet {

    @PostMapping("/save")
    protected CommonResult doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // 获取上传文件信息
        Part filePart = request.getPart("file");
        InputStream fileContent = filePart.getInputStream();

        //实例化一个文件名称
        String fileNameWithPath = FileUtil.getFileNameWithPath()+".jpg";
        // 判断上传路径是否时目录，若不是则创建目录
        FileUtil.makeDirs(fileNameWithPath,"E://image3");
        // 读取上传文件保存路径
        String imgFilePath = "E://image3" + "/" + fileNameWithPath;
        // 保存文件到指定目录，并返回给用户
        Files.copy(fileContent, new File(imgFilePath).toPath());
        String url = "192.168.161.224:12345/"+fileNameWithPath;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url",url);
        return  CommonResult.ok(jsonObject);
    }

}
