/*
 * Holds the user's current point count, the total ever earned and the current level with its min
 * and max bounds, all as read-only text.
 */
package com.drametro.qddx.bean;

/** Data of userpoint/get_my_userpoints_level. */
public class MinePeasDetailBean {
    private String userpoint_num;
    private String total_userpoint_num;
    private LevelDetailBean level_detail;

    public String getUserpoint_num() { return userpoint_num; }
    public String getTotal_userpoint_num() { return total_userpoint_num; }
    public LevelDetailBean getLevel_detail() { return level_detail; }

    /**
     * The level's number with its lower and upper bounds, each as text to parse before any
     * comparison.
     */
    public static class LevelDetailBean {
        private String min;
        private String max;
        private String level;

        public String getMin() { return min; }
        public String getMax() { return max; }
        public String getLevel() { return level; }
    }
}
