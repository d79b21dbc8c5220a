/*
 * Adds a list of XianQuBean items to the fields inherited from XianQuBean.
 */
package com.td.c8hd.net.bean;

import java.util.List;

public class XianQuListBean extends XianQuBean{
   private List<XianQuBean> list;

    public List<XianQuBean> getList() {
        return list;
    }

    public void setList(List<XianQuBean> list) {
        this.list = list;
    }
}
