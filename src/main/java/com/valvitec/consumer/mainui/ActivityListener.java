package com.valvitec.consumer.mainui;

/**
 * APP主界面监听
 * 
 *
 */
public interface ActivityListener
{

}
