package com.drarezo.im.api.model;

import java.util.List;

/**
 * 星标群组列表
 */
public class CategoryTeams {
    private List<TeamInfo> categoryTeams;

    public List<TeamInfo> getCategoryTeams() { return categoryTeams; }
    public void setCategoryTeams(List<TeamInfo> categoryTeams) { this.categoryTeams = categoryTeams; }
}
