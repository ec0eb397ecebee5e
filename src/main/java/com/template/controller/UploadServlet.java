/*
 * Accepts one multipart file named "file" and writes it under the configured upload directory with
 * a generated name and a .jpg extension. It returns a URL built from upload.url plus that same
 * name.
 */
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

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/auto/upload")
public class UploadServlet {

    /** 上传图片的保存目录 */
    @Value("${upload.path}")
    private String uploadPath;

    /** 图片服务的对外地址（以 / 结尾） */
    @Value("${upload.url}")
    private String uploadUrl;

    @PostMapping("/save")
    protected CommonResult doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // 获取上传文件信息
        Part filePart = request.getPart("file");
        // The stream is closed by the try-with-resources below, even if the copy fails.
        InputStream fileContent = filePart.getInputStream();

        //实例化一个文件名称
        String fileNameWithPath = FileUtil.getFileNameWithPath()+".jpg";
        // 判断上传路径是否时目录，若不是则创建目录
        FileUtil.makeDirs(fileNameWithPath,uploadPath);
        // 读取上传文件保存路径
        String imgFilePath = uploadPath + "/" + fileNameWithPath;
        // 保存文件到指定目录，并返回给用户
        try (fileContent) {
            // Files.copy without REPLACE_EXISTING throws if the target already exists, so
            // uniqueness rests on the generated name.
            Files.copy(fileContent, new File(imgFilePath).toPath());
        }
        // The same relative name is used for both the stored file path and the returned URL.
        String url = uploadUrl+fileNameWithPath;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url",url);
        return  CommonResult.ok(jsonObject);
    }

}
