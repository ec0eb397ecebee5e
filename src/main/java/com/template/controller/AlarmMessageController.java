/*
 * Registers AlarmMessageControllerAPI as a REST controller without adding any methods of its own.
 */
package com.template.controller;

import com.template.api.AlarmMessageControllerAPI;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class AlarmMessageController implements AlarmMessageControllerAPI {
}
