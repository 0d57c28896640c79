/*
 * Declares an empty class that has no members or behavior.
 */
package com.drametro.qddx.ui;

public class ThirdLevelRecommendActivity{}
