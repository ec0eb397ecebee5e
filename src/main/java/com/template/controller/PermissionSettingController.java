/*
 * Registers a REST controller bean that declares no mappings or members.
 */
package com.template.controller;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class PermissionSettingController {

}
