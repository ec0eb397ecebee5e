/*
 * Declares a REST controller implementing ElectricEquipmentControllerAPI, with no methods of its
 * own.
 */
package com.template.controller;

import com.template.api.ElectricEquipmentControllerAPI;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class ElectricEquipmentController implements ElectricEquipmentControllerAPI {
}
