/*
 * Event names for the app socket channel: CS names are events the client sends and SC names are
 * the server's replies, paired for drivers and couriers.
 */
package com.fenlerel.mwsp.module.app.common.socketEvent;

public class AppEventDefine {
    //客户端发送给服务器
    public static final String  MSG_CS_DRIVER_LOGIN         =   "driver/login";         //司机登陆
    //服务器发送给客户端
    public static final String  MSG_SC_DRIVER_LOGIN         =   "driver/logined";       //司机登陆返回数据

    //客户端发送给服务器
    public static final String  MSG_CS_COURIER_LOGIN        =   "courier/login";        //快递员登陆
    //服务器发送给客户端
    public static final String  MSG_SC_COURIER_LOGIN        =   "courier/logined";      //快递员登陆返回数据

    //客户端发送给服务器
    public static final String  MSG_CS_COURIER_LOCATION    =   "courier/location";     //快递员位置上报-客户端发送给服务器
    /**
     * Location reports have no SC reply event; the listener only logs them.
     */
    public static final String  MSG_CS_DRIVER_LOCATION     =   "driver/location";      //司机位置上报-客户端发送给服务器
}
