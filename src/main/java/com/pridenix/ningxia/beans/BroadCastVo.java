/*
 * Wraps a list of BroadCastBean channels on top of the fields it inherits from RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.List;

/**
 * 广播VO
 * 
 */

public class BroadCastVo extends RootVo {
    
    /**
     * The field is package-private, so classes in the beans package can read it without going
     * through the getter.
     */
    List<BroadCastBean> channel_list;

    public List<BroadCastBean> getChannel_list() {
        return channel_list;
    }

    public void setChannel_list(List<BroadCastBean> channel_list) {
        this.channel_list = channel_list;
    }

}
