/*
 * Holds one specification group: a name and an array of parameter values, laid out as in the
 * structure comment on name.
 */
package com.valvitec.berserk.bean;

import java.io.Serializable;

public class SpecificationsBean implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * 结构格式
     *  "name": "类型",
        "param": [
            "颜色",
            "大小"
        ]
     */
    private String name;

    /**
     * The getter and setter pass the same array reference, so changes made through either one show
     * up in both.
     */
    private String[] param;

    public String getName()
    {
        return name;
    }

    public String[] getParam()
    {
        return param;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setParam(String[] param)
    {
        this.param = param;
    }

}
