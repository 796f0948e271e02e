package com.infini.normetec.common.http.api.bean;

/**
 * A reply of the game server's API, filled by Gson.
 */
public class ReportUserStatusBean {
}
