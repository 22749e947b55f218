/*
 * Wraps a list of CommentInfoVo entries on top of the fields it inherits from RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

/**
 * 评论列表VO
 * 
 */
public class CommentListVo extends RootVo {

    /**
     * An explicit serialization id, tied to the current field layout.
     */
    private static final long serialVersionUID = 8262699032447306348L;

    private ArrayList<CommentInfoVo> list;

    /**
     * Returns null until setList has been called.
     */
    public ArrayList<CommentInfoVo> getList() {
        return list;
    }

    public void setList(ArrayList<CommentInfoVo> list) {
        this.list = list;
    }

}
