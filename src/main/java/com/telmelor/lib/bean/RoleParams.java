package com.telmelor.lib.bean;

/**
 * The game's role as it is handed to customer service and data reports.
 */
public class RoleParams {
}
