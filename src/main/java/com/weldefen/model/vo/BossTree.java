/*
 * Serializable organization tree node that carries both org fields and person fields. childs nests
 * further nodes, so serializing one node writes its whole subtree.
 */
package com.weldefen.model.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class BossTree implements Serializable{
    public boolean isUser;
    public boolean isExpand;
    public String orgId;
    public String orgName;
    public String orgAdminName;
    public String status;
    public String isSelf;
    public String hrId;
    public String name;
    public String headImg;
    public String duty;
    public String mobile;
    public String email;
    public int level;

    public String company;
    public String dept;
    public String bossFlag;

    public ArrayList<BossTree> childs;

    /**
     * Sets isUser to false, which is also the boolean default.
     */
    public BossTree(){
        this.isUser = false;
    }

}
